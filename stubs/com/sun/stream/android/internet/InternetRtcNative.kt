/*
 * Handles count up from 1, and each maps to a Peer; entry points return -1 when no peer has that
 * handle. The offerer accepts on its own loopback server socket, while the answerer dials only
 * once it holds both the remote fingerprint and port. Either side then swaps a HELLO carrying its
 * fingerprint, after which attach keeps the first link and closes any later one. Frames are a type
 * byte followed by int-length blocks capped at 1_048_576 bytes. Bindings sent both ways and
 * accepted by rtcVerify gate media_ready and the stats thread, and a BYE or a failed check cancels
 * the peer for good.
 */
package com.sun.stream.android.internet

import android.content.Context
import org.json.JSONObject
import org.webrtc.VideoFrame
import unnamed.VideoOutput
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the native libwebrtc bridge: the native WebRTC library can't load here (GUIDE
 * "Native libraries"), so java.net does the transport. Each handle is one peer connection whose
 * data channels, input, audio and video share one TCP link on loopback. The offer carries this
 * end's certificate fingerprint; its host candidate names the port the offerer listens on, and the
 * answerer connects there. Both ends check each other's fingerprint against the descriptions, then
 * report "ready". A link lost after that is recovered within [RECOVERY_MS] or the connection
 * closes. Events reach the transport as the native layer's JSON, as its callbacks would.
 */
object InternetRtcNative {
    /** What a peer connection reports to; [RtcTransport] is one, a stand-in peer another. */
    interface Callbacks {
        fun rtcEvent(json: String)
        fun rtcStream(id: String, bytes: ByteArray)
        fun rtcFrame(frame: VideoFrame, generation: Int)
        fun rtcAudio(samples: ShortArray)
        fun rtcPacket(packet: ByteArray)
        fun rtcVerify(json: String): Boolean
    }

    const val RECOVERY_MS = 5_000L
    const val STATS_INTERVAL_MS = 500L
    private const val HELLO = 1
    private const val BIND = 2
    private const val OPEN = 3
    private const val DATA = 4
    private const val CLOSE = 5
    private const val INPUT = 6
    private const val AUDIO = 7
    private const val VIDEO = 8
    private const val BYE = 9

    private val handles = ConcurrentHashMap<Long, Peer>()
    private val nextHandle = AtomicLong(1)
    private val random = SecureRandom()

    fun initialize(context: Context): Boolean = true

    /** 2 H.264, 8 HEVC, 256 AV1. */
    fun codecMask(): Int = 2 or 8 or 256

    /** 1 internet signaling, 2 local signaling. */
    fun connectionModes(): Int = 1 or 2

    fun hostSurfaceVersion(): Int = 2

    fun create(config: String, transport: RtcTransport, decoders: VideoOutput.DecoderFactory?): Long =
        create(config, object : Callbacks {
            override fun rtcEvent(json: String) = transport.rtcEvent(json)
            override fun rtcStream(id: String, bytes: ByteArray) = transport.rtcStream(id, bytes)
            override fun rtcFrame(frame: VideoFrame, generation: Int) = transport.rtcFrame(frame, generation)
            override fun rtcAudio(samples: ShortArray) = transport.rtcAudio(samples)
            override fun rtcPacket(packet: ByteArray) = transport.rtcPacket(packet)
            override fun rtcVerify(json: String): Boolean = transport.rtcVerify(json)
        }, decoders)

    fun create(config: String, callbacks: Callbacks, decoders: VideoOutput.DecoderFactory?): Long = try {
        val peer = Peer(nextHandle.getAndIncrement(), JSONObject(config), callbacks, decoders)
        handles[peer.handle] = peer
        peer.handle
    } catch (e: Exception) {
        0L
    }

    fun offer(rtc: Long, restart: Boolean): Int = peer(rtc)?.offer(restart) ?: -1

    fun description(rtc: Long, type: String, sdp: String, negotiation: Int): Int =
        peer(rtc)?.description(type, sdp, negotiation) ?: -1

    fun candidate(rtc: Long, mid: String, mline: Int, candidate: String, negotiation: Int): Int =
        peer(rtc)?.candidate(candidate) ?: -1

    fun bind(rtc: Long, request: String): Int = peer(rtc)?.bind(request) ?: -1

    fun open(rtc: Long, kind: String, id: String): Int = peer(rtc)?.open(kind, id) ?: -1

    fun closeStream(rtc: Long, id: String) {
        peer(rtc)?.closeStream(id)
    }

    fun write(rtc: Long, id: String, bytes: ByteArray): Int = peer(rtc)?.write(id, bytes) ?: -1

    fun input(rtc: Long, packet: ByteArray): Int = peer(rtc)?.send(INPUT) { it.writeBlock(packet) } ?: -1

