package com.sun.stream.android.engine.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import com.sun.stream.android.AppTestRunner;
import com.sun.stream.android.SunStreamApplication;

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
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import unnamed.CertVerifier;
import unnamed.CodecFactory;
import unnamed.ControlServer;

/**
 * The decoder probe as the application starts it: SunStreamApplication initializes the codec
 * factory once per process, which binds the codec probe service and probes each listed decoder.
 * Each test starts the application as in a fresh process, with the service offered to bindService
 * as the system would offer it.
 */
@RunWith(AppTestRunner.class)
public class CodecProbeStartTest {
    private SunStreamApplication app;

    private static MediaCodecInfo decoder(String name, String mime, MediaCodecInfo.CodecProfileLevel... levels) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setIsHardwareAccelerated(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                .setProfileLevels(levels)
                .setColorFormats(new int[] { MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible }).build())
            .build();
    }

    private static void awaitProbeEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 90000;
        while (CodecFactory.isProbing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(CodecFactory.isProbing());
    }

    @Before
    public void startApplication() throws Exception {
        app = (SunStreamApplication) RuntimeEnvironment.getApplication();
        // A probe that this process's first start left running ends first.
        awaitProbeEnd();
        CodecFactory.attached.clear();
        MediaCodecInfo.CodecProfileLevel high51 = new MediaCodecInfo.CodecProfileLevel();
        high51.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        high51.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        ShadowMediaCodecList.addCodec(decoder("c2.start.1.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, high51));
        // No profile level: its capabilities refuse the probe's 720p60 check.
        ShadowMediaCodecList.addCodec(decoder("c2.start.2.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC));
        ShadowMediaCodecList.addCodec(decoder("c2.start.3.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, high51));
        CodecProbeService service = Robolectric.buildService(CodecProbeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CodecProbeService.class), service.onBind(null));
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
            assertEquals(candidates.getJSONObject(i).getString("name"), evidence.getJSONObject(i).getString("component"));
        }
        assertEquals("c2.start.2.hevc.decoder", candidates.getJSONObject(1).getString("name"));
    }

    @Test
    public void decoderFailingItsProbeIsReportedAndTheOthersAreProbed() throws Exception {
        JSONArray evidence = CodecFactory.probeResult().getJSONArray("evidence");
        JSONObject failed = evidence.getJSONObject(1);
        assertEquals("Unsupported", failed.getString("state"));
        assertEquals("profile_rejected", failed.getString("reason"));
        // The decoders before and after it went through their checks up to the sample stage.
        assertEquals("sample_missing", evidence.getJSONObject(0).getString("reason"));
        assertEquals("c2.start.3.avc.decoder", evidence.getJSONObject(2).getString("component"));
        assertEquals("sample_missing", evidence.getJSONObject(2).getString("reason"));
    }

    @Test
    public void streamRequestForACodecWhoseDecodersFailedIsRefused() throws Exception {
        if (CertVerifier.appContext == null) {
            CertVerifier.appContext = app;
        }
        // The report is this start's: the HEVC decoder failed its probe.
        assertEquals("c2.start.2.hevc.decoder",
                CodecFactory.probeResult().getJSONArray("evidence").getJSONObject(1).getString("component"));
        TlsClient client = new TlsClient();
        CertVerifier.preferences().edit().putBoolean("key:" + client.fingerprint, true).commit();
        JSONObject request = new JSONObject()
                .put("hostAddress", "127.0.0.1")
                .put("port", 48300)
                .put("clientId", "ios-device-2")
                .put("hostName", "Studio PC")
                .put("width", 1280)
                .put("height", 720)
                .put("fps", 30)
                .put("scalingMode", "fit")
                .put("mouseMode", "desktopAbsolute")
                .put("touchControlMode", "hidden")
                .put("hostPlatform", "ios")
                .put("videoCodec", "hevc")
                .put("transportToken", "42")
                .put("nativeIOS", new JSONObject().put("codec", "hevc")
                        .put("video", new JSONObject().put("width", 1280).put("height", 720).put("fps", 30)));
        String reply = client.send("POST", "/v1/sun-cast", "ios-device-2", request.toString());

        // Every HEVC decoder of the device failed its probe.
        assertTrue(reply, reply.startsWith("HTTP/1.1 422"));
        assertEquals("receiver_profile_unsupported",
                new JSONObject(reply.substring(reply.indexOf("\r\n\r\n") + 4)).getString("error"));
    }

    /** A TLS client with its own self-signed EC certificate (made with keytool), trusting any server. */
    private static final class TlsClient {
        final SSLContext context;
        final String fingerprint;

        TlsClient() throws Exception {
            File store = File.createTempFile("codec-client", ".p12");
            store.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "client", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=codec-client",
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

        /** Sends the request to a server socket of the verifier's that hands the connection to ControlServer. */
        String send(String method, String target, String deviceId, String body) throws Exception {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            String request = method + " " + target + " HTTP/1.1\r\nHost: 127.0.0.1\r\nX-Sun-Device-Id: " + deviceId
                    + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length + "\r\n\r\n" + body;
            AtomicReference<Throwable> failure = new AtomicReference<>();
            try (SSLServerSocket server = CertVerifier.INSTANCE.openServerSocket()) {
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
                Thread serving = new Thread(() -> {
                    try (Socket accepted = server.accept()) {
                        ControlServer.INSTANCE.handleConnection(RuntimeEnvironment.getApplication(), accepted);
                    } catch (Throwable error) {
                        failure.set(error);
                    }
                }, "codec-probe-start-test");
                serving.start();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", server.getLocalPort())) {
                    socket.setSoTimeout(15_000);
                    OutputStream out = socket.getOutputStream();
                    out.write(request.getBytes(StandardCharsets.UTF_8));
                    out.flush();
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
                }
                serving.join(20_000);
                if (failure.get() != null) throw new AssertionError(failure.get());
                return reply.toString(StandardCharsets.UTF_8);
            }
        }
    }
}
