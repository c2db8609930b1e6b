/*
 * Drives a stream commit end to end inside one process, with the app acting as both host and
 * player. A Host client speaks the local access protocol to the app's control server under this
 * device's own TLS identity. commitStream pairs, stores the host's mirror of the pairing, asks for
 * a stream, plants the host's snapshot entry and commits. awaitSessionRequest then waits until the
 * player's LocalRtcSession has reached the host side. The PC-host tests run inside
 * servingPcControlPort so the session's pairing handshake lands on a loopback listener. The tests
 * share singleton state (registries, pairing maps, preferences, the emptyText end reason), which
 * commitStream clears on entry and tearDown unwinds after each test.
 */
package com.sun.stream.android

import android.os.Looper
import android.view.View
import com.sun.stream.android.androidhost.ScreenCapture
import com.sun.stream.android.engine.sun.SunNativeStreamActivity
import com.sun.stream.android.internet.addSmartEngineCodecs
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import unnamed.AcceptAllTrustManager
import unnamed.AccessRegistry
import unnamed.CertVerifier
import unnamed.ControlServer
import unnamed.HostInfo
import unnamed.LocalRtcSession
import unnamed.PairingManager
import unnamed.PairingRequest
import unnamed.ProtocolValidator
import unnamed.SessionRegistry
import unnamed.StreamHostManager
import unnamed.StreamPlayer
import unnamed.loadSettings
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlin.concurrent.thread

/** Waits up to 20 s for [condition], running the main looper; a timeout names the local session's end. */
internal fun await(condition: () -> Boolean) {
    // The deadline is 20_000_000_000 ns, that is 20 s, measured on the monotonic nanoTime clock,
    // so wall-clock changes cannot shorten or stretch it.
    val end = System.nanoTime() + 20_000_000_000L
    while (!condition()) {
        // check throws IllegalStateException on timeout, and the message carries emptyText, where
        // the local session leaves its end reason, so a stuck test shows why the session ended.
        check(System.nanoTime() < end) { "timed out; the session's end: " + LocalRtcSession.emptyText.value }
        // Robolectric's main looper runs posted work only when idled, so each pass runs whatever
        // the app has posted to the main thread, which the condition may depend on.
        shadowOf(Looper.getMainLooper()).idle()
        // The 20 ms sleep lets background threads, such as the control server's and the
        // transports', make progress between polls.
        Thread.sleep(20)
    }
}

/**
 * A paired Android host commits a stream to this device as player, over the control server. The
 * host is this app's own host side (StreamHostManager) on loopback, under this device's identity,
 * as the app on another device answers: the player's local RTC session asks it for its
 * capabilities and a session over its TLS control port (each a "desktop" request pinned to the
 * host's key), and the request waits there for the host's user. Once the host allows the capture,
 * the player starts on the session's attempt id (peerId) and the host's frames and audio reach it; the
 * session's stop ends the player and the host's session and leaves nothing behind.
 */
@RunWith(AppTestRunner::class)
class CommitStreamTest {

    /**
     * Runs after failing tests too, so shared singletons do not leak into the next test. The
     * player's session stops first, the host side's session is torn down, the engine and
     * audio-route prefs set by commitStream are removed, and the loopback pairings are revoked.
     */
    @After
    fun tearDown() {
        LocalRtcSession.currentSession.value?.stop()
        StreamHostManager.instance.teardownSession(null, "stopped")
        StreamHostManager.getPrefs().edit().remove("local_engine").remove("audio_route").commit()
        // Host and player share this device's identity, so the pairing exists under the local
        // fingerprint once per role, and both records are revoked.
        for (role in listOf("player", "host")) {
            CertVerifier.INSTANCE.findPairing(CertVerifier.INSTANCE.localFingerprint(), role)?.let {
                CertVerifier.INSTANCE.revokeLocalPairing(it)
            }
        }
    }

