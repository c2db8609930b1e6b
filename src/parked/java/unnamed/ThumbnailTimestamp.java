/*
 * Value object for one presentation time in microseconds. Equality needs the same class and the
 * same time, and the hash and text come only from the time.
 */
package unnamed;

public final class ThumbnailTimestamp implements Labeled {
    public final long presentationTimeUs;

    public ThumbnailTimestamp(long j) {
        this.presentationTimeUs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj != null && ThumbnailTimestamp.class == obj.getClass() && this.presentationTimeUs == ((ThumbnailTimestamp) obj).presentationTimeUs;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.presentationTimeUs) + 527;
    }

    @Override
    public final String toString() {
        long j = this.presentationTimeUs;
        // Presizes the builder to the digit count plus 38, the prefix length: 1500000 gives 7 + 38
        // = 45 characters.
        StringBuilder sb = new StringBuilder(String.valueOf(j).length() + 38);
        sb.append("ThumbnailMetadata: presentationTimeUs=");
        sb.append(j);
        return sb.toString();
    }
}
