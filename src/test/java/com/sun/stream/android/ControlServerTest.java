package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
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
import java.security.cert.X509Certificate;
import javax.net.ssl.KeyManagerFactory;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.CertVerifier;
import unnamed.ControlServer;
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
        long end = System.currentTimeMillis() + 90000;
        while (unnamed.CodecFactory.isProbing() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (CertVerifier.appContext == null) {
            CertVerifier.appContext = app;
        }
    }

    @After
    public void endSession() {
        SessionRequest active = SessionRegistry.INSTANCE.getActive();
        if (active != null) {
            SessionRegistry.endSession(active, "test");
        }
    }

    @Test
    public void pairedClientsStreamRequestStartsThePlayer() throws Exception {
        Client client = new Client();
        // The pairing that this certificate went through leaves its key trusted.
        CertVerifier.preferences().edit().putBoolean("key:" + client.fingerprint, true).commit();

        JSONObject request = new JSONObject()
                .put("hostAddress", "127.0.0.1")
                .put("port", 48300)
                .put("clientId", "ios-device-1")
                .put("hostName", "Studio PC")
                .put("width", 1280)
                .put("height", 720)
                .put("fps", 30)
                .put("scalingMode", "fit")
                .put("mouseMode", "desktopAbsolute")
                .put("touchControlMode", "hidden")
                .put("hostPlatform", "ios")
                .put("videoCodec", "h264")
                .put("transportToken", "42")
                .put("nativeIOS", new JSONObject().put("codec", "h264")
                        .put("video", new JSONObject().put("width", 1280).put("height", 720).put("fps", 30)));
        String reply = client.send("POST", "/v1/sun-cast", "ios-device-1", request.toString());

        assertTrue(reply, reply.startsWith("HTTP/1.1 202 Accepted"));
        assertEquals("starting", body(reply).getString("status"));
        SessionRequest active = SessionRegistry.INSTANCE.getActive();
        assertNotNull(active);
        assertEquals("127.0.0.1", active.host);
        assertEquals(42L, active.transportToken);
        assertEquals("ios-device-1", active.clientId);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SunNativeStreamActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void untrustedPeerAndMalformedRequestAreRefused() throws Exception {
        Client stranger = new Client();
        String reply = stranger.send("GET", "/v1/status", "stranger-device", null);
        assertTrue(reply, reply.startsWith("HTTP/1.1 403 Error"));
        assertEquals("pairing_required", body(reply).getString("error"));

        String malformed = stranger.sendRaw("GARBAGE\r\n\r\n");
        assertTrue(malformed, malformed.startsWith("HTTP/1.1 400 Bad Request"));
        assertEquals("invalid_request", body(malformed).getString("error"));
        assertNull(SessionRegistry.INSTANCE.getActive());
    }

    private static JSONObject body(String reply) throws Exception {
        return new JSONObject(reply.substring(reply.indexOf("\r\n\r\n") + 4));
    }

    /** A TLS client with its own self-signed certificate (made with keytool), trusting any server. */
    private static final class Client {
        final SSLContext context;
        final String fingerprint;

        Client() throws Exception {
            File store = File.createTempFile("control-client", ".p12");
            store.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "client", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=control-client",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "testpass", "-keypass", "testpass").redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            assertEquals(0, keytool.waitFor());
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, "testpass".toCharArray());
            }
            store.delete();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256")
                    .digest(keyStore.getCertificate("client").getPublicKey().getEncoded())) {
                hex.append(String.format("%02x", b));
            }
            fingerprint = hex.toString();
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
        }

        String send(String method, String target, String deviceId, String body) throws Exception {
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            return sendRaw(method + " " + target + " HTTP/1.1\r\n"
                    + "Host: 127.0.0.1\r\n"
                    + "X-Sun-Device-Id: " + deviceId + "\r\n"
                    + "Content-Type: application/json\r\n"
                    + "Content-Length: " + bytes.length + "\r\n\r\n"
                    + new String(bytes, StandardCharsets.UTF_8));
        }

        /** Sends the request to a server socket of the verifier's that hands the connection to ControlServer. */
        String sendRaw(String request) throws Exception {
            AtomicReference<Throwable> failure = new AtomicReference<>();
            try (SSLServerSocket server = CertVerifier.INSTANCE.openServerSocket()) {
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
                Thread serving = new Thread(() -> {
                    try (Socket accepted = server.accept()) {
                        ControlServer.INSTANCE.handleConnection(RuntimeEnvironment.getApplication(), accepted);
                    } catch (Throwable error) {
                        failure.set(error);
                    }
                }, "control-server-test");
                serving.start();
                String reply = exchange(server.getLocalPort(), request);
                serving.join(20_000);
                if (failure.get() != null) throw new AssertionError(failure.get());
                return reply;
            }
        }

        String exchange(int port, String request) throws Exception {
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", port)) {
                socket.setSoTimeout(15_000);
                OutputStream out = socket.getOutputStream();
                out.write(request.getBytes(StandardCharsets.UTF_8));
                out.flush();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[4096];
                int count;
                try {
                    while ((count = in.read(buffer)) != -1) {
                        reply.write(buffer, 0, count);
                    }
                } catch (java.io.IOException closed) {
                    // The server closes the connection after its reply.
                }
                return reply.toString(StandardCharsets.UTF_8);
            }
        }
    }
}
