/*
 * Runs the decoder probe through a bound CodecProbeService over a two-decoder list. The HEVC
 * decoder fails its capability check, and the AVC decoder's shadow copies its input straight to
 * its output. The tests check the JSON report, its per-decoder evidence, the diagnostics text and
 * what the control server then offers a player. setUp first waits out any running probe and clears
 * attached codec users, so that no earlier probe or holder interferes. Each test then starts its
 * own probe through probe(), which waits for the probe to end before reading
 * CodecFactory.probeResult().
 */
package com.sun.stream.android.engine.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaFormat;

import com.sun.stream.android.AppTestRunner;
import com.sun.stream.android.StartConsoleScreen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import unnamed.CodecFactory;
import unnamed.StreamUtilsKt;
import unnamed.StreamingSettings;

import com.sun.stream.android.ControlClient;

@RunWith(AppTestRunner.class)
@Config(shadows = StartConsoleScreen.Codec.class)
public class CodecProbeServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The probe that the application's start runs ends first.
        Decoders.awaitProbe(90000);
        // No codec user (a webcam of an earlier test) holds the probe back.
        CodecFactory.attached.clear();
        // The HEVC decoder lists no profile level, so its capabilities reject the 720p60 check; the
        // AVC decoder's High 5.1 covers it.
        ShadowMediaCodecList.addCodec(Decoders.decoder("c2.test.1.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC));
        ShadowMediaCodecList.addCodec(Decoders.decoder("c2.test.2.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, Decoders.avcHigh51()));
        // Its buffers hold the probe's whole sample, as the start command's decoder has them.
        ShadowMediaCodec.addDecoder("c2.test.2.avc.decoder", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
        // Hands the service's binder to bindService, so the probe can bind it inside this process.
        Decoders.offerProbeService(app);
    }

    private JSONObject probe() throws Exception {
        // The probe runs while the main looper is idled. awaitProbe returns silently after 60
        // seconds, and the assertNotNull below catches a probe that left no report.
        CodecFactory.probe(app);
        Decoders.awaitProbe(60000);
        JSONObject report = CodecFactory.probeResult();
        assertNotNull(report);
        return report;
    }

    @Test
    public void boundServiceReportsEveryListedDecoder() throws Exception {
        JSONObject report = probe();
        JSONArray candidates = report.getJSONArray("candidates");
        // The candidates keep the order in which the codecs were added to the list: HEVC at index
        // 0, AVC at index 1.
        assertEquals(2, candidates.length());
        assertEquals("c2.test.1.hevc.decoder", candidates.getJSONObject(0).getString("name"));
        assertEquals("video/avc", candidates.getJSONObject(1).getString("mime"));
        assertEquals(2, report.getJSONArray("evidence").length());
        assertEquals(64, report.getString("context").length());
    }

    @Test
    public void failedDecoderIsReportedAndTheNextIsStillProbed() throws Exception {
        // Evidence follows the candidate order, so index 0 is the HEVC decoder that was added
        // first.
        JSONArray evidence = probe().getJSONArray("evidence");
        JSONObject rejected = evidence.getJSONObject(0);
        assertEquals("c2.test.1.hevc.decoder", rejected.getString("component"));
        assertEquals("Unsupported", rejected.getString("state"));
        assertEquals("profile_rejected", rejected.getString("reason"));
        // The AVC decoder passes its capability checks, takes the sample and renders its frame onto
        // the probe's image reader, where the probe observes it.
        JSONObject next = evidence.getJSONObject(1);
        assertEquals("c2.test.2.avc.decoder", next.getString("component"));
        assertEquals("Verified", next.getString("state"));
        assertEquals("frame_observed", next.getString("reason"));
    }

    @Test
    public void reportReachesDiagnostics() throws Exception {
        probe();
        // One line per decoder in list order, in the form "name mime: state reason", joined with a
        // newline and with no newline at the end.
        assertEquals("c2.test.1.hevc.decoder video/hevc: Unsupported profile_rejected\n"
            + "c2.test.2.avc.decoder video/avc: Verified frame_observed", CodecFactory.lastDiagnostics());
    }

    @Test
    public void probedAv1DecoderReachesAPlayerReadingTheCapabilities() throws Exception {
        // A third decoder, AV1 with no profile levels, is listed before the probe, so the report
        // covers it too.
        ShadowMediaCodecList.addCodec(Decoders.decoder("c2.test.3.av1.decoder", "video/av01"));
        probe();
        String reply = new ControlClient().paired().send("GET", "/v1/capabilities", "caps-device", null);
        // The JSON body starts after the blank line that ends the HTTP headers, hence the 4
        // characters skipped past "\r\n\r\n".
        JSONObject capabilities = new JSONObject(reply.substring(reply.indexOf("\r\n\r\n") + 4));
        // A player's settings take AV1 uncapped at the size and rate the receiver's AV1 decoder was
        // probed at.
        boolean offered = false;
        for (Object item : StreamUtilsKt.defaultSettings(app).getCandidates(capabilities)) {
            StreamingSettings candidate = (StreamingSettings) item;
            // The |= keeps the flag true once any candidate matches, so the position of the AV1
            // entry among the candidates does not matter.
            offered |= "av1".equals(candidate.codec) && "uncapped".equals(candidate.fpsMode)
                && candidate.width == 1280 && candidate.height == 720 && candidate.fps == 60;
        }
        // The raw reply is the failure message, so a failure shows what the server advertised.
        assertTrue(reply, offered);
    }
}
