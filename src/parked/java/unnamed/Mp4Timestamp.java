/*
 * Immutable value holding a creation time, modification time and timescale exactly as passed,
 * compared field by field.
 */
package unnamed;

public final class Mp4Timestamp implements TimestampInfo {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Mp4Timestamp) || this.creationTime != ((Mp4Timestamp) o).creationTime || this.modificationTime != ((Mp4Timestamp) o).modificationTime || this.timescale != ((Mp4Timestamp) o).timescale) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 17*31 = 527 and folds in each field's Long.hashCode with multiplier 31, so
        // all three fields affect the hash in order.
        return ((Long.hashCode(this.creationTime) + 527) * 31 + Long.hashCode(this.modificationTime)) * 31 + Long.hashCode(this.timescale);
    }

    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
    }
}
