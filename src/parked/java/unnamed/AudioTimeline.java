/*
 * Depending on constructor mode, holds either two axis trackers or a timeline with its last window
 * index and time. The same Object fields are cast differently by each method, so each method works
 * only in the mode that stored matching types. createEvent compares against the previous call,
 * builds a PlaybackEvent, then stores its inputs for the next call.
 */
package unnamed;

public final class AudioTimeline {
    public Object timeline;

    public Object lastIndex;
    public long lastTime;

    /**
     * Mode 1 leaves the defaults, mode 2 sets the empty timeline, and any other mode stores two
     * AxisTrackers that only setLastIndexAfterTransition uses.
     */
    public AudioTimeline(int mode) {
        switch (mode) {
            case 1:
                return;
            case 2:
                lastTime = 0L;
                timeline = Timeline.EMPTY;
                lastIndex = null;
                return;
            default:
                timeline = new AxisTracker();
                lastIndex = new AxisTracker();
                return;
        }
    }

    /**
     * Feeds both trackers with one sample; {@code indexMs} packs two floats, the high 32 bits for the
     * first tracker and the low 32 bits for the second.
     */
    public void setLastIndexAfterTransition(long timeMs, long indexMs) {
        ((AxisTracker) timeline).addDataPoint(Float.intBitsToFloat((int) (indexMs >> 32)), timeMs);
        ((AxisTracker) lastIndex).addDataPoint(Float.intBitsToFloat((int) (indexMs & 0xffffffffL)), timeMs);
    }

    public PlaybackEvent createEvent(
            Object timeline, String tag,
            long timeMs, Long normPosition,
            Integer winIndex
    ) {
        Integer lastIndex = (Integer) this.lastIndex;
        Object lastTimeline = this.timeline;

        Long idxPosition = null;
        Double jumpDirection = null;

        // only when the same timeline is seen again later in time
        if ( lastTimeline == timeline &&
                     lastTime != 0L &&
                     timeMs - lastTime > 0 &&
                     lastIndex != null && lastIndex >= 0 ) {

            // winIndex is unboxed, so it must be non-null here. Example: last 3, window 5 gives 2;
            // window 2 gives null.
            if ( winIndex >= lastIndex ) {
                idxPosition = (long) winIndex - lastIndex;
            }
        }

        // sample count converted to milliseconds at 48 kHz
        if ( normPosition != null && normPosition >= 0 ) {
            // Example: 96000 samples gives 2000.0 ms.
            jumpDirection = normPosition * 1000D / 48000D;
        }

        PlaybackEvent ev = new PlaybackEvent(tag, timeMs,
                jumpDirection, idxPosition);

        // Stored after the event is built, so the next call compares against this one; a lastTime
        // of 0 counts as no previous call.
        this.timeline = timeline;
        lastTime = timeMs;
        this.lastIndex = winIndex;

        return ev;
    }

    public TimelineSnapshot snapshot() {
        if(!((Timeline) timeline).isEmpty()) {
            Object lastIndex = this.lastIndex;
            if (lastIndex != null) {
                // A stored index must be present in a non-empty timeline, or checkState fails.
                Checks.checkState(((Timeline) timeline).indexOf(lastIndex) != -1);
            }
        }

        TimelineSnapshot snapshot = new TimelineSnapshot(this);
        return snapshot;
    }

    public AudioTimeline() {}

}
