/*
 * Concrete CodedEntry that passes name, index and code straight to its parent constructor.
 */
package unnamed;

public final class FrameworkEnumEntry
extends CodedEntry {
    public FrameworkEnumEntry(String name, int index, int code) {
        super(name, index, code);
    }
}
