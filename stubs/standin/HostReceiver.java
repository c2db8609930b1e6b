/*
 * Stand-in for the device that receives this app's Android host stream (another device; its media
 * link is native WebRTC, which cannot load here). It listens on a loopback UDP socket, and link()
 * gives the host session its media link to it: an unnamed.MediaTransport that is up and takes media
 * at once, and sends each video frame or audio block the host captures as datagrams (type 1 video,
 * 2 audio; then the timestamp, the key-frame flag and the bytes). The receiver keeps what arrives:
 * nextFrame() hands out the video frames in order.
 *
 * As a program ({@code java standin.HostReceiver [controlPort] [label]}) it is the receiver asking
 * the app over its control server (TLS on 127.0.0.1, port 28001 by default, with its own
 * certificate made by the JDK's keytool): it pairs (the request waits until it is answered in the
 * app), asks the app to host a session on its screen and prints each reply and each change of the
 * session's status until the session ends.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AcceptAllTrustManager;
import unnamed.MediaTransport;

public final class HostReceiver implements AutoCloseable {
    /** One video frame as received: its timestamp, key-frame flag and bytes. */
    public static final class Frame {
        public final long timestamp;
        public final boolean keyFrame;
        public final byte[] data;

        Frame(long timestamp, boolean keyFrame, byte[] data) {
            this.timestamp = timestamp;
            this.keyFrame = keyFrame;
            this.data = data;
        }
    }

    private static final int HEADER = 10;
    private final DatagramSocket socket;
    private final BlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
    private final Thread reader;
    private volatile int audioBlocks;

    public HostReceiver() throws IOException {
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        reader = new Thread(this::receive, "standin-HostReceiver");
        reader.setDaemon(true);
        reader.start();
    }

    private void receive() {
        byte[] buffer = new byte[65535];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        while (!socket.isClosed()) {
            try {
                packet.setLength(buffer.length);
                socket.receive(packet);
                if (packet.getLength() < HEADER) continue;
                ByteBuffer in = ByteBuffer.wrap(buffer, 0, packet.getLength());
                int type = in.get();
                long timestamp = in.getLong();
                boolean key = in.get() != 0;
                if (type == 1) {
                    frames.add(new Frame(timestamp, key, Arrays.copyOfRange(buffer, HEADER, packet.getLength())));
                } else if (type == 2) {
                    audioBlocks++;
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The next video frame received, or null when none comes within the timeout. */
    public Frame nextFrame(long timeoutMs) throws InterruptedException {
        return frames.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public int audioBlocks() {
        return audioBlocks;
    }

    /** The host's media link to this receiver. */
    public MediaTransport link() {
        final InetAddress address = socket.getLocalAddress();
        final int port = socket.getLocalPort();
        return new MediaTransport() {
            private final DatagramSocket out = open();

            private DatagramSocket open() {
                try {
                    return new DatagramSocket(0, InetAddress.getLoopbackAddress());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }

            private boolean send(int type, long timestamp, boolean key, byte[] data, int length) {
                if (HEADER + length > 65507) return false;
                ByteBuffer packet = ByteBuffer.allocate(HEADER + length);
                packet.put((byte) type).putLong(timestamp).put((byte) (key ? 1 : 0)).put(data, 0, length);
                try {
                    out.send(new DatagramPacket(packet.array(), packet.capacity(), address, port));
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }

            @Override
            public boolean getActive() {
                return !socket.isClosed();
            }

            @Override
            public int getMediaReady() {
                return socket.isClosed() ? 0 : 3;
            }

            @Override
            public boolean rtcPermitted() {
                return !socket.isClosed();
            }

            @Override
            public boolean captureVideo(ByteBuffer buffer, int length, long timestamp, boolean keyframe) {
                byte[] data = new byte[length];
                buffer.duplicate().get(data, 0, length);
                return send(1, timestamp, keyframe, data, length);
            }

            @Override
            public boolean captureAudio(short[] samples, long timestamp) {
                ByteBuffer pcm = ByteBuffer.allocate(samples.length * 2);
                pcm.asShortBuffer().put(samples);
                return send(2, timestamp, false, pcm.array(), pcm.capacity());
            }
        };
    }

    @Override
    public void close() {
        socket.close();
    }

    private static String hex(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return HexFormat.of().formatHex(random);
    }

    private static final String deviceId = "receiver-" + hex(8);
    private static final String requestId = hex(16);
    private static final String nonce = hex(16);
    private static String targetId = "";
    private static String targetKey = "";

    /** A request of this receiver to the app as host (the command third, as the server reads it). */
    private static JSONObject request(String command) throws JSONException {
        return new JSONObject().put("product", "SUNStreamLocalAccess").put("version", 4).put("command", command)
                .put("requestId", requestId).put("initiatorId", deviceId).put("initiatorRole", "player").put("targetId", targetId)
                .put("targetRole", "host").put("targetKey", targetKey).put("nonce", nonce);
    }

    /** One request line to the app's control server and its one-line answer. */
    private static JSONObject send(SSLContext tls, int port, JSONObject request) throws Exception {
        try (SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket("127.0.0.1", port)) {
            socket.startHandshake();
            if (targetKey.isEmpty()) {
                targetKey = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                        .digest(socket.getSession().getPeerCertificates()[0].getPublicKey().getEncoded()));
                request.put("targetKey", targetKey);
            }
            socket.getOutputStream().write((request + "\n").getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            InputStream in = socket.getInputStream();
            for (int next; (next = in.read()) != -1 && next != '\n'; ) reply.write(next);
            System.out.println(request.getString("command") + " -> " + reply.toString(StandardCharsets.UTF_8));
            return new JSONObject(reply.toString(StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 28001;
        String label = args.length > 1 ? args[1] : "Stand-in receiver";
        File store = File.createTempFile("host-receiver", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "receiver",
                "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=" + label, "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "receiver", "-keypass", "receiver").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        keytool.waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "receiver".toCharArray());
        }
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "receiver".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), new TrustManager[]{new AcceptAllTrustManager()}, null);

        JSONObject devices = new JSONObject().put("mouse", false).put("keyboard", false).put("gamepad", false).put("touchScreen", false);
        String hostId = send(tls, port, request("inspect")).getString("targetId");
        targetId = hostId;
        String state = send(tls, port, request("requestPairing").put("label", label).put("platform", "android").put("inputDevices", devices))
                .getString("state");
        JSONObject status = null;
        while (state.equals("pending")) {
            Thread.sleep(2000);
            status = send(tls, port, request("pairingStatus"));
            state = status.getString("state");
        }
        if (!state.equals("accepted")) return;
        JSONObject record = status.getJSONObject("record");
        // The server compares each request's keys in order.
        Function<JSONObject, JSONObject> desktop = payload -> {
            try {
                return request("desktop").put("requestId", hex(16)).put("pairId", record.getString("pairId"))
                        .put("revision", record.getString("revision")).put("payload", payload).put("inputDevices", devices).put("streamIntent", "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
        String hello = new JSONObject().put("product", "SUN Stream Receiver").put("protocolVersion", 3).put("desktopVersion", 2).toString();
        JSONObject capabilities = new JSONObject(hello).put("command", "connectionCapabilities").put("capabilityVersion", 4)
                .put("receiverId", deviceId).put("hostId", hostId).put("sessionWidth", 1280).put("sessionHeight", 720).put("sessionFps", 30)
                .put("bitDepth", 8).put("bitrateMbps", 10).put("lowLatency", true).put("hdr", false).put("chroma444", false).put("codec", "h264");
        JSONObject source = send(tls, port, desktop.apply(capabilities)).getJSONObject("payload").getJSONArray("sources").getJSONObject(0);
        int side = Math.min(source.getInt("width"), source.getInt("height")) & ~1;
        JSONObject session = new JSONObject(hello).put("receiverId", deviceId).put("command", "requestSession").put("receiverName", label)
                .put("clientRequestId", hex(16)).put("sourceId", "default").put("sourceGeneration", source.getString("generation"))
                .put("scopes", new JSONObject().put("video", true).put("audio", true).put("input", false))
                .put("media", new JSONObject().put("width", side).put("height", side).put("fps", 30).put("fpsMode", "normal")
                        .put("bitrateMbps", 10).put("codec", "h264"));
        JSONObject grant = send(tls, port, desktop.apply(session)).getJSONObject("payload");
        String last = grant.getString("status");
        while (last.equals("pending") || last.equals("approved")) {
            Thread.sleep(2000);
            JSONObject query = new JSONObject(hello).put("receiverId", deviceId).put("command", "sessionStatus").put("requestId", grant.getString("requestId"));
            last = send(tls, port, desktop.apply(query)).getJSONObject("payload").optString("status");
        }
    }
}
