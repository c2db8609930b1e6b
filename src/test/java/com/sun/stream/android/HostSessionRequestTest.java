/*
 * Drives a paired receiver's session request end to end. It registers a hardware AVC encoder with
 * the codec list shadow, pairs a ControlClient.Receiver, and sends a desktop request sized from
 * the host's source descriptor. It then checks the pending grant, the host's SessionState and the
 * notification. Finally it cancels by the host's requestId and checks that the session, state and
 * notification are gone. The main looper is idled before each notification check, so work posted
 * to the main thread has run before the notification is read.
 */
package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sun.stream.android.ControlClient.Receiver.hello;
import static com.sun.stream.android.ControlClient.hexId;

import android.app.NotificationManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import unnamed.SessionState;
import unnamed.StreamHostManager;

/**
 * A receiver paired with this device as host asks it, over the control server's TLS listener, for
 * a session on its screen ("desktop" requests carrying a receiver payload): StreamHostManager
 * holds the request pending while the capture must be allowed, shows the host request
 * notification naming the receiver, and ends the session when the receiver cancels it.
 */
@RunWith(AppTestRunner.class)
public class HostSessionRequestTest {
    /**
     * The id the host request notification is looked up under; if it differs from the one the app
     * posts with, both the presence and the absence checks read the wrong slot.
     */
    private static final int HOST_REQUEST_NOTIFICATION = 48301;

    @Test
    public void receiverRequestWaitsForCapturePermissionAndCanBeCancelled() throws Exception {
        SunStreamApplication app = (SunStreamApplication) RuntimeEnvironment.getApplication();
        ControlClient.awaitListening();
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        // One hardware baseline-profile AVC encoder at level 4.1 with flexible YUV420 input is
        // registered before the request, so the host has an encoder to offer.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.encoder").setIsEncoder(true)
                .setIsHardwareAccelerated(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc).setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());

        ControlClient.Receiver tv = new ControlClient.Receiver("tv-" + hexId());
        JSONObject record = tv.pair();

        JSONObject source = StreamHostManager.instance.getSourceDescriptor();
        // The smaller of width and height, rounded down to even by clearing bit 0: for 1080 by
        // 2400 the side is 1080, and for a width of 1081 it is also 1080.
        int side = Math.min(source.getInt("width"), source.getInt("height")) & ~1;
        String clientRequestId = hexId();
        JSONObject session = tv.sessionRequest(clientRequestId, source.getString("generation"), side);
        JSONObject reply = tv.send(tv.desktop(record, session));
        // The state "authorized" only reports that the pairing record was accepted; whether the
        // session runs is in the payload, still pending with an empty sessionId until the capture
        // is allowed.
        assertEquals("authorized", reply.getString("state"));
        JSONObject grant = reply.getJSONObject("payload");
        assertEquals("pending", grant.getString("status"));
        assertEquals(clientRequestId, grant.getString("clientRequestId"));
        assertEquals("", grant.getString("sessionId"));
        // The host-side requestId, not the client's id, is what names the session in the state and
        // in the later cancel.
        String requestId = grant.getString("requestId");

        // The session waits for the capture to be allowed, and the user is asked by notification.
        assertTrue(StreamHostManager.instance.hasSession());
        SessionState state = (SessionState) StreamHostManager.stateHolder.getValue();
        assertEquals("capture_permission", state.status);
        assertEquals(requestId, state.activeRequestId);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(Shadows.shadowOf(notifications).getNotification(HOST_REQUEST_NOTIFICATION));
        assertEquals("Pairing TV", Shadows.shadowOf(notifications).getNotification(HOST_REQUEST_NOTIFICATION)
                .extras.getCharSequence("android.text").toString());

        // The cancel is a plain hello message with the receiverId, the command and the host's
        // requestId, sent in the same desktop envelope as the request.
        JSONObject cancel = hello().put("receiverId", tv.deviceId).put("command", "cancelSession").put("requestId", requestId);
        JSONObject cancelled = tv.send(tv.desktop(record, cancel)).getJSONObject("payload");
        assertEquals("cancelled", cancelled.getString("status"));
        assertFalse(StreamHostManager.instance.hasSession());
        assertEquals("cancelled", ((SessionState) StreamHostManager.stateHolder.getValue()).status);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(Shadows.shadowOf(notifications).getNotification(HOST_REQUEST_NOTIFICATION));
    }
}
