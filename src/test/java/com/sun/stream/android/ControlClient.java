/*
 * Plays another device against the app's control server over TLS, using its own EC key pair made
 * by keytool and a fingerprint taken as the SHA-256 hex of its public key. HTTP-style requests
 * (send, sendRaw) go to a one-shot server socket on a free loopback port, where a background
 * thread passes the connection to ControlServer.handleConnection and the client reads until the
 * server closes. Device and Receiver instead send one-line JSON to the fixed TLS_PORT listener and
 * pin the server's key from the first handshake into targetKey. A Device's requestId and nonce are
 * fixed when it is made, so every request it builds repeats them until a copy is made with new
 * ones.
 */
package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.AcceptAllTrustManager;
import unnamed.CertVerifier;
import unnamed.ControlServer;
import unnamed.PairingManager;

/**
 * Another device's TLS client of the control server: its own self-signed EC certificate (made with
 * keytool), as the app's own clients have, trusting any server as they do (AcceptAllTrustManager).
 */
public class ControlClient {
    /** The control server's TLS listener on this machine. */
    private static final int TLS_PORT = 28001;
    /**
     * Holds the keystore's key managers and a trust-anything trust manager, and is shared by
     * copies of this device.
     */
    final SSLContext context;
    /**
     * Lowercase hex SHA-256 of the public key's encoding, 64 characters, in the same form
     * Device.send computes for the server's key.
     */
    public final String fingerprint;

