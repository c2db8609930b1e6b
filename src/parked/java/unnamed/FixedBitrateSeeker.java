/*
 * Maps between playback time and byte position for a stream with a constant bitrate and fixed-size
 * frames. The constructor derives the data length and duration from the end position, the data
 * start and the bitrate. getSeekPoints turns a target time into one or two frame-aligned positions
 * around it. An unknown size of -1 makes the stream unseekable.
 */
package unnamed;

public final class FixedBitrateSeeker implements TimedSource, SeekTable {
    public final long dataStartCopy;
    public final long dataSize;
    public final int bitrateCopy;
    public final long dataStart;
    public final long dataLength;
    public final int rawFrameSize;
    public final int bytesPerFrame;
    public final long durationUs;
    public final boolean isVbr;
    public final long knownDataSize;
    public final int bitrate;

    public FixedBitrateSeeker(long j, long j2, int i, int i2, boolean z) {
        this.dataSize = j;
        this.dataStart = j2;
        // A frame size of -1 is treated as 1 byte, so seeks then align to single bytes.
        this.bytesPerFrame = i2 == -1 ? 1 : i2;
        this.bitrate = i;
        this.isVbr = z;
        if (j == -1) {
            this.dataLength = -1L;
            this.durationUs = -9223372036854775807L;
        } else {
            this.dataLength = j - j2;
            // Duration is bytes × 8,000,000 / bits per second, so 999,000 bytes at 128,000 bps
            // give 62,437,500 µs. A zero bitrate throws ArithmeticException here.
            this.durationUs = Math.max(0L, this.dataLength) * 8000000 / i;
        }
        this.dataStartCopy = j2;
        this.bitrateCopy = i;
        this.rawFrameSize = i2;
        this.knownDataSize = j == -1 ? -1L : j;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long j) {
        long j2 = this.dataLength;
        // With an unknown length every seek goes to the start of the data at time 0.
        if (j2 == -1) {
            TimePosition timePosition = new TimePosition(0L, this.dataStart);
            return new SeekPointPair(timePosition, timePosition);
        }
        long j3 = this.bitrate;
        long frameSize = this.bytesPerFrame;
        // Round the target byte position down to a whole frame.
        long j4 = ((j * j3) / 8000000) / frameSize;
        long j5 = j4 * frameSize;
        if (j2 != -1) {
            // The position is clamped to the last whole frame and to at least dataStart, and its
            // time is recomputed from the clamped byte. For example, with bitrate 128,000, frames
            // of 417 bytes and a target of 1,000,000 µs: 16,000 bytes → 38 frames → 15,846 bytes →
            // 990,375 µs.
            j5 = Math.min(j5, j2 - frameSize);
        }
        long max = this.dataStart + Math.max(j5, 0L);
        long j6 = (Math.max(0L, max - this.dataStart) * 8000000) / j3;
        TimePosition timePosition2 = new TimePosition(j6, max);
        // When the aligned point falls before the target and the next frame starts before
        // dataSize, a second point one frame later is returned; in the example that is 16,263
        // bytes at 1,016,437 µs.
        if (this.dataLength != -1 && j6 < j) {
            long j7 = frameSize + max;
            if (j7 < this.dataSize) {
                return new SeekPointPair(timePosition2, new TimePosition((Math.max(0L, j7 - this.dataStart) * 8000000) / j3, j7));
            }
        }
        return new SeekPointPair(timePosition2, timePosition2);
    }

    @Override
    public final boolean isSeekable() {
        return this.dataLength != -1;
    }

    @Override
    public final int getSize() {
        // Returns the bitrate given at construction.
        return this.bitrateCopy;
    }

    @Override
    public final long getTimestamp() {
        // Returns the end position given at construction, or -1 when it is unknown.
        return knownDataSize;
    }

    @Override
    public final boolean isVbrFlag() {
        return isVbr;
    }

    @Override
    public final long toOffset(long offset) {
        // Converts a byte position to microseconds counted from dataStart; positions before
        // dataStart give 0.
        return (Math.max(0L, offset - dataStart) * 8000000) / bitrate;
    }
}
