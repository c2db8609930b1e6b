/*
 * Builds a player-side local session and transport by hand and lets the host end bind the same
 * backend binding, then checks input going one way and gamepad output coming back. The order
 * matters. The transport must report "ready" before grant() can read its identity, and the host
 * binds only after the player's transport is activated. The player activity is started once the
 * registry shows the session as active. Token 4242 ties the parts together: it is the host's
 * constructor argument, the session's transportToken and the value expected in each input packet.
 */
package com.sun.stream.android.remote

import android.os.SystemClock
import android.view.View
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.await
import com.sun.stream.android.engine.sun.SunNativeStreamActivity
import com.sun.stream.android.internet.RtcTransport
import com.sun.stream.android.internet.addAvcCodecs
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import standin.InternetPeer
import standin.RemoteInputHost
import unnamed.AcceptAllTrustManager
import unnamed.CertVerifier
import unnamed.ClockInfo
import unnamed.DeviceIdentity
import unnamed.HostInfo
import unnamed.LocalRtcSession
import unnamed.MediaConfig
import unnamed.SessionBinding
import unnamed.SessionRegistry
import unnamed.WebRtcMediaPolicy
import unnamed.awaitMediaReady
import unnamed.loadSettings
import java.nio.ByteBuffer
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

/**
 * Input goes back to a PC host: a local RTC session whose host granted input (its control steps
 * done, its transport on the host's, the backend's binding on both ends) opens the host's input
 * channel once media is ready and starts the player; a key the player sends reaches the host end
 * (the stand-in PC host, RemoteInputHost), opened under the channel's session key, and the host's
 * gamepad output comes back to the session's listener.
 */
@RunWith(AppTestRunner::class)
class RemoteInputTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun playersKeyReachesTheHost() {
        addAvcCodecs()
        val signaling = InternetPeer()
        val verifier = CertVerifier.INSTANCE
        val keys = SSLContext.getInstance("TLS")
        // The key managers come from the verifier's identity under the given alias, and the trust
        // manager accepts any certificate. Passing null leaves SSLContext to pick its own
        // randomness.
        keys.init(verifier.keyManagers("sun_stream_tls_identity"), arrayOf<TrustManager>(AcceptAllTrustManager()), null)
        val session = LocalRtcSession(context, HostInfo("pc-1", "PC", "127.0.0.1", platform = "windows"), loadSettings(context), "Player", null)
        val host = RemoteInputHost(signaling.url, session.attemptId, keys, 4242L)
        // The deadline is System.nanoTime() plus 600,000,000,000 ns, that is 600 s from now, well
        // past the test's own waits. The media config matches the 1280x720, 60 fps policy used in
        // grant().
        val transport = RtcTransport(
            context, JSONObject().put("role", "player").put("access_request_id", session.attemptId)
                .put("response", JSONObject().put("signaling_url", signaling.url)),
            session.attemptId, MediaConfig(1280, 720, 60, 10, 96, "h264", null), verifier.localFingerprint(),
            System.nanoTime() + 600_000_000_000L, DeviceIdentity.processEpoch.value,
        )
        try {
            session.activeTransport = transport
            session.sessionInfo = JSONObject().put("transportToken", "4242")
                .put("grantedScopes", JSONObject().put("video", true).put("audio", true).put("input", true))
            session.scopeMask = 7
            session.register()
            // Events are drained until one whose "event" is "ready"; withTimeout ends the test
            // after 10 s if none comes.
            runBlocking {
                withTimeout(10_000) {
                    while (transport.getEvents().receive().json.getString("event") != "ready") continue
                }
            }
            host.bind(grant(transport))
            // awaitMediaReady is launched on the session's own scope rather than awaited, so the
            // test goes straight on to the registry check.
            session.scope.launch { session.awaitMediaReady() }
            await { SessionRegistry.INSTANCE.active?.peerId == session.attemptId }
            val player = Robolectric.buildActivity(SunNativeStreamActivity::class.java).setup()
            // Input is sent only once the privacy cover is hidden and the session reports
            // connected.
            await { player.get().privacyCover.visibility == View.GONE && session.isConnected() }

            // A key press (kind 1, action 1, code 30) from the player reaches the host under this session's token.
            assertTrue(player.get().sendInput(1, 1, 30, 0, 0, 0, null))
            await {
                host.inputs.any {
                    val packet = ByteBuffer.wrap(it)
                    // The packet is read as the host received it. A long at offset 4 carries the
                    // 4242 token, the kind and action bytes sit at 12 and 13, and a short at 14
                    // holds key code 30.
                    packet.getLong(4) == 4242L && it[12].toInt() == 1 && it[13].toInt() == 1 && packet.getShort(14).toInt() == 30
                }
            }
            // The host's gamepad output (player 0, rumble) comes back to the session's listener.
            val output = AtomicReference<ByteArray>()
            // The listener is installed before the host sends, so the output cannot arrive unseen.
            session.setListener { output.set(it) }
            val rumble = byteArrayOf(0, 1, 0x40, 0, 0x20, 0, 0, 0)
            host.sendGamepadOutput(rumble)
            await { output.get()?.contentEquals(rumble) == true }
            session.stop()
            await { player.get().isFinishing }
            player.pause().stop().destroy()
        } finally {
            // Cleanup runs even after a failed assertion, so the session is stopped again here in
            // case the try block ended before its own stop.
            session.stop()
            transport.close()
            host.close()
            signaling.close()
        }
    }

    /**
     * The backend's binding for the player's transport, as the session's grant brings it: the
     * player activates it and installs its grant; the host binds the same descriptor.
     */
    private fun grant(transport: RtcTransport): JSONObject {
        val identity = checkNotNull(transport.getIdentity())
        val media = WebRtcMediaPolicy(1280, 720, 60, 10, "h264", "high", "fixed").toJson()
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val binding = JSONObject().put("session_lifetime", "host_consent").put("transport_engine", "libwebrtc")
            .put("access_request_id", transport.getAccessId()).put("rtc", identity.toJson()).put("media", media)
            .put("expires_at", now.plusSeconds(60).toOffsetDateTime().toString())
        val reply = JSONObject().put("phase", "active").put("binding", binding).put("binding_digest", "ab".repeat(32))
            .put("host_session_grant", false)
        val received = SystemClock.elapsedRealtimeNanos()
        transport.negotiate(ClockInfo(1280, 720, 60, 10, "h264", "high", "fixed"))
        transport.activate(
            SessionBinding(reply, DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).format(now), received, received),
        )
        transport.installGrant(JSONObject().put("rtc", identity.toJson()).put("internetMedia", media))
        // The host gets the same binding object and digest string that the player's reply carried.
        return JSONObject().put("binding", binding).put("binding_digest", "ab".repeat(32))
    }
}
