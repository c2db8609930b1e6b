package standin

import com.sun.stream.android.internet.InternetRtcNative
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the internet signaling server (GUIDE "Other machines"), on loopback only. It speaks
 * what the app's signaling bridge sends, one JSON object a line: "join" puts a player or host into
 * the room of its access request and is answered with "welcome" and the RTC config; once both
 * roles are in, each gets the "joined" event. "send" reaches the other member as a "signal" event
 * with the message's type and payload; when a member leaves, the other gets
 * "peer_signaling_disconnected". Point a session at it with `response.signaling_url` = [url].
 * As a program (`java standin.InternetPeer [port]`) it prints its url and each message it receives.
 */
class InternetPeer(port: Int = 0, private val print: Boolean = false) : AutoCloseable {
    private val server = ServerSocket(port, 16, InetAddress.getLoopbackAddress())
    private val rooms = ConcurrentHashMap<String, MutableMap<String, Member>>()

    val url: String
        get() = "tcp://127.0.0.1:${server.localPort}"

    init {
        Thread({ accept() }, "standin-internet-signaling").apply { isDaemon = true }.start()
    }

    private inner class Member(private val socket: Socket) {
        private val writer = PrintWriter(socket.getOutputStream(), true)
        var room: String? = null
        var role: String? = null

        fun send(message: JSONObject) = synchronized(writer) { writer.println(message.toString()) }

        fun event(event: JSONObject) = send(JSONObject().put("op", "event").put("event", event))

        fun run() {
            try {
                val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
                while (true) {
                    val message = JSONObject(reader.readLine() ?: break)
                    if (print) println("${role ?: "?"}@${room ?: "?"}: $message")
                    when (message.getString("op")) {
                        "join" -> join(message.getString("room"), message.getString("role"))
                        "send" -> other()?.let {
                            val signal = message.getJSONObject("message")
                            it.event(
                                JSONObject().put("event", "signal").put("type", signal.getString("type"))
                                    .put("payload", signal.getJSONObject("payload")),
                            )
                        }
                        "leave" -> break
                    }
                }
            } catch (e: Exception) {
            } finally {
                leave()
            }
        }

        private fun join(name: String, role: String) {
            val members = rooms.computeIfAbsent(name) { ConcurrentHashMap() }
            if (role !in setOf("player", "host") || members.putIfAbsent(role, this) != null) {
                socket.close()
                return
            }
            this.room = name
            this.role = role
            send(
                JSONObject().put("op", "welcome")
                    .put("rtc_config", JSONObject().put("role", role).put("ice_servers", JSONArray())),
            )
            if (members.size == 2) members.values.forEach { it.event(JSONObject().put("event", "joined")) }
        }

        private fun other(): Member? = rooms[room]?.entries?.firstOrNull { it.key != role }?.value

        private fun leave() {
            val name = room
            if (name != null) {
                val members = rooms[name]
                if (members != null && members.remove(role, this)) {
                    members.values.forEach { it.event(JSONObject().put("event", "peer_signaling_disconnected")) }
                    if (members.isEmpty()) rooms.remove(name, members)
                }
            }
            runCatching { socket.close() }
        }
    }

    private fun accept() {
        while (!server.isClosed) {
            val socket = try {
                server.accept()
            } catch (e: Exception) {
                return
            }
            Thread({ Member(socket).run() }, "standin-internet-member").apply { isDaemon = true }.start()
        }
    }

    override fun close() {
        server.close()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val peer = InternetPeer(args.getOrNull(0)?.toInt() ?: 0, true)
            println("Stand-in signaling server on ${peer.url}")
            Thread.currentThread().join()
        }
    }
}

/** A "signal" event relayed by the signaling server (a description or a candidate), handed to the RTC peer [rtc]. */
internal fun deliverSignal(rtc: Long, event: JSONObject) {
    val payload = event.getJSONObject("payload")
    val epoch = payload.getInt("negotiation_epoch")
    if (event.getString("type") == "candidate") {
        InternetRtcNative.candidate(rtc, payload.getString("mid"), payload.getInt("mline"), payload.getString("candidate"), epoch)
    } else {
        InternetRtcNative.description(rtc, event.getString("type"), payload.getString("sdp"), epoch)
    }
}

/**
 * RTC stream [id] of the peer [rtc] onto a loopback socket pair: what is written on the near end is
 * written onto the stream (the stream's data is to be written there too); TLS runs on the far end.
 */
internal fun bridgeStream(rtc: Long, id: String): Pair<Socket, Socket> {
    val pair = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
        val near = Socket(InetAddress.getLoopbackAddress(), server.localPort)
        near to server.accept()
    }
    Thread({
        runCatching {
            val buffer = ByteArray(16384)
            while (true) {
                val count = pair.first.getInputStream().read(buffer)
                if (count < 0) break
                InternetRtcNative.write(rtc, id, buffer.copyOf(count))
            }
        }
    }, "standin-stream-$id").apply { isDaemon = true }.start()
    return pair
}

/** A new key pair and certificate for [alias] (EC secp256r1, CN [name], PKCS12 under [password]), made by the JDK's keytool. */
fun keytoolKeyStore(alias: String, name: String, password: String): KeyStore {
    val store = File.createTempFile("standin-$alias", ".p12").apply { delete() }
    ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", alias, "-keyalg", "EC",
        "-groupname", "secp256r1", "-dname", "CN=$name", "-validity", "2", "-storetype", "PKCS12",
        "-keystore", store.path, "-storepass", password, "-keypass", password).redirectErrorStream(true).start()
        .apply { inputStream.readAllBytes() }.waitFor()
    return KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, password.toCharArray()) } }.also { store.delete() }
}
