/*
 * Exercises the HTTP side of the control server through ControlClient. A paired client's sun-cast
 * request becomes the active SessionRequest and launches the stream activity, while strangers and
 * malformed input are refused with JSON error bodies. setUp waits for the decoder probe and sets
 * CertVerifier.appContext when it is unset, and endSession ends any active session so the next
 * test starts with none.
 */
package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.sun.stream.android.engine.sun.Decoders;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.CertVerifier;
import unnamed.SessionRegistry;
import unnamed.SessionRequest;

/**
 * The control server's TLS side with a client on loopback whose certificate is a self-signed EC key,
 * as the app's own clients have. Each exchange is served the way runControlServer serves it (the
 * verifier's server socket, one handleConnection per accepted socket), on a free port: the app's
 * own listeners hold the fixed ports, which other test processes on this machine may hold too.
 */
@RunWith(AppTestRunner.class)
public class ControlServerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // While the decoder probe that the application's start runs is going, a stream request is
        // answered 503 (receiver_capabilities_checking); the requests here come after it.
        Decoders.awaitProbe(90000);
        // Filled in only when unset, so a context already in place stays.
        if (CertVerifier.appContext == null) {
            CertVerifier.appContext = app;
        }
    }

    @After
    public void endSession() {
        // SessionRegistry is a singleton, so a session left active would carry over into the next
        // test.
        SessionRequest active = SessionRegistry.INSTANCE.getActive();
        if (active != null) {
            SessionRegistry.endSession(active, "test");
        }
    }

    @Test
    public void pairedClientsStreamRequestStartsThePlayer() throws Exception {
        // paired() trusts the new key before the request is sent.
        ControlClient client = new ControlClient().paired();

        String reply = client.requestCast("ios-device-1", "h264");

        assertTrue(reply, reply.startsWith("HTTP/1.1 202 Accepted"));
        assertEquals("starting", body(reply).getString("status"));
        SessionRequest active = SessionRegistry.INSTANCE.getActive();
        assertNotNull(active);
        assertEquals("127.0.0.1", active.host);
        // The string "42" sent as transportToken is held as the long 42.
        assertEquals(42L, active.transportToken);
        assertEquals("ios-device-1", active.clientId);
        // getNextStartedActivity takes the intent from the shadow application's queue of started
        // activities.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SunNativeStreamActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void invitedStreamRequestStartsThePlayer() throws Exception {
        ControlClient client = new ControlClient().paired();

        // Naming an invitation adds hostInvitationId, and the request is still accepted for this
        // client.
        String reply = client.requestCast("ios-device-3", "h264", "0123456789abcdef0123456789abcdef");

        assertTrue(reply, reply.startsWith("HTTP/1.1 202 Accepted"));
        assertEquals("ios-device-3", SessionRegistry.INSTANCE.getActive().clientId);
    }

    @Test
    public void untrustedPeerAndMalformedRequestAreRefused() throws Exception {
        ControlClient stranger = new ControlClient();
        // With no paired() call the key is unknown, so even a status read is refused with 403
        // pairing_required.
        String reply = stranger.send("GET", "/v1/status", "stranger-device", null);
        assertTrue(reply, reply.startsWith("HTTP/1.1 403 Error"));
        assertEquals("pairing_required", body(reply).getString("error"));

        // sendRaw writes the text as is, with no request line the server can parse.
        String malformed = stranger.sendRaw("GARBAGE\r\n\r\n");
        assertTrue(malformed, malformed.startsWith("HTTP/1.1 400 Bad Request"));
        assertEquals("invalid_request", body(malformed).getString("error"));
        // Neither refusal leaves a session active.
        assertNull(SessionRegistry.INSTANCE.getActive());
    }

    @Test
    public void gamepadTestOnAPhoneAnswersThatItNeedsATv() throws Exception {
        // The answer is 200 with a tv_required error in its body rather than an error status.
        String reply = new ControlClient().paired().send("GET", "/v1/gamepad-test", "gamepad-tester", null);
        assertTrue(reply, reply.startsWith("HTTP/1.1 200"));
        assertEquals("tv_required", body(reply).getString("error"));
    }

    private static JSONObject body(String reply) throws Exception {
        // The body starts after the blank line that ends the headers, and +4 skips that
        // "\r\n\r\n".
        return new JSONObject(reply.substring(reply.indexOf("\r\n\r\n") + 4));
    }
}
