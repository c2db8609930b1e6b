package com.sun.stream.android.engine.sun

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import android.view.View
import com.sun.stream.R
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.internet.RtcTransport
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodecList
import standin.InternetPeer
import unnamed.AccessRegistry
import unnamed.BindingSource
import unnamed.CaptureSource
import unnamed.ClockInfo
import unnamed.DeviceIdentity
import unnamed.EventRecord
import unnamed.MediaConfig
import unnamed.RtcConnection
import unnamed.RtcListener
import unnamed.SessionRegistry
import unnamed.SessionRequest
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger

/** The player on a session whose stream comes over an RTC transport from a host's transport. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class RtcPlayerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val media = MediaConfig(1280, 720, 60, 10, 96, "h264", null)
    private val policy = ClockInfo(1280, 720, 60, 10, "h264", "high", "fixed")
    private lateinit var signaling: InternetPeer
    private lateinit var receiver: RtcTransport
    private lateinit var sender: RtcTransport
    private var controller: ActivityController<SunNativeStreamActivity>? = null

    /** The player's session as the player sees it: its transport, live while the transport is. */
    private val session = object : RtcConnection {
        override fun setListener(listener: RtcListener?) = Unit
        override fun getTransport(): RtcTransport = receiver
        override fun isConnected(): Boolean = receiver.live()
        override fun sendMessage(message: EventRecord): Boolean = false
        override fun onError(reason: String, cause: Throwable?) = receiver.close()
        override fun isClosed(): Boolean = receiver.live()
        override fun stop() = receiver.close()
    }

    @Before
    fun setUp() {
        // The host's encoder and this device's decoder.
        for (encoder in listOf(false, true)) {
            ShadowMediaCodecList.addCodec(
                MediaCodecInfoBuilder.newBuilder().setName(if (encoder) "c2.hw.avc.encoder" else "c2.hw.avc.decoder")
                    .setIsEncoder(encoder).setIsHardwareAccelerated(true)
                    .setCapabilities(
                        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
                            .setIsEncoder(encoder).build(),
                    ).build(),
            )
        }
        signaling = InternetPeer()
        val deadline = System.nanoTime() + 600_000_000_000L
        receiver = RtcTransport(context, config("player"), "attempt-1", media, DeviceIdentity.fingerprint(), deadline, 0L)
        sender = RtcTransport(
            context, config("host"), "attempt-1", media, DeviceIdentity.fingerprint(), deadline, 0L,
            capture = CaptureSource(),
        )
        establish()
        AccessRegistry.sessions["attempt-1"] = session
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AccessRegistry.sessions.clear()
        InternetRtcNative.networkAvailable = true
        receiver.close()
        sender.close()
        signaling.close()
    }

    private fun config(role: String) = JSONObject().put("role", role).put("access_request_id", "attempt-1")
        .put("response", JSONObject().put("signaling_url", signaling.url))

    private fun next(transport: RtcTransport, event: String) = runBlocking {
        withTimeout(10_000) {
            while (transport.getEvents().receive().event.getString("event") != event) Unit
        }
    }

    /** The session's part: both ends bind and install the grant, up to media ready. */
    private fun establish() {
        next(receiver, "ready")
        next(sender, "ready")
        val identity = checkNotNull(receiver.getIdentity())
        val binding = JSONObject().put("session_lifetime", "host_consent").put("transport_engine", "libwebrtc")
            .put("access_request_id", "attempt-1").put("rtc", identity.toJson()).put("media", policy.toJson())
        val descriptor = JSONObject().put("binding", binding).put("binding_digest", "ab".repeat(32))
        val source = object : BindingSource {
            override fun descriptor(accessId: String) = descriptor
            override fun remainingMs(monotonicNs: Long, accessId: String) = 60_000L
            override fun responseTime(monotonicNs: Long) = monotonicNs
        }
        val grant = JSONObject().put("rtc", identity.toJson()).put("internetMedia", policy.toJson())
        for (transport in listOf(receiver, sender)) {
            transport.negotiate(policy)
            transport.activate(source)
            transport.installGrant(grant)
        }
        for (transport in listOf(receiver, sender)) {
            next(transport, "media_ready")
        }
    }

    /** As the session's presentation does: the registry starts the player on the session's request. */
    private fun start(): SunNativeStreamActivity {
        val request = SessionRequest(
            "127.0.0.1", 0, "fit", "absolute", "client", "Host", "auto", true, 1280, 720, 60, false, false, null,
            "android", 0L, "attempt-1", "h264", null, null, 0,
        )
        SessionRegistry.startHosting(context, request)
        val intent = shadowOf(context).nextStartedActivity
        controller = Robolectric.buildActivity(SunNativeStreamActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun await(condition: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun remoteStreamReachesDecoderAndPlayback() {
        val written = AtomicInteger()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> written.addAndGet(data.size) }
        val activity = start()
        await { activity.privacyCover.visibility == View.GONE }

        val frame = byteArrayOf(0, 0, 0, 1, 0x65, 9, 9, 9, 9)
        assertTrue(sender.captureVideo(ByteBuffer.wrap(frame), frame.size, 1_000L, true))
        assertTrue(sender.captureAudio(ShortArray(960) { 100 }, 1_000L))
        await { (receiver.getStatistics()?.framesDecoded ?: 0L) >= 1L && written.get() >= 960 * 2 }
    }

    @Test
    fun sessionRecoversAndEndsWithTheHost() {
        val activity = start()
        await { activity.privacyCover.visibility == View.GONE }

        InternetRtcNative.networkAvailable = false
        await { activity.status.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.player_reconnecting), activity.status.text.toString())
        InternetRtcNative.networkAvailable = true
        await { activity.status.visibility == View.GONE }

        sender.close()
        await { activity.isFinishing && !activity.running.get() }
        assertEquals(activity.getString(R.string.player_host_ended), activity.status.text.toString())
    }
}
