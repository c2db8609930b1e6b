/*
 * Base for Labeled values whose string form is just the text given at construction.
 */
package unnamed;

public abstract class LabeledValue implements Labeled {
    public final String text;

    public LabeledValue(String str) {
        this.text = str;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
