/*
 * Maps between playback time and byte position using two parallel arrays, where entry i of
 * sampleTimes matches entry i of sampleOffsets. b finds seek points around a time, and i maps a
 * byte position back to a time. The other overrides return the stored duration, bitrate and data
 * end position.
 */
package unnamed;

public final class SeekTable implements mu3 {
    public final int bitrate;
    public final long dataEndPosition;
    public final long durationUs;
    public final long[] sampleOffsets;
    public final long[] sampleTimes;

    public SeekTable(long[] sampleTimes, long[] sampleOffsets, long durationUs, long dataEndPosition, int bitrate) {
        this.sampleTimes = sampleTimes;
        this.sampleOffsets = sampleOffsets;
        this.durationUs = durationUs;
        this.dataEndPosition = dataEndPosition;
        this.bitrate = bitrate;
    }

    @Override
    public final long a() {
        return this.durationUs;
    }

    @Override
    public final cr3 b(long timeUs) {
        int index = to5.s(this.sampleTimes, timeUs, true);
        long seekTimeUs = this.sampleTimes[index];
        er3 seekPoint = new er3(seekTimeUs, this.sampleOffsets[index]);
        // Returns one point twice when its time already reaches the target or it is the last
        // entry; otherwise it pairs the point with the next entry. For example, with times {0,
        // 1000, 2000}, timeUs 1500 and index 1 from to5.s, the points are at 1000 and 2000.
        if (seekTimeUs >= timeUs || index == this.sampleTimes.length - 1) {
            return new cr3(seekPoint, seekPoint);
        }
        int nextIndex = index + 1;
        return new cr3(seekPoint, new er3(this.sampleTimes[nextIndex], this.sampleOffsets[nextIndex]));
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final int e() {
        return this.bitrate;
    }

    @Override
    public final long f() {
        return this.dataEndPosition;
    }

    @Override
    public final long i(long position) {
        // Reverse lookup: the same to5.s call runs over the offsets, and the time at the matching
        // index is returned.
        int index = to5.s(this.sampleOffsets, position, true);
        return this.sampleTimes[index];
    }
}
