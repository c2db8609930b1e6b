/*
 * Tracks sent input packets so that each is resent once. encodeInput builds a numbered packet and
 * queues it with a due time, collectDueInputs takes out the packets whose time has come, and
 * timeUntilResend tells the send loop how long it may wait. All three share the pending list,
 * which is a plain ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Resends of input edges: each edge sent in the extended form (type 11) is sent again once after
 * RESEND_NS, so a lost datagram does not lose a press or release.
 */
public final class InputSession {
    public static final int MAX_PENDING = 64;
    /**
     * 20 ms, in nanoseconds.
     */
    public static final long RESEND_NS = 20000000L;

    private static final class Pending {
        final byte[] packet;
        final long dueNs;

        Pending(byte[] packet, long dueNs) {
            this.packet = packet;
            this.dueNs = dueNs;
        }
    }

    public final List<Object> pending = new ArrayList<>();
    private int sequence;

    public byte[] encodeInput(long sessionId, EventRecord event, long nowNs) {
        // Masking to 31 bits keeps the sequence non-negative; after Integer.MAX_VALUE the counter
        // wraps and the masked number starts again at 0.
        byte[] packet = EqualityPolicy.buildHandshakePacket(sessionId, event.kind, event.action, event.code, event.subCode,
                event.player, sequence++ & 0x7fffffff, event.timestampUs, event.timestampUnit, true);
        pending.add(new Pending(packet, nowNs + RESEND_NS));
        return packet;
    }

    /** The packets whose resend is due; each is resent once. */
    public List<byte[]> collectDueInputs(long nowNs) {
        List<byte[]> due = new ArrayList<>();
        for (Iterator<Object> it = pending.iterator(); it.hasNext(); ) {
            Pending entry = (Pending) it.next();
            // An entry is due when its time is at or before nowNs; removing it through the
            // iterator means it is returned once and not queued again.
            if (entry.dueNs <= nowNs) {
                due.add(entry.packet);
                it.remove();
            }
        }
        return due;
    }

    /** How long the sender may wait for a new edge before a resend is due. */
    public static long timeUntilResend(InputSession session, long nowNs) {
        // The wait is capped at 100 ms, which is also the result when nothing is pending, and an
        // overdue entry gives 0. For example, entries due 5 ms and 30 ms from now give 5,000,000
        // ns.
        long wait = 100000000L;
        for (Object item : session.pending) {
            wait = Math.min(wait, Math.max(0L, ((Pending) item).dueNs - nowNs));
        }
        return wait;
    }
}
