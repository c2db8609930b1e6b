/*
 * Writes one debug log line per gamepad packet while the SunGamepadTrace tag is loggable at debug
 * level, reading fixed big-endian fields from the raw bytes. A static atomic counter caps the
 * total number of lines across all threads.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class GamepadTrace {
    public static final AtomicInteger logCount = new AtomicInteger();
    public static final boolean traceEnabled = Log.isLoggable("SunGamepadTrace", 3);

    // Traces packets of event kinds 4..10 while debug logging is on, up to 100000 lines
    public static void logPacket(String event, byte[] data) {
        data.getClass();
        // Offset 16 is read as unsigned, so byte 0xF0 gives 240 and is filtered out; packets that
        // pass need at least 40 bytes, because the long at offset 32 reads through byte 39.
        byte expectedEventType = data[16];
        int eventType = expectedEventType & 255;
        if (4 > eventType || eventType >= 11 || !traceEnabled) {
            return;
        }
        AtomicInteger atomicInteger = logCount;
        // The counter advances only for packets that pass the filter, and it keeps rising after
        // the cap is reached.
        if (atomicInteger.getAndIncrement() >= 100000) {
            return;
        }
        long hostTimeUs = System.nanoTime() / 1000;
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        int seq = buffer.getInt(28);
        long clientTimeUs = buffer.getLong(32);
        int player = data[6];
        int action = data[17];
        int code = buffer.getShort(18);
        int codeArgument = buffer.getInt(20);
        int extra = buffer.getInt(24);
        StringBuilder sb = new StringBuilder();
        sb.append(event);
        sb.append(" seq=");
        sb.append(seq);
        sb.append(" client_us=");
        sb.append(clientTimeUs);
        sb.append(" player=");
        sb.append(player);
        Strings.appendPair(eventType, action, " kind=", " action=", sb);
        Strings.appendPair(code, codeArgument, " code=", "", sb);
        Log.d("SunGamepadTrace", hostTimeUs + " " + HashCombiner.appendAndBuild(sb, "", extra));
    }
}
