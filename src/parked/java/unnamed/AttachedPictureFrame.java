/*
 * Metadata frame that carries an embedded picture: a MIME type, an optional description, a picture
 * type code and the raw image bytes, labelled with the frame id APIC through its LabeledValue
 * base. writeTo passes only the picture type and bytes to a MetadataBuilder as artwork. The MIME
 * type and description are used for equality, hashing and the string form.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * APIC frame.
 */
public final class AttachedPictureFrame extends LabeledValue {
    public final String mimeType;
    public final String description;
    public final int pictureType;

    /**
     * binary image data in the specified mime type
     */
    public final byte[] pictureData;

    public AttachedPictureFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public final void writeTo(MetadataBuilder os) {
        os.setArtwork(this.pictureType, this.pictureData);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && AttachedPictureFrame.class == o.getClass()) {
            AttachedPictureFrame other = (AttachedPictureFrame) o;
            return this.pictureType == other.pictureType && this.mimeType.equals(other.mimeType) && Objects.equals(this.description, other.description) && Arrays.equals(this.pictureData, other.pictureData);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int type = this.pictureType;
        int mimeHash = this.mimeType.hashCode();
        String desc = this.description;
        int descHash;
        if (desc != null) {
            descHash = desc.hashCode();
        } else {
            descHash = 0;
        }

        // Unrolled 17/31 scheme: 17 * 31 = 527 plus the type, then the MIME hash, the description
        // hash (0 when null) and the content hash of the bytes are each folded in with 31.
        return ((((type + 527) * 31 + mimeHash) * 31 + descHash) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override
    public final String toString() {
        String id = this.text;
        String mime = this.mimeType;
        String desc = this.description;
        // Pre-sizes the builder. 11 and 14 are the lengths of ": mimeType=" and ", description=",
        // and String.valueOf counts a null description as "null", the same four characters that
        // append writes. The picture type and bytes are left out of the string.
        StringBuilder builder = new StringBuilder(id.length() + 11 + mime.length() + 14 + String.valueOf(desc).length());
        Strings.appendAll(builder, id, ": mimeType=", mime, ", description=");
        builder.append(desc);
        return builder.toString();
    }
}
