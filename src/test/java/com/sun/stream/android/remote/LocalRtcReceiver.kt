package com.sun.stream.android.remote

import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import com.sun.stream.android.internet.RtcTransport
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import unnamed.ActiveSession
import unnamed.CertVerifier
import unnamed.StreamPlayer
import unnamed.ClockInfo
import unnamed.ControlServer
import unnamed.DeviceIdentity
import unnamed.EventMessage
import unnamed.LocalRtcExchange
import unnamed.LocalSession
import unnamed.MediaConfig
import unnamed.PairingManager
import unnamed.StreamHostManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/**
 * A receiver (player) of this device as host, as another device would be: it pairs and asks for a
 * session over the control server's TLS listener; once the capture is allowed, its own RTC
 * transport signals with the host's session transport through the localRtcExchange command (the
 * sequenced, acknowledged exchange).
 */
class LocalRtcReceiver : AutoCloseable {
    private val context = RuntimeEnvironment.getApplication()
    private val tls: Tls
    private val record: JSONObject
    private val side: Int
    lateinit var hostSession: ActiveSession
    lateinit var host: RtcTransport
    lateinit var exchange: LocalRtcExchange
    lateinit var player: RtcTransport
    private lateinit var offer: JSONObject
    @Volatile private var running = true
    private val outbox = ArrayList<JSONObject>()
    private var sent = 0L
    private var received = 0L
    private var listener: ((JSONObject) -> Unit)? = null

