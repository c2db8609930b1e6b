/*
 * Tests AndroidHostService's smart-host path under Robolectric. A PairingSession is placed in
 * SessionRegistry2.activeSession, then the service is started with ACTION_SMART and an intent
 * naming the request and carrying projection data. PendingTransport acts as a receiver that never
 * comes up, and LiveTransport as one that takes media and records each video frame.
 * approvedRequest registers an AVC encoder with the codec shadow so a request can carry matching
 * evidence. Service state is read through the companion's state flow, and checks poll with a
 * five-second deadline where work runs off the test thread.
 */
package com.sun.stream.android.androidhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import com.sun.stream.android.AppTestRunner;
import java.nio.ByteBuffer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import kotlin.jvm.functions.Function0;
import org.robolectric.shadows.ShadowLooper;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;
import android.media.MediaCodec;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import unnamed.AudioRoute;
import unnamed.CodecSpec;
import unnamed.DeviceCapabilities;
import unnamed.ListUtils;
import unnamed.HostRequest;
import unnamed.HostStreamSettings;
import unnamed.MediaTransport;
import unnamed.LocalizedStrings;
import unnamed.PairingSession;
import unnamed.SessionRegistry2;
import unnamed.StreamState;

@RunWith(AppTestRunner.class)
public class AndroidHostServiceTest {

    /** A receiver link that has not come up yet: the capture waits for it. */
    static final class PendingTransport implements MediaTransport {
        /**
         * Every query answers no and every capture reports failure, so the service sees an
         * inactive link that takes no media.
         */
        @Override public boolean getActive() { return false; }
        @Override public int getMediaReady() { return 0; }
        @Override public boolean rtcPermitted() { return false; }
        @Override public boolean captureVideo(ByteBuffer buffer, int length, long timestamp, boolean keyframe) { return false; }
        @Override public boolean captureAudio(short[] samples, long timestamp) { return false; }
    }

