/*
 * Feeds encoded frames into the camera service's control queue and checks once per session that
 * the camera mode keeps up its frame rate. startStreaming must run first for each session: it
 * resets the shared Ref counters, queues the start message and publishes session info and status.
 * sendFrame then times newer frames. If the rate reaches 85% of the mode's fps after 1.5 s, it
 * queues a confirmation message, snapshots the intent and saves the settings. If that rate is
 * still not reached after 4 s, it reports failure on the main thread and drops frames.
 */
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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StreamController {
    public final CameraMode format;
    public final CameraService camera;
    /**
     * These Ref cells are mutable holders shared with whoever built this controller, so the
     * measurement state survives between calls and is visible outside.
     */
    public final Ref.IntRef sessionId;
    public final Ref.ObjectRef configHolder;
    public final Ref.LongRef startTime;
    public final Ref.LongRef lastTime;
    public final Ref.IntRef frameCount;
    public final Ref.BooleanRef throttle;
    public final ArrayList commands;
    public final StreamSettings size;
    public final int orientation;

    public StreamController(CameraService camera, Ref.IntRef sessionId, Ref.ObjectRef configHolder,
                            Ref.LongRef startTime, Ref.LongRef lastTime, Ref.IntRef frameCount,
                            Ref.BooleanRef throttle, ArrayList commands, CameraMode format,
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
        // Once the service is destroyed, frames are refused and nothing is queued.
        if (this.camera.destroyed.get()) return false;

        // Only strictly increasing timestamps take part in the measurement; repeated or older
        // timestamps, and every frame after throttle is set, go straight to the enqueue at the
        // end.
        if (!this.throttle.element && timestampUs > this.lastTime.element) {
            // The first frame only fixes the start time and is not counted, so frameCount holds
            // intervals, not frames.
            if (this.startTime.element < 0L) {
                this.startTime.element = timestampUs;
            } else {
                this.frameCount.element++;
            }
            this.lastTime.element = timestampUs;

            long elapsedUs = timestampUs - this.startTime.element;

            // Example: 46 frames evenly spaced over 1,500,000 µs give frameCount 45, so
            // 1e6*45/1.5e6 = 30 fps; with format.fps 30 the bar is 25.5, so the check passes.
            if (elapsedUs >= 1500000L) {
                double measuredFps = (1000000.0 * this.frameCount.element) / elapsedUs;

                if (measuredFps >= this.format.fps * 0.85) {
                    ArrayBlockingQueue queue = this.camera.rotationQueue;

                    // Written as four big-endian ints through DataOutputStream, giving a 16-byte
                    // payload: session id, width, height, fps.
                    Integer[] messageFields = new Integer[4];
                    messageFields[0] = this.sessionId.element;
                    messageFields[1] = this.format.width;
                    messageFields[2] = this.format.height;
                    messageFields[3] = this.format.fps;

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(baos);
                    for (Number num : (List<Number>) (List) CollectionsKt.listOf(messageFields)) {
                        dos.writeInt(num.intValue());
                    }
                    byte[] messageData = baos.toByteArray();
                    messageData.getClass();
                    Object message = new ControlMessage(6, 0L, false, messageData);

                    // If the queue is full, the current frame is also not sent and throttle stays
                    // false, so the check repeats on the next newer frame.
                    if (!queue.offer(message)) return false;

                    // Set only after the confirmation is queued, so the confirmation and settings
                    // save happen at most once until startStreaming resets it.
                    this.throttle.element = true;

                    Intent intent = this.camera.lastIntent;
                    // A copy is taken so later changes to lastIntent do not alter the stored
                    // restart intent.
                    this.camera.restartIntent = intent != null ? new Intent(intent) : null;

                    Intent currentIntent = this.camera.lastIntent;
                    int rotation = currentIntent != null ? currentIntent.getIntExtra("rotation", 0) : 0;
                    new CameraSettings(this.camera).saveSettings((CameraEntry) this.configHolder.element, this.format, rotation, this.size);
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

        // Queued as message type 2 with timestamp and keyframe flag; the result is false when the
        // queue is full.
        return this.camera.rotationQueue.offer(new ControlMessage(2, timestampUs, isKeyframe, data));
    }

    public final void startStreaming(CameraEntry config) throws IOException {
        config.getClass();
        // Returns without any effect while the service is destroyed or a pending intent exists.
        if (this.camera.destroyed.get() || this.camera.pendingIntent != null) return;

        Intent intent = this.camera.lastIntent;
        int rotation = intent != null ? intent.getIntExtra("rotation", 0) : 0;

        // The lens-facing value becomes the session id that later goes into the confirmation
        // message.
        int cameraId = config.lensFacing;
        this.sessionId.element = cameraId;
        this.configHolder.element = config;

        // -1 marks the start as unset, so the next newer frame opens a fresh timing window for
        // this session.
        this.startTime.element = -1L;
        this.lastTime.element = -1L;
        this.frameCount.element = 0;
        this.throttle.element = false;

        ArrayBlockingQueue queue = this.camera.rotationQueue;
        Object message = CompositionKeys.createStartMessage(this.commands, cameraId, rotation);
        // When the queue is full, the error is reported and neither state flow is updated.
        if (!queue.offer(message)) {
            this.camera.reportError("Camera control queue full");
            return;
        }

        // Session info is published before the status string, so observers of the status see the
        // matching session.
        MutableStateFlow cameraState = CameraService.CAMERA_STATE;
        CameraSessionInfo sessionInfo = new CameraSessionInfo(cameraId, this.format, rotation,
                this.orientation, this.size.profile, this.size.bitrate);
        cameraState.getClass();
        cameraState.setValue(sessionInfo);

        MutableStateFlow statusState = CameraService.STATUS_STATE;
        statusState.getClass();
        statusState.setValue("Streaming");
    }
}