    @Test
    fun committedStreamPlaysTheHostsSession() {
        commitStream("android")
        val session = awaitSessionRequest()
        // The host's user allows the capture: the player starts on the session's attempt id.
        StreamHostManager.instance.onPermissionResult(ScreenCapture.projectionGrant(), StreamHostManager.activeSession?.request?.requestId)
        // Polled rather than asserted once, because the permission result reaches the player's
        // SessionRegistry asynchronously.
        await { SessionRegistry.INSTANCE.active?.peerId == session.attemptId }
        val player = Robolectric.buildActivity(SunNativeStreamActivity::class.java).setup()
        // Media is pushed only once the player's privacyCover is hidden.
        await { player.get().privacyCover.visibility == View.GONE }
        // The host's frames and audio reach the player (its decoder, its audio output); the session's
        // stop ends the player and the host's session.
        val written = AtomicInteger()
        // The listener is registered on ShadowAudioTrack itself, so it counts the bytes written to
        // any AudioTrack in this test.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> written.addAndGet(data.size) }
        val frame = byteArrayOf(0, 0, 0, 1, 0x65, 9, 9, 9, 9)
        // checkNotNull fails at once if the host's session has already ended.
        val hostTransport = checkNotNull(StreamHostManager.activeSession?.transport)
        // captureVideo and captureAudio return false while the host transport does not take media,
        // so each call is retried through await until one succeeds. One accepted frame and one
        // audio chunk are all the check below needs.
        await { hostTransport.captureVideo(ByteBuffer.wrap(frame), frame.size, 1_000L, true) }
        await { hostTransport.captureAudio(ShortArray(960) { 100 }, 1_000L) }
        // 960 * 2 = 1920 bytes is the size of the 960 Short samples captured, at two bytes each. A
        // null statistics result counts as 0 frames decoded.
        await { (session.transport.getStatistics()?.framesDecoded ?: 0L) >= 1L && written.get() >= 960 * 2 }
        session.stop()
        // The stop must clear every side: the activity is finishing, AccessRegistry is empty,
        // currentSession is reset and the host's activeSession is gone.
        await { player.get().isFinishing && AccessRegistry.sessions.isEmpty() && LocalRtcSession.currentSession.value == null && StreamHostManager.activeSession == null }
        // Drives the rest of the lifecycle so Robolectric destroys the activity that setup()
        // created.
        player.pause().stop().destroy()
    }

    /**
     * A PC host (its platform not android) commits a stream: a stored pairing takes no direct path
     * to it, so the session first runs the pairing handshake on the host's control port (a
     * requestPairing as player, which the host accepts from its paired initiator at once, its
     * answer checked against the request and both keys) and then goes on to the host's
     * capabilities and session request. Stopped while that request waits at the host, the session
     * cancels it there (cancelSession) and the host's pending session ends. The PC's control port
     * (48301) is served by this app's own control server on loopback.
     */
    @Test
    fun pcHostsCommittedStreamRunsThePairingHandshake() = servingPcControlPort {
        commitStream("windows")
        val session = awaitSessionRequest()
        // By the time the host holds a session request, a player-role requestPairing from this
        // device has already been accepted, so the handshake ran first.
        assertTrue(pairingRequests().any { it.status == "accepted" })
        // Stopping only after requestId is filled means the stop happens while the request is
        // still held at the host, which is the case this test covers.
        await { session.requestId.isNotEmpty() }
        session.stop()
        // The host's pending session ends through the session's stop, before tearDown runs.
        await { StreamHostManager.activeSession == null }
    }

    /** The PC host does not know this player: its user declines the handshake's request, and the session ends HOST_DECLINED. */
    @Test
    fun pcHostsDeclinedPairingEndsTheSession() = servingPcControlPort {
        // emptyText is shared across tests, and clearing it keeps an earlier end reason from
        // satisfying the wait below.
        LocalRtcSession.emptyText.value = ""
        // Without the host's mirror record, the handshake's requestPairing is not accepted at once
        // and stays pending for the host's user.
        commitStream("windows", hostKeepsPairing = false)
        await { pairingRequests().any { it.status == "pending" } }
        // commitStream cleared the requests map, so the first player-role requestPairing is this
        // session's.
        val requestId = pairingRequests().first().json.getString("requestId")
        // Answering false on PairingManager declines the handshake, as the host's user would.
        PairingManager.INSTANCE.answerRequest(requestId, false)
        await { LocalRtcSession.emptyText.value == "HOST_DECLINED" }
        assertTrue(StreamHostManager.activeSession == null)
    }

    /** The handshake's requests as the host received them (this device asking as player). */
    private fun pairingRequests() = synchronized(PairingManager.INSTANCE) {
        PairingManager.requests.values.filterIsInstance<PairingRequest>().filter {
            // Keeping only player-role initiators leaves out the Host's own requestPairing, whose
            // initiatorRole is "host".
            it.command == "requestPairing" && it.json.getString("initiatorRole") == "player"
        }
    }

