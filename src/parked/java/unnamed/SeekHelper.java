/*
 * Drives a seek by narrowing a byte range between a floor and a ceiling around a target time.
 * seekTo must come first: it builds the pending SeekOperation from SeekBounds and the converted
 * target time. Each doSeek call then loops. It asks the reader to search at nextSearchBytes and
 * moves the floor or the ceiling until the range is no wider than minSearchSize or the reader
 * reports a final result. When a probe position cannot be reached directly, doSeek returns 1 with
 * that position in the SeekPosition holder, and the caller repositions and calls doSeek again.
 */
package unnamed;

import java.io.IOException;

public final class SeekHelper
{
    public final int minSearchSize;
    public final SeekBounds parameters;
    public final TimestampSeeker reader;
    /**
     * Null when no seek is in progress.
     */
    public SeekOperation pendingSegment;

    public SeekHelper(final TimestampConverter converter, final TimestampSeeker reader, final long durationUs, final long timeStart, final long dataEnd, final long startTimeMs, final long endTimeMs, final int minSearchSize) {
        this.reader = reader;
        this.minSearchSize = minSearchSize;
        this.parameters = new SeekBounds(converter, durationUs, timeStart, dataEnd, startTimeMs, endTimeMs);
    }

    // Returns 0 when the input already is at the position, otherwise stores the position and returns 1.
    public static final int checkSeekPosition(final ExtractorInput input, final long position, final SeekPosition holder) {
        if (position == input.o()) {
            return 0;
        }
        holder.position = position;
        return 1;
    }

    /**
     * Reads four bytes starting at offset as a big-endian int, so 00 00 01 02 gives 258. offset +
     * 3 must lie inside the array.
     */
    public static int readBigEndianInt(final int offset, final byte[] array) {
        return (array[offset] & 0xFF) << 24 | (array[offset + 1] & 0xFF) << 16 | (array[offset + 2] & 0xFF) << 8 | (array[offset + 3] & 0xFF);
    }

    public final void seekTo(final long seekTime) {
        final SeekOperation pendingSegment = this.pendingSegment;
        // Repeating seekTo with the same seekTime keeps the current operation and its narrowed
        // bounds instead of starting over.
        if (pendingSegment == null || pendingSegment.seekTime != seekTime) {
            final SeekBounds parameters = this.parameters;
            final long targetTime = parameters.converter.toTargetTime(seekTime);
            final long ceilingTime = parameters.ceilingTime;
            final long floorBytes = parameters.floorBytes;
            final long ceilingBytes = parameters.ceilingBytes;
            final long bytesPerFrame = parameters.bytesPerFrame;
            final SeekOperation pendingSegment2 = new SeekOperation(0);
            pendingSegment2.seekTime = seekTime;
            pendingSegment2.targetTime = targetTime;
            // A new search starts from floor time 0 and takes floorBytes and ceiling values from
            // SeekBounds.
            pendingSegment2.floorTime = 0L;
            pendingSegment2.ceilingTime = ceilingTime;
            pendingSegment2.floorBytes = floorBytes;
            pendingSegment2.ceilingBytes = ceilingBytes;
            pendingSegment2.bytesPerFrame = bytesPerFrame;
            pendingSegment2.nextSearchBytes = SeekOperation.nextSearchPosition(targetTime, 0L, ceilingTime, floorBytes, ceilingBytes, bytesPerFrame);
            this.pendingSegment = pendingSegment2;
        }
    }

    public final int doSeek(final ExtractorInput extractorInput, final SeekPosition seekPosition) throws IOException {
        while (true) {
            final SeekOperation pendingSegment = this.pendingSegment;
            // getClass() acts as a null check, so calling doSeek without a pending seekTo throws a
            // NullPointerException here.
            pendingSegment.getClass();
            final long floor = pendingSegment.floorBytes;
            final long ceiling = pendingSegment.ceilingBytes;
            final long next = pendingSegment.nextSearchBytes;
            // Once the range is at most minSearchSize wide, the floor is the answer. For example,
            // floor 1000, ceiling 1500 and minSearchSize 500 end here.
            if (ceiling - floor <= this.minSearchSize) {
                // pendingSegment is cleared before onSeekFinished at every exit that ends the
                // seek, so another search needs a new seekTo.
                this.pendingSegment = null;
                this.reader.onSeekFinished();
                return checkSeekPosition(extractorInput, floor, seekPosition);
            }
            final long skip = next - extractorInput.o();
            // A negative gap or a gap above 262144 is not crossed with v. The caller is asked to
            // move to next, and the loop resumes there on the next call.
            if (skip < 0L || skip > 262144L) {
                return checkSeekPosition(extractorInput, next, seekPosition);
            }
            extractorInput.v((int)skip);
            extractorInput.j();
            final SearchResult result = this.reader.search(extractorInput, pendingSegment.targetTime);
            final int type = result.type;
            final long timestamp = result.timestamp;
            final long position = result.bytePosition;
            // Type -3 ends the seek at next, -2 raises the floor to the reported timestamp and
            // position, -1 lowers the ceiling, and any other type ends the seek at the reported
            // position.
            if (type == -3) {
                this.pendingSegment = null;
                this.reader.onSeekFinished();
                return checkSeekPosition(extractorInput, next, seekPosition);
            }
            if (type == -2) {
                pendingSegment.floorTime = timestamp;
                pendingSegment.floorBytes = position;
            }
            else {
                if (type != -1) {
                    final long remaining = position - extractorInput.o();
                    // Inside the same 0 to 262144 window, v is called with the remaining gap
                    // before the result is returned.
                    if (remaining >= 0L && remaining <= 262144L) {
                        extractorInput.v((int)remaining);
                    }
                    this.pendingSegment = null;
                    this.reader.onSeekFinished();
                    return checkSeekPosition(extractorInput, position, seekPosition);
                }
                pendingSegment.ceilingTime = timestamp;
                pendingSegment.ceilingBytes = position;
            }
            // The next probe is computed from the narrowed bounds before the loop tries again.
            pendingSegment.nextSearchBytes = SeekOperation.nextSearchPosition(pendingSegment.targetTime, pendingSegment.floorTime, pendingSegment.ceilingTime, pendingSegment.floorBytes, pendingSegment.ceilingBytes, pendingSegment.bytesPerFrame);
        }
    }
}