    fun captureAudio(rtc: Long, samples: ShortArray, timestamp: Long): Int = peer(rtc)?.send(AUDIO) {
        it.writeInt(samples.size)
        samples.forEach { sample -> it.writeShort(sample.toInt()) }
    } ?: -1

    fun surfaceFrame(rtc: Long, buffer: ByteBuffer, length: Int, timestamp: Long, keyframe: Boolean): Int {
        val peer = peer(rtc) ?: return -1
        if (length !in 1..buffer.remaining()) return 0
        val bytes = ByteArray(length)
        buffer.duplicate().get(bytes)
        return peer.send(VIDEO) {
            it.writeInt(peer.width)
            it.writeInt(peer.height)
            it.writeLong(timestamp)
            it.writeBoolean(keyframe)
            it.writeBlock(bytes)
        }
    }

    fun healthy(rtc: Long): Boolean = peer(rtc) != null

    fun cancel(rtc: Long) {
        peer(rtc)?.cancel()
    }

    fun destroy(rtc: Long) {
        handles.remove(rtc)?.cancel()
    }

    /**
     * The loopback network as the peers see it: taking it down drops every link and refuses new
     * ones until it is back, as a lost network would.
     */
    @Volatile
    var networkAvailable = true
        set(value) {
            field = value
            if (!value) handles.values.forEach { peer -> runCatching { peer.link?.close() } }
        }

    private fun peer(rtc: Long): Peer? = handles[rtc]

    private fun DataOutputStream.writeBlock(bytes: ByteArray) {
        writeInt(bytes.size)
        write(bytes)
    }

    private fun DataOutputStream.writeText(text: String) = writeBlock(text.toByteArray())

    private fun DataInputStream.readBlock(): ByteArray {
        val length = readInt()
        if (length !in 0..1_048_576) throw IOException("frame too large")
        return ByteArray(length).also { readFully(it) }
    }

    private fun DataInputStream.readText(): String = String(readBlock())

