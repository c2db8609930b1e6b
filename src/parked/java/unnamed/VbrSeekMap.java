/*
 * A seek map for a stream whose table of contents holds byte positions on a 0–256 scale, indexed
 * by percent of duration from 0 to 99. getSeekPoints turns a time into a byte position by
 * interpolating within the table, and toOffset turns a byte position back into a time the same
 * way. Without a table the stream is not seekable: every seek returns the first frame at time 0,
 * and toOffset returns 0.
 */
package unnamed;

public final class VbrSeekMap implements TimedSource {
    public final long dataStart;
    public final int firstFramePosition;
    public final long durationUs;
    public final int frameSize;
    public final long dataSize;
    public final long[] tableOfContents;
    public final long dataEnd;

    public VbrSeekMap(long dataStart, int firstFramePosition, long durationUs, int frameSize, long dataSize, long[] tableOfContents) {
        this.dataStart = dataStart;
        this.firstFramePosition = firstFramePosition;
        this.durationUs = durationUs;
        this.frameSize = frameSize;
        this.dataSize = dataSize;
        this.tableOfContents = tableOfContents;
        // dataEnd stays -1 when the data size is unknown (-1); otherwise it is the absolute byte
        // just past the data.
        this.dataEnd = dataSize != -1 ? dataStart + dataSize : -1L;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        boolean seekable = isSeekable();
        int firstFrame = this.firstFramePosition;
        long start = this.dataStart;
        if (!seekable) {
            TimePosition timePosition = new TimePosition(0L, start + firstFrame);
            return new SeekPointPair(timePosition, timePosition);
        }
        String tag = Constants.TAG;
        long duration = this.durationUs;
        // Example: with a duration of 10,000,000 and a timeUs of 2,550,000, percent is 25.5 and
        // index is 25. If toc[25] is 60 and toc[26] is 64, the scaled position is 60 + 4 × 0.5 =
        // 62. With a dataSize of 256,000 this gives byte 62,000 past dataStart.
        long clampedTimeUs = Math.max(0L, Math.min(timeUs, duration));
        double percent = (clampedTimeUs * 100.0) / duration;
        double scaledPosition = 0.0;
        if (percent <= 0.0) {
            scaledPosition = 0.0;
        } else if (percent >= 100.0) {
            scaledPosition = 256.0;
        } else {
            int index = (int) percent;
            long[] toc = this.tableOfContents;
            toc.getClass();
            double lower = toc[index];
            // The last bucket has no toc[100], so its upper bound is the full scale, 256.
            double upper = index == 99 ? 256.0d : toc[index + 1];
            scaledPosition = lower + ((upper - lower) * (percent - index));
        }
        // The offset is clamped between firstFramePosition and dataSize - 1, so a seek never lands
        // before the first frame or past the last data byte.
        long position = start + Math.max(firstFrame, Math.min(Math.round((scaledPosition / 256.0d) * this.dataSize), this.dataSize - 1));
        TimePosition timePosition2 = new TimePosition(clampedTimeUs, position);
        return new SeekPointPair(timePosition2, timePosition2);
    }

    @Override
    public final boolean isSeekable() {
        return this.tableOfContents != null;
    }

    @Override
    public final int getSize() {
        return this.frameSize;
    }

    @Override
    public final long getTimestamp() {
        return this.dataEnd;
    }

    @Override
    public final long toOffset(long position) {
        if (isSeekable()) {
            long offset = position - this.dataStart;
            // Positions at or before the first frame map to time 0.
            if (offset > this.firstFramePosition) {
                long[] toc = this.tableOfContents;
                toc.getClass();
                double scaledPosition = (offset * 256.0d) / this.dataSize;
                // The byte offset is rescaled to the table's 0–256 range, and the index returned
                // by Constants.binarySearchFloor selects the percent bucket to interpolate within.
                int index = Constants.binarySearchFloor(toc, (long) scaledPosition, true);
                long duration = this.durationUs;
                long lowerTime = (index * duration) / 100;
                long lowerPosition = toc[index];
                int nextIndex = index + 1;
                long upperTime = (duration * nextIndex) / 100;
                long upperPosition = index == 99 ? 256L : toc[nextIndex];
                double lowerPositionValue = lowerPosition;
                // Continuing the example above, a scaled position of 62 in bucket 25 gives
                // 2,500,000 + 0.5 × 100,000 = 2,550,000. When two adjacent entries are equal, the
                // fraction is taken as 0 to avoid dividing by zero, and lowerTime is returned.
                return Math.round((upperPosition == lowerPosition ? 0.0d : (scaledPosition - lowerPositionValue) / (upperPosition - lowerPosition)) * (upperTime - lowerTime)) + lowerTime;
            }
        }
        return 0L;
    }
}