    init {
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        waitFor { ControlServer.ready.get() }
        for (encoder in listOf(false, true)) {
            ShadowMediaCodecList.addCodec(
                MediaCodecInfoBuilder.newBuilder().setName(if (encoder) "c2.hw.avc.encoder" else "c2.hw.avc.decoder")
                    .setIsEncoder(encoder).setIsHardwareAccelerated(true)
                    .setCapabilities(
                        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
                            .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
                                level = MediaCodecInfo.CodecProfileLevel.AVCLevel41
                            }))
                            .setIsEncoder(encoder).build(),
                    ).build(),
            )
        }
        tls = Tls("tv-" + hexId())
        assertEquals("pending", tls.send(tls.request("requestPairing")).getString("state"))
        PairingManager.INSTANCE.answerRequest(tls.requestId, true)
        record = tls.send(tls.request("pairingStatus")).getJSONObject("record")
        val source = StreamHostManager.instance.sourceDescriptor
        side = minOf(source.getInt("width"), source.getInt("height")) and 1.inv()
    }

    /** Asks for a session and answers "requestId" of the pending grant. */
    fun requestSession(): String {
        val source = StreamHostManager.instance.sourceDescriptor
        val session = hello().put("receiverId", tls.deviceId).put("command", "requestSession")
            .put("receiverName", "Living room TV").put("clientRequestId", hexId())
            .put("sourceId", "default").put("sourceGeneration", source.getString("generation"))
            .put("scopes", JSONObject().put("video", true).put("audio", true).put("input", false))
            .put("media", JSONObject().put("width", side).put("height", side).put("fps", 30)
                .put("fpsMode", "normal").put("bitrateMbps", 10).put("codec", "h264"))
        return tls.send(tls.desktop(record, session)).getJSONObject("payload").getString("requestId")
    }

    /** The capture was allowed for [requestId]: the host builds its transport, and this receiver's joins it. */
    fun connect(requestId: String) {
        StreamHostManager.instance.onPermissionResult(Intent(), requestId)
        waitFor { StreamHostManager.activeSession?.transport != null }
        hostSession = checkNotNull(StreamHostManager.activeSession)
        host = checkNotNull(hostSession.transport)
        exchange = checkNotNull(hostSession.binding)
        offer = JSONObject(exchange.config.toString()).put("role", "player")
        player = RtcTransport(
            context, offer, offer.getString("attempt_id"), MediaConfig(side, side, 30, 10, 96, "h264", null),
            DeviceIdentity.fingerprint(), System.nanoTime() + 60_000_000_000L, 0L,
            session(ClockInfo(side, side, 30, 10, "h264", "high", "normal")),
        )
        Thread(::relay, "receiver-exchange").start()
    }

    private fun session(policy: ClockInfo) = object : LocalSession {
        override val config = offer
        override val mediaPolicy = policy
        override fun listen(listener: (JSONObject) -> Unit) { this@LocalRtcReceiver.listener = listener }
        override fun healthy() = running
        override fun send(event: JSONObject): Boolean = synchronized(outbox) {
            val copy = JSONObject(event.toString())
            copy.remove("dtls_sha256")
            outbox.add(JSONObject().put("sequence", ++sent).put("event", copy))
            true
        }
        override fun markMediaReady() {}
        override fun acceptBinding(transcript: JSONObject) {}
        override fun grant() = JSONObject()
        override fun matchesGrant(grant: JSONObject, policy: ClockInfo) = true
        override fun close() { running = false }
    }

    private fun relay() {
        while (running) {
            val messages = synchronized(outbox) { JSONArray(outbox.toList()) }
            val exchange = JSONObject().put("version", 1)
            for (key in listOf("attempt_id", "native_session_id", "native_authorization_generation", "source_generation")) {
                exchange.put(key, offer.get(key))
            }
            exchange.put("acknowledged", received).put("messages", messages)
            val request = hello().put("receiverId", tls.deviceId).put("command", "localRtcExchange").put("exchange", exchange)
            val answer = runCatching { tls.send(tls.desktop(record, request)) }.getOrNull()
                ?.optJSONObject("payload")?.optJSONObject("exchange")
            if (answer != null) {
                val acknowledged = answer.getLong("acknowledged")
                synchronized(outbox) { outbox.removeAll { it.getLong("sequence") <= acknowledged } }
                val incoming = answer.getJSONArray("messages")
                for (index in 0 until incoming.length()) {
                    val message = incoming.getJSONObject(index)
                    if (message.getLong("sequence") == received + 1) {
                        received++
                        listener?.invoke(message.getJSONObject("event"))
                    }
                }
            }
            Thread.sleep(100)
        }
    }

    override fun close() {
        running = false
        if (this::player.isInitialized) player.close()
        StreamHostManager.instance.teardownSession(null, "stopped")
        // The pairing ends with the receiver, so other tests' device lists don't show it.
        for (pairing in CertVerifier.INSTANCE.loadPairings(null).filterIsInstance<StreamPlayer>()) {
            if (pairing.deviceId() == tls.deviceId) CertVerifier.INSTANCE.revokeLocalPairing(pairing)
        }
    }

    /** A receiver's TLS client of the control server: its certificate, id and one request id. */
    private class Tls(val deviceId: String) {
        val requestId = hexId()
        private val nonce = hexId()
        private var targetId = ""
        private var targetKey = ""
        private val context: SSLContext

        init {
            val store = File.createTempFile("host-receiver", ".p12").also { it.delete() }
            val keytool = ProcessBuilder(
                System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "peer", "-keyalg", "EC",
                "-groupname", "secp256r1", "-dname", "CN=host-receiver", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.path, "-storepass", "testpass", "-keypass", "testpass",
            ).redirectErrorStream(true).start()
            keytool.inputStream.readAllBytes()
            assertEquals(0, keytool.waitFor())
            val keyStore = KeyStore.getInstance("PKCS12")
            FileInputStream(store).use { keyStore.load(it, "testpass".toCharArray()) }
            store.delete()
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            keys.init(keyStore, "testpass".toCharArray())
            context = SSLContext.getInstance("TLS")
            context.init(keys.keyManagers, arrayOf(object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            }), null)
            targetId = send(request("inspect")).getString("targetId")
        }

        fun request(command: String): JSONObject {
            val request = JSONObject().put("product", "SUNStreamLocalAccess").put("version", 4).put("command", command)
                .put("requestId", if (command == "desktop") hexId() else requestId).put("initiatorId", deviceId)
                .put("initiatorRole", "player").put("targetId", targetId).put("targetRole", "host")
                .put("targetKey", targetKey).put("nonce", nonce)
            if (command == "requestPairing") {
                request.put("label", "Pairing TV").put("platform", "android").put("inputDevices", devices())
            }
            return request
        }

        fun desktop(record: JSONObject, payload: JSONObject): JSONObject = request("desktop")
            .put("pairId", record.getString("pairId")).put("revision", record.getString("revision"))
            .put("payload", payload).put("inputDevices", devices()).put("streamIntent", "")

        private fun devices() = JSONObject().put("mouse", false).put("keyboard", false).put("gamepad", false)
            .put("touchScreen", false)

        fun send(request: JSONObject): JSONObject =
            (context.socketFactory.createSocket("127.0.0.1", 28001) as SSLSocket).use { socket ->
                socket.soTimeout = 15_000
                socket.startHandshake()
                if (targetKey.isEmpty()) {
                    targetKey = sha256Hex(socket.session.peerCertificates[0].publicKey.encoded)
                    request.put("targetKey", targetKey)
                }
                socket.outputStream.write("$request\n".toByteArray())
                socket.outputStream.flush()
                val reply = ByteArrayOutputStream()
                while (true) {
                    val next = socket.inputStream.read()
                    if (next == -1 || next == '\n'.code) break
                    reply.write(next)
                }
                val text = reply.toString(Charsets.UTF_8)
                assertTrue("reply to ${request.getString("command")}: $text", text.startsWith("{"))
                JSONObject(text)
            }
    }

    companion object {
        fun hello(): JSONObject = JSONObject().put("product", "SUN Stream Receiver").put("protocolVersion", 3)
            .put("desktopVersion", 2)

        fun hexId(): String = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }

        fun sha256Hex(data: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }

        fun waitFor(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!condition()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline)
                Thread.sleep(50)
            }
        }

        /** The next event named [event] from [transport]'s event queue. */
        fun next(transport: RtcTransport, event: String): EventMessage = runBlocking {
            withTimeout(20_000) {
                var message = transport.getEvents().receive()
                while (message.event.getString("event") != event) message = transport.getEvents().receive()
                message
            }
        }
    }
}