    public ControlClient() throws Exception {
        // createTempFile only reserves a unique path; the empty file is deleted so keytool creates
        // the keystore there itself.
        File store = File.createTempFile("control-client", ".p12");
        store.delete();
        // keytool from the running JDK makes a secp256r1 EC key with a self-signed certificate,
        // valid for 2 days, stored under the alias client in a PKCS12 file.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "client", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=control-client",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "testpass", "-keypass", "testpass").redirectErrorStream(true).start();
        // The merged output is drained before waitFor so a full pipe cannot stall keytool. A
        // nonzero exit code fails the test.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "testpass".toCharArray());
        }
        // The key now lives only in memory, in keyStore and in the context built below.
        store.delete();
        fingerprint = sha256Hex(keyStore.getCertificate("client").getPublicKey().getEncoded());
        // The default KeyManagerFactory, fed the loaded store and its key password, supplies the
        // client certificate during TLS.
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "testpass".toCharArray());
        context = SSLContext.getInstance("TLS");
        // AcceptAllTrustManager skips server checks, and the null SecureRandom lets the provider
        // pick its default.
        context.init(keys.getKeyManagers(), new TrustManager[]{new AcceptAllTrustManager()}, null);
    }

    /** The same device: its certificate again. */
    ControlClient(ControlClient device) {
        // Copies share the SSLContext, and so the same certificate and fingerprint.
        context = device.context;
        fingerprint = device.fingerprint;
    }

    /** A device with the given key material and its key's fingerprint. */
    ControlClient(SSLContext context, String fingerprint) {
        this.context = context;
        this.fingerprint = fingerprint;
    }

    /** The pairing that this certificate went through leaves its key trusted. */
    public ControlClient paired() {
        // Writes the trust flag under "key:" plus the fingerprint straight into the verifier's
        // preferences. commit() stores it before any request goes out.
        CertVerifier.preferences().edit().putBoolean("key:" + fingerprint, true).commit();
        return this;
    }

    /** An iOS device's stream request (sun-cast) for a 720p30 stream in the codec from a host on loopback, transport token 42. */
    public String requestCast(String clientId, String codec) throws Exception {
        return requestCast(clientId, codec, null);
    }

    /** The same request naming the host's invitation (hostInvitationId), when invitationId is not null. */
    public String requestCast(String clientId, String codec, String invitationId) throws Exception {
        // transportToken is sent as the string "42", which ControlServerTest reads back as 42L
        // from the active session.
        JSONObject request = new JSONObject()
                .put("hostAddress", "127.0.0.1")
                .put("port", 48300)
                .put("clientId", clientId)
                .put("hostName", "Studio PC")
                .put("width", 1280)
                .put("height", 720)
                .put("fps", 30)
                .put("scalingMode", "fit")
                .put("mouseMode", "desktopAbsolute")
                .put("touchControlMode", "hidden")
                .put("hostPlatform", "ios")
                .put("videoCodec", codec)
                .put("transportToken", "42")
                .put("nativeIOS", new JSONObject().put("codec", codec)
                        .put("video", new JSONObject().put("width", 1280).put("height", 720).put("fps", 30)));
        // Without an invitation the key is left out entirely rather than sent as null.
        if (invitationId != null) {
            request.put("hostInvitationId", invitationId);
        }
        return send("POST", "/v1/sun-cast", clientId, request.toString());
    }

    public String send(String method, String target, String deviceId, String body) throws Exception {
        // A null body becomes an empty one with Content-Length 0. The length counts UTF-8 bytes,
        // not chars, so a body of "é" gives 2.
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // The body is decoded back from the same bytes that Content-Length counted, so the header
        // and the body agree.
        return sendRaw(method + " " + target + " HTTP/1.1\r\n"
                + "Host: 127.0.0.1\r\n"
                + "X-Sun-Device-Id: " + deviceId + "\r\n"
                + "Content-Type: application/json\r\n"
                + "Content-Length: " + bytes.length + "\r\n\r\n"
                + new String(bytes, StandardCharsets.UTF_8));
    }

    /**
     * Sends the request to a server socket of the verifier's that hands the connection to
     * ControlServer, the way runControlServer serves it, on a free port: the app's own listeners
     * hold the fixed ports.
     */
    public String sendRaw(String request) throws Exception {
        // Errors on the serving thread are stored here and rethrown on the test thread after join,
        // so a server-side exception fails the test.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        try (SSLServerSocket server = CertVerifier.INSTANCE.openServerSocket()) {
            // Port 0 asks the OS for a free port, which getLocalPort reads back below.
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            // The thread accepts exactly one connection, so each sendRaw serves exactly one
            // request.
            Thread serving = new Thread(() -> {
                try (Socket accepted = server.accept()) {
                    ControlServer.INSTANCE.handleConnection(RuntimeEnvironment.getApplication(), accepted);
                } catch (Throwable error) {
                    failure.set(error);
                }
            }, "control-server-test");
            serving.start();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", server.getLocalPort())) {
                // A 15 s read timeout keeps a silent server from hanging the test; the timeout
                // surfaces as an IOException that the catch below absorbs.
                socket.setSoTimeout(15_000);
                OutputStream out = socket.getOutputStream();
                // The text is written as is, so sendRaw can also carry malformed input.
                out.write(request.getBytes(StandardCharsets.UTF_8));
                out.flush();
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[4096];
                int count;
                try {
                    // Reads to the end of the stream: the reply is complete when the server closes
                    // the connection.
                    while ((count = in.read(buffer)) != -1) {
                        reply.write(buffer, 0, count);
                    }
                } catch (java.io.IOException closed) {
                    // The server closes the connection after its reply.
                }
            }
            // Waits up to 20 s for the serving thread, after the client side has closed.
            serving.join(20_000);
            if (failure.get() != null) throw new AssertionError(failure.get());
            // Returns the whole HTTP reply, status line, headers and body, decoded as UTF-8.
            return reply.toString(StandardCharsets.UTF_8);
        }
    }

    /** Runs the app's start on the main looper, which launches the servers, until the control server listens. */
    public static void awaitListening() throws InterruptedException {
        // Idling the main looper runs the application's start work that launches the servers. The
        // loop then polls ready every 50 ms for up to 20 s.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        long deadline = System.currentTimeMillis() + 20_000;
        while (!ControlServer.ready.get() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue("control server listening", ControlServer.ready.get());
    }

    public static String hexId() {
        // 16 random bytes give a 32-character lowercase hex id.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints each byte as two hex digits, a negative byte as its unsigned value:
            // (byte) -1 gives ff and 10 gives 0a.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String sha256Hex(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        // SHA-256 yields 32 bytes, so the result is 64 hex characters.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * A device asking over the local access protocol: one-line JSON requests to the control
     * server's TLS listener, each with the device's id and role and one request id.
     */
    public static class Device extends ControlClient {
        public final String deviceId;
        /**
         * Field initializers draw requestId and nonce once per instance. Every request from this
         * device repeats them, and only a new instance, such as one made by Device(Device), gets
         * new ones.
         */
        public final String requestId = hexId();
        final String nonce = hexId();
        private final String role;
        private final String targetRole;
        /**
         * Empty until learned: targetId comes from inspect, targetKey from the first TLS
         * handshake.
         */
        String targetId = "";
        String targetKey = "";

        /**
         * Gets a fresh key pair through the no-argument ControlClient constructor.
         */
        Device(String deviceId, String role, String targetRole) throws Exception {
            this.deviceId = deviceId;
            this.role = role;
            this.targetRole = targetRole;
        }

        /**
         * Uses the key material it is given, such as this device's own identity in
         * CommitStreamTest.
         */
        Device(String deviceId, String role, String targetRole, SSLContext context, String fingerprint) {
            super(context, fingerprint);
            this.deviceId = deviceId;
            this.role = role;
            this.targetRole = targetRole;
        }

        /** The same device (certificate and id) with a new request id. */
        Device(Device device) {
            // The field initializers run again for this object, so the copy gets a new requestId
            // and nonce while keeping the certificate, id, roles and target.
            super(device);
            this.deviceId = device.deviceId;
            this.role = device.role;
            this.targetRole = device.targetRole;
            this.targetId = device.targetId;
            this.targetKey = device.targetKey;
        }

        public JSONObject request(String command) throws Exception {
            // targetId and targetKey go out empty until they are learned. requestId and nonce stay
            // the same for every command from this instance.
            return new JSONObject()
                    .put("product", "SUNStreamLocalAccess")
                    .put("version", 4)
                    .put("command", command)
                    .put("requestId", requestId)
                    .put("initiatorId", deviceId)
                    .put("initiatorRole", role)
                    .put("targetId", targetId)
                    .put("targetRole", targetRole)
                    .put("targetKey", targetKey)
                    .put("nonce", nonce);
        }

        /** Asks to pair, which this device's user accepts: answers the pairing record. */
        public JSONObject pair() throws Exception {
            // requestPairing stays pending until this device's PairingManager answers the same
            // requestId; pairingStatus then returns the stored record.
            assertEquals("pending", send(request("requestPairing")).getString("state"));
            PairingManager.INSTANCE.answerRequest(requestId, true);
            return send(request("pairingStatus")).getJSONObject("record");
        }

        public JSONObject send(JSONObject request) throws Exception {
            // Opens one connection per request to the app's fixed TLS listener.
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", TLS_PORT)) {
                socket.setSoTimeout(15_000);
                // The handshake is forced before writing so the server's certificate is available
                // for pinning.
                socket.startHandshake();
                if (targetKey.isEmpty()) {
                    // On the first send, the server's key is taken from its leaf certificate and
                    // also patched into the request already built, whose targetKey was still
                    // empty.
                    targetKey = sha256Hex(socket.getSession().getPeerCertificates()[0].getPublicKey().getEncoded());
                    request.put("targetKey", targetKey);
                }
                OutputStream out = socket.getOutputStream();
                out.write((request + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                InputStream in = socket.getInputStream();
                int next;
                // Reads byte by byte up to the first newline or the end of the stream, so only the
                // first reply line is taken. The bytes are decoded together, so multi-byte UTF-8
                // characters survive.
                while ((next = in.read()) != -1 && next != '\n') {
                    reply.write(next);
                }
                String text = reply.toString(StandardCharsets.UTF_8);
                // A reply that is not a JSON object fails here, with the command and the raw text
                // in the message.
                assertTrue("reply to " + request.getString("command") + ": " + text, text.startsWith("{"));
                return new JSONObject(text);
            }
        }
    }

    /** A receiver (player) asking this device as host: its certificate, id and one request id. */
    public static final class Receiver extends Device {
        public Receiver(String deviceId) throws Exception {
            super(deviceId, "player", "host");
            // Learns the host's id through inspect, and that first send also pins the host's key.
            targetId = send(request("inspect")).getString("targetId");
        }

        @Override
        public JSONObject request(String command) throws Exception {
            JSONObject request = super.request(command);
            if (command.equals("desktop")) {
                // Each desktop request gets its own requestId in place of the device's fixed one.
                request.put("requestId", hexId());
            }
            if (command.equals("requestPairing")) {
                request.put("label", "Pairing TV").put("platform", "android").put("inputDevices", devices());
            }
            return request;
        }

        public JSONObject desktop(JSONObject record, JSONObject payload) throws Exception {
            // Names the pairing by the record's pairId and revision and sends an empty
            // streamIntent.
            return request("desktop").put("pairId", record.getString("pairId")).put("revision", record.getString("revision"))
                    .put("payload", payload).put("inputDevices", devices()).put("streamIntent", "");
        }

        /** A session on this device's screen (its "default" source), video and audio, square at 30 fps in H.264. */
        public JSONObject sessionRequest(String clientRequestId, String sourceGeneration, int side) throws Exception {
            // side sets both width and height, so a side of 720 asks for 720x720.
            return hello().put("receiverId", deviceId).put("command", "requestSession")
                    .put("receiverName", "Living room TV").put("clientRequestId", clientRequestId)
                    .put("sourceId", "default").put("sourceGeneration", sourceGeneration)
                    .put("scopes", new JSONObject().put("video", true).put("audio", true).put("input", false))
                    .put("media", new JSONObject().put("width", side).put("height", side).put("fps", 30)
                            .put("fpsMode", "normal").put("bitrateMbps", 10).put("codec", "h264"));
        }

        private static JSONObject devices() throws Exception {
            return new JSONObject().put("mouse", false).put("keyboard", false).put("gamepad", false).put("touchScreen", false);
        }

        /** The receiver's hello that a desktop request's payload starts from. */
        public static JSONObject hello() throws Exception {
            return new JSONObject().put("product", "SUN Stream Receiver").put("protocolVersion", 3).put("desktopVersion", 2);
        }
    }
}
