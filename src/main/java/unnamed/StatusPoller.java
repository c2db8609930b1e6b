/*
 * Runs one piece of work chosen by kind, casting target, payload and extra to what that kind
 * needs. Kind 13 loops on its own thread and polls a desktop recovery. Kind 2 hands the lenses to
 * a camera stream. Any other kind treats target as the camera service and reports extra as an
 * error. It skips the report when the service is destroyed or a newer start has replaced the
 * intent.
 */
package unnamed;

import android.content.Intent;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import com.sun.stream.android.webcam.CameraService;

/**
 * Kind 13 polls the player's Windows desktop recovery (see pollDesktop). Work the webcam posts to a thread: kind 2 switches a running CameraStream to another lens (on the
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
        if (kind == 13) {
            pollDesktop();
            return;
        }
        if (kind == 2) {
            ((CameraStream) target).switchLens((CameraEntry) payload, (CameraEntry2) extra);
            return;
        }
        // Every kind other than 13 and 2 reaches here, not only kind 3.
        CameraService service = (CameraService) target;
        Intent lastIntent = (Intent) payload;
        // Only the stream that asked may be ended: a newer start has another last intent.
        if (service.destroyed.get() || (lastIntent != null && service.lastIntent != null
            && !lastIntent.filterEquals(service.lastIntent))) return;
        service.reportError((String) extra);
    }

    /**
     * Kind 13, the Windows desktop's recovery that SunStreamTask starts (payload, for the player in
     * extra): once a second until the stream loop ends it, the recovery's status resolved for now
     * is what the player's card shows; none while no recovery runs.
     */
    private void pollDesktop() {
        SunNativeStreamActivity activity = (SunNativeStreamActivity) extra;
        PlaybackState recovery = (PlaybackState) payload;
        // The card is shown on the UI thread first; this thread then stays in the loop, sleeping
        // between passes.
        activity.runOnUiThread(() -> activity.showDesktopRecovery(recovery));
        // Checks ended on each pass; the loop stops once the recovery has ended or the thread is
        // interrupted.
        while (!recovery.ended) {
            StatusFlag status = recovery.resolveStatus(System.currentTimeMillis());
            // An inactive status is written as null, so the card hides while no recovery runs.
            activity.uiState.setValue(status.active ? status : null);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
