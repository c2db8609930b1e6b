/*
 * Exercises pairing from the asking side: a Peer, a ControlClient.Device in the host role
 * addressing this device as player, sends requestPairing. The test answers through
 * PairingManager.answerRequest and reads the outcome with pairingStatus. The before method empties
 * the in-memory requests and snapshot map and waits for the listeners, because the server lives
 * across tests. The second test clears memory again to act as a restart and relies on what
 * CertVerifier stored. It also shows that revoking a pairing makes the next request pending again.
 */
package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sun.stream.android.ControlClient.hexId;

import android.app.NotificationManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.CertVerifier;
import unnamed.PairingManager;
import unnamed.PairingRequest;

/**
 * Pairing as another device asks for it: one-line JSON requests over the control server's TLS
 * listener (port 28001 on this machine), each from a client with its own self-signed certificate.
 */
@RunWith(AppTestRunner.class)
public class PairingTest {
    /**
     * The id the invite notification is read under; a wrong id makes the wait below run its full
     * ten seconds and then fail.
     */
    private static final int INVITE_NOTIFICATION_ID = 48311;
    private SunStreamApplication app;

    @Before
    public void startServer() throws Exception {
        app = (SunStreamApplication) RuntimeEnvironment.getApplication();
        // Requests are held in memory for the process (the server outlives a test); start empty.
        PairingManager.requests.clear();
        PairingManager.snapshotMap.clear();
        // The app's start runs on the main looper: it launches the invite watcher and the servers.
        ControlClient.awaitListening();
    }

    @Test
    public void requestIsPendingWithInviteThenAcceptedOrDeclined() throws Exception {
        Peer accepted = new Peer("desk-pc-" + hexId(), "Desk PC");
        JSONObject reply = accepted.send(accepted.request("requestPairing"));
        assertEquals("pending", reply.getString("state"));
        // Index 0 is this request because the before method emptied the list and nothing else has
        // asked yet.
        PairingRequest pending = (PairingRequest) PairingManager.INSTANCE.getPendingRequests().get(0);
        assertEquals(accepted.requestId, pending.json.getString("requestId"));

        // While it is pending, the invite notification is up, named after the asking device.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Polls every 50 ms for up to 10 s, because the notification can appear after the reply;
        // the assertion after the loop decides.
        long deadline = System.currentTimeMillis() + 10_000;
        while (Shadows.shadowOf(notifications).getNotification(INVITE_NOTIFICATION_ID) == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertNotNull("invite notification", Shadows.shadowOf(notifications).getNotification(INVITE_NOTIFICATION_ID));
        assertEquals("Desk PC wants to pair", Shadows.shadowOf(notifications)
                .getNotification(INVITE_NOTIFICATION_ID).extras.getCharSequence("android.title").toString());

        PairingManager.INSTANCE.answerRequest(accepted.requestId, true);
        JSONObject status = accepted.send(accepted.request("pairingStatus"));
        assertEquals("accepted", status.getString("state"));
        assertEquals(accepted.deviceId, status.getJSONObject("record").getString("id"));
        // Answering takes the request off the pending list.
        assertTrue(PairingManager.INSTANCE.getPendingRequests().isEmpty());

        Peer declined = new Peer("laptop-" + hexId(), "Laptop");
        assertEquals("pending", declined.send(declined.request("requestPairing")).getString("state"));
        PairingManager.INSTANCE.answerRequest(declined.requestId, false);
        assertEquals("declined", declined.send(declined.request("pairingStatus")).getString("state"));
        // A declined request leaves no pairing under the peer's fingerprint in the player role.
        assertNull(CertVerifier.INSTANCE.findPairing(declined.fingerprint, "player"));
    }

    @Test
    public void trustedDeviceIsRememberedAfterRestartAndCanBeRevoked() throws Exception {
        Peer peer = new Peer("desk-pc-" + hexId(), "Desk PC");
        JSONObject record = peer.pair();

        // A restart: the requests held in memory are gone; what is stored stays.
        PairingManager.requests.clear();
        PairingManager.snapshotMap.clear();
        assertTrue(CertVerifier.INSTANCE.hasKey(peer.fingerprint));
        // The pairing is stored under local:player: plus the fingerprint, and its pairId must
        // match the record pair() returned; with the "{}" default a missing entry fails in
        // getString instead of yielding null.
        assertEquals(record.getString("pairId"),
                new JSONObject(CertVerifier.preferences().getString("local:player:" + peer.fingerprint, "{}"))
                        .getString("pairId"));
        Peer again = new Peer(peer);
        // A copy with the same certificate and id but a new request id is answered accepted at
        // once, from what is stored.
        assertEquals("accepted", again.send(again.request("requestPairing")).getString("state"));

        // Revocation names the pairId and revision of the stored record.
        JSONObject revoke = peer.request("revokePairing")
                .put("pairId", record.getString("pairId")).put("revision", record.getString("revision"));
        assertEquals("revoked", peer.send(revoke).getString("state"));
        assertNull(CertVerifier.INSTANCE.findPairing(peer.fingerprint, "player"));

        Peer afterRevoke = new Peer(peer);
        assertEquals("pending", afterRevoke.send(afterRevoke.request("requestPairing")).getString("state"));
        // After revoking, the same device is a stranger again: its request is pending and waits in
        // the list.
        assertFalse(PairingManager.INSTANCE.getPendingRequests().isEmpty());
    }

    /** A host device asking this one (as player) to pair: its certificate, id and one request id. */
    private static final class Peer extends ControlClient.Device {
        /**
         * Sent as the label of requestPairing; it is the name the invite shows in "NAME wants to
         * pair".
         */
        final String label;

        Peer(String deviceId, String label) throws Exception {
            super(deviceId, "host", "player");
            this.label = label;
            // Who answers is learnt as the peer's own client does: an inspect to an empty target.
            JSONObject inspect = send(request("inspect"));
            assertEquals("ready", inspect.getString("state"));
            // The targetId from the inspect answer is kept on the device, so later requests are
            // addressed to this host.
            targetId = inspect.getString("targetId");
        }

        /** The same device (certificate and id) with a new request id. */
        Peer(Peer device) {
            super(device);
            this.label = device.label;
        }

        @Override
        public JSONObject request(String command) throws Exception {
            JSONObject request = super.request(command);
            // Only requestPairing carries the label, platform and input devices; every other
            // command goes out as the base class builds it.
            if (command.equals("requestPairing")) {
                request.put("label", label).put("platform", "windows").put("inputDevices", new JSONObject()
                        .put("mouse", true).put("keyboard", true).put("gamepad", false).put("touchScreen", false));
            }
            return request;
        }
    }
}
