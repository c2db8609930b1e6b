/*
 * Labelled tag whose type code is one fixed constant, whatever the label.
 */
package unnamed;

public final class TypeTag implements TypeCodeSource {
    public final String label;

    public TypeTag(String label) {
        this.label = label;
    }

    @Override
    public final int getTypeCode() {
        return 1852994675;
    }
}
