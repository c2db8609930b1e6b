package com.sun.stream.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.audiopolicy.AudioPolicy;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import com.sun.stream.android.webcam.CameraTestDevice;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The console device's screen capture: a virtual display that a media projection puts on an
 * encoder's input surface shows the screen (the top activity's window, drawn at the display's
 * size), and the device's AVC encoder encodes each shown frame into that codec, as a hardware
 * encoder behind its input surface would: its parameter sets (High profile) once as codec config,
 * then every frame as an IDR picture of I_PCM macroblocks (the screen's samples uncompressed).
 * A playback capture's audio policy is registered as the system's audio service does, and the
 * device's audio is silence read at its clock's rate.
 */
final class StartConsoleScreen {
    private StartConsoleScreen() {
    }

    private static final Map<Surface, MediaCodec> inputs = new ConcurrentHashMap<>();
    private static final List<Shown> shown = new CopyOnWriteArrayList<>();

    /** A virtual display on a surface: its size and the frames encoded so far. */
    private static final class Shown {
        final Surface surface;
        final int width;
        final int height;
        long frames;
        long lastNs;

        Shown(Surface surface, int width, int height) {
            this.surface = surface;
            this.width = width & ~1;
            this.height = height & ~1;
        }
    }

    /** The device's encoder: its input surface is known by the codec it feeds. */
    @Implements(MediaCodec.class)
    public static class Encoder extends CameraTestDevice.EncoderWithSurface {
        @RealObject
        private MediaCodec codec;

        @Override
        @Implementation
        protected Surface createInputSurface() {
            Surface surface = super.createInputSurface();
            inputs.put(surface, codec);
            return surface;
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
            VirtualDisplay display = reflector(ProjectionReflector.class, projection)
                    .createVirtualDisplay(name, width, height, dpi, flags, surface, callback, handler);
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
            return RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).registerAudioPolicy(policy);
        }
    }

    /** The device's recorded audio: silence (the console plays nothing), read at the audio clock's rate. */
    static void silentAudio() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / ((long) record.getSampleRate() * record.getChannelCount()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                java.util.Arrays.fill(audio, offset, offset + size, (short) 0);
                return size;
            }
        });
    }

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
            if (!display.surface.isValid() || codec == null) {
                shown.remove(display);
                inputs.remove(display.surface);
                continue;
            }
            if (now - display.lastNs < 33_000_000L || top == null) {
                continue;
            }
            display.lastNs = now;
            try {
                if (display.frames == 0 && !queue(codec, parameterSets(display.width, display.height), MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) {
                    continue;
                }
                if (queue(codec, picture(draw(top, display), display.width, display.height, display.frames), MediaCodec.BUFFER_FLAG_KEY_FRAME)) {
                    display.frames++;
                }
            } catch (IllegalStateException e) {
                // The codec was stopped or released: the display shows on nothing any more.
                shown.remove(display);
                inputs.remove(display.surface);
            }
        }
    }

    private static boolean queue(MediaCodec codec, byte[] data, int flags) {
        int index = codec.dequeueInputBuffer(0);
        if (index < 0) {
            return false;
        }
        ByteBuffer input = codec.getInputBuffer(index);
        if (input.remaining() < data.length) {
            codec.queueInputBuffer(index, 0, 0, System.nanoTime() / 1000, 0);
            return false;
        }
        input.put(data);
        codec.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, flags);
        return true;
    }

    /** The top window drawn at the display's size, as ARGB pixels. */
    private static int[] draw(Activity top, Shown display) {
        Bitmap bitmap = Bitmap.createBitmap(display.width, display.height, Bitmap.Config.ARGB_8888);
        View window = top.getWindow().getDecorView();
        if (window.getWidth() > 0 && window.getHeight() > 0) {
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(display.width / (float) window.getWidth(), display.height / (float) window.getHeight());
            window.draw(canvas);
        }
        int[] pixels = new int[display.width * display.height];
        bitmap.getPixels(pixels, 0, display.width, 0, 0, display.width, display.height);
        return pixels;
    }

    /** SPS (High profile, 4:2:0, 8 bits, frame cropping to the size) and PPS (CAVLC). */
    static byte[] parameterSets(int width, int height) {
        int columns = (width + 15) / 16;
        int rows = (height + 15) / 16;
        Bits sps = new Bits();
        sps.u(8, 100).u(8, 0).u(8, 40).ue(0);
        sps.ue(1).ue(0).ue(0).u(1, 0).u(1, 0);
        sps.ue(0).ue(2).ue(0).u(1, 0).ue(columns - 1).ue(rows - 1).u(1, 1).u(1, 1);
        boolean crop = columns * 16 != width || rows * 16 != height;
        sps.u(1, crop ? 1 : 0);
        if (crop) {
            sps.ue(0).ue((columns * 16 - width) / 2).ue(0).ue((rows * 16 - height) / 2);
        }
        sps.u(1, 0).trailing();
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).trailing();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        nal(out, 0x67, sps);
        nal(out, 0x68, pps);
        return out.toByteArray();
    }

    /** One IDR picture, every macroblock I_PCM: the pixels' Y, Cb and Cr samples. */
    static byte[] picture(int[] argb, int width, int height, long index) {
        int columns = (width + 15) / 16;
        int rows = (height + 15) / 16;
        Bits slice = new Bits();
        slice.ue(0).ue(7).ue(0).u(4, 0).ue((int) (index & 0xffff)).u(1, 0).u(1, 0).se(0).ue(1);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                slice.ue(25).align();
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int pixel = sample(argb, width, height, column * 16 + x, row * 16 + y);
                        slice.u(8, clamp((66 * red(pixel) + 129 * green(pixel) + 25 * blue(pixel) + 128 >> 8) + 16));
                    }
                }
                for (int plane = 0; plane < 2; plane++) {
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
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
        slice.trailing();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        nal(out, 0x65, slice);
        return out.toByteArray();
    }

    private static int sample(int[] argb, int width, int height, int x, int y) {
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
        return Math.max(1, Math.min(255, value));
    }

    /** A NAL unit with its start code, emulation prevention bytes inserted. */
    private static void nal(ByteArrayOutputStream out, int header, Bits payload) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte value : payload.out.toByteArray()) {
            if (zeros >= 2 && (value & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(value);
            zeros = value == 0 ? zeros + 1 : 0;
        }
    }

    /** A bit writer for RBSP syntax: fixed-width, Exp-Golomb, alignment and trailing bits. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int bits, int value) {
            for (int bit = bits - 1; bit >= 0; bit--) {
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
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(length - 1, 0).u(length, value + 1);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        Bits trailing() {
            return u(1, 1).align();
        }
    }
}
