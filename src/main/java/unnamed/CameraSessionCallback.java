/*
 * Camera2 session callback that starts capture once the session is configured. It builds a
 * TEMPLATE_RECORD request that targets the given surface with the configured FPS range, sets it
 * repeating on the host's handler, asks the host's encoder for a sync frame and tells the host
 * controller to start streaming. It shares state with the CameraStream host: it reads host.closed,
 * stores host.captureSession and sets host.capturing. A setup failure or a rejected configuration
 * is reported through host.onError.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.view.Surface;

import kotlin.Unit;

/**
 * A [CameraCaptureSession.StateCallback] that starts the repeating capture request once the session is configured.
 */
public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final CameraStream host;
    public final CameraDevice device;
    public final CameraEntry sessionCallback;
    public final Surface surface;
    public final CameraEntry2 requestConfig;

    public CameraSessionCallback(CameraStream host, CameraDevice device, CameraEntry sessionCallback, Surface surface, CameraEntry2 requestConfig) {
        this.host = host;
        this.device = device;
        this.sessionCallback = sessionCallback;
        this.surface = surface;
        this.requestConfig = requestConfig;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        // If the session finishes configuring after the host was closed, it is closed at once and
        // not stored, so no capture starts on a shut-down stream.
        if (this.host.closed.get()) {
            session.close();
            return;
        }
        // The session is stored before the try block, so the host keeps it even if a later setup
        // step throws.
        this.host.captureSession = session;

        Object result;
        try {
            var builder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            builder.addTarget(surface);
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, requestConfig.fpsRange);

            var b = builder.build();

            session.setRepeatingRequest(b, null, this.host.handler);
            var codec = this.host.encoder;

            // When the encoder is null, the sync-frame request is skipped but streaming still
            // starts.
            if (codec != null) {
                // Ask the encoder for a sync frame right away
                var keyframeReq = new Bundle();
                keyframeReq.putInt("request-sync", 0);
                codec.setParameters(keyframeReq);
            }

            this.host.controller.startStreaming(sessionCallback);
            // capturing becomes true only after startStreaming returns, so it stays unset if any
            // earlier step throws.
            this.host.capturing.set(true);

            result = Unit.INSTANCE;
        } catch (Throwable t) {
            result = new ResultFailure(t);
        }

        // Any throwable is wrapped in a ResultFailure, and a non-null exception triggers onError.
        // Only a fixed message is passed on, not the exception itself.
        if (ResultUtils.exceptionOrNull(result) != null)
            this.host.onError("Camera capture configuration failed");
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        session.close();
        this.host.onError("Camera rejected resolution/FPS");
    }
}
