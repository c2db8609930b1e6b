/*
 * A no-argument Boolean check: true when there is no input session, otherwise true only while the
 * session's pending queue is shorter than InputSession.MAX_PENDING.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** The input sender's readiness for the next edge: always without an input session, else while it has room. */
public final class PollCriteria implements Function0 {
    public final int kind;
    public final InputSession tracker;

    public PollCriteria(int kind, InputSession tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public Object invoke() {
        // The comparison is strict, so a queue holding exactly MAX_PENDING entries reads as not
        // ready.
        return tracker == null || tracker.pending.size() < InputSession.MAX_PENDING;
    }
}
