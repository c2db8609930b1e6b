/*
 * Handles count up from 1 and map to a Session whose constructor connects, sends join and waits
 * for the welcome. As a result, create blocks under 5-second connect and read timeouts and returns
 * 0 if any step throws. A daemon thread then passes on relayed events until the line stream ends
 * or fails, and it clears connected, which healthy, matchesGrant and activate require. cancel
 * sends leave and closes the socket but keeps the handle; destroy also removes it.
 */
package com.sun.stream.android.internet

import org.json.JSONObject
import unnamed.JsonCanonicalizer
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the native internet signaling bridge: the native library can't load here (GUIDE
 * "Native libraries"), so java.net carries signaling. A handle joins the room of its access request
 * on the signaling server named by the backend's reply (`response.signaling_url`, a tcp:// address;
 * stubs/standin/InternetPeer serves one on loopback) and speaks one JSON object a line: it sends
 * join, send and leave, and hands each event the server relays to the transport's signalEvent.
 */
object InternetNative {
    private val handles = ConcurrentHashMap<Long, Session>()
    private val nextHandle = AtomicLong(1)

    val available: Boolean
        get() = true

    fun create(config: String, transport: RtcTransport): Long = try {
        val session = Session(JSONObject(config)) { transport.signalEvent(it) }
        val handle = nextHandle.getAndIncrement()
        handles[handle] = session
        handle
    } catch (e: Exception) {
        0L
    }

    fun rtcConfig(signal: Long): String? = handles[signal]?.rtcConfig?.toString()

    fun send(signal: Long, message: String): Int =
        if (handles[signal]?.write(JSONObject().put("op", "send").put("message", JSONObject(message))) == true) 1 else 0

    fun healthy(signal: Long): Boolean = handles[signal]?.connected == true

    /** The grant is for the media policy this session negotiated and the signaling session stands. */
    fun matchesGrant(signal: Long, grant: String, policy: String): Boolean {
        val session = handles[signal] ?: return false
        val media = JSONObject(grant).optJSONObject("internetMedia") ?: return false
        return session.connected && JsonCanonicalizer.jsonToMap(media) == JsonCanonicalizer.jsonToMap(JSONObject(policy))
    }

    /** The backend's binding descriptor names this access request and carries a SHA-256 digest. */
    fun activate(signal: Long, request: String): Boolean {
        val session = handles[signal] ?: return false
        val descriptor = JSONObject(request).getJSONObject("descriptor")
        return session.connected &&
            descriptor.optJSONObject("binding")?.optString("access_request_id") == session.room &&
            Regex("[0-9a-f]{64}").matches(descriptor.optString("binding_digest"))
    }

    fun cancel(signal: Long) {
        handles[signal]?.close()
    }

    fun destroy(signal: Long) {
        handles.remove(signal)?.close()
    }

    private class Session(config: JSONObject, private val events: (String) -> Unit) {
        val room: String = config.getString("access_request_id")
        private val socket = Socket()
        private val writer: PrintWriter
        val rtcConfig: JSONObject
        @Volatile var connected = false

        init {
            val response = config.getJSONObject("response")
            val address = URI(response.getString("signaling_url"))
            require(address.scheme == "tcp")
            socket.connect(InetSocketAddress(address.host, address.port), 5_000)
            socket.soTimeout = 5_000
            writer = PrintWriter(socket.getOutputStream(), true)
            val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
            write(
                JSONObject().put("op", "join").put("room", room).put("role", config.getString("role"))
                    .put("token", response.optString("signaling_token")),
            )
            val welcome = JSONObject(reader.readLine() ?: throw IOException("signaling closed"))
            require(welcome.getString("op") == "welcome")
            rtcConfig = welcome.getJSONObject("rtc_config")
            socket.soTimeout = 0
            connected = true
            Thread({ read(reader) }, "SUN-signaling-standin").apply { isDaemon = true }.start()
        }

        private fun read(reader: BufferedReader) {
            try {
                while (true) {
                    val line = reader.readLine() ?: break
                    val message = JSONObject(line)
                    if (message.optString("op") == "event") events(message.getJSONObject("event").toString())
                }
            } catch (e: Exception) {
            }
            connected = false
        }

        fun write(message: JSONObject): Boolean = synchronized(writer) {
            if (socket.isClosed) return false
            writer.println(message.toString())
            !writer.checkError()
        }

        fun close() {
            write(JSONObject().put("op", "leave"))
            connected = false
            runCatching { socket.close() }
        }
    }
}
