package standin

import com.sun.stream.android.internet.InternetRtcNative
import org.json.JSONObject
import org.webrtc.VideoFrame
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.Socket
import java.net.URI
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/**
 * Stand-in for a PC host's end of an internet session (GUIDE "Other machines": the PC host software
 * is not this project's), as far as the player's input channel (SecureInputChannel) reaches it. It
 * joins the session's room on the signaling server as the host, answers the player's offer with
 * its own RTC peer (the RTC bridge's stand-in, InternetRtcNative) and binds the backend's binding.
 * When the player opens its media-control stream it serves TLS there with [keys] (javax.net.ssl,
 * the stream bridged onto a loopback socket pair), reads the channel's config line, checks its
 * transportToken and answers the key exchange ("SKEY", version 1, a fresh 16-byte session key);
 * then it opens the ordered input stream and answers each heartbeat with its acknowledgement. The
 * input packets it receives (sealed under the session key, AES-GCM as the player seals them) are
 * opened and kept whole in [inputs]; [sendGamepadOutput] sends the player rumble or lights over the
 * TLS stream.
 */
class RemoteInputHost(signalingUrl: String, accessId: String, private val keys: SSLContext, private val token: Long) :
    InternetRtcNative.Callbacks, AutoCloseable {
    /** The player's input packets, opened: the header EqualityPolicy.buildHandshakePacket writes. */
    val inputs = CopyOnWriteArrayList<ByteArray>()
    private val signaling = Socket()
    private val writer: PrintWriter
    private val rtc = InternetRtcNative.create(JSONObject().toString(), this, null)
    private val random = SecureRandom()
    private var sessionKey: ByteArray? = null
    private var orderedId = ""
    @Volatile private var tls: SSLSocket? = null
    @Volatile private var bound: JSONObject? = null

    init {
        val address = URI(signalingUrl)
        signaling.connect(java.net.InetSocketAddress(address.host, address.port), 5_000)
        writer = PrintWriter(signaling.getOutputStream(), true)
        val reader = BufferedReader(InputStreamReader(signaling.getInputStream()))
        writer.println(JSONObject().put("op", "join").put("room", accessId).put("role", "host").put("token", ""))
        check(JSONObject(reader.readLine()).getString("op") == "welcome")
        thread("signaling") { relay(reader) }
    }

    /** The player's offer and candidates, from the signaling server, to this end's peer. */
    private fun relay(reader: BufferedReader) {
        runCatching {
            while (true) {
                val event = JSONObject(reader.readLine() ?: break).optJSONObject("event") ?: continue
                if (event.optString("event") == "signal") deliverSignal(rtc, event)
            }
        }
    }

    /** The backend's binding (its descriptor and digest), as both ends of the session are given it. */
    fun bind(request: JSONObject) {
        bound = request
        InternetRtcNative.bind(rtc, request.toString())
    }

    override fun rtcVerify(json: String): Boolean =
        JSONObject(json).optString("binding_digest") == bound?.optString("binding_digest")

    override fun rtcEvent(json: String) {
        val event = JSONObject(json)
        when (event.getString("event")) {
            "description", "candidate" -> {
                val payload = JSONObject().put("transport_version", 12).put("transport_epoch", 1)
                    .put("negotiation_epoch", event.getInt("negotiation_epoch"))
                val type = if (event.getString("event") == "description") event.getString("type") else "candidate"
                if (type == "candidate") {
                    payload.put("candidate", event.getString("candidate")).put("mid", event.getString("mid")).put("mline", event.getInt("mline"))
                } else {
                    payload.put("type", type).put("sdp", event.getString("sdp"))
                }
                synchronized(writer) {
                    writer.println(JSONObject().put("op", "send").put("message", JSONObject().put("type", type).put("payload", payload)))
                }
            }
            "stream_open" -> if (event.optBoolean("incoming") && event.getString("kind") == "media-control") {
                serve(event.getString("id"))
            }
        }
    }

    /** The media-control stream onto a loopback socket pair, TLS served on its far end. */
    private fun serve(id: String) {
        val (near, far) = bridgeStream(rtc, id)
        streams[id] = near
        thread("key-exchange") {
            runCatching {
                val socket = keys.socketFactory.createSocket(far, "127.0.0.1", far.port, true) as SSLSocket
                socket.useClientMode = false
                socket.needClientAuth = true
                tls = socket
                val input = socket.getInputStream()
                val line = StringBuilder()
                while (true) {
                    val next = input.read()
                    if (next < 0) return@runCatching
                    if (next == '\n'.code) break
                    line.append(next.toChar())
                }
                check(JSONObject(line.toString()).getString("transportToken").toULong().toLong() == token)
                val key = ByteArray(16).also { random.nextBytes(it) }
                sessionKey = key
                socket.getOutputStream().write(byteArrayOf('S'.code.toByte(), 'K'.code.toByte(), 'E'.code.toByte(), 'Y'.code.toByte(), 1) + key)
                socket.getOutputStream().flush()
                orderedId = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
                InternetRtcNative.open(rtc, "input-ordered", orderedId)
            }
        }
    }

    private val streams = java.util.concurrent.ConcurrentHashMap<String, Socket>()

    override fun rtcStream(id: String, bytes: ByteArray) {
        if (id == orderedId) {
            open(3, bytes)?.let { inputs.add(it) }
        } else {
            streams[id]?.getOutputStream()?.write(bytes)
        }
    }

    /** Unordered packets: a heartbeat (this session's token first) is acknowledged, input kept. */
    override fun rtcPacket(packet: ByteArray) {
        val plain = open(3, packet) ?: return
        if (plain.size == 32 && ByteBuffer.wrap(plain).getLong(0) == token) {
            val ack = ByteBuffer.allocate(28).put(byteArrayOf(2, 2, 0, 0)).putLong(token).array()
            InternetRtcNative.input(rtc, seal(5, ack))
        } else {
            inputs.add(plain)
        }
    }

    /** Gamepad output to the player: [data] sealed under the gamepad key, length first, over TLS. */
    fun sendGamepadOutput(data: ByteArray) {
        val sealed = seal(4, data)
        DataOutputStream(checkNotNull(tls).getOutputStream()).apply {
            writeShort(sealed.size)
            write(sealed)
            flush()
        }
    }

    /** The key for [purpose] (3 input, 4 gamepad output, 5 this host's packets) from the session key. */
    private fun key(purpose: Int): SecretKeySpec {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(checkNotNull(sessionKey), "HmacSHA256"))
        return SecretKeySpec(mac.doFinal(byteArrayOf(purpose.toByte())).copyOf(16), "AES")
    }

    private fun seal(purpose: Int, plain: ByteArray): ByteArray {
        val nonce = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(purpose), GCMParameterSpec(128, nonce))
        return nonce + cipher.doFinal(plain)
    }

    private fun open(purpose: Int, sealed: ByteArray): ByteArray? = runCatching {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(purpose), GCMParameterSpec(128, sealed, 0, 12))
        cipher.doFinal(sealed, 12, sealed.size - 12)
    }.getOrNull()

    override fun rtcFrame(frame: VideoFrame, generation: Int) = Unit

    override fun rtcAudio(samples: ShortArray) = Unit

    override fun close() {
        InternetRtcNative.destroy(rtc)
        runCatching { tls?.close() }
        streams.values.forEach { runCatching { it.close() } }
        runCatching { signaling.close() }
    }

    private fun thread(name: String, body: () -> Unit) =
        Thread(body, "standin-input-host-$name").apply { isDaemon = true }.start()
}