    private class Peer(
        val handle: Long,
        config: JSONObject,
        val callbacks: Callbacks,
        val decoders: VideoOutput.DecoderFactory?,
    ) {
        val fingerprint: String = ByteArray(32).let {
            random.nextBytes(it)
            MessageDigest.getInstance("SHA-256").digest(it).joinToString("") { b -> "%02x".format(b) }
        }
        // The frame size a capture side sends: its session's media policy (a local session's
        // contract carries it as "media"; an internet session's config names none).
        val width = config.optJSONObject("media")?.optInt("width") ?: 0
        val height = config.optJSONObject("media")?.optInt("height") ?: 0
        private val lock = Object()
        private val server = ServerSocket(0, 4, InetAddress.getLoopbackAddress())
        private val streams = ConcurrentHashMap<String, String>()
        @Volatile var link: Socket? = null
        private var out: DataOutputStream? = null
        @Volatile private var cancelled = false
        private var offerer = false
        private var accepting = false
        private var negotiation = 0
        private var remoteFingerprint: String? = null
        private var remotePort = 0
        private var connecting = false
        private var readyReported = false
        private var lostAt = 0L
        private var localBinding: String? = null
        private var remoteBinding: String? = null
        private var mediaReady = false
        private var framesReceived = 0L
        private var framesDecoded = 0L
        private var bytesReceived = 0L

        fun offer(restart: Boolean): Int = synchronized(lock) {
            if (cancelled) return -1
            offerer = true
            negotiation++
            event(
                JSONObject().put("event", "description").put("type", "offer").put("sdp", sdp())
                    .put("negotiation_epoch", negotiation),
            )
            event(candidateEvent())
            if (!accepting) {
                accepting = true
                thread("accept") { acceptLoop() }
            }
            1
        }

        fun description(type: String, sdp: String, epoch: Int): Int = synchronized(lock) {
            if (cancelled || type != if (offerer) "answer" else "offer") return -1
            val remote = Regex("a=fingerprint:sha-256 ([0-9a-f]{64})").find(sdp) ?: return -1
            remoteFingerprint = remote.groupValues[1]
            negotiation = epoch
            if (type == "offer") {
                event(
                    JSONObject().put("event", "description").put("type", "answer").put("sdp", sdp())
                        .put("negotiation_epoch", negotiation),
                )
                event(candidateEvent())
            }
            connectIfReady()
            1
        }

        fun candidate(candidate: String): Int = synchronized(lock) {
            if (cancelled) return -1
            val match = Regex("^candidate:\\S+ \\d+ tcp \\d+ 127\\.0\\.0\\.1 (\\d+) typ host").find(candidate)
                ?: return -1
            if (!offerer) {
                remotePort = match.groupValues[1].toInt()
                connectIfReady()
            }
            1
        }

        fun bind(request: String): Int {
            val digest = JSONObject(request).getString("binding_digest")
            synchronized(lock) {
                if (cancelled) return -1
                localBinding = request
            }
            event(JSONObject().put("event", "bound").put("binding_digest", digest))
            send(BIND) { it.writeText(request) }
            checkMediaReady()
            return 1
        }

        fun open(kind: String, id: String): Int {
            if (link == null || streams.putIfAbsent(id, kind) != null) return -1
            if (send(OPEN) { it.writeText(kind); it.writeText(id) } != 1) {
                streams.remove(id)
                return -1
            }
            event(JSONObject().put("event", "stream_open").put("id", id).put("kind", kind).put("incoming", false))
            return 1
        }

        fun closeStream(id: String) {
            val kind = streams.remove(id) ?: return
            send(CLOSE) { it.writeText(id) }
            event(JSONObject().put("event", "stream_closed").put("id", id).put("kind", kind))
        }

        fun write(id: String, bytes: ByteArray): Int {
            if (!streams.containsKey(id)) return -1
            return send(DATA) { it.writeText(id); it.writeBlock(bytes) }
        }

        /** 1 sent, 0 while the link is down (the caller may retry), -1 once closed. */
        fun send(type: Int, body: (DataOutputStream) -> Unit): Int {
            if (cancelled) return -1
            val stream = synchronized(lock) { out } ?: return 0
            return try {
                synchronized(stream) {
                    stream.writeByte(type)
                    body(stream)
                    stream.flush()
                }
                1
            } catch (e: IOException) {
                0
            }
        }

        fun cancel() {
            val socket = synchronized(lock) {
                if (cancelled) return
                send(BYE) { it.writeText("PEER_CLOSED") }
                cancelled = true
                link
            }
            runCatching { socket?.close() }
            runCatching { server.close() }
        }

        private fun sdp() = "v=0\r\no=- $handle $negotiation IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n" +
            "a=group:BUNDLE 0\r\nm=application 9 TCP/DTLS/SCTP webrtc-datachannel\r\n" +
            "a=mid:0\r\na=fingerprint:sha-256 $fingerprint\r\n"

        private fun candidateEvent() = JSONObject().put("event", "candidate").put("mid", "0").put("mline", 0)
            .put("candidate", "candidate:1 1 tcp 2122260223 127.0.0.1 ${server.localPort} typ host")
            .put("negotiation_epoch", negotiation)

        private fun connectIfReady() {
            if (offerer || connecting || link != null || remoteFingerprint == null || remotePort == 0) return
            connecting = true
            thread("connect") { connectLoop() }
        }

        /** The answerer connects, and reconnects after a loss until recovery gives up. */
        private fun connectLoop() {
            try {
                while (!cancelled) {
                    val socket = Socket()
                    try {
                        if (!networkAvailable) throw IOException("network down")
                        socket.connect(InetSocketAddress(InetAddress.getLoopbackAddress(), remotePort), 1_000)
                        val input = DataInputStream(socket.getInputStream())
                        val output = DataOutputStream(socket.getOutputStream())
                        output.writeByte(HELLO)
                        output.writeText(fingerprint)
                        output.flush()
                        if (input.readByte().toInt() != HELLO || input.readText() != remoteFingerprint) {
                            socket.close()
                            fail("RTC_DTLS_FAILED")
                            return
                        }
                        attach(socket, input, output)
                        return
                    } catch (e: IOException) {
                        runCatching { socket.close() }
                        if (!retrying()) return
                        Thread.sleep(100)
                    }
                }
            } catch (e: InterruptedException) {
            } finally {
                synchronized(lock) { connecting = false }
            }
        }

        private fun acceptLoop() {
            while (!cancelled) {
                val socket = try {
                    server.accept()
                } catch (e: IOException) {
                    return
                }
                try {
                    if (!networkAvailable) throw IOException("network down")
                    val input = DataInputStream(socket.getInputStream())
                    val output = DataOutputStream(socket.getOutputStream())
                    if (input.readByte().toInt() != HELLO || input.readText() != remoteFingerprint) {
                        socket.close()
                        continue
                    }
                    output.writeByte(HELLO)
                    output.writeText(fingerprint)
                    output.flush()
                    attach(socket, input, output)
                } catch (e: IOException) {
                    runCatching { socket.close() }
                }
            }
        }

        private fun attach(socket: Socket, input: DataInputStream, output: DataOutputStream) {
            val recovered = synchronized(lock) {
                if (cancelled || link != null) {
                    socket.close()
                    return
                }
                link = socket
                out = output
                lostAt = 0L
                readyReported.also { readyReported = true }
            }
            if (recovered) {
                event(JSONObject().put("event", "recovered"))
            } else {
                event(
                    JSONObject().put("event", "ready").put("local_dtls_sha256", fingerprint)
                        .put("remote_dtls_sha256", remoteFingerprint).put("route", "direct"),
                )
                // A binding made before the link came up goes out now.
                localBinding?.let { request -> send(BIND) { it.writeText(request) } }
            }
            thread("read") { readLoop(socket, input) }
        }

        private fun readLoop(socket: Socket, input: DataInputStream) {
            try {
                while (true) {
                    when (input.readByte().toInt()) {
                        BIND -> {
                            synchronized(lock) { remoteBinding = input.readText() }
                            checkMediaReady()
                        }
                        OPEN -> {
                            val kind = input.readText()
                            val id = input.readText()
                            streams[id] = kind
                            event(JSONObject().put("event", "stream_open").put("id", id).put("kind", kind).put("incoming", true))
                        }
                        DATA -> callbacks.rtcStream(input.readText(), input.readBlock())
                        CLOSE -> {
                            val id = input.readText()
                            streams.remove(id)?.let {
                                event(JSONObject().put("event", "stream_closed").put("id", id).put("kind", it))
                            }
                        }
                        INPUT -> callbacks.rtcPacket(input.readBlock())
                        AUDIO -> callbacks.rtcAudio(ShortArray(input.readInt()) { input.readShort() })
                        VIDEO -> {
                            val width = input.readInt()
                            val height = input.readInt()
                            val timestamp = input.readLong()
                            input.readBoolean()
                            val data = input.readBlock()
                            framesReceived++
                            bytesReceived += data.size
                            decoders?.decode(data, width, height)?.let {
                                framesDecoded++
                                callbacks.rtcFrame(VideoFrame(it, 0, timestamp), 0)
                            }
                        }
                        BYE -> {
                            val reason = input.readText()
                            synchronized(lock) { cancelled = true }
                            runCatching { socket.close() }
                            closed(reason)
                            return
                        }
                        else -> throw IOException("unknown frame")
                    }
                }
            } catch (e: IOException) {
                lost(socket)
            }
        }

        private fun checkMediaReady() {
            val remote = synchronized(lock) {
                if (mediaReady || localBinding == null) return
                remoteBinding ?: return
            }
            if (!callbacks.rtcVerify(remote)) {
                fail("NATIVE_BINDING_INVALID")
                return
            }
            synchronized(lock) {
                if (mediaReady) return
                mediaReady = true
            }
            event(JSONObject().put("event", "media_ready"))
            thread("stats") { statsLoop() }
        }

        /** Receiver statistics while the connection stands, as the native getStats reports them. */
        private fun statsLoop() {
            try {
                while (!cancelled) {
                    Thread.sleep(STATS_INTERVAL_MS)
                    if (link == null) continue
                    val video = JSONObject().put("framesReceived", framesReceived).put("framesDecoded", framesDecoded)
                        .put("framesDropped", framesReceived - framesDecoded).put("bytesReceived", bytesReceived)
                    event(JSONObject().put("event", "stats").put("receiver", JSONObject().put("video", video)))
                }
            } catch (e: InterruptedException) {
            }
        }

        private fun lost(socket: Socket) {
            val connectAgain = synchronized(lock) {
                if (link !== socket) return
                link = null
                out = null
                if (cancelled) return
                lostAt = System.nanoTime()
                !offerer && !connecting
            }
            runCatching { socket.close() }
            event(JSONObject().put("event", "recovering"))
            if (connectAgain) {
                synchronized(lock) { connecting = true }
                thread("connect") { connectLoop() }
            }
            thread("recovery") {
                try {
                    Thread.sleep(RECOVERY_MS)
                } catch (e: InterruptedException) {
                    return@thread
                }
                val gaveUp = synchronized(lock) { link == null && !cancelled && lostAt != 0L }
                if (gaveUp) fail("RTC_CONNECTION_LOST")
            }
        }

        private fun retrying(): Boolean = synchronized(lock) {
            // Before the first link, and after a loss until recovery runs out.
            !cancelled && (lostAt == 0L || System.nanoTime() - lostAt < RECOVERY_MS * 1_000_000L)
        }

        private fun fail(reason: String) {
            synchronized(lock) {
                if (cancelled) return
                cancelled = true
            }
            failedWith(reason)
        }

        private fun failedWith(reason: String) {
            runCatching { link?.close() }
            runCatching { server.close() }
            closed(reason)
        }

        private fun closed(reason: String) =
            event(JSONObject().put("event", "closed").put("reason", reason))

        private fun event(json: JSONObject) = callbacks.rtcEvent(json.toString())

        private fun thread(name: String, body: () -> Unit) =
            Thread(body, "SUN-RTC-standin-$handle-$name").apply { isDaemon = true }.start()
    }
}