    /**
     * Kept so tearDown can destroy the service and so tests can send later commands, such as a
     * stop, to the same instance.
     */
    private ServiceController<AndroidHostService> controller;
    /**
     * The session from the last startSmartHost call, read by tests that check its status.
     */
    private PairingSession lastSession;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        // The registry slot is static, so a session left there would carry over into the next
        // test.
        SessionRegistry2.activeSession = null;
    }

    private AndroidHostService startSmartHost(String requestId) {
        // The same requestId goes into this request and into the smartRequest extra below. The
        // evidence string is empty and the snapshot an empty JSON object, unlike approvedRequest.
        HostRequest request = new HostRequest(requestId, true,
                new HostStreamSettings(1280, 720, 60, "h264", "c2.android.avc.encoder"), "",
                new JSONObject(), Long.MAX_VALUE);
        lastSession = new PairingSession(request, new PendingTransport());
        SessionRegistry2.activeSession = lastSession;
        // The projection data is an empty Intent, unlike the grant passed in
        // connectedReceiverGetsConfigAndFrames.
        Intent intent = new Intent(AndroidHostService.ACTION_SMART)
                .putExtra("smartRequest", requestId)
                .putExtra("projectionData", new Intent());
        // startCommand(0, 1) delivers the intent with start id 1; later commands on the same
        // controller use 2.
        controller = Robolectric.buildService(AndroidHostService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    private static StreamState state() {
        // The state lives on the companion, so it can be read without the service instance and
        // after the service has stopped.
        return AndroidHostService.Companion.getState().getValue();
    }

    @Test
    public void smartStartGoesForegroundWithNotificationAndRuns() {
        AndroidHostService service = startSmartHost("req-start");
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(AndroidHostService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        // Exactly one action is expected, and notificationStopActionStopsTheHost uses it as
        // actions[0].
        assertEquals(1, notification.actions.length);
        StreamState state = state();
        assertTrue(state.getRunning());
        assertEquals("smart", state.getMode());
        // The target shown must be the display name from the registry's settings flow.
        assertEquals(SessionRegistry2.settings.getValue().getDisplayName(), state.getTarget());
    }

    @Test
    public void notificationStopActionStopsTheHost() throws Exception {
        AndroidHostService service = startSmartHost("req-stop");
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The action holds a PendingIntent, and the shadow returns the intent it wraps so the test
        // can deliver it directly.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(AndroidHostService.ACTION_STOP, stop.getAction());
        // The stop arrives as a second command, and the running flag must drop at once, before the
        // service has stopped itself.
        controller.withIntent(stop).startCommand(0, 2);
        assertFalse(state().getRunning());
        // The declined session ends the capture run, which takes the service out of the foreground.
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 20 ms until the service has called stopSelf, failing after five seconds.
        while (!shadowOf(service).isStoppedBySelf()) {
            if (System.currentTimeMillis() > deadline) fail("host service did not stop");
            Thread.sleep(20);
        }
        assertFalse(state().getRunning());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void startWhileThePlayerHoldsAccessIsDeclinedBusy() {
        // A player session started first holds access in the registry, so the smart start below
        // must be declined as busy.
        unnamed.SessionRegistry.startHosting(RuntimeEnvironment.getApplication(),
                new unnamed.SessionRequest("127.0.0.1", 47998, null, null, null, null, null, false, 0, 0, 0, false,
                        false, null, null, 0L, null, null, null, null, 0xFFFFC));
        try {
            AndroidHostService service = startSmartHost("req-busy");
            assertEquals("HOST_BUSY", lastSession.getStatus());
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertFalse(state().getRunning());
        } finally {
            // The finally block ends that session even when an assertion fails, so later tests
            // find the registry free.
            unnamed.SessionRegistry.endSession(unnamed.SessionRegistry.INSTANCE.getActive(), null);
        }
    }

    @Test
    public void audioCaptureWithoutOpusEncoderRaisesLocalizedFailure() {
        try {
            // The codec shadow has no Opus encoder registered here, so the check for the OUTPUT
            // route must throw with the localized message.
            AndroidHostService.Companion.checkAudioRequirements(AudioRoute.OUTPUT);
            fail("no Opus encoder, yet the audio check passed");
        } catch (IllegalStateException e) {
            assertEquals(LocalizedStrings.get("android_97"), e.getMessage());
        }
    }

    /** A receiver link that is up and takes media: it keeps the video frames (bytes, key-frame flag). */
    static final class LiveTransport implements MediaTransport {
        /**
         * Frames and flags are queued in the same order, so the n-th flag belongs to the n-th
         * frame.
         */
        final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
        final BlockingQueue<Boolean> keyFrames = new LinkedBlockingQueue<>();
        @Override public boolean getActive() { return true; }
        /**
         * Unlike PendingTransport, this reports an active link and a non-zero media readiness.
         */
        @Override public int getMediaReady() { return 3; }
        @Override public boolean rtcPermitted() { return true; }
        @Override public boolean captureVideo(ByteBuffer buffer, int length, long timestamp, boolean keyframe) {
            byte[] data = new byte[length];
            // duplicate() copies the bytes out without moving the caller's buffer position.
            buffer.duplicate().get(data, 0, length);
            keyFrames.add(keyframe);
            // add on an unbounded LinkedBlockingQueue returns true, so every frame is reported as
            // taken.
            return frames.add(data);
        }
        @Override public boolean captureAudio(short[] samples, long timestamp) { return true; }
    }

    /** A request approved for this device's AVC encoder (registered with the codec shadow). */
    private static HostRequest approvedRequest(String requestId) {
        // The registered name matches the encoder named in the settings below. It takes 1920x1080
        // AVC, and COLOR_FormatSurface lets it take input from a surface.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        HostStreamSettings settings = new HostStreamSettings(1280, 720, 60, "h264", "c2.android.avc.encoder");
        // The evidence is built from these settings and the encoder just registered, and the
        // snapshot comes from the current registry.
        CodecSpec spec = ListUtils.profileFor(settings, true);
        return new HostRequest(requestId, true, settings,
                ListUtils.evidence(spec, DeviceCapabilities.forProfile(spec, false)), SessionRegistry2.snapshot(), Long.MAX_VALUE);
    }

    @Test
    public void connectedReceiverGetsConfigAndFrames() throws Exception {
        // Sets the stored audio route to DEVICE with a synchronous commit before the service is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("sun_android_host", 0).edit()
                .putString("audio_route", "DEVICE").commit();
        LiveTransport receiver = new LiveTransport();
        PairingSession session = new PairingSession(approvedRequest("req-stream"), receiver);
        SessionRegistry2.activeSession = session;
        Intent intent = new Intent(AndroidHostService.ACTION_SMART)
                .putExtra("smartRequest", "req-stream")
                .putExtra("projectionData", ScreenCapture.projectionGrant());
        controller = Robolectric.buildService(AndroidHostService.class, intent).create().startCommand(0, 1);
        AndroidHostService service = controller.get();
        long deadline = System.currentTimeMillis() + 5000;
        // Capture starts off the test thread, and frames are fed only once the session reports
        // that capture has started.
        while (!session.getCaptureStarted()) {
            if (System.currentTimeMillis() > deadline) fail("screen capture did not start");
            Thread.sleep(20);
        }
        // SPS (high profile, profile_idc 100) and PPS, then a key frame without them, then a frame.
        byte[] config = {0, 0, 0, 1, 0x67, 100, 0, 31, 1, 2, 0, 0, 0, 1, 0x68, 1, 2};
        byte[] keyFrame = {0, 0, 0, 1, 0x65, 9, 9, 9, 9};
        byte[] frame = {0, 0, 0, 1, 0x41, 7, 7};
        // Buffers go through the service's encoder in order: codec config, key frame, then a plain
        // frame.
        ScreenCapture.encode(service.getVideoCodec(), config, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
        ScreenCapture.encode(service.getVideoCodec(), keyFrame, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        ScreenCapture.encode(service.getVideoCodec(), frame, 0);

        // The config buffer is not delivered on its own. The first frame must be the key frame
        // with SPS and PPS in front, 17 + 9 = 26 bytes, and it must be flagged as a key frame.
        byte[] first = receiver.frames.poll(5, TimeUnit.SECONDS);
        assertNotNull("the receiver got no frame", first);
        assertTrue(receiver.keyFrames.take());
        // Builds config followed by keyFrame, the bytes the receiver must see as its first frame.
        byte[] expected = Arrays.copyOf(config, config.length + keyFrame.length);
        System.arraycopy(keyFrame, 0, expected, config.length, keyFrame.length);
        assertTrue(Arrays.equals(expected, first));
        // The later non-key frame must arrive unchanged, with nothing in front of it.
        byte[] second = receiver.frames.poll(5, TimeUnit.SECONDS);
        assertNotNull(second);
        assertTrue(Arrays.equals(frame, second));
        assertEquals("h264", state().getCodec());
        assertTrue(state().getRunning());
    }

    @Test
    public void refusedScreenCaptureFailsTheSessionAndStopsTheHost() throws Exception {
        // The request is approved but the projection data below is an empty Intent, so no screen
        // capture is granted.
        PairingSession session = new PairingSession(approvedRequest("req-capture"), new LiveTransport());
        SessionRegistry2.activeSession = session;
        Intent intent = new Intent(AndroidHostService.ACTION_SMART)
                .putExtra("smartRequest", "req-capture")
                .putExtra("projectionData", new Intent());
        controller = Robolectric.buildService(AndroidHostService.class, intent).create().startCommand(0, 1);
        AndroidHostService service = controller.get();
        // The encoder is made and configured; this host grants no screen capture, so the run fails.
        long deadline = System.currentTimeMillis() + 5000;
        while (!shadowOf(service).isStoppedBySelf()) {
            if (System.currentTimeMillis() > deadline) fail("host service did not stop");
            Thread.sleep(20);
        }
        // The session must end as failed, and the last log under the host tag must carry the
        // localized capture failure.
        assertEquals("failed", session.getStatus());
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SunAndroidHost");
        assertFalse(logs.isEmpty());
        assertEquals(LocalizedStrings.get("android_93"), logs.get(logs.size() - 1).throwable.getMessage());
        assertFalse(state().getRunning());
        // After the failure the service must hold neither an encoder nor a projection.
        assertTrue(service.getVideoCodec() == null && service.getMediaProjection() == null);
    }

    @Test
    public void hostScreenStopButtonStopsTheHost() {
        AndroidHostService service = startSmartHost("req-ui");
        // The host activity is built while the service is running, so its screen should offer a
        // stop button.
        AndroidHostActivity activity = Robolectric.buildActivity(AndroidHostActivity.class).setup().get();
        // Idling the main looper lets Compose lay out, so its semantics tree exists before the
        // search.
        ShadowLooper.idleMainLooper();
        Function0<Boolean> stop = findClick(activity.getWindow().getDecorView(), LocalizedStrings.get("android_85"));
        assertNotNull("the host screen shows no stop button", stop);
        stop.invoke();
        // The button does not stop the host by itself: it starts the service with an ACTION_STOP
        // intent, which the test then delivers by hand.
        Intent sent = shadowOf(activity).getNextStartedService();
        assertEquals(AndroidHostService.ACTION_STOP, sent.getAction());
        controller.withIntent(sent).startCommand(0, 2);
        assertFalse(state().getRunning());
    }

    /**
     * Walks the view tree depth first and switches to the semantics tree at a Compose root. It
     * returns the first click action found, or null if none matches.
     */
    private static Function0<Boolean> findClick(View view, String text) {
        if (view instanceof ViewRootForTest) {
            // The unmerged tree keeps each text on its own node, so the text can be matched
            // exactly.
            return findClick(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Function0<Boolean> hit = findClick(group.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static Function0<Boolean> findClick(SemanticsNode node, String text) {
        // The text property is a list of AnnotatedString, and any part equal to the target counts
        // as a match.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString part : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (part.getText().equals(text)) {
                    // The node holding the text is often not the clickable one, so the loop climbs
                    // through parents to the nearest node with an onClick action.
                    for (SemanticsNode at = node; at != null; at = at.getParent()) {
                        if (at.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                            return at.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction();
                        }
                    }
                }
            }
        }
        // With no match at this node, children are searched in order and the first hit wins.
        for (SemanticsNode child : node.getChildren()) {
            Function0<Boolean> hit = findClick(child, text);
            if (hit != null) return hit;
        }
        return null;
    }
}
