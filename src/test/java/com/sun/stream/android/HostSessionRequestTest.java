package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import unnamed.ControlServer;
import unnamed.PairingManager;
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
    private static final int TLS_PORT = 28001;
    private static final int HOST_REQUEST_NOTIFICATION = 48301;

    @Test
    public void receiverRequestWaitsForCapturePermissionAndCanBeCancelled() throws Exception {
        SunStreamApplication app = (SunStreamApplication) RuntimeEnvironment.getApplication();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        long deadline = System.currentTimeMillis() + 20_000;
        while (!ControlServer.ready.get() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue("control server listening", ControlServer.ready.get());
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.encoder").setIsEncoder(true)
                .setIsHardwareAccelerated(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc).setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());

        Receiver tv = new Receiver("tv-" + hexId());
        assertEquals("pending", tv.send(tv.request("requestPairing")).getString("state"));
        PairingManager.INSTANCE.answerRequest(tv.requestId, true);
        JSONObject record = tv.send(tv.request("pairingStatus")).getJSONObject("record");

        JSONObject source = StreamHostManager.instance.getSourceDescriptor();
        int side = Math.min(source.getInt("width"), source.getInt("height")) & ~1;
        String clientRequestId = hexId();
        JSONObject session = hello().put("receiverId", tv.deviceId).put("command", "requestSession")
                .put("receiverName", "Living room TV").put("clientRequestId", clientRequestId)
                .put("sourceId", "default").put("sourceGeneration", source.getString("generation"))
                .put("scopes", new JSONObject().put("video", true).put("audio", true).put("input", false))
                .put("media", new JSONObject().put("width", side).put("height", side).put("fps", 30)
                        .put("fpsMode", "normal").put("bitrateMbps", 10).put("codec", "h264"));
        JSONObject reply = tv.send(tv.desktop(record, session));
        assertEquals("authorized", reply.getString("state"));
        JSONObject grant = reply.getJSONObject("payload");
        assertEquals("pending", grant.getString("status"));
        assertEquals(clientRequestId, grant.getString("clientRequestId"));
        assertEquals("", grant.getString("sessionId"));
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

        JSONObject cancel = hello().put("receiverId", tv.deviceId).put("command", "cancelSession").put("requestId", requestId);
        JSONObject cancelled = tv.send(tv.desktop(record, cancel)).getJSONObject("payload");
        assertEquals("cancelled", cancelled.getString("status"));
        assertFalse(StreamHostManager.instance.hasSession());
        assertEquals("cancelled", ((SessionState) StreamHostManager.stateHolder.getValue()).status);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(Shadows.shadowOf(notifications).getNotification(HOST_REQUEST_NOTIFICATION));
    }

    private static JSONObject hello() throws Exception {
        return new JSONObject().put("product", "SUN Stream Receiver").put("protocolVersion", 3).put("desktopVersion", 2);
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

    /** A receiver (player) asking this device as host: its certificate, id and one request id. */
    private static final class Receiver {
        final SSLContext context;
        final String deviceId;
        final String requestId = hexId();
        final String nonce = hexId();
        String targetId = "";
        String targetKey = "";

        Receiver(String deviceId) throws Exception {
            this.deviceId = deviceId;
            File store = File.createTempFile("host-receiver", ".p12");
            store.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "peer", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=host-receiver",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "testpass", "-keypass", "testpass").redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            assertEquals(0, keytool.waitFor());
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, "testpass".toCharArray());
            }
            store.delete();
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
            targetId = send(request("inspect")).getString("targetId");
        }

        JSONObject request(String command) throws Exception {
            JSONObject request = new JSONObject()
                    .put("product", "SUNStreamLocalAccess")
                    .put("version", 4)
                    .put("command", command)
                    .put("requestId", command.equals("desktop") ? hexId() : requestId)
                    .put("initiatorId", deviceId)
                    .put("initiatorRole", "player")
                    .put("targetId", targetId)
                    .put("targetRole", "host")
                    .put("targetKey", targetKey)
                    .put("nonce", nonce);
            if (command.equals("requestPairing")) {
                request.put("label", "Pairing TV").put("platform", "android").put("inputDevices", new JSONObject()
                        .put("mouse", false).put("keyboard", false).put("gamepad", false).put("touchScreen", false));
            }
            return request;
        }

        JSONObject desktop(JSONObject record, JSONObject payload) throws Exception {
            return request("desktop").put("pairId", record.getString("pairId")).put("revision", record.getString("revision"))
                    .put("payload", payload).put("inputDevices", new JSONObject()
                            .put("mouse", false).put("keyboard", false).put("gamepad", false).put("touchScreen", false))
                    .put("streamIntent", "");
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
