/*
 * Stand-in for the device that receives this app's Android host stream (another device, whose
 * media link is native WebRTC, which cannot load here), as a program:
 * {@code java standin.HostReceiver [controlPort] [label] [gamepad-test]}. It is the receiver asking
 * the app over its control server (TLS on 127.0.0.1, port 28001 by default, with its own certificate
 * made by the JDK's keytool): it pairs (the request waits until it is answered in the app), asks the
 * app to host a session on its screen and prints each reply and each change of the session's status
 * until the session ends. With gamepad-test, once paired it asks the app for its gamepad test
 * instead (POST /v1/gamepad-test), prints the answer and ends. Once the capture is allowed, its own
 * RTC peer (the RTC bridge's stand-in, InternetRtcNative, as the app's player has it) signals with
 * the host's session transport through the localRtcExchange command and receives the frames and
 * audio the host sends, printing their count as the peer's statistics report it.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.function.Function;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import com.sun.stream.android.internet.InternetRtcNative;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AcceptAllTrustManager;

public final class HostReceiver {
    private HostReceiver() {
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
        return send(tls, port, request, true);
    }

    private static JSONObject send(SSLContext tls, int port, JSONObject request, boolean print) throws Exception {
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
            if (print) System.out.println(request.getString("command") + " -> " + reply.toString(StandardCharsets.UTF_8));
            // The app closes without an answer when it refuses a request.
            return reply.size() == 0 ? new JSONObject() : new JSONObject(reply.toString(StandardCharsets.UTF_8));
        }
    }

    /** One HTTP request to the app's control server, as this paired device; the answer's status line and body. */
    private static String http(SSLContext tls, int port, String method, String target, String body) throws Exception {
        try (SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket("127.0.0.1", port)) {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            socket.getOutputStream().write((method + " " + target + " HTTP/1.1\r\nHost: 127.0.0.1\r\nX-Sun-Device-Id: " + deviceId
                    + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try {
                socket.getInputStream().transferTo(answer);
            } catch (java.io.IOException closed) {
                // The app closes the connection after its answer.
            }
            String reply = answer.toString(StandardCharsets.UTF_8);
            int head = reply.indexOf("\r\n\r\n");
            return reply.substring(0, Math.max(0, reply.indexOf("\r\n"))) + (head < 0 ? "" : " " + reply.substring(head + 4));
        }
    }

    /**
     * This receiver's end of the host's session transport: its own RTC peer (the RTC bridge's
     * stand-in, as the app's player has it), signaling with the host's through the localRtcExchange
     * command (sequenced, acknowledged messages). It offers, takes the host's answer and candidate,
     * binds the host's binding transcript, and counts the frames the host sends once media is ready.
     */
    private static final class Exchange implements InternetRtcNative.Callbacks {
        private final JSONObject ids;
        private final List<JSONObject> outbox = new ArrayList<>();
        private final long rtc;
        private long sent;
        private long received;
        private volatile JSONObject transcript;
        private volatile boolean running = true;
        private long frames;
        private long bytes;
        private volatile int audio;

        Exchange(JSONObject ids) {
            this.ids = ids;
            rtc = InternetRtcNative.INSTANCE.create(new JSONObject().toString(), this, null);
            InternetRtcNative.INSTANCE.offer(rtc, false);
        }

        @Override
        public void rtcEvent(String json) {
            try {
                JSONObject event = new JSONObject(json);
                String name = event.getString("event");
                if (name.equals("description") || name.equals("candidate")) {
                    synchronized (outbox) {
                        outbox.add(new JSONObject().put("sequence", ++sent).put("event", event));
                    }
                } else if (name.equals("stats")) {
                    JSONObject video = event.getJSONObject("receiver").getJSONObject("video");
                    if (video.getLong("framesReceived") != frames) {
                        frames = video.getLong("framesReceived");
                        bytes = video.getLong("bytesReceived");
                        System.out.println("frames received: " + frames + " (" + bytes + " bytes), audio blocks: " + audio);
                    }
                } else {
                    System.out.println("rtc: " + json);
                    if (name.equals("closed")) running = false;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The host's binding, as it sends it, must be the transcript it signaled. */
        @Override
        public boolean rtcVerify(String json) {
            try {
                JSONObject bound = transcript;
                return bound != null && new JSONObject(json).getString("binding_digest").equals(bound.getString("binding_digest"));
            } catch (JSONException e) {
                return false;
            }
        }

        @Override
        public void rtcAudio(short[] samples) {
            audio++;
        }

        @Override
        public void rtcStream(String id, byte[] bytes) {
        }

        @Override
        public void rtcFrame(org.webrtc.VideoFrame frame, int generation) {
        }

        @Override
        public void rtcPacket(byte[] packet) {
        }

        /** One exchange round: this end's unacknowledged messages out, the host's new ones in. */
        void round(SSLContext tls, int port, Function<JSONObject, JSONObject> desktop, String hello) throws Exception {
            // The host compares the exchange's keys in order.
            JSONObject exchange = new JSONObject().put("version", 1);
            for (String key : new String[]{"attempt_id", "native_session_id", "native_authorization_generation", "source_generation"}) {
                exchange.put(key, ids.getString(key));
            }
            exchange.put("acknowledged", received);
            synchronized (outbox) {
                exchange.put("messages", new JSONArray(outbox));
            }
            JSONObject request = new JSONObject(hello).put("receiverId", deviceId).put("command", "localRtcExchange").put("exchange", exchange);
            JSONObject payload = send(tls, port, desktop.apply(request), false).optJSONObject("payload");
            JSONObject answer = payload == null ? null : payload.optJSONObject("exchange");
            if (answer == null) return;
            long acknowledged = answer.getLong("acknowledged");
            synchronized (outbox) {
                outbox.removeIf(message -> message.optLong("sequence") <= acknowledged);
            }
            JSONArray messages = answer.getJSONArray("messages");
            for (int index = 0; index < messages.length(); index++) {
                JSONObject message = messages.getJSONObject(index);
                if (message.getLong("sequence") != received + 1) continue;
                received++;
                JSONObject event = message.getJSONObject("event");
                System.out.println("host: " + event.getString("event"));
                switch (event.getString("event")) {
                    case "description":
                        InternetRtcNative.INSTANCE.description(rtc, event.getString("type"), event.getString("sdp"), event.getInt("negotiation_epoch"));
                        break;
                    case "candidate":
                        InternetRtcNative.INSTANCE.candidate(rtc, event.getString("mid"), event.getInt("mline"), event.getString("candidate"),
                                event.getInt("negotiation_epoch"));
                        break;
                    case "binding":
                        transcript = event.getJSONObject("transcript");
                        InternetRtcNative.INSTANCE.bind(rtc, transcript.toString());
                        break;
                    default:
                        break;
                }
            }
        }

        void close() {
            running = false;
            InternetRtcNative.INSTANCE.destroy(rtc);
            System.out.println("frames received in all: " + frames + " (" + bytes + " bytes), audio blocks: " + audio);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 28001;
        String label = args.length > 1 ? args[1] : "Stand-in receiver";
        KeyStore keys = InternetPeerKt.keytoolKeyStore("receiver", label, "receiver");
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
        if (args.length > 2 && args[2].equals("gamepad-test")) {
            System.out.println("gamepad test -> " + http(tls, port, "POST", "/v1/gamepad-test", "{}"));
            return;
        }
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
        String attemptId = hex(16);
        JSONObject capabilities = new JSONObject(hello).put("command", "connectionCapabilities").put("capabilityVersion", 4)
                .put("receiverId", deviceId).put("hostId", hostId).put("sessionWidth", 1280).put("sessionHeight", 720).put("sessionFps", 30)
                .put("bitDepth", 8).put("bitrateMbps", 10).put("lowLatency", true).put("hdr", false).put("chroma444", false).put("codec", "h264");
        JSONObject source = send(tls, port, desktop.apply(capabilities)).getJSONObject("payload").getJSONArray("sources").getJSONObject(0);
        int side = Math.min(source.getInt("width"), source.getInt("height")) & ~1;
        JSONObject session = new JSONObject(hello).put("receiverId", deviceId).put("command", "requestSession").put("receiverName", label)
                .put("clientRequestId", attemptId).put("sourceId", "default").put("sourceGeneration", source.getString("generation"))
                .put("scopes", new JSONObject().put("video", true).put("audio", true).put("input", false))
                .put("media", new JSONObject().put("width", side).put("height", side).put("fps", 30).put("fpsMode", "normal")
                        .put("bitrateMbps", 10).put("codec", "h264"));
        JSONObject grant = send(tls, port, desktop.apply(session)).getJSONObject("payload");
        String last = grant.getString("status");
        Exchange exchange = null;
        long nextStatus = 0;
        while (last.equals("pending") || last.equals("approved")) {
            try {
                if (exchange != null && exchange.running) {
                    exchange.round(tls, port, desktop, hello);
                }
                if (System.currentTimeMillis() >= nextStatus) {
                    nextStatus = System.currentTimeMillis() + 2000;
                    JSONObject query = new JSONObject(hello).put("receiverId", deviceId).put("command", "sessionStatus").put("requestId", grant.getString("requestId"));
                    JSONObject reply = send(tls, port, desktop.apply(query), exchange == null).optJSONObject("payload");
                    if (reply == null) break;
                    if (exchange != null && !reply.optString("status").equals(last)) System.out.println("session " + reply.optString("status"));
                    last = reply.optString("status");
                    // Allowed on the host: its transport signals with this receiver's through the exchange.
                    if (exchange == null && last.equals("approved") && !reply.getString("sessionId").isEmpty()) {
                        exchange = new Exchange(new JSONObject().put("attempt_id", attemptId).put("native_session_id", reply.getString("sessionId"))
                                .put("native_authorization_generation", reply.getString("authorizationGeneration"))
                                .put("source_generation", source.getString("generation")));
                    }
                }
            } catch (java.io.IOException e) {
                System.out.println("the app no longer answers: " + e.getMessage());
                break;
            }
            Thread.sleep(100);
        }
        if (exchange != null) exchange.close();
    }
}
