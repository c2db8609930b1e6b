/*
 * Decides which event kinds are due at a given time, keeping each kind's earliest time in
 * lastTimestamps. pendingEvents first adjusts the observe kind's time when the observed flag or
 * the request id changes. It then returns the due kinds whose device and trigger conditions hold.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ThrottleTracker {

    public final boolean isLowEndDevice;

    public final long[] lastTimestamps;

    public Boolean lastObserved;

    public final long[] lastSeenTimestamps;

    public long lastRequestId;

    /**
     * Both arrays have one slot per EventKind, indexed by ordinal, and start at Long.MIN_VALUE so
     * no kind is held back at first.
     */
    public ThrottleTracker(boolean isLowEndDevice) {
        this.isLowEndDevice = isLowEndDevice;

        BaseList values = EventKind.ENTRIES;
        this.lastTimestamps = new long[values.getSize()];
        Arrays.fill(this.lastTimestamps, Long.MIN_VALUE);
        this.lastRequestId = -1L;
        this.lastSeenTimestamps = new long[values.getSize()];
        Arrays.fill(this.lastSeenTimestamps, Long.MIN_VALUE);
    }

    public final ArrayList pendingEvents(
            long elapsedMs, boolean observed, boolean manual, boolean restart, long requestId) {
        // delayFor receives the new observed flag as its startup argument. On a low-end device,
        // turning observed on adds 1000 ms, that is 1,000,000,000 ns, to the last seen observe
        // time.
        if (!Objects2.positiveInfinity1D(this.lastObserved, observed)) {
            long lastSeenObserve = this.lastSeenTimestamps[0];
            if (lastSeenObserve != Long.MIN_VALUE) {
                // delay in milliseconds, timestamps in nanoseconds
                this.lastTimestamps[0] =
                        delayFor(EventKind.Observe, observed) * 1000000L + lastSeenObserve;
            }
            this.lastObserved = observed;
        }
        // This runs after the observe update, so a new request id discards any observe delay just
        // set and makes that kind due again.
        if (lastRequestId != requestId) {
            this.lastRequestId = requestId;
            this.lastTimestamps[0] = Long.MIN_VALUE;
        }

        ArrayList<EventKind> accumulator = new ArrayList<>();
        EnumEntriesList entries = EventKind.ENTRIES;
        IndexedIterator iterator = new IndexedIterator(0, entries);
        while (iterator.hasNext()) {
            EventKind it = (EventKind) iterator.next();

            if (elapsedMs < this.lastTimestamps[it.ordinal()]) continue;
            boolean lowEndDevice = this.isLowEndDevice;
            // Kinds 0 and 2 are due on a low-end device or a manual trigger, and kind 1 only on a
            // low-end device during a restart. Any other ordinal reports an error and returns
            // null.
            switch (it.ordinal()) {
                case 0:
                    boolean noRequest = lowEndDevice || manual;
                    if (!noRequest) continue;
                    accumulator.add(it);
                    continue;
                case 1:
                    boolean noRequest_0 = lowEndDevice && restart;
                    if (!noRequest_0) continue;
                    accumulator.add(it);
                    continue;
                case 2:
                    boolean noRequest_1 = lowEndDevice || manual;
                    if (!noRequest_1) continue;
                    accumulator.add(it);
                    continue;
                default:
                    {
                        ErrorReporter.reportUnexpected();
                        return null;
                    }
            }
        }
        return accumulator;
    }

    public final long delayFor(EventKind notificationType, boolean startup) {
        switch (notificationType.ordinal()) {
            case 0:
                // Kind 0 waits 2000 ms on normal devices; on low-end devices it waits 1000 ms at
                // startup and 500 ms otherwise.
                return this.isLowEndDevice ? (startup ? 1000L : 500L) : 2000L;
            case 1:
                return 1000L;
            case 2:
                return 15000L;
            default:
                {
                    ErrorReporter.reportUnexpected();
                    return 0L;
                }
        }
    }
}
