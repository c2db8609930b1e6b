/*
 * Maps playback times to seek points for one stream of track type 1 or 2, tagged with a chunk
 * header built from the stream id. The constructor fixes the tags, the duration per index unit and
 * initial arrays of 512 offsets and timestamps. getSeekPoints turns a time into index units and
 * searches offsets, and getSeekPoint converts the found entries into TimePosition values.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekIndex {
    public final AudioFormat2 format;
    public final int header;
    public int readIndex;
    public long lastPosition;
    public int lastFrame;
    public int writeIndex;
    public int pendingBytes;
    public final long durationPerIndex;
    public int scale;
    public final SampleSink output;
    public final int streamId;
    public int[] offsets;
    public long[] timestamps;
    public int hasData;

    public SeekIndex(int id, AudioFormat2 format, SampleSink output) {
        int scale = format.length;
        this.format = format;
        boolean supported = true;
        int trackType = format.getTrackType();
        if (trackType != 1) {
            if (trackType == 2) {
                trackType = 2;
            } else {
                supported = false;
            }
        }

        // Track types other than 1 and 2 fail this check.
        ModifierFactory.checkArgument(supported);
        int header = 0;
        if (trackType == 2) {
            header = 1667497984;
        } else {
            header = 1651965952;
        }

        // The two ASCII digits of the id form the low half of the chunk tag
        id = id / 10 + 48 | (id % 10 + 48) << 8;

        this.header = header | id;
        // Computed as scale × format.scale × 1,000,000 / format.rate, rounded down.
        this.durationPerIndex = MathUtils.multiplyDivide(scale, format.scale * 1000000L, format.rate, RoundingMode.DOWN);
        this.output = output;
        int alternativeTag;
        if (trackType == 2) {
            alternativeTag = 0x62640000 | id;
        } else {
            alternativeTag = -1;
        }

        // Type 2 streams get a second tag with the same digit half; other types store −1.
        this.streamId = alternativeTag;
        this.lastPosition = -1L;
        this.timestamps = new long[512];
        this.offsets = new int[512];
        this.scale = scale;
    }

    public final SeekPointPair getSeekPoints(long timeUs) {
        // With no data recorded, both points are at time 0 and position lastPosition, which starts
        // at −1.
        if (this.hasData != 0) {
            long count = this.scale;
            // For durationPerIndex 1,000,000 and scale 1, a time of 2,500,000 µs gives index 2.
            int index = (int) (timeUs / (this.durationPerIndex / count));
            int position = MathUtils.binarySearchFloor(this.offsets, index, true, true);
            if (this.offsets[position] == index) {
                TimePosition seekPoint = this.getSeekPoint(position);
                return new SeekPointPair (seekPoint,  seekPoint);
            }

            TimePosition first = this.getSeekPoint(position);
            // Otherwise the floor entry and the entry after it bracket the time; at the end of the
            // array the floor entry is returned twice.
            int next = position + 1;
            if (next < this.timestamps.length) {
                return new SeekPointPair (first, this.getSeekPoint(next));
            } else {
                return new SeekPointPair (first, first);
            }
        } else {
            TimePosition start = new TimePosition(0L, this.lastPosition);
            return new SeekPointPair (start, start);}
    }

    public final TimePosition getSeekPoint(int index) {
        int[] offsets = this.offsets;
        return new TimePosition(this.durationPerIndex / (long)this.scale * (long)offsets[index], this.timestamps[index]);
    }

}
