/*
 * Stands in for the console device's screen, camera, audio and gamepad under Robolectric by
 * shadowing MediaCodec, CameraCaptureSessionImpl, MediaProjection and AudioManager and rewiring
 * the input service. Two static maps tie the parts together: inputs links each encoder input
 * surface to its codec, and shown lists the virtual-display surfaces with their sizes. Frames
 * reach an encoder from two places: the camera's thread calls render for each request target, and
 * a caller's refresh draws the top activity for each shown display. Both paths go through encode,
 * which queues hand-built H.264 bytes (parameter sets, then an IDR picture) into the codec's input
 * buffers.
 */
package com.sun.stream.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.display.VirtualDisplay;
import android.hardware.input.InputManager;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.audiopolicy.AudioPolicy;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.util.Range;
import android.view.InputDevice;
import android.view.Surface;
import android.view.View;
import com.sun.stream.android.webcam.CameraTestDevice;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The console device's screen capture: a virtual display that a media projection puts on an
 * encoder's input surface shows the screen (the top activity's window, drawn at the display's
 * size), and the device's AVC encoder encodes each shown frame into that codec, as a hardware
 * encoder behind its input surface would: its parameter sets (High profile) once as codec config,
 * then every frame as an IDR picture of I_PCM macroblocks (the screen's samples uncompressed).
 * The device's camera delivers a plain image into its repeating request's target surfaces at the
 * request's frame rate, and a decoder renders each output buffer released for rendering onto its
 * output surface (the plain image). A playback capture's audio policy is registered as the
 * system's audio service does, and the device's audio is silence read at its clock's rate.
 */
public final class StartConsoleScreen {
    private StartConsoleScreen() {
    }

    /**
     * Filled by createInputSurface and read by render and refresh; an entry is removed once its
     * surface fails or its codec throws, so later frames skip it.
     */
    private static final Map<Surface, MediaCodec> inputs = new ConcurrentHashMap<>();
    /**
     * Copy-on-write so refresh can remove entries while it iterates, and so projections can add
     * displays from other threads meanwhile.
     */
    private static final List<Shown> shown = new CopyOnWriteArrayList<>();

    /** The camera's image: plain grey (130, 130, 130), whose samples are all 128 (Y, Cb and Cr). */
    private static final int PLAIN = 0xff828282;

    /** A virtual display on a surface: its size and when it last showed a frame. */
    private static final class Shown {
        final Surface surface;
        final int width;
        final int height;
        /**
         * Nanosecond time of the last encoded frame; refresh compares it with the current time to
         * keep frames at least 33 ms apart.
         */
        long lastNs;

        Shown(Surface surface, int width, int height) {
            this.surface = surface;
            // Rounds down to even, because 4:2:0 chroma halves each dimension and frame cropping
            // works in two-sample units; 1081 becomes 1080.
            this.width = width & ~1;
            this.height = height & ~1;
        }
    }

    /**
     * The device's codecs: an encoder's input surface is known by the codec it feeds, and a decoder
     * renders each output buffer released for rendering onto its output surface.
     */
    @Implements(MediaCodec.class)
    public static class Codec extends CameraTestDevice.EncoderWithSurface {
        @RealObject
        private MediaCodec codec;
        /**
         * The surface passed at configure time: a decoder's render target, or null for an encoder
         * that takes a surface input.
         */
        private Surface output;
        private int width;
        private int height;
        private long frames;
        /**
         * The plain image at the configured size, built on the first camera frame and reused for
         * every later one.
         */
        private int[] plain;

        @Override
        @Implementation
        protected Surface createInputSurface() {
            Surface surface = super.createInputSurface();
            // Recorded after the superclass creates the surface, so render can tell an encoder's
            // input surface from an ordinary one.
            inputs.put(surface, codec);
            return surface;
        }

        @Override
        @Implementation(minSdk = 27)
        protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                @ClassName("android.os.IHwBinder") Object descrambler, int flags) {
            super.native_configure(keys, values, surface, crypto, descrambler, flags);
            output = surface;
            // A key missing from the format leaves width or height at 0, and a plain image of that
            // codec is then empty.
            List<String> names = Arrays.asList(keys);
            width = names.contains("width") ? (Integer) values[names.indexOf("width")] : 0;
            height = names.contains("height") ? (Integer) values[names.indexOf("height")] : 0;
        }

        @Override
        @Implementation
        protected void releaseOutputBuffer(int index, boolean render) {
            super.releaseOutputBuffer(index, render);
            // Only a release that asks for rendering draws the plain image on the output surface;
            // the timestamped overload below always renders.
            if (render) {
                render(output);
            }
        }

        @Override
        @Implementation
        protected void releaseOutputBuffer(int index, long renderTimestampNs) {
            super.releaseOutputBuffer(index, renderTimestampNs);
            render(output);
        }

        /**
         * An input buffer for a frame its input surface shows: dequeued, or in async mode (where its
         * client queues none) one of its own; -1 if none is free (the frame is dropped).
         */
        int surfaceInput() {
            // In synchronous mode the frame takes a buffer the usual way, with no wait, so a busy
            // codec yields -1 and the frame is dropped.
            if (!(Boolean) ReflectionHelpers.getField(this, "isAsync")) {
                return codec.dequeueInputBuffer(0);
            }
            List<Integer> client = ReflectionHelpers.getField(this, "inputBuffersPendingQueuing");
            BlockingQueue<Integer> own = ReflectionHelpers.getField(this, "inputBuffersPendingDequeue");
            synchronized (client) {
                // With nothing pending for the client, one of the codec's own free buffers is
                // taken; otherwise the first pending index is reused rather than a second one
                // claimed.
                Integer free = client.isEmpty() ? own.poll() : client.get(0);
                if (free != null && client.isEmpty()) {
                    // The taken buffer is listed as pending for queuing, which queueInputBuffer is
                    // expected to accept for it.
                    client.add(free);
                }
                return free == null ? -1 : free;
            }
        }
    }

    /**
     * The device's camera: once a capture session's repeating request runs, each of its target
     * surfaces gets a frame of the plain image at the request's frame rate (the upper end of its
     * target range, else 30) in real time, from the camera's own thread, until the session closes
     * or another repeating request takes its place.
     */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class Camera extends ShadowCameraCaptureSessionImpl {
        /**
         * A single daemon thread, shared by all sessions, keeps frame delivery off the test thread
         * and lets the JVM exit while frames are still scheduled.
         */
        private static final ScheduledExecutorService sensor = Executors.newSingleThreadScheduledExecutor(run -> {
            Thread thread = new Thread(run, "console-camera");
            thread.setDaemon(true);
            return thread;
        });
        /**
         * Volatile because the sensor thread reads it to learn whether its request is still the
         * repeating one.
         */
        private volatile CaptureRequest repeating;

        @Override
        @Implementation(minSdk = 28)
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
                throws CameraAccessException {
            int id = super.setRepeatingRequest(request, callback, handler);
            repeating = request;
            Range<Integer> range = request.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
            // Period in microseconds: an upper bound of 60 gives 1_000_000 / 60 = 16666 µs, and no
            // range gives 33333 µs.
            long interval = 1_000_000L / (range == null ? 30 : range.getUpper());
            // Copied so the sensor task can drop targets that stopped taking frames without
            // touching the request.
            List<Surface> targets = new CopyOnWriteArrayList<>(request.getTargets());
            // The task needs its own future to cancel itself, but the future exists only once
            // scheduling returns, so it is passed through this reference.
            AtomicReference<ScheduledFuture<?>> frames = new AtomicReference<>();
            frames.set(sensor.scheduleAtFixedRate(() -> {
                targets.removeIf(target -> !render(target));
                // The task ends once a newer request has replaced this one, close has cleared the
                // field, or every target has failed.
                if (repeating != request || targets.isEmpty()) {
                    frames.get().cancel(false);
                }
            }, interval, interval, TimeUnit.MICROSECONDS));
            return id;
        }

        @Override
        @Implementation(minSdk = 28)
        protected void close() {
            // Cleared before closing so the running frame task sees a changed request on its next
            // tick and cancels.
            repeating = null;
            super.close();
        }
    }

    /**
     * A frame of the plain image onto a surface: an encoder's input surface has its codec encode it,
     * another surface (a view's, an image reader's) takes it drawn. False once the surface takes no
     * more frames (released, or its codec stopped).
     */
    static boolean render(Surface surface) {
        // A null or released surface ends delivery to it; the camera task then drops it from its
        // targets.
        if (surface == null || !surface.isValid()) {
            return false;
        }
        MediaCodec codec = inputs.get(surface);
        try {
            if (codec != null) {
                Codec shadow = Shadow.extract(codec);
                // The image is built lazily because width and height are known only after
                // configure.
                if (shadow.plain == null) {
                    shadow.plain = new int[shadow.width * shadow.height];
                    Arrays.fill(shadow.plain, PLAIN);
                }
                encode(codec, shadow.plain, shadow.width, shadow.height);
            } else {
                // A surface with no encoder behind it is drawn through a canvas in the plain
                // colour.
                Canvas canvas = surface.lockCanvas(null);
                canvas.drawColor(PLAIN);
                surface.unlockCanvasAndPost(canvas);
            }
            return true;
        } catch (IllegalStateException | IllegalArgumentException e) {
            // A stopped or released codec, or a surface that refuses the canvas, throws here;
            // forgetting the surface makes later frames skip the encoder path.
            inputs.remove(surface);
            return false;
        }
    }

    /** A frame shown on an encoder's input surface, encoded: its parameter sets once, before the first picture. */
    private static void encode(MediaCodec codec, int[] argb, int width, int height) {
        Codec shadow = Shadow.extract(codec);
        // The parameter sets go first, as codec config; if no buffer takes them, frames stays 0,
        // so the next frame tries them again before any picture.
        if (shadow.frames == 0 && !queue(codec, parameterSets(width, height), MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
            return;
        }
        // The count rises only for a queued picture, so a dropped frame reuses its index and the
        // next picture's idr_pic_id.
        if (queue(codec, picture(argb, width, height, shadow.frames), MediaCodec.BUFFER_FLAG_KEY_FRAME)) {
            shadow.frames++;
        }
    }

    /** The system's media projection: a virtual display it creates shows the screen on its surface. */
    @Implements(MediaProjection.class)
    public static class Projection {
        @RealObject
        private MediaProjection projection;

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                VirtualDisplay.Callback callback, Handler handler) {
            // The real MediaProjection method runs directly through the reflector, so the display
            // is created as usual and is only recorded here.
            VirtualDisplay display = reflector(ProjectionReflector.class, projection)
                    .createVirtualDisplay(name, width, height, dpi, flags, surface, callback, handler);
            // A display created without a surface has nowhere to show frames, so it is not
            // tracked.
            if (surface != null) {
                shown.add(new Shown(surface, width, height));
            }
            return display;
        }
    }

    /** The system's audio service: it registers the audio policy of a playback capture (AudioRecord asks it statically). */
    @Implements(AudioManager.class)
    public static class Audio extends ShadowAudioManager {
        @Implementation
        protected static int registerAudioPolicyStatic(AudioPolicy policy) {
            // The static path is routed to the application's AudioManager instance, so the policy
            // is registered the same way as an instance call.
            return RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).registerAudioPolicy(policy);
        }
    }

    /** The device's recorded audio: silence (the console plays nothing), read at the audio clock's rate. */
    static void silentAudio() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                try {
                    // Sleeps for the time the samples would span: 960 shorts at 48000 Hz in stereo
                    // gives 960 * 1000 / 96000 = 10 ms.
                    Thread.sleep(size * 1000L / ((long) record.getSampleRate() * record.getChannelCount()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                // Fills only the requested span and reports it fully read, so the caller never
                // sees a short read.
                java.util.Arrays.fill(audio, offset, offset + size, (short) 0);
                return size;
            }
        });
    }

    /**
     * The device's gamepad, connected over USB. It has no vibrator: the input service answers an
     * empty list of vibrators for it (Robolectric's answers none at all).
     */
    static void connectGamepad() throws ReflectiveOperationException {
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("Gamepad");
        // The source flags are set through the private field so the device reports itself as a
        // gamepad.
        Field sources = InputDevice.class.getDeclaredField("mSources");
        sources.setAccessible(true);
        sources.setInt(pad, InputDevice.SOURCE_GAMEPAD);
        ShadowInputDevice shadow = Shadow.extract(pad);
        shadow.setVendorId(0x045E);
        shadow.setProductId(0x028E);
        ShadowInputManager input = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(InputManager.class));
        input.addInputDevice(pad);
        // The service binder of the process-wide InputManagerGlobal instance is swapped for a
        // proxy, so every InputManager that uses that instance sees the change.
        Class<?> global = Class.forName("android.hardware.input.InputManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field service = global.getDeclaredField("mIm");
        service.setAccessible(true);
        Object real = service.get(instance);
        Class<?> type = Class.forName("android.hardware.input.IInputManager");
        // Only getVibratorIds is answered here, with an empty array; every other call is passed to
        // the binder that was there before.
        service.set(instance, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getName().equals("getVibratorIds") ? new int[0] : method.invoke(real, args)));
    }

    /**
     * Lets the Projection shadow call MediaProjection's real createVirtualDisplay rather than
     * going back into its own shadow.
     */
    @ForType(MediaProjection.class)
    interface ProjectionReflector {
        @Direct
        VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                VirtualDisplay.Callback callback, Handler handler);
    }

    /** One display refresh (at most 30 a second): each shown surface of an encoder gets the screen's frame. */
    static void refresh(Activity top) {
        long now = System.nanoTime();
        for (Shown display : shown) {
            MediaCodec codec = inputs.get(display.surface);
            // A display whose surface is gone, or that never fed an encoder, is dropped for good
            // along with its map entry.
            if (!display.surface.isValid() || codec == null) {
                shown.remove(display);
                inputs.remove(display.surface);
                continue;
            }
            // Less than 33 ms since the display's last frame caps it at about 30 frames a second;
            // with no top activity the check still runs but nothing is drawn.
            if (now - display.lastNs < 33_000_000L || top == null) {
                continue;
            }
            display.lastNs = now;
            try {
                // Every display is drawn on its own, at its own size, even when several show the
                // same activity.
                encode(codec, draw(top, display), display.width, display.height);
            } catch (IllegalStateException e) {
                // The codec was stopped or released: the display shows on nothing any more.
                shown.remove(display);
                inputs.remove(display.surface);
            }
        }
    }

    private static boolean queue(MediaCodec codec, byte[] data, int flags) {
        // Which buffer is used, and whether any is free, comes from the Codec shadow's
        // surfaceInput.
        int index = ((Codec) Shadow.extract(codec)).surfaceInput();
        if (index < 0) {
            return false;
        }
        ByteBuffer input = codec.getInputBuffer(index);
        // When the data does not fit, the buffer is queued empty with no flags, so it goes back to
        // the codec and is not left held.
        if (input.remaining() < data.length) {
            codec.queueInputBuffer(index, 0, 0, System.nanoTime() / 1000, 0);
            return false;
        }
        input.put(data);
        // The presentation time is the current monotonic time in microseconds.
        codec.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, flags);
        return true;
    }

    /** The top window drawn at the display's size, as ARGB pixels. */
    private static int[] draw(Activity top, Shown display) {
        // When the window has no size yet, the bitmap stays all zero; each such pixel encodes as Y
        // 16, Cb 128, Cr 128.
        Bitmap bitmap = Bitmap.createBitmap(display.width, display.height, Bitmap.Config.ARGB_8888);
        View window = top.getWindow().getDecorView();
        if (window.getWidth() > 0 && window.getHeight() > 0) {
            Canvas canvas = new Canvas(bitmap);
            // Scales each axis separately, so the window fills the display even when their aspect
            // ratios differ.
            canvas.scale(display.width / (float) window.getWidth(), display.height / (float) window.getHeight());
            window.draw(canvas);
        }
        int[] pixels = new int[display.width * display.height];
        bitmap.getPixels(pixels, 0, display.width, 0, 0, display.width, display.height);
        return pixels;
    }

    /** SPS (High profile, 4:2:0, 8 bits, frame cropping to the size) and PPS (CAVLC). */
    static byte[] parameterSets(int width, int height) {
        // Size in whole macroblocks, rounded up: 1920 x 1080 gives 120 columns and 68 rows.
        int columns = (width + 15) / 16;
        int rows = (height + 15) / 16;
        Bits sps = new Bits();
        // profile_idc, constraint flags, level_idc, then seq_parameter_set_id 0.
        sps.u(8, 100).u(8, 0).u(8, 40).ue(0);
        // chroma_format_idc 1 (4:2:0), 8-bit luma and chroma, no transform bypass and no scaling
        // matrices.
        sps.ue(1).ue(0).ue(0).u(1, 0).u(1, 0);
        // log2_max_frame_num_minus4 0, pic_order_cnt_type 2, no reference frames, no gaps, the
        // macroblock counts, frames only and direct 8x8 inference.
        sps.ue(0).ue(2).ue(0).u(1, 0).ue(columns - 1).ue(rows - 1).u(1, 1).u(1, 1);
        // For 1920 x 1080 the coded height is 68 * 16 = 1088, 8 rows more than the picture, so
        // cropping is needed.
        boolean crop = columns * 16 != width || rows * 16 != height;
        sps.u(1, crop ? 1 : 0);
        if (crop) {
            // Offsets count two-sample units in 4:2:0, so 8 extra rows become a bottom offset of
            // 4; only right and bottom edges are cropped.
            sps.ue(0).ue((columns * 16 - width) / 2).ue(0).ue((rows * 16 - height) / 2);
        }
        // No VUI, then the stop bit and alignment, which also flush any partial byte.
        sps.u(1, 0).trailing();
        Bits pps = new Bits();
        // One PPS on SPS 0, CAVLC, one slice group, no weighted prediction, QP offsets 0, and the
        // deblocking control flag set so slices can switch the filter off.
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).trailing();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Both units go in one buffer, so a single codec-config queue carries SPS and PPS.
        nal(out, 0x67, sps);
        nal(out, 0x68, pps);
        return out.toByteArray();
    }

    /**
     * One IDR picture, every macroblock I_PCM: the pixels' Y, Cb and Cr samples; a plain picture
     * whose samples are all 128 takes I_16x16 macroblocks of DC prediction (128 where no neighbour
     * is, so 128 all along) with no residual, a byte each.
     */
    static byte[] picture(int[] argb, int width, int height, long index) {
        int columns = (width + 15) / 16;
        int rows = (height + 15) / 16;
        Bits slice = new Bits();
        // Slice header: first macroblock 0, slice_type 7 (all I), PPS 0, frame_num 0, idr_pic_id
        // from the index kept within 0 to 65535, no prior-output flag, no long-term flag, QP delta
        // 0 and deblocking off.
        slice.ue(0).ue(7).ue(0).u(4, 0).ue((int) (index & 0xffff)).u(1, 0).u(1, 0).se(0).ue(1);
        // Only an image made entirely of the plain colour takes the short path; any other pixel
        // turns every macroblock into I_PCM.
        boolean grey = Arrays.stream(argb).allMatch(pixel -> pixel == PLAIN);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                if (grey) {
                    // mb_type I_16x16_2_0_0, intra_chroma_pred_mode DC, no QP change, no DC coefficient.
                    slice.ue(3).ue(0).se(0).u(1, 1);
                    continue;
                }
                // mb_type 25 is I_PCM; its samples must begin on a byte boundary, hence the
                // alignment.
                slice.ue(25).align();
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int pixel = sample(argb, width, height, column * 16 + x, row * 16 + y);
                        // Integer BT.601 conversion: + binds tighter than >>, so the sum plus 128
                        // is shifted. Grey 130 gives 220 * 130 + 128 = 28728, >> 8 = 112, + 16 =
                        // 128.
                        slice.u(8, clamp((66 * red(pixel) + 129 * green(pixel) + 25 * blue(pixel) + 128 >> 8) + 16));
                    }
                }
                for (int plane = 0; plane < 2; plane++) {
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            // Each chroma sample takes the top-left pixel of its 2x2 block, with
                            // no averaging.
                            int pixel = sample(argb, width, height, column * 16 + x * 2, row * 16 + y * 2);
                            int value = plane == 0
                                    ? (-38 * red(pixel) - 74 * green(pixel) + 112 * blue(pixel) + 128 >> 8) + 128
                                    : (112 * red(pixel) - 94 * green(pixel) - 18 * blue(pixel) + 128 >> 8) + 128;
                            slice.u(8, clamp(value));
                        }
                    }
                }
            }
        }
        // The stop bit plus alignment complete the last byte, which nal needs because it reads
        // only whole bytes.
        slice.trailing();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        nal(out, 0x65, slice);
        return out.toByteArray();
    }

    private static int sample(int[] argb, int width, int height, int x, int y) {
        // Coordinates past the right or bottom edge repeat the last column or row, filling the
        // padded macroblocks that cropping hides.
        return argb[Math.min(y, height - 1) * width + Math.min(x, width - 1)];
    }

    private static int red(int pixel) {
        return pixel >> 16 & 0xff;
    }

    private static int green(int pixel) {
        return pixel >> 8 & 0xff;
    }

    private static int blue(int pixel) {
        return pixel & 0xff;
    }

    private static int clamp(int value) {
        // Samples are kept in 1 to 255, so no PCM sample byte is ever 0.
        return Math.max(1, Math.min(255, value));
    }

    /** A NAL unit with its start code, emulation prevention bytes inserted. */
    private static void nal(ByteArrayOutputStream out, int header, Bits payload) {
        // A four-byte start code, then the header byte the caller gives (0x67 for the SPS, 0x68
        // for the PPS, 0x65 for the IDR slice).
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte value : payload.out.toByteArray()) {
            // After two zero bytes, a byte of 0 to 3 gets a 3 in front of it, so 00 00 01 in the
            // payload becomes 00 00 03 01 and never looks like a start code.
            if (zeros >= 2 && (value & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(value);
            // The inserted 3 resets the count, and only a payload zero byte extends it.
            zeros = value == 0 ? zeros + 1 : 0;
        }
    }

    /** A bit writer for RBSP syntax: fixed-width, Exp-Golomb, alignment and trailing bits. */
    private static final class Bits {
        /**
         * Holds only complete bytes; bits written since the last full byte wait in current until
         * align or trailing pads them.
         */
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int bits, int value) {
            for (int bit = bits - 1; bit >= 0; bit--) {
                // Writes the value's low bits, most significant first, and emits a byte after
                // every eighth bit; a width of 0 writes nothing.
                current = current << 1 | (value >>> bit & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            // Exp-Golomb: length - 1 zeros, then value + 1 in length bits. 0 gives 1, and 3 gives
            // 00 then 100.
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(length - 1, 0).u(length, value + 1);
        }

        Bits se(int value) {
            // Maps signed to unsigned as 0, 1, -1, 2, -2 go to 0, 1, 2, 3, 4.
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        Bits trailing() {
            // The rbsp stop bit, then zero bits up to the byte boundary.
            return u(1, 1).align();
        }
    }
}
