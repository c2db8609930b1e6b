package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.CertVerifier;
import unnamed.ControlServer;
import unnamed.PairingManager;
import unnamed.PairingRequest;

/**
 * Pairing as another device asks for it: one-line JSON requests over the control server's TLS
 * listener (port 28001 on this machine), each from a client with its own self-signed certificate.
 */
@RunWith(AppTestRunner.class)
public class PairingTest {
    private static final int TLS_PORT = 28001;
    private static final int INVITE_NOTIFICATION_ID = 48311;
    private SunStreamApplication app;

    @Before
    public void startServer() throws Exception {
        app = (SunStreamApplication) RuntimeEnvironment.getApplication();
        // Requests are held in memory for the process (the server outlives a test); start empty.
        PairingManager.requests.clear();
        PairingManager.snapshotMap.clear();
        // The app's start runs on the main looper: it launches the invite watcher and the servers.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        long deadline = System.currentTimeMillis() + 20_000;
        while (!ControlServer.ready.get() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue("control server listening", ControlServer.ready.get());
    }

    @Test
    public void requestIsPendingWithInviteThenAcceptedOrDeclined() throws Exception {
        Peer accepted = new Peer("desk-pc-" + hexId(), "Desk PC");
        JSONObject reply = accepted.send(accepted.request("requestPairing"));
        assertEquals("pending", reply.getString("state"));
        PairingRequest pending = (PairingRequest) PairingManager.INSTANCE.getPendingRequests().get(0);
        assertEquals(accepted.requestId, pending.json.getString("requestId"));

        // While it is pending, the invite notification is up, named after the asking device.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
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
        assertTrue(PairingManager.INSTANCE.getPendingRequests().isEmpty());

        Peer declined = new Peer("laptop-" + hexId(), "Laptop");
        assertEquals("pending", declined.send(declined.request("requestPairing")).getString("state"));
        PairingManager.INSTANCE.answerRequest(declined.requestId, false);
        assertEquals("declined", declined.send(declined.request("pairingStatus")).getString("state"));
        assertNull(CertVerifier.INSTANCE.findPairing(declined.fingerprint, "player"));
    }

    @Test
    public void trustedDeviceIsRememberedAfterRestartAndCanBeRevoked() throws Exception {
        Peer peer = new Peer("desk-pc-" + hexId(), "Desk PC");
        assertEquals("pending", peer.send(peer.request("requestPairing")).getString("state"));
        PairingManager.INSTANCE.answerRequest(peer.requestId, true);
        JSONObject record = peer.send(peer.request("pairingStatus")).getJSONObject("record");

        // A restart: the requests held in memory are gone; what is stored stays.
        PairingManager.requests.clear();
        PairingManager.snapshotMap.clear();
        assertTrue(CertVerifier.INSTANCE.hasKey(peer.fingerprint));
        assertEquals(record.getString("pairId"),
                new JSONObject(CertVerifier.preferences().getString("local:player:" + peer.fingerprint, "{}"))
                        .getString("pairId"));
        Peer again = new Peer(peer);
        assertEquals("accepted", again.send(again.request("requestPairing")).getString("state"));

        JSONObject revoke = peer.request("revokePairing")
                .put("pairId", record.getString("pairId")).put("revision", record.getString("revision"));
        assertEquals("revoked", peer.send(revoke).getString("state"));
        assertNull(CertVerifier.INSTANCE.findPairing(peer.fingerprint, "player"));

        Peer afterRevoke = new Peer(peer);
        assertEquals("pending", afterRevoke.send(afterRevoke.request("requestPairing")).getString("state"));
        assertFalse(PairingManager.INSTANCE.getPendingRequests().isEmpty());
    }

    private static String hexId() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String sha256Hex(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A host device asking this one (as player) to pair: its certificate, id and one request id. */
    private static final class Peer {
        final SSLContext context;
        final String fingerprint;
        final String deviceId;
        final String label;
        final String requestId = hexId();
        final String nonce = hexId();
        String targetId = "";
        String targetKey = "";

        Peer(String deviceId, String label) throws Exception {
            this.deviceId = deviceId;
            this.label = label;
            File store = File.createTempFile("pairing-peer", ".p12");
            store.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "peer", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=pairing-peer",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "testpass", "-keypass", "testpass").redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            assertEquals(0, keytool.waitFor());
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, "testpass".toCharArray());
            }
            store.delete();
            fingerprint = sha256Hex(keyStore.getCertificate("peer").getPublicKey().getEncoded());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "testpass".toCharArray());
            context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            // Who answers is learnt as the peer's own client does: an inspect to an empty target.
            JSONObject inspect = send(request("inspect"));
            assertEquals("ready", inspect.getString("state"));
            targetId = inspect.getString("targetId");
        }

        /** The same device (certificate and id) with a new request id. */
        Peer(Peer device) {
            this.context = device.context;
            this.fingerprint = device.fingerprint;
            this.deviceId = device.deviceId;
            this.label = device.label;
            this.targetId = device.targetId;
            this.targetKey = device.targetKey;
        }

        JSONObject request(String command) throws Exception {
            JSONObject request = new JSONObject()
                    .put("product", "SUNStreamLocalAccess")
                    .put("version", 4)
                    .put("command", command)
                    .put("requestId", requestId)
                    .put("initiatorId", deviceId)
                    .put("initiatorRole", "host")
                    .put("targetId", targetId)
                    .put("targetRole", "player")
                    .put("targetKey", targetKey)
                    .put("nonce", nonce);
            if (command.equals("requestPairing")) {
                request.put("label", label).put("platform", "windows").put("inputDevices", new JSONObject()
                        .put("mouse", true).put("keyboard", true).put("gamepad", false).put("touchScreen", false));
            }
            return request;
        }

        JSONObject send(JSONObject request) throws Exception {
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", TLS_PORT)) {
                socket.setSoTimeout(15_000);
                socket.startHandshake();
                if (targetKey.isEmpty()) {
                    targetKey = sha256Hex(socket.getSession().getPeerCertificates()[0].getPublicKey().getEncoded());
                    request.put("targetKey", targetKey);
                }
                OutputStream out = socket.getOutputStream();
                out.write((request + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                InputStream in = socket.getInputStream();
                int next;
                while ((next = in.read()) != -1 && next != '\n') {
                    reply.write(next);
                }
                String text = reply.toString(StandardCharsets.UTF_8);
                assertTrue("reply to " + request.getString("command") + ": " + text, text.startsWith("{"));
                return new JSONObject(text);
            }
        }
    }
}
