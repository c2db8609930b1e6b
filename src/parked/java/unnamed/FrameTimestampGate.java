/*
 * Throttles frame-available callbacks. A frame is posted to the listener through the main-thread
 * handler only if it is the first one or its timestamp differs from the last posted one by at
 * least minIntervalNs. That interval is read once from a flag given in milliseconds.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import java.util.concurrent.TimeUnit;

public final class FrameTimestampGate {
    public long lastFrameTimeNs;
    public boolean firstFrame = true;
    public final long minIntervalNs = TimeUnit.MILLISECONDS.toNanos(((Long) AdsClient.INSTANCE.flags.read(FlagDefinitions.MIN_FRAME_INTERVAL_MS)).longValue());

    public final void onFrameAvailable(SurfaceTexture frameAvailable, FrameListener listener) {
        if (listener == null) {
            return;
        }
        long timestamp = frameAvailable.getTimestamp();
        if (this.firstFrame || Math.abs(timestamp - this.lastFrameTimeNs) >= this.minIntervalNs) {
            this.firstFrame = false;
            this.lastFrameTimeNs = timestamp;
            MainThread.HANDLER.post(new ListenerTask(listener, 3));
        }
    }
}
