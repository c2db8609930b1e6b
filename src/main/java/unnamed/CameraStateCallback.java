/*
 * Reacts to camera device lifecycle events for one CameraStream. When a device opens, it is
 * recorded and a capture session is started on the stream's surface. When the current device
 * closes, a queued reopen request is consumed and the camera is opened again. Disconnects and
 * errors close the device and report a message through the stream. Open and close handling does
 * nothing while the stream's softClosing flag is set.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.view.Surface;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final CameraStream lens;
    public final CameraEntry picked;
    public final CameraEntry2 params;

    public CameraStateCallback(CameraStream cameraController, CameraEntry cameraEntry, CameraEntry2 cameraParams) {
        super();
        this.lens = cameraController;
        this.picked = cameraEntry;
        this.params = cameraParams;
    }

    @Override  // android.hardware.camera2.CameraDevice$StateCallback
    public void onClosed(CameraDevice camera) {
        Object result;
        if(this.lens.softClosing.get()) {
            return;
        }
        // Only the close of the device this stream currently holds matters; a late close of an
        // older device leaves the stream's state alone.
        if(this.lens.cameraDevice == camera) {
            this.lens.cameraDevice = null;
            Pair pending = this.lens.pendingReopen;
            if(pending != null) {
                // The pending request is cleared before opening, so it is used once; the new
                // callback carries that request's camera entry and parameters.
                this.lens.pendingReopen = null;
                try {
                    CameraEntry picked = (CameraEntry)pending.getFirst();
                    CameraEntry2 params = (CameraEntry2)pending.getSecond();
                    this.lens.context.getSystemService(CameraManager.class).openCamera(picked.id, new CameraStateCallback(this.lens, picked, params), this.lens.handler);
                    result = Unit.INSTANCE;
                }
                catch(Throwable error) {
                    result = new ResultFailure(error);
                }
                // Any throwable from the open attempt is caught and turned into one error message
                // instead of escaping the callback.
                if(ResultUtils.exceptionOf(result) != null) {
                    this.lens.onError("Camera lens open failed");
                }
            }
        }
    }

    @Override  // android.hardware.camera2.CameraDevice$StateCallback
    public void onDisconnected(CameraDevice camera) {
        camera.close();
        this.lens.onError("Camera disconnected");
    }

    @Override  // android.hardware.camera2.CameraDevice$StateCallback
    public void onError(CameraDevice camera, int error) {
        camera.close();
        this.lens.onError("Camera unavailable (" + error + ')');
    }

    @Override  // android.hardware.camera2.CameraDevice$StateCallback
    public void onOpened(CameraDevice camera) {
        Object result;
        if(this.lens.softClosing.get()) {
            // A device that finishes opening after soft closing began is closed at once and never
            // recorded.
            camera.close();
            return;
        }
        // Recorded before the session starts, so a later onClosed for this same device matches it
        // and clears it.
        this.lens.cameraDevice = camera;
        CameraEntry picked = this.picked;
        CameraEntry2 params = this.params;
        try {
            Surface surface = this.lens.surface;
            // A missing surface is raised as an exception, so it takes the same failure path as a
            // failed createCaptureSession.
            if(surface == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            camera.createCaptureSession(CollectionsKt.listOf(surface), new CameraSessionCallback(this.lens, camera, picked, surface, params), this.lens.handler);
            result = Unit.INSTANCE;
        }
        catch(Throwable error) {
            result = new ResultFailure(error);
        }
        if(ResultUtils.exceptionOf(result) != null) {
            this.lens.onError("Camera session failed");
        }
    }
}
