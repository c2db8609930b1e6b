package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sun.stream.android.webcam.CameraService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public final class StreamController {
    public final CameraMode format;
    public final CameraService camera;
    public final IntConfig sessionId;
    public final CoroutineContextHolder configHolder;
    public final TimeoutConfig startTime;
    public final TimeoutConfig lastTime;
    public final IntConfig frameCount;
    public final ConfigHolder2 throttle;
    public final ArrayList commands;
    public final StreamSettings size;
    public final int orientation;

    public StreamController(CameraService camera, IntConfig sessionId, CoroutineContextHolder configHolder,
                            TimeoutConfig startTime, TimeoutConfig lastTime, IntConfig frameCount,
                            ConfigHolder2 throttle, ArrayList commands, CameraMode format,
                            int orientation, StreamSettings size) {
        this.camera = camera;
        this.sessionId = sessionId;
        this.configHolder = configHolder;
        this.startTime = startTime;
        this.lastTime = lastTime;
        this.frameCount = frameCount;
        this.throttle = throttle;
        this.commands = commands;
        this.format = format;
        this.orientation = orientation;
        this.size = size;
    }

    public final boolean sendFrame(long timestampUs, boolean isKeyframe, byte[] data) throws IOException {
        if (this.camera.destroyed.get()) return false;

        if (!this.throttle.value && timestampUs > this.lastTime.value) {
            if (this.startTime.value < 0L) {
                this.startTime.value = timestampUs;
            } else {
                this.frameCount.value++;
            }
            this.lastTime.value = timestampUs;

            long elapsedUs = timestampUs - this.startTime.value;

            if (elapsedUs >= 1500000L) {
                double measuredFps = (1000000.0 * this.frameCount.value) / elapsedUs;

                if (measuredFps >= this.format.fps * 0.85) {
                    ArrayBlockingQueue queue = this.camera.rotationQueue;

                    Integer[] messageFields = new Integer[4];
                    messageFields[0] = this.sessionId.value;
                    messageFields[1] = this.format.width;
                    messageFields[2] = this.format.height;
                    messageFields[3] = this.format.fps;

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);
                    for (Number num : (List<Number>) ListFactory.asList(messageFields)) {
                        dos.writeInt(num.intValue());
                    }
                    byte[] messageData = baos.toByteArray();
                    messageData.getClass();
                    Object message = new ControlMessage(6, 0L, false, messageData);

                    if (!queue.offer(message)) return false;

                    this.throttle.value = true;

                    Intent intent = this.camera.lastIntent;
                    this.camera.restartIntent = intent != null ? new Intent(intent) : null;

                    Intent currentIntent = this.camera.lastIntent;
                    int rotation = currentIntent != null ? currentIntent.getIntExtra("rotation", 0) : 0;
                    new CameraSettings(this.camera).saveSettings((CameraEntry) this.configHolder.value, this.format, rotation, this.size);
                } else if (elapsedUs >= 4000000L) {
                    Intent intent = this.camera.lastIntent;
                    Intent intentCopy = null;
                    if (intent != null) {
                        intentCopy = new Intent(intent);
                    }

                    Looper mainLooper = Looper.getMainLooper();
                    new Handler(mainLooper).post(new StatusPoller(this.camera, intentCopy, 3, "Camera mode cannot sustain requested FPS"));
                    return false;
                }
            }
        }

        return this.camera.rotationQueue.offer(new ControlMessage(2, timestampUs, isKeyframe, data));
    }

    public final void startStreaming(CameraEntry config) throws IOException {
        config.getClass();
        if (this.camera.destroyed.get() || this.camera.pendingIntent != null) return;

        Intent intent = this.camera.lastIntent;
        int rotation = intent != null ? intent.getIntExtra("rotation", 0) : 0;

        int cameraId = config.cameraId;
        this.sessionId.value = cameraId;
        this.configHolder.value = config;

        this.startTime.value = -1L;
        this.lastTime.value = -1L;
        this.frameCount.value = 0;
        this.throttle.value = false;

        ArrayBlockingQueue queue = this.camera.rotationQueue;
        Object message = CompositionKeys.createStartMessage(this.commands, cameraId, rotation);
        if (!queue.offer(message)) {
            this.camera.reportError("Camera control queue full");
            return;
        }

        StateFlow2 cameraState = CameraService.CAMERA_STATE;
        CameraSessionInfo sessionInfo = new CameraSessionInfo(cameraId, this.format, rotation,
                this.orientation, this.size.option, this.size.preset);
        cameraState.getClass();
        cameraState.update(null, sessionInfo);

        StateFlow2 statusState = CameraService.STATUS_STATE;
        statusState.getClass();
        statusState.update(null, "Streaming");
    }
}
