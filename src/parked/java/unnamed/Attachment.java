/*
 * Value object for an attachment's MIME type, filename, description and raw bytes, built on
 * LabeledValue, whose constructor gets an empty string. equals and hashCode compare data by
 * content through Arrays. mimeType may be null, but filename and description are dereferenced
 * directly, so they must be non-null for equals, hashCode and toString to work.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class Attachment extends LabeledValue
{
    public final String mimeType;
    public final String filename;
    public final String description;
    public final byte[] data;

    public Attachment(final String mimeType, final String filename, final String description, final byte[] data) {
        super("");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        // The array is stored without a copy, so later changes to the caller's array change equals
        // and hashCode.
        this.data = data;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o != null && this.getClass() == o.getClass() && Objects.equals(this.mimeType, ((Attachment)o).mimeType) && this.filename.equals(((Attachment)o).filename) && this.description.equals(((Attachment)o).description) && Arrays.equals(this.data, ((Attachment)o).data));
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if (this.mimeType != null) {
            hashCode = this.mimeType.hashCode();
        }
        else {
            hashCode = 0;
        }
        // The hash starts from 17 × 31 = 527 plus the mimeType hash, which is 0 for null. Each
        // later field is folded in with multiplier 31.
        return (((hashCode + 527) * 31 + this.filename.hashCode()) * 31 + this.description.hashCode()) * 31 + Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        final String text = this.text;
        final String mimeType = this.mimeType;
        final String filename = this.filename;
        final String description = this.description;
        // The capacity adds every part's length to the separators: 11 for ": mimeType=", 11 for ",
        // filename=" and 14 for ", description=". String.valueOf counts a null mimeType as the
        // four characters of "null".
        final StringBuilder sb = new StringBuilder(text.length() + 11 + String.valueOf(mimeType).length() + 11 + filename.length() + 14 + description.length());
        Strings.appendAll(sb, text, ": mimeType=", mimeType, ", filename=");
        return HashCombiner.appendAndBuild(sb, filename, ", description=", description);
    }
}
