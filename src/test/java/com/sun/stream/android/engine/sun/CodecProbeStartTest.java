/*
 * Drives the probe the way the application's start runs it. Each test resets
 * CodecFactory.initialized under its lock and calls onCreate again. The factory then binds the
 * probe service and goes through a three-decoder list: AVC, then HEVC with no profile level, then
 * AVC again. The tests read the report's candidates and evidence in list order, and they check
 * that the control server refuses a stream in a codec whose decoders all failed. The probe is
 * waited out both before and after onCreate, so that one start's report never mixes with
 * another's.
 */
package com.sun.stream.android.engine.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.sun.stream.android.AppTestRunner;
import com.sun.stream.android.ControlClient;
import com.sun.stream.android.SunStreamApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodecList;

import unnamed.CertVerifier;
import unnamed.CodecFactory;

/**
 * The decoder probe as the application starts it: SunStreamApplication initializes the codec
 * factory once per process, which binds the codec probe service and probes each listed decoder.
 * Each test starts the application as in a fresh process, with the service offered to bindService
 * as the system would offer it.
 */
@RunWith(AppTestRunner.class)
public class CodecProbeStartTest {
    private SunStreamApplication app;

    /**
     * Decoders.awaitProbe returns silently at its deadline, so the assertFalse turns a probe still
     * running after 90 seconds into a failure.
     */
    private static void awaitProbeEnd() throws InterruptedException {
        Decoders.awaitProbe(90000);
        assertFalse(CodecFactory.isProbing());
    }

    @Before
    public void startApplication() throws Exception {
        app = (SunStreamApplication) RuntimeEnvironment.getApplication();
        // A probe that this process's first start left running ends first.
        awaitProbeEnd();
        // Clears codec users left behind by earlier tests, which could otherwise keep the probe
        // from running.
        CodecFactory.attached.clear();
        MediaCodecInfo.CodecProfileLevel high51 = Decoders.avcHigh51();
        ShadowMediaCodecList.addCodec(Decoders.decoder("c2.start.1.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, high51));
        // No profile level: its capabilities refuse the probe's 720p60 check.
        ShadowMediaCodecList.addCodec(Decoders.decoder("c2.start.2.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC));
        ShadowMediaCodecList.addCodec(Decoders.decoder("c2.start.3.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, high51));
        Decoders.offerProbeService(app);
        // Resetting initialized under the factory's lock lets the next onCreate initialize the
        // factory and probe again, as a fresh process would; without the reset, the previous
        // report would stay.
        synchronized (CodecFactory.lock) {
            CodecFactory.initialized = false;
        }
        app.onCreate();
        awaitProbeEnd();
    }

    @Test
    public void applicationStartProbesEveryListedDecoder() throws Exception {
        JSONObject report = CodecFactory.probeResult();
        assertNotNull(report);
        JSONArray candidates = report.getJSONArray("candidates");
        assertEquals(3, candidates.length());
        JSONArray evidence = report.getJSONArray("evidence");
        assertEquals(3, evidence.length());
        for (int i = 0; i < 3; i++) {
            // Each evidence entry has the same component name as the candidate at the same index,
            // so the decoders are probed in list order with one entry each.
            assertEquals(candidates.getJSONObject(i).getString("name"), evidence.getJSONObject(i).getString("component"));
        }
        // The HEVC decoder is at index 1 because it was the second codec registered in setup.
        assertEquals("c2.start.2.hevc.decoder", candidates.getJSONObject(1).getString("name"));
    }

    @Test
    public void decoderFailingItsProbeIsReportedAndTheOthersAreProbed() throws Exception {
        JSONArray evidence = CodecFactory.probeResult().getJSONArray("evidence");
        JSONObject failed = evidence.getJSONObject(1);
        assertEquals("Unsupported", failed.getString("state"));
        assertEquals("profile_rejected", failed.getString("reason"));
        // The decoders before and after it went through their checks and were made, but the sample
        // (fed as one buffer) is larger than the test codec's 512-byte input buffers.
        assertEquals("component_error", evidence.getJSONObject(0).getString("reason"));
        assertEquals("c2.start.3.avc.decoder", evidence.getJSONObject(2).getString("component"));
        assertEquals("component_error", evidence.getJSONObject(2).getString("reason"));
    }

    @Test
    public void streamRequestForACodecWhoseDecodersFailedIsRefused() throws Exception {
        // Sets CertVerifier's context only when none is set yet, and leaves an existing one in
        // place.
        if (CertVerifier.appContext == null) {
            CertVerifier.appContext = app;
        }
        // The report is this start's: the HEVC decoder failed its probe.
        assertEquals("c2.start.2.hevc.decoder",
                CodecFactory.probeResult().getJSONArray("evidence").getJSONObject(1).getString("component"));
        ControlClient client = new ControlClient().paired();
        // Asks for an hevc stream. The only HEVC decoder listed failed its probe, so the server
        // has no decoder to offer for this codec.
        String reply = client.requestCast("ios-device-2", "hevc");

        // Every HEVC decoder of the device failed its probe.
        assertTrue(reply, reply.startsWith("HTTP/1.1 422"));
        // The error code comes from the JSON body that follows the headers.
        assertEquals("receiver_profile_unsupported",
                new JSONObject(reply.substring(reply.indexOf("\r\n\r\n") + 4)).getString("error"));
    }
}
