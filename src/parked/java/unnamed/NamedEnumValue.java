/*
 * Enum-style constant that only forwards its name and ordinal to EnumBase.
 */
package unnamed;

public final class NamedEnumValue extends EnumBase {
    public NamedEnumValue(String name, int ordinal) {
        super(name, ordinal);
    }
}
