package standin

import com.sun.stream.android.internet.InternetRtcNative
import org.json.JSONObject
import org.webrtc.VideoFrame
import unnamed.ClockInfo
import unnamed.DtlsIdentity
import unnamed.ProtocolValidator
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/**
 * Stand-in for a remote player: another device, paired with this app as its internet host, whose
 * media link is native WebRTC, which cannot load here. [InternetBackend] starts one when it hands
 * out an access request's signaling token: with that session it joins the request's room on the
 * signaling server (InternetPeer) as the player and runs its own RTC peer (the RTC bridge's
 * stand-in, InternetRtcNative, as the app's player has it), offering once the host is in the room
 * and signaling in the envelope the app's RtcTransport reads (transport version 12, epoch 1). Once
 * its peer is ready it asks the host for the stream, each command over its own "control" stream
 * (bridged onto a loopback socket pair, a TLS client there with the paired player's key, the host's
 * pinned to the session's host_fingerprint; one JSON line out, one back): connectionCapabilities,
 * then requestSession for the display's square, then sessionStatus every 2 s while the request
 * lives. It prints the peer's events, the host's replies, the session's state changes and the
 * frames and audio blocks it receives.
 */
class RemotePlayer(
    signalingUrl: String,
    private val accessRequestId: String,
    private val session: JSONObject,
    private val player: InternetBackend.Device,
    private val print: Boolean,
) : InternetRtcNative.Callbacks, AutoCloseable {
    private val socket = Socket()
    private val writer: PrintWriter
    private val rtc: Long
    private val random = SecureRandom()
    private val streams = ConcurrentHashMap<String, Socket>()
    private val tls = SSLContext.getInstance("TLS").apply {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(player.keys, InternetBackend.PASSWORD) }
        init(keys.keyManagers, arrayOf(HostPin(session.getString("host_fingerprint"))), null)
    }
    @Volatile var frames = 0L
    @Volatile var audio = 0
    val events = CopyOnWriteArrayList<String>()

    init {
        val address = URI(signalingUrl)
        socket.connect(InetSocketAddress(address.host, address.port), 5_000)
        writer = PrintWriter(socket.getOutputStream(), true)
        rtc = InternetRtcNative.create(JSONObject().toString(), this, null)
        val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
        send(JSONObject().put("op", "join").put("room", accessRequestId).put("role", "player"))
        Thread({ read(reader) }, "standin-remote-player").apply { isDaemon = true }.start()
    }

    private fun send(message: JSONObject) = synchronized(writer) { writer.println(message) }

    private fun read(reader: BufferedReader) {
        try {
            while (true) {
                val message = JSONObject(reader.readLine() ?: break)
                if (message.getString("op") != "event") continue
                val event = message.getJSONObject("event")
                when (event.getString("event")) {
                    "joined" -> InternetRtcNative.offer(rtc, false)
                    "signal" -> deliverSignal(rtc, event)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun rtcEvent(json: String) {
        val event = JSONObject(json)
        val name = event.getString("event")
        if (name == "description" || name == "candidate") {
            // This end's description or candidate goes to the host in the transport's envelope.
            val payload = JSONObject().put("transport_version", 12).put("transport_epoch", 1)
                .put("negotiation_epoch", event.getInt("negotiation_epoch"))
            val type = if (name == "description") event.getString("type") else "candidate"
            if (name == "description") {
                payload.put("type", type).put("sdp", event.getString("sdp"))
            } else {
                payload.put("candidate", event.getString("candidate")).put("mid", event.getString("mid")).put("mline", event.getInt("mline"))
            }
            send(JSONObject().put("op", "send").put("message", JSONObject().put("type", type).put("payload", payload)))
        } else if (name == "stats") {
            val received = event.getJSONObject("receiver").getJSONObject("video").getLong("framesReceived")
            if (received != frames && print) println("player: frames received: $received, audio blocks: $audio")
            frames = received
        } else if (name == "stream_closed") {
            // The host closed a control stream: the loopback pair's far end reads its end.
            streams[event.getString("id")]?.let { runCatching { it.shutdownOutput() } }
        } else if (name != "stream_open") {
            events.add(name)
            if (print) println("player: rtc: $json")
            if (name == "ready") {
                // The host's identity first, as the host's transport (the capture side) has it.
                val identity = DtlsIdentity(event.getString("remote_dtls_sha256"), event.getString("local_dtls_sha256"), "libwebrtc", 1)
                Thread({ runCatching { ask(identity) } }, "standin-remote-player-control").apply { isDaemon = true }.start()
            }
        }
    }

    /** The player's commands: the host's capabilities, the session for the display's square, its state while it lives. */
    private fun ask(identity: DtlsIdentity) {
        val receiverId = session.getString("player_native_id")
        val capabilities = command(
            ProtocolValidator.buildHello("SUN Stream Receiver").put("command", "connectionCapabilities").put("capabilityVersion", 5)
                .put("receiverId", receiverId).put("hostId", session.getString("host_native_id")).put("sessionWidth", 1280)
                .put("sessionHeight", 720).put("sessionFps", 30).put("bitDepth", 8).put("bitrateMbps", 10).put("lowLatency", true)
                .put("hdr", false).put("chroma444", false).put("codec", "h264"),
        )
        val source = capabilities.getJSONArray("sources").getJSONObject(0)
        val side = minOf(source.getInt("width"), source.getInt("height")) and 1.inv()
        var reply = command(
            ProtocolValidator.buildHello("SUN Stream Receiver").put("receiverId", receiverId).put("command", "requestSession")
                .put("receiverName", player.name).put("clientRequestId", hex()).put("sourceId", "default")
                .put("sourceGeneration", source.getString("generation"))
                .put("scopes", JSONObject().put("video", true).put("audio", true).put("input", false))
                .put("media", JSONObject().put("width", side).put("height", side).put("fps", 30).put("fpsMode", "normal").put("bitrateMbps", 10).put("codec", "h264"))
                .put("rtc", identity.toJson()).put("internetMedia", ClockInfo(side, side, 30, 10, "h264", "high", "normal").toJson())
                .put("inputDevices", 0),
        )
        val query = ProtocolValidator.buildHello("SUN Stream Receiver").put("receiverId", receiverId).put("command", "sessionStatus")
            .put("requestId", reply.getString("requestId"))
        while (reply.getString("state") in setOf("pending", "granted")) {
            Thread.sleep(2_000)
            val state = reply.getString("state")
            reply = command(query, false)
            if (reply.getString("state") != state && print) println("player: session ${reply.getString("state")}")
        }
    }

    /** One command over its own control stream, TLS on a loopback pair bridged onto it; the host's one-line reply. */
    private fun command(request: JSONObject, show: Boolean = true): JSONObject {
        val id = hex()
        check(InternetRtcNative.open(rtc, "control", id) == 1) { "control stream refused" }
        val (near, far) = bridgeStream(rtc, id)
        far.soTimeout = 20_000
        streams[id] = near
        try {
            (tls.socketFactory.createSocket(far, "127.0.0.1", far.port, true) as SSLSocket).use { socket ->
                socket.outputStream.write("$request\n".toByteArray())
                socket.outputStream.flush()
                val line = ByteArrayOutputStream()
                while (true) {
                    val next = socket.inputStream.read()
                    if (next < 0 || next == '\n'.code) break
                    line.write(next)
                }
                if (show && print) println("player: host: $line")
                // The host closes the stream after its reply; this end closes once it has.
                runCatching { while (socket.inputStream.read() >= 0) continue }
                return JSONObject(line.toString(Charsets.UTF_8))
            }
        } finally {
            streams.remove(id)
            InternetRtcNative.closeStream(rtc, id)
            runCatching { near.close() }
            runCatching { far.close() }
        }
    }

    private fun hex(): String = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** Trusts the host alone: its certificate's key has the session's host fingerprint. */
    private class HostPin(private val fingerprint: String) : X509TrustManager {
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            if (InternetBackend.fingerprint(chain[0].publicKey.encoded) != fingerprint) throw CertificateException("not the paired host")
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = throw CertificateException("client only")

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    @Volatile private var binding: JSONObject? = null

    /** The backend's binding of the host's grant: this end binds it too. */
    fun bind(grant: JSONObject) {
        binding = grant
        InternetRtcNative.bind(rtc, grant.toString())
    }

    /** The host's binding is the one the backend gave this player. */
    override fun rtcVerify(json: String): Boolean = binding?.let { own ->
        val other = JSONObject(json)
        other.getString("binding_digest") == own.getString("binding_digest") &&
            other.getJSONObject("binding").toString() == own.getJSONObject("binding").toString()
    } ?: false

    override fun rtcAudio(samples: ShortArray) {
        audio++
    }

    override fun rtcStream(id: String, bytes: ByteArray) {
        streams[id]?.let { runCatching { it.getOutputStream().write(bytes) } }
    }

    override fun rtcFrame(frame: VideoFrame, generation: Int) {
    }

    override fun rtcPacket(packet: ByteArray) {
    }

    override fun close() {
        InternetRtcNative.destroy(rtc)
        send(JSONObject().put("op", "leave"))
        runCatching { socket.close() }
    }
}
