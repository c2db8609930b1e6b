/*
 * Immutable pair of a start frame index and a microsecond timestamp, compared and hashed by both
 * fields together.
 */
package unnamed;

public final class AudioClockSegment {
    public final long startFrame;
    public final long timestampUs;

    public AudioClockSegment(long startFrame, long timestampUs) {
        this.startFrame = startFrame;
        this.timestampUs = timestampUs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioClockSegment)) return false;
        AudioClockSegment other = (AudioClockSegment) o;
        if (this.startFrame != other.startFrame) return false;
        if (this.timestampUs != other.timestampUs) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.startFrame);
        int timestampHash = Long.hashCode(this.timestampUs);
        // Combines the two field hashes as first*31+second, so segments that are equal always hash
        // alike; startFrame 1 with timestampUs 0 gives 1*31+0 = 31.
        return result * 31 + timestampHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NativeAudioClockSegment(startFrame=").append(this.startFrame);
        sb.append(", timestampUs=").append(this.timestampUs);
        sb.append(")");
        return sb.toString();
    }
}
