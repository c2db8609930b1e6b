/*
 * Builds the decoder entries that the probe tests register with ShadowMediaCodecList, offers the
 * real CodecProbeService's binder to bindService within this process, and waits for CodecFactory's
 * probe to end. Tests shape the list with decoder and avcHigh51, call offerProbeService before
 * probing, and call awaitProbe afterwards.
 */
package com.sun.stream.android.engine.sun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.MediaCodecInfoBuilder;

import unnamed.CodecFactory;

/** The decoder list that the codec probe goes through, and the probe's worker service. */
public final class Decoders {
    private Decoders() {
    }

    static MediaCodecInfo decoder(String name, String mime, MediaCodecInfo.CodecProfileLevel... levels) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        // Each entry is a hardware decoder for a single mime type with flexible YUV 420 output.
        // When no levels are passed, its profile list is empty, and the probe tests use that to
        // make a decoder fail the 720p60 check.
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setIsHardwareAccelerated(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                .setProfileLevels(levels)
                .setColorFormats(new int[] { MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible }).build())
            .build();
    }

    /** AVC High 5.1, which covers the probe's 720p60 check. */
    public static MediaCodecInfo.CodecProfileLevel avcHigh51() {
        MediaCodecInfo.CodecProfileLevel high51 = new MediaCodecInfo.CodecProfileLevel();
        high51.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        high51.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        return high51;
    }

    /** The worker runs in its own process on a device; here its binder is handed to bindService. */
    static void offerProbeService(Application app) {
        // Each call creates a new service through onCreate. onBind(null) gives the binder that
        // every later bind of this component receives.
        CodecProbeService service = Robolectric.buildService(CodecProbeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CodecProbeService.class), service.onBind(null));
    }

    /** Waits, for up to timeoutMs, while a probe runs, running the main looper meanwhile. */
    public static void awaitProbe(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // Stops when the probe ends or at the deadline, whichever comes first, and never fails, so
        // a caller that needs a finished probe must check isProbing itself.
        while (CodecFactory.isProbing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
