/*
 * Setting definition built from a name alone, with fixed values for the other constructor
 * arguments.
 */
package unnamed;

public final class NamedSetting extends SettingDefinition {
   public NamedSetting(String name) {
      super(name, null, false, 1);
   }
}
