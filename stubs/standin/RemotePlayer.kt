package standin

import com.sun.stream.android.internet.InternetRtcNative
import org.json.JSONObject
import org.webrtc.VideoFrame
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for a remote player: another device, paired with this app as its internet host, whose
 * media link is native WebRTC, which cannot load here. [InternetBackend] starts one when it hands
 * out an access request's signaling token: with that session it joins the request's room on the
 * signaling server (InternetPeer) as the player and runs its own RTC peer (the RTC bridge's
 * stand-in, InternetRtcNative, as the app's player has it), offering once the host is in the room
 * and signaling in the envelope the app's RtcTransport reads (transport version 12, epoch 1). It
 * prints the peer's events and the frames and audio blocks it receives.
 */
class RemotePlayer(signalingUrl: String, private val accessRequestId: String, private val print: Boolean) :
    InternetRtcNative.Callbacks, AutoCloseable {
    private val socket = Socket()
    private val writer: PrintWriter
    private val rtc: Long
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
        } else {
            events.add(name)
            if (print) println("player: rtc: $json")
        }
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
