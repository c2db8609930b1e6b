/*
 * Wraps a native Opus decoder handle opened through SunOpusBridge, plus a direct output buffer
 * sized by channel count. The constructor checks the channel count, allocates the buffer, then
 * opens the handle. close releases a non-zero handle and resets it to zero, so calling it again
 * does nothing.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunOpusBridge;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OpusDecoder implements AutoCloseable {
    public final int channels;
    public final ByteBuffer outputBuffer;
    public long nativeHandle;

    public OpusDecoder(int i, float[] fArr) {
        this.channels = i;
        // Any other channel count throws here, before a buffer or native handle exists.
        if (i != 2 && i != 6 && i != 8) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Capacity is channels × 5760 bytes (11520 for 2 channels), in native byte order.
        ByteBuffer order = ByteBuffer.allocateDirect(i * 5760).order(ByteOrder.nativeOrder());
        this.outputBuffer = order;
        if (fArr != null) {
            // Scans for the first non-zero value; the result is not used.
            for (float f : fArr) {
                if (f != 0.0f) {
                    break;
                }
            }
        }
        long open = SunOpusBridge.INSTANCE.open(this.channels, fArr);
        // A zero handle means the native open failed, so no object is built.
        if (open == 0) {
            throw new IllegalStateException("Opus decoder initialization failed");
        }
        this.nativeHandle = open;
    }

    @Override
    public final void close() {
        if (this.nativeHandle != 0) {
            SunOpusBridge.INSTANCE.close(this.nativeHandle);
        }
        this.nativeHandle = 0L;
    }
}
