/*
 * Holds each policy instance's kind tag, one lazily created process-wide NetworkMonitor, and a
 * builder for a fixed 40-byte big-endian handshake packet. getHelper creates the monitor once from
 * the application context and returns that same instance on every later call. buildHandshakePacket
 * checks each ranged argument before writing anything and rejects bad input through
 * Logger2.throwIllegalArgument.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

// App members of EqualityPolicy; its library internals stay parked
public final class EqualityPolicy {
    /**
     * Null until getHelper first runs; after that, every call to getHelper returns this instance.
     */
    public static NetworkMonitor sharedHelper;

    public static final EqualityPolicy POLICY_16 = new EqualityPolicy(16);

    /**
     * Drives the switch in equivalent and toString; values without a case there take the default
     * branch.
     */
    public final int kind;

    public EqualityPolicy(int value) {
        kind = value;
    }

    public synchronized NetworkMonitor getHelper(Context context) {
        NetworkMonitor helper = sharedHelper;
        if (helper == null) {
            // Built from the application context, so the stored monitor, which outlives the
            // caller, does not keep an Activity or other short-lived context alive.
            helper = new NetworkMonitor(Objects.requireNonNull(context.getApplicationContext()));
            sharedHelper = helper;
        }
        return helper;
    }

    public static byte[] buildHandshakePacket(long sessionId,
                                              int streamType,
                                              int streamFlags,
                                              int sequence,
                                              int firstParameter,
                                              int secondParameter,
                                              int thirdParameter,
                                              long timestamp,
                                              int priority,
                                              boolean extended) {
        // Accepted inputs are a nonzero sessionId, streamType 1..255, streamFlags 0..255, sequence
        // 0..65535, priority 0..4 and a nonnegative timestamp; the three int parameters are
        // written unchecked. The return null after each check runs only if
        // Logger2.throwIllegalArgument returns.
        if (sessionId == 0) {
            Logger2.throwIllegalArgument("Failed requirement.");
            return null;
        } else if (1 > streamType || streamType >= 256) {
            Logger2.throwIllegalArgument("Failed requirement.");
            return null;
        } else if (streamFlags < 0 || streamFlags >= 256) {
            Logger2.throwIllegalArgument("Failed requirement.");
            return null;
        } else if (sequence < 0 || sequence >= 65536) {
            Logger2.throwIllegalArgument("Failed requirement.");
            return null;
        } else if (priority < 0 || priority >= 5) {
            Logger2.throwIllegalArgument("Failed requirement.");
            return null;
        } else if (timestamp < 0) {
            Logger2.throwIllegalArgument("Failed requirement.");
            return null;
        }

        // The fields after the prefix take 36 bytes; any room the prefix leaves in the 40 stays
        // zero, and a prefix longer than 4 bytes would overflow the buffer.
        ByteBuffer buffer = ByteBuffer.allocate(40).order(ByteOrder.BIG_ENDIAN);
        byte[] bytes = "".getBytes(StandardCharsets.UTF_8);
        buffer.put(bytes);
        buffer.put((byte) 2);
        // The type byte is 11 for the extended form and 4 otherwise; the byte after priority is
        // always zero.
        buffer.put((byte) (extended ? 11 : 4));
        buffer.put((byte) priority);
        buffer.put((byte) 0);
        buffer.putLong(sessionId);
        buffer.put((byte) streamType);
        buffer.put((byte) streamFlags);
        // The casts keep only the low 8 or 16 bits, which the range checks make lossless; for
        // example, sequence 40000 is written as 0x9C40.
        buffer.putShort((short) sequence);
        buffer.putInt(firstParameter);
        buffer.putInt(secondParameter);
        buffer.putInt(thirdParameter);
        buffer.putLong(timestamp);

        return buffer.array();
    }
}
