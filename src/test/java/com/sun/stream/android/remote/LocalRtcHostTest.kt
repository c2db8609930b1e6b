package com.sun.stream.android.remote

import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.internet.RtcTransport
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import unnamed.ClockInfo
import unnamed.ControlServer
import unnamed.DeviceIdentity
import unnamed.LocalSession
import unnamed.MediaConfig
import unnamed.PairingManager
import unnamed.SessionState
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
 * A paired receiver asks this device as host for a session over the control server; once the
 * capture is allowed, StreamHostManager builds the session's local exchange (LocalRtcExchange) and
 * its RTC transport. The receiver's own transport signals through the control server's
 * localRtcExchange command (the sequenced, acknowledged exchange) until both reach ready; the host
 * then issues its binding, the grant is installed on both ends and the host shows "streaming".
 */
@RunWith(AppTestRunner::class)
class LocalRtcHostTest {
    private val context = RuntimeEnvironment.getApplication()
    private var player: RtcTransport? = null
    private var relay: Relay? = null

    @After
    fun tearDown() {
        relay?.running = false
        player?.close()
        StreamHostManager.instance.teardownSession(null, "stopped")
    }

    @Test
    fun capturedRequestNegotiatesToReadyAndInstallsTheGrant() {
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
        val tv = Receiver("tv-" + hexId())
        assertEquals("pending", tv.send(tv.request("requestPairing")).getString("state"))
        PairingManager.INSTANCE.answerRequest(tv.requestId, true)
        val record = tv.send(tv.request("pairingStatus")).getJSONObject("record")
        val source = StreamHostManager.instance.sourceDescriptor
        val side = minOf(source.getInt("width"), source.getInt("height")) and 1.inv()
        val session = hello().put("receiverId", tv.deviceId).put("command", "requestSession")
            .put("receiverName", "Living room TV").put("clientRequestId", hexId())
            .put("sourceId", "default").put("sourceGeneration", source.getString("generation"))
            .put("scopes", JSONObject().put("video", true).put("audio", true).put("input", false))
            .put("media", JSONObject().put("width", side).put("height", side).put("fps", 30)
                .put("fpsMode", "normal").put("bitrateMbps", 10).put("codec", "h264"))
        val requestId = tv.send(tv.desktop(record, session)).getJSONObject("payload").getString("requestId")

        // The capture is allowed: the host's exchange and transport are built for the request.
        StreamHostManager.instance.onPermissionResult(Intent(), requestId)
        waitFor { StreamHostManager.activeSession?.transport != null }
        val hostSession = checkNotNull(StreamHostManager.activeSession)
        val host = checkNotNull(hostSession.transport)
        val exchange = checkNotNull(hostSession.binding)

        val offer = JSONObject(exchange.config.toString()).put("role", "player")
        val relay = Relay(tv, record, offer).also { this.relay = it }
        val policy = ClockInfo(side, side, 30, 10, "h264", "high", "normal")
        player = RtcTransport(
            context, offer, offer.getString("attempt_id"), MediaConfig(side, side, 30, 10, 96, "h264", null),
            DeviceIdentity.fingerprint(), System.nanoTime() + 60_000_000_000L, 0L, relay.session(policy),
        )
        Thread(relay::run, "receiver-exchange").start()

        // Negotiation reaches ready on the host, with its events waiting in the event queue.
        assertEquals("ready", next(host, "ready").event.getString("event"))
        next(checkNotNull(player), "ready")
        // The host binds the session and the grant is installed: media is ready and the host
        // shows the session as streaming.
        next(host, "media_ready")
        waitFor { (StreamHostManager.stateHolder.value as SessionState).status == "streaming" }
        assertTrue(host.getActive())
        assertNotNull(exchange.bindingJson)
    }

    private fun next(transport: RtcTransport, event: String) = runBlocking {
        withTimeout(20_000) {
            var message = transport.getEvents().receive()
            while (message.event.getString("event") != event) message = transport.getEvents().receive()
            message
        }
    }

    /**
     * The receiver's half of the local exchange: its transport's events are numbered and sent with
     * localRtcExchange until acknowledged; the host's events come back in order.
     */
    private class Relay(val tv: Receiver, val record: JSONObject, val offer: JSONObject) {
        @Volatile var running = true
        private val outbox = ArrayList<JSONObject>()
        private var sent = 0L
        private var received = 0L
        private var listener: ((JSONObject) -> Unit)? = null

        fun session(policy: ClockInfo) = object : LocalSession {
            override val config = offer
            override val mediaPolicy = policy
            override fun listen(listener: (JSONObject) -> Unit) { this@Relay.listener = listener }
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

        fun run() {
            while (running) {
                val messages = synchronized(outbox) { JSONArray(outbox.toList()) }
                val exchange = JSONObject().put("version", 1)
                for (key in listOf("attempt_id", "native_session_id", "native_authorization_generation", "source_generation")) {
                    exchange.put(key, offer.get(key))
                }
                exchange.put("acknowledged", received).put("messages", messages)
                val request = hello().put("receiverId", tv.deviceId).put("command", "localRtcExchange").put("exchange", exchange)
                val reply = runCatching { tv.send(tv.desktop(record, request)) }.getOrNull()
                val answer = reply?.optJSONObject("payload")?.optJSONObject("exchange")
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
    }

    /** A receiver (player) asking this device as host: its certificate, id and one request id. */
    private class Receiver(val deviceId: String) {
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
    }
}
