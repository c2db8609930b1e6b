/*
 * Holder pairing a value with its ValueKind and a string tag, all stored as passed and never
 * reassigned.
 */
package unnamed;

public final class TaggedValue {
    public final Object value;
    public final ValueKind kind;
    public final String tag;

    public TaggedValue(Object obj, ValueKind valueKind, String str) {
        this.value = obj;
        this.kind = valueKind;
        this.tag = str;
    }
}
