package com.sun.stream.android.engine.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import com.sun.stream.android.AppTestRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import unnamed.CodecFactory;

@RunWith(AppTestRunner.class)
public class CodecProbeServiceTest {
    private Application app;

    private static MediaCodecInfo decoder(String name, String mime, MediaCodecInfo.CodecProfileLevel... levels) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setIsHardwareAccelerated(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                .setProfileLevels(levels)
                .setColorFormats(new int[] { MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible }).build())
            .build();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The probe that the application's start runs ends first.
        long end = System.currentTimeMillis() + 90000;
        while (CodecFactory.isProbing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // No codec user (a webcam of an earlier test) holds the probe back.
        CodecFactory.attached.clear();
        // The HEVC decoder lists no profile level, so its capabilities reject the 720p60 check; the
        // AVC decoder's High 5.1 covers it.
        ShadowMediaCodecList.addCodec(decoder("c2.test.1.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC));
        MediaCodecInfo.CodecProfileLevel high51 = new MediaCodecInfo.CodecProfileLevel();
        high51.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        high51.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        ShadowMediaCodecList.addCodec(decoder("c2.test.2.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, high51));
        // The worker runs in its own process on a device; here its binder is handed to bindService.
        CodecProbeService service = Robolectric.buildService(CodecProbeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CodecProbeService.class), service.onBind(null));
    }

    private JSONObject probe() throws Exception {
        CodecFactory.probe(app);
        long end = System.currentTimeMillis() + 60000;
        while (CodecFactory.isProbing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        JSONObject report = CodecFactory.probeResult();
        assertNotNull(report);
        return report;
    }

    @Test
    public void boundServiceReportsEveryListedDecoder() throws Exception {
        JSONObject report = probe();
        JSONArray candidates = report.getJSONArray("candidates");
        assertEquals(2, candidates.length());
        assertEquals("c2.test.1.hevc.decoder", candidates.getJSONObject(0).getString("name"));
        assertEquals("video/avc", candidates.getJSONObject(1).getString("mime"));
        assertEquals(2, report.getJSONArray("evidence").length());
        assertEquals(64, report.getString("context").length());
    }

    @Test
    public void failedDecoderIsReportedAndTheNextIsStillProbed() throws Exception {
        JSONArray evidence = probe().getJSONArray("evidence");
        JSONObject rejected = evidence.getJSONObject(0);
        assertEquals("c2.test.1.hevc.decoder", rejected.getString("component"));
        assertEquals("Unsupported", rejected.getString("state"));
        assertEquals("profile_rejected", rejected.getString("reason"));
        // The AVC decoder passes its capability checks and goes on to the sample stage.
        JSONObject next = evidence.getJSONObject(1);
        assertEquals("c2.test.2.avc.decoder", next.getString("component"));
        assertEquals("Unknown", next.getString("state"));
        assertEquals("sample_missing", next.getString("reason"));
    }

    @Test
    public void reportReachesDiagnostics() throws Exception {
        probe();
        assertEquals("c2.test.1.hevc.decoder video/hevc: Unsupported profile_rejected\n"
            + "c2.test.2.avc.decoder video/avc: Unknown sample_missing", CodecFactory.lastDiagnostics());
    }
}
