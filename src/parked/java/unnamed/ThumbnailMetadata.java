/*
 * Value object holding a presentation time in microseconds, compared and hashed by that value
 * alone.
 */
package unnamed;

public final class ThumbnailMetadata
implements TimestampInfo {
    public final long presentationTimeUs;

    public ThumbnailMetadata(long presentationTimeUs) {
        this.presentationTimeUs = presentationTimeUs;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        ThumbnailMetadata thumbnailMetadata = (ThumbnailMetadata)object;
        return this.presentationTimeUs == thumbnailMetadata.presentationTimeUs;
    }

    public int hashCode() {
        // 527 is 17 times 31; for a presentationTimeUs of 0 the hash is 527.
        return Long.hashCode(this.presentationTimeUs) + 527;
    }

    public String toString() {
        long presentationTimeUs = this.presentationTimeUs;
        int length = String.valueOf(presentationTimeUs).length();
        // 38 is the length of the fixed prefix, so the builder is sized exactly; for 1500 the
        // result is "ThumbnailMetadata: presentationTimeUs=1500".
        return new StringBuilder(length + 38).append("ThumbnailMetadata: presentationTimeUs=").append(presentationTimeUs).toString();
    }
}
