/*
 * Hands a ConfigMessage to ConfigBuilderBase and adds no behavior of its own.
 */
package unnamed;

public final class ConfigWrapper extends ConfigBuilderBase {
    public ConfigWrapper(ConfigMessage message) {
        super(message);
    }
}