    /** A PC host's control port (48301) on loopback, served by this app's own control server. */
    private fun servingPcControlPort(body: () -> Unit) {
        // The verifier's server socket serves connections with this app's certificate, so the
        // session meets the key it pairs with.
        val server = CertVerifier.INSTANCE.openServerSocket()
        // reuseAddress lets the fixed port be bound again right after the previous test has closed
        // it.
        server.reuseAddress = true
        server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 48301))
        // A daemon thread, so a blocked accept never keeps the JVM alive. It serves one connection
        // at a time until the socket is closed.
        thread(isDaemon = true) {
            while (!server.isClosed) {
                // runCatching swallows both per-connection failures and the exception accept
                // throws once close is called, so the loop just re-checks isClosed. use closes
                // each connection after handleConnection.
                runCatching { server.accept().use { ControlServer.INSTANCE.handleConnection(RuntimeEnvironment.getApplication(), it) } }
            }
        }
        try {
            body()
        } finally {
            // Closing in finally ends the accept loop even when body fails.
            server.close()
        }
    }

    /**
     * A host of [platform], paired with this device (and keeping its own record of the pairing
     * unless told not to), asks it to play its stream and commits it.
     */
    private fun commitStream(platform: String, hostKeepsPairing: Boolean = true) {
        // Clearing both maps keeps entries from earlier tests from being matched by this stream's
        // requests.
        PairingManager.requests.clear()
        PairingManager.snapshotMap.clear()
        // Host's constructor sends to the control server's fixed TLS port at once, so the server
        // must already be listening.
        ControlClient.awaitListening()
        // The host runs the smart engine and keeps its audio on its own device.
        addSmartEngineCodecs()
        // commit() writes the prefs synchronously, before the host side reads them on later
        // threads.
        StreamHostManager.getPrefs().edit().putString("local_engine", "smart")
            .putString("audio_route", "DEVICE").commit()
        val verifier = CertVerifier.INSTANCE
        // The host uses this device's own key material under the sun_stream_tls_identity alias and
        // trusts any server, so the pairing it forms is with this device's own fingerprint.
        val keys = SSLContext.getInstance("TLS")
        keys.init(verifier.keyManagers("sun_stream_tls_identity"), arrayOf<TrustManager>(AcceptAllTrustManager()), null)
        val host = Host(CertVerifier.localDeviceId(), keys, verifier.localFingerprint(), platform)
        // pair() goes pending, is accepted through PairingManager and is fetched back as a record,
        // which leaves a player-role pairing stored here.
        host.pair()
        // The host's own record of the same pairing, as that device keeps it.
        val record = JSONObject(verifier.findPairing(host.fingerprint, "player")!!.json.toString())
            .put("localRole", "host").put("peerRole", "player")
        // The copy made from the record's text gets swapped roles and the host-role revisions, so
        // the stored player record itself stays untouched. The declined-pairing test skips this
        // store.
        if (hostKeepsPairing) verifier.storePairing(StreamPlayer(record), verifier.revisionsFor(host.deviceId, "host"))

        // sourceDescriptor supplies the id, generation, name and size that requestStream must
        // name.
        val source = StreamHostManager.instance.sourceDescriptor
        // Device's copy constructor gives this Host a fresh requestId and nonce, so requestStream
        // and commitStream form one new exchange, apart from the pairing's.
        val stream = Host(host)
        val request = stream.request("requestStream")
            .put("pairId", record.getString("pairId")).put("revision", record.getString("revision"))
            .put("inputDevices", noInputs())
            .put("sourceId", source.getString("id")).put("sourceGeneration", source.getString("generation"))
            .put("sourceName", source.getString("name"))
            .put("sourceWidth", source.getInt("width")).put("sourceHeight", source.getInt("height"))
        // The request is only accepted here; the stream is committed later by commitStream under
        // the same requestId.
        assertEquals("accepted", stream.send(request).getString("state"))
        // The host's own entry for the stream it asked for, which its session request names.
        PairingManager.snapshotMap[stream.requestId] = JSONObject().put("targetId", host.deviceId)
            .put("targetKey", host.fingerprint).put("pairId", record.getString("pairId")).put("address", "127.0.0.1")
            .put("localRevision", record.getString("revision")).put("epoch", CertVerifier.preferences().getLong("epoch", 0L))
            .put("deadline", System.nanoTime() + 60_000_000_000L).put("sourceGeneration", source.getString("generation"))
        // commitStream reuses the requestId of requestStream, which ties the commit to the
        // accepted request and to its snapshot entry.
        assertEquals("committed", stream.send(stream.request("commitStream")).getString("state"))
    }

    /**
     * The player's local RTC session asks the host (this app's host side) for a session over its
     * control port, where it waits for the host's user.
     */
    private fun awaitSessionRequest(): LocalRtcSession {
        // Polls until the host side holds a request, which arrives after the player's session has
        // asked over the control port.
        await { StreamHostManager.activeSession?.request != null }
        val session = checkNotNull(LocalRtcSession.currentSession.value)
        // The host's request carries the session's attemptId as its clientRequestId, which ties
        // the two sides together.
        assertEquals(session.attemptId, StreamHostManager.activeSession?.request?.clientRequestId)
        // === checks identity: the registry must hold this very session object, not an equal copy.
        assertTrue(AccessRegistry.sessions[session.attemptId] === session)
        return session
    }

    /**
     * A native host pushes its grant for the session's request (a sun-cast request carrying
     * desktopVersion): it is accepted when it is the session's (host, request, source, session),
     * and refused as a changed session when it answers another request of this player.
     */
    @Test
    fun hostsGrantIsAcceptedOnlyForTheSessionsRequest() {
        ControlClient.awaitListening()
        val verifier = CertVerifier.INSTANCE
        val keys = SSLContext.getInstance("TLS")
        keys.init(verifier.keyManagers("sun_stream_tls_identity"), arrayOf<TrustManager>(AcceptAllTrustManager()), null)
        val host = Host(CertVerifier.localDeviceId(), keys, verifier.localFingerprint())
        host.pair()
        // paired() also marks the key as trusted in the verifier's preferences, on top of the
        // stored pairing, before the HTTP pushes below.
        host.paired()
        val context = RuntimeEnvironment.getApplication()
        // The session is built directly rather than committed, so the test sets by hand the
        // pairing, requestId and source that a committed session would carry.
        val session = LocalRtcSession(context, HostInfo(host.deviceId, "PC", "127.0.0.1", platform = "windows"), loadSettings(context), "Player", null)
        session.pairing = verifier.findPairing(host.fingerprint, "player")
        session.requestId = ControlClient.hexId()
        session.source = StreamHostManager.instance.sourceDescriptor
        // The grant names the session's attemptId, requestId and source, while sessionId and
        // authorizationGeneration are fresh random hex ids.
        val grant = ProtocolValidator.buildHello("SUN Stream Host").put("status", "approved").put("hostId", host.deviceId)
            .put("clientRequestId", session.attemptId).put("requestId", session.requestId)
            .put("sessionId", ControlClient.hexId()).put("authorizationGeneration", ControlClient.hexId())
            .put("transportToken", "4242").put("enginePort", 48300).put("expiresInMs", 30_000)
            .put("grantedScopes", JSONObject().put("video", true).put("audio", true).put("input", false))
            .put("source", session.source)
        // sessionInfo gets its own copy, so later puts on the pushed copy cannot change what the
        // session compares against.
        session.sessionInfo = JSONObject(grant.toString())
        // register() makes the session findable when the push arrives.
        session.register()
        val pushed = JSONObject(grant.toString()).put("hostAddress", "127.0.0.1").put("hostPlatform", "windows")
        // The grant goes over the HTTP path with the host's device id as X-Sun-Device-Id, and the
        // reply text doubles as the assertion message.
        val accepted = host.send("POST", "/v1/sun-cast", host.deviceId, pushed.toString())
        assertTrue(accepted, accepted.contains("\"accepted\""))
        // put changes pushed after its first send. Only clientRequestId differs now, naming
        // another request of this player, so the server answers session_changed.
        val other = host.send("POST", "/v1/sun-cast", host.deviceId, pushed.put("clientRequestId", ControlClient.hexId()).toString())
        assertTrue(other, other.contains("session_changed"))
    }

    /**
     * All four input kinds are switched off.
     */
    private fun noInputs() = JSONObject().put("mouse", false).put("keyboard", false).put("gamepad", false).put("touchScreen", false)

    /** A host of [platform] asking this device as player. */
    private inner class Host : ControlClient.Device {
        // Set before any request is built, since request reads it for requestPairing.
        private val platform: String

        constructor(deviceId: String, keys: SSLContext, fingerprint: String, platform: String = "android") : super(deviceId, "host", "player", keys, fingerprint) {
            this.platform = platform
            // inspect learns the target's id, and this first send also pins the target's key.
            targetId = send(request("inspect")).getString("targetId")
        }

        // Keeps the certificate, ids and target from the source device and gets a fresh requestId
        // and nonce; platform is carried over.
        constructor(device: Host) : super(device) {
            platform = device.platform
        }

        override fun request(command: String): JSONObject {
            val request = super.request(command)
            // Only requestPairing gets the label, platform and inputs; other commands keep the
            // base fields.
            if (command == "requestPairing") {
                request.put("label", "Tablet").put("platform", platform).put("inputDevices", noInputs())
            }
            return request
        }
    }
}
