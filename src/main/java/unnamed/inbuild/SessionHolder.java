package unnamed;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * SessionHolder's input queue, the case the player calls (the rest of the merged class stays
 * parked): primary is the monitor, secondary the buffered input edges, flag the overflow.
 */
public final class SessionHolder {
    public Object primary;
    public Object secondary;
    public boolean flag;
    public int kind;

    public SessionHolder() {
        this.primary = new Object();
        this.secondary = new ArrayList();
    }

    /** Kind 2, as the input channels make it: the edge buffer with its lock object. */
    public SessionHolder(int kind) {
        this();
        this.kind = kind;
    }

    /**
     * Waits for the oldest buffered edge. Returns null on cancel or timeout, and throws once the
     * buffer has overflowed.
     */
    public static EventRecord pollWithTimeout(SessionHolder holder, long timeoutNanos, Function0 cancelled, Function0 ready, int defaultsMask) throws InterruptedException {
        Function0 readyCheck = ready;
        Function0 cancelCheck = cancelled;
        TimeUnit unit = TimeUnit.NANOSECONDS;
        // Bits 4 and 8 of the mask replace the checks with their defaults.
        if ((defaultsMask & 4) != 0) {
            cancelCheck = () -> false;
        }

        if ((defaultsMask & 8) != 0) {
            readyCheck = () -> true;
        }

        holder.getClass();
        unit.getClass();
        synchronized (holder.primary) {
            // The deadline is fixed once, so wakeups that find nothing do not extend the total
            // wait.
            long deadline = System.nanoTime() + timeoutNanos;

            // Keeps waiting while the buffer is empty or not ready, unless the overflow flag is
            // set.
            while ((((ArrayList) holder.secondary).isEmpty() || !(Boolean) readyCheck.invoke()) && !holder.flag) {
                if ((Boolean) cancelCheck.invoke()) {
                    return null;
                }

                long remaining = deadline - System.nanoTime();
                if (remaining <= 0L) {
                    return null;
                }

                // timedWait releases the monitor, so offerEdge can add an edge and notify during
                // the wait.
                TimeUnit.NANOSECONDS.timedWait(holder.primary, remaining);
            }

            // After an overflow, edges may already be lost; only reset() clears this state.
            if (holder.flag) {
                throw new IllegalStateException("Input queue overflow; reset the session instead of losing input edges");
            }

            // Removes from the front, so edges come out in arrival order.
            return (EventRecord) ((ArrayList) holder.secondary).remove(0);
        }
    }

    /**
     * Drops all buffered edges, clears the overflow flag, and wakes waiters so they re-check.
     */
    public void reset() {
        synchronized (this.primary) {
            ((ArrayList) this.secondary).clear();
            this.flag = false;
            this.primary.notifyAll();
        }
    }

    /**
     * Returns false if the buffer is already overflowed, or if this edge overflows it.
     */
    public boolean offerEdge(EventRecord jr) {
        synchronized (this.primary) {
            if (this.flag) {
                return false;
            }
            int kind = jr.kind;
            // These edges supersede an earlier buffered edge with the same key.
            boolean replaceable = (kind == 2 && jr.action == 2)
                || (kind == 5 && jr.subCode != 0)
                || kind == 10;
            ArrayList buffer = (ArrayList) this.secondary;
            if (replaceable) {
                // Drop the newest buffered edge it supersedes, looking back only over replaceable edges.
                for (int x = buffer.size() - 1; -1 < x; x--) {
                    Object buffered = ((ArrayList) this.secondary).get(x);
                    buffered.getClass();
                    EventRecord candidate = (EventRecord) buffered;
                    boolean replaceableKind = (candidate.kind == 2 && candidate.action == 2)
                        || (candidate.kind == 5 && candidate.subCode != 0)
                        || (candidate.kind == 10);
                    // Searches back only through the trailing run of replaceable edges, so none is
                    // removed from before a non-replaceable one.
                    if (!replaceableKind) break;
                    if (candidate.matchesKey(jr)) {
                        ((ArrayList) this.secondary).remove(x);
                        break;
                    }
                }
            } else if (!buffer.isEmpty()) {
                EventRecord last = (EventRecord) ((ArrayList) this.secondary).get(((ArrayList) this.secondary).size() - 1);
                boolean pairDown = jr.kind == 2 && jr.action == 3;
                boolean repeatedKey = jr.kind == 3 && jr.code == 4;
                // A repeated edge for the same key is merged into the last buffered edge instead
                // of being appended.
                if ((pairDown || repeatedKey) && last.matchesKey(jr)) {
                    // Coalesce into the last buffered edge while both sums still fit in an int.
                    long mergedRepeat = (long) last.subCode + (long) jr.subCode;
                    long mergedMeta = (long) last.player + (long) jr.player;
                    // For example, subCode 2147483000 plus 1000 exceeds the int range, so no merge
                    // happens and the edge is appended.
                    if (-2147483648L <= mergedRepeat && mergedRepeat < 2147483648L && -2147483648L <= mergedMeta && mergedMeta < 2147483648L) {
                        ArrayList items = (ArrayList) this.secondary;
                        items.set(items.size() - 1, new EventRecord(last.kind, last.action, last.code, (int) mergedRepeat, (int) mergedMeta, last.timestampUnit, last.timestampUs));
                        this.primary.notifyAll();
                        return true;
                    }
                }
            }

            // Capacity is 256. The edge that would be number 257 sets overflow, and every later
            // offer is refused until reset().
            if (((ArrayList) this.secondary).size() == 256) {
                this.flag = true;
                this.primary.notifyAll();
                return false;
            } else {
                ((ArrayList) this.secondary).add(jr);
                this.primary.notifyAll();
                return true;
            }
        }
    }

}
