package unnamed;

import android.content.Intent;

import com.sun.stream.android.webcam.CameraService;

/**
 * Work the webcam posts to a thread: kind 2 switches a running CameraStream to another lens (on the
 * camera thread), kind 3 reports a mode the camera cannot sustain (on the main thread) and ends
 * the stream.
 */
public final class StatusPoller implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;
    public final Object extra;

    public StatusPoller(Object target, Object payload, int kind, Object extra) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((CameraStream) target).switchLens((CameraEntry) payload, (CameraEntry2) extra);
            return;
        }
        CameraService service = (CameraService) target;
        Intent lastIntent = (Intent) payload;
        // Only the stream that asked may be ended: a newer start has another last intent.
        if (service.destroyed.get() || (lastIntent != null && service.lastIntent != null
            && !lastIntent.filterEquals(service.lastIntent))) return;
        service.reportError((String) extra);
    }
}
