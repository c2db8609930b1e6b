/*
 * Runs one webcam capture from start to teardown, with camera and encoder callbacks serialised on
 * one handler thread. start configures a surface-input encoder and opens the camera, and
 * CameraStateCallback carries on from there. Each finished encoder buffer is copied and handed to
 * the controller while capturing is set. close marks the stream closed once and posts release to
 * that same thread, then shutdown quits the thread and waits. switchLens closes the device and
 * leaves pendingReopen for the close callback to act on.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.sun.stream.android.webcam.CameraService;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

/**
 * The running webcam capture: a Camera2 device renders into the input surface of a MediaCodec
 * encoder, and each encoded buffer goes to the StreamController, which queues it for the PC.
 * Camera and encoder callbacks run on the "sun-camera" handler thread.
 */
public final class CameraStream extends MediaCodec.Callback {
    public final CameraService service;
    public final Context context;
    public final StreamController controller;
    /**
     * closed turns true once and never back; it gates close, switchLens and error reports.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final AtomicBoolean softClosing = new AtomicBoolean(false);
    public final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * capturing gates whether encoded buffers reach the controller; close and switchLens clear it.
     */
    public final AtomicBoolean capturing = new AtomicBoolean(false);
    public final HandlerThread thread;
    public final Handler handler;
    public volatile CameraEntry2 activeMode;
    public volatile CameraDevice cameraDevice;
    public volatile CameraCaptureSession captureSession;
    public volatile MediaCodec encoder;
    public volatile Surface surface;
    /** Lens and mode to open once the current device has closed (a lens switch). */
    public volatile Pair pendingReopen;

    public CameraStream(CameraService service, StreamController controller) {
        this.service = service;
        this.context = service;
        this.controller = controller;
        // Camera and codec callbacks run on this thread's looper, so release, posted to the same
        // handler, runs after any callback already queued.
        this.thread = new HandlerThread("sun-camera");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    /** Configures the encoder for the mode and opens the camera; the rest follows in callbacks. */
    public void start(CameraEntry entry, CameraEntry2 mode, StreamSettings settings) throws Exception {
        // activeMode is set before anything can fail, so it names the requested mode even when the
        // encoder cannot be created.
        activeMode = mode;
        MediaCodec codec = MediaCodec.createEncoderByType(mode.format);
        encoder = codec;
        MediaFormat format = MediaFormat.createVideoFormat(mode.format, mode.width, mode.height);
        // The surface colour format means frames arrive through the input surface, not queued
        // input buffers, which is why onInputBufferAvailable does nothing.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, controller.orientation);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mode.mode.fps);
        // A one-second key frame interval bounds how long a receiver waits to recover after
        // dropped frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // The callback must be set before configure for asynchronous mode, and the handler puts
        // its calls on the camera thread.
        codec.setCallback(this, handler);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface can only be created between configure and start; the camera session
        // renders into it.
        surface = codec.createInputSurface();
        codec.start();
        ready.set(true);
        // The camera opens last, so its callback finds the encoder and surface already in place.
        context.getSystemService(CameraManager.class).openCamera(entry.id, new CameraStateCallback(this, entry, mode), handler);
    }

    /** Switches to another lens with the same mode: the device is closed and onClosed reopens. */
    public void switchLens(CameraEntry entry, CameraEntry2 mode) {
        // A closed stream ignores switches, so no device reopens after release.
        if (closed.get()) return;
        capturing.set(false);
        CameraDevice device = cameraDevice;
        if (device == null) {
            // With no open device there is nothing to close and so no close callback to reopen
            // from; this is reported as an error instead.
            onError("Camera lens open failed");
            return;
        }
        // pendingReopen is set before device.close so the close callback finds the new lens and
        // mode.
        pendingReopen = new Pair(entry, mode);
        CameraCaptureSession session = captureSession;
        // The session field is cleared first so release and other readers no longer see a closed
        // session.
        captureSession = null;
        if (session != null) session.close();
        device.close();
        ready.set(true);
    }

    public void onError(String message) {
        // Reports after close are dropped, so failures caused by teardown are not surfaced.
        if (closed.get()) return;
        service.reportError(message);
    }

    /** Stops capture and encoding; the transport thread's I/O is unblocked by the socket close. */
    public void close() {
        // compareAndSet lets only the first of repeated or concurrent calls run the teardown.
        if (!closed.compareAndSet(false, true)) return;
        softClosing.set(true);
        capturing.set(false);
        // Release is posted rather than run inline so it follows the callbacks already queued on
        // the camera thread instead of racing them.
        handler.post(this::release);
    }

    /**
     * Closes everything and waits for the camera thread to finish; true when it did within two
     * seconds, so a new transport may open the camera again.
     */
    public Boolean shutdown() throws InterruptedException {
        close();
        // quitSafely still runs messages already queued, including the posted release, before the
        // looper stops.
        thread.quitSafely();
        thread.join(2000L);
        // After the two-second wait the thread may still be alive; false then tells the caller the
        // camera may not be free yet.
        return !thread.isAlive();
    }

    /**
     * Each resource is read, nulled, then closed, in the order session, device, encoder, surface.
     * Every close is wrapped so one failure does not stop the rest.
     */
    private void release() {
        CameraCaptureSession session = captureSession;
        captureSession = null;
        if (session != null) {
            try { session.close(); } catch (Throwable ignored) {}
        }
        CameraDevice device = cameraDevice;
        cameraDevice = null;
        if (device != null) {
            try { device.close(); } catch (Throwable ignored) {}
        }
        MediaCodec codec = encoder;
        encoder = null;
        if (codec != null) {
            try { codec.stop(); } catch (Throwable ignored) {}
            try { codec.release(); } catch (Throwable ignored) {}
        }
        Surface input = surface;
        surface = null;
        // The surface is released only after the encoder that created it.
        if (input != null) input.release();
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        // The encoder takes its input from the camera through the input surface.
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        try {
            ByteBuffer buffer = codec.getOutputBuffer(index);
            // Empty buffers, and all buffers while capturing is off, are not sent, yet are still
            // released below so the codec keeps its output buffers.
            if (buffer != null && info.size > 0 && capturing.get()) {
                byte[] data = new byte[info.size];
                // Position and limit bound the read to this payload; offset 0 and size 4096 copy
                // bytes 0 to 4095.
                buffer.position(info.offset);
                buffer.limit(info.offset + info.size);
                buffer.get(data);
                // Parameter sets travel flagged like key frames, which cannot be decoded without them.
                boolean key = (info.flags & (MediaCodec.BUFFER_FLAG_KEY_FRAME | MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) != 0;
                // A frame the queue cannot take is dropped; the PC resyncs on the next key frame.
                controller.sendFrame(info.presentationTimeUs, key, data);
            }
            // Every index must go back to the codec whether or not its data was sent.
            codec.releaseOutputBuffer(index, false);
        } catch (Throwable error) {
            // Any failure here is reported as an encoder failure; onError drops it once the stream
            // is closed.
            onError("Camera encoder failed");
        }
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        onError("Camera encoder failed");
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
    }
}
