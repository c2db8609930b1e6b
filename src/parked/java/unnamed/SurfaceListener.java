/*
 * Relays surface callbacks to a VideoRenderer2. A first frame signals its frame listener, if one
 * is set. A drawn notice posts a timestamped SurfaceEvent through the renderer's dispatcher
 * handler and marks the first frame reported. An idle notice calls updateDroppedCounters. The last
 * two do nothing while the renderer has no surface.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

public final class SurfaceListener implements SurfaceCallback {
    public final VideoRenderer2 renderer;

    public SurfaceListener(VideoRenderer2 videoRenderer2) {
        this.renderer = videoRenderer2;
    }

    @Override
    public final void onFirstFrame() {
        FrameListener eventListener = this.renderer.frameListener;

        if (eventListener != null) {
            eventListener.signal();
        }
    }

    @Override
    public final void notifyDrawnToSurface() {
        VideoRenderer2 videoRenderer2 = this.renderer;
        Surface surface = videoRenderer2.surface;
        if (surface != null) {
            MainHandler eventDispatcher = videoRenderer2.eventDispatcher;
            Handler handler = (Handler) eventDispatcher.handler;
            if (handler != null) {
                // The timestamp is taken at notification time, not when the posted event later
                // runs.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                handler.post(new SurfaceEvent(eventDispatcher, surface, elapsedRealtime));
            }
            // Set whenever a surface exists, even if no handler was available to post the event.
            this.renderer.firstFrameReported = true;
        }
    }

    @Override
    public final void onSurfaceIdle() {
        VideoRenderer2 videoRenderer2 = this.renderer;
        if (videoRenderer2.surface != null) {
            videoRenderer2.updateDroppedCounters(0, 1);
        }
    }
}
