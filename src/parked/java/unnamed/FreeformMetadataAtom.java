/*
 * Metadata entry labelled "----" that holds domain, description and data strings. equals and
 * hashCode cover all three, while toString shows only the label text, domain and description.
 */
package unnamed;

public final class FreeformMetadataAtom extends LabeledValue {
    public final String domain;
    public final String description;
    public final String data;

    public FreeformMetadataAtom(String domain, String description, String data) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.data = data;
    }

    @Override
    public final String toString() {
        // Pre-sizes the builder: 9 and 14 are the lengths of ": domain=" and ", description=".
        // E.g. text of length 4, a domain of 5 and a description of 1 give 33.
        int length = this.text.length() + 9 + this.domain.length() + 14 + this.description.length();
        String text = this.text;
        String domain = this.domain;
        String description = this.description;
        StringBuilder builder = new StringBuilder(length);
        Strings.appendAll(builder, text, ": domain=", domain, ", description=");
        return builder.append(description).toString();
    }

    @Override
    public final int hashCode() {
        // Starts from 17 * 31 = 527 and folds in each field with multiplier 31. It uses the same
        // fields as equals, so equal atoms hash alike; a null field throws.
        int result = (527 + this.domain.hashCode()) * 31;
        result = (result + this.description.hashCode()) * 31;
        return result + this.data.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (this.getClass() != other.getClass()) {
            return false;
        } else {
            FreeformMetadataAtom atom = (FreeformMetadataAtom) other;
            return this.description.equals(atom.description)
                    && this.domain.equals(atom.domain)
                    && this.data.equals(atom.data);
        }
    }
}
