/*
 * Provides the shared setup for tests of one access request. Before each test it registers fake
 * AVC codecs, starts a signaling peer on loopback, and builds a receiving and a sending
 * RtcTransport. Both transports use the same access id, deadline and process epoch, so they meet
 * in one signaling room. After each test it closes all three and turns the simulated network back
 * on. installGrant then drives both transports through negotiate, activate and installGrant with
 * one binding and one grant whose media agree.
 */
package com.sun.stream.android.internet

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.SystemClock
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import standin.InternetPeer
import unnamed.CaptureSource
import unnamed.ClockInfo
import unnamed.CertVerifier
import unnamed.DeviceIdentity
import unnamed.DtlsIdentity
import unnamed.JsonEvent
import unnamed.MediaConfig
import unnamed.SessionBinding
import unnamed.WebRtcMediaPolicy

/**
 * The RTC setup of tests on one access request: the host's encoder and this device's decoder, a
 * signaling peer on loopback, and the two transports, the player's (receiver) and the host's
 * (sender, with a capture source).
 */
abstract class RtcTransportFixture(private val accessId: String) {
    protected val context = RuntimeEnvironment.getApplication()
    protected val media = MediaConfig(1280, 720, 60, 10, 96, "h264", null)
    /**
     * The policy that installGrant negotiates. Its values match the WebRtcMediaPolicy written into
     * the grant, so a transport accepts that grant; changing only the frame rate is enough to get
     * a grant refused.
     */
    protected val policy = ClockInfo(1280, 720, 60, 10, "h264", "high", "fixed")
    /**
     * All three are lateinit because startTransports assigns them before every test, and a test
     * may swap receiver for a new transport.
     */
    protected lateinit var signaling: InternetPeer
    protected lateinit var receiver: RtcTransport
    protected lateinit var sender: RtcTransport

    @Before
    fun startTransports() {
        // The codecs are registered before either transport is built, so the media checks made
        // while the transports are built can find them.
        addAvcCodecs()
        signaling = InternetPeer()
        // System.nanoTime() plus 600_000_000_000 ns puts the shared deadline ten minutes out, well
        // past any test's own timeouts.
        val deadline = System.nanoTime() + 600_000_000_000L
        // The epoch is read once and passed to both ends, so sender and receiver hold the same
        // value.
        val epoch = DeviceIdentity.processEpoch.value
        // Each end pins the other's identity: the internet host's, and this device's TLS identity.
        receiver = RtcTransport(context, config("player"), accessId, media, CertVerifier.INSTANCE.internetHostIdentity().fingerprint, deadline, epoch)
        sender = RtcTransport(
            context, config("host"), accessId, media, CertVerifier.INSTANCE.localFingerprint(), deadline, epoch,
            capture = CaptureSource(),
        )
    }

    @After
    fun closeTransports() {
        // Tests that cut the network would otherwise leave it off for the next test if they failed
        // early.
        InternetRtcNative.networkAvailable = true
        receiver.close()
        sender.close()
        signaling.close()
    }

    /**
     * Both ends get the same access_request_id and the same signaling URL, so only the role tells
     * them apart.
     */
    protected fun config(role: String) = JSONObject().put("role", role).put("access_request_id", accessId)
        .put("response", JSONObject().put("signaling_url", signaling.url))

    /**
     * Any event received before the named one is dropped, so callers must ask for events in the
     * order they arrive. After 10 s withTimeout throws TimeoutCancellationException.
     */
    protected fun next(transport: RtcTransport, event: String): JsonEvent = runBlocking {
        withTimeout(10_000) {
            var message = transport.getEvents().receive()
            while (message.json.getString("event") != event) message = transport.getEvents().receive()
            message
        }
    }

    /**
     * Both ends negotiate, activate the backend's binding of [identity] and install its grant, whose
     * media is in the form the host's session writes (WebRtcMediaPolicy).
     */
    protected fun installGrant(identity: DtlsIdentity) {
        // The binding and the grant carry this same media JSON, so the grant matches the policy
        // each transport negotiates.
        val media = WebRtcMediaPolicy(1280, 720, 60, 10, "h264", "high", "fixed").toJson()
        val binding = JSONObject().put("session_lifetime", "host_consent").put("transport_engine", "libwebrtc")
            .put("access_request_id", accessId).put("rtc", identity.toJson()).put("media", media)
        // The backend's reply: the binding, valid for a minute by the server's Date header.
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        // The expiry and the Date header string below come from the same now, so by the server's
        // clock the binding has exactly 60 seconds left.
        binding.put("expires_at", now.plusSeconds(60).toOffsetDateTime().toString())
        val reply = JSONObject().put("phase", "active").put("binding", binding).put("binding_digest", "ab".repeat(32))
            .put("host_session_grant", false)
        // One elapsed-realtime reading is passed as both timestamps of the binding source.
        val received = SystemClock.elapsedRealtimeNanos()
        val source = SessionBinding(
            reply, DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).format(now), received, received,
        )
        val grant = JSONObject().put("rtc", identity.toJson()).put("internetMedia", media)
        // Each transport goes through negotiate, then activate with the binding, then the grant,
        // in that order. The same source and grant objects are used for both ends.
        for (transport in listOf(receiver, sender)) {
            transport.negotiate(policy)
            transport.activate(source)
            transport.installGrant(grant)
        }
    }
}

/** The host's encoder and this device's decoder, hardware AVC with a surface. */
fun addAvcCodecs(vararg levels: MediaCodecInfo.CodecProfileLevel) {
    // Adds the decoder first (false), then the encoder (true). Both take surface input or output
    // at up to 1920x1080 and have only the given profile levels; with no arguments they list none.
    for (encoder in listOf(false, true)) {
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(if (encoder) "c2.hw.avc.encoder" else "c2.hw.avc.decoder")
                .setIsEncoder(encoder).setIsHardwareAccelerated(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
                        .setProfileLevels(arrayOf(*levels))
                        .setIsEncoder(encoder).build(),
                ).build(),
        )
    }
}

/** A device whose host runs the smart engine: AVC High 4.1 codecs and the Opus encoder the engine needs. */
fun addSmartEngineCodecs() {
    // Passing High profile at level 4.1 is what sets these AVC codecs apart from the plain ones
    // that addAvcCodecs adds with no levels.
    addAvcCodecs(MediaCodecInfo.CodecProfileLevel().apply {
        profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
        level = MediaCodecInfo.CodecProfileLevel.AVCLevel41
    })
    addOpusEncoder()
}

/** The Opus encoder that the smart engine's audio needs (Android's own, as on a device). */
fun addOpusEncoder() {
    // Only an encoder is registered, with 48 kHz stereo Opus as its format.
    ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName("c2.android.opus.encoder").setIsEncoder(true).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createAudioFormat("audio/opus", 48_000, 2)).setIsEncoder(true).build(),
        ).build(),
    )
}
