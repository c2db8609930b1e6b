/*
 * ItemBase built from a name alone, with fixed values for the remaining constructor arguments.
 */
package unnamed;

public final class NamedItem extends ItemBase {
    public NamedItem(String name) {
        super(name, null, false, 1);
    }
}
