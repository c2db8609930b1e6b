/*
 * Drives the player activity on an RTC session under Robolectric. setUp brings both transports of
 * the fixture to media ready, then registers a connection over the receiving transport under the
 * attempt id. The request that start() hands to SessionRegistry carries that same id, and the
 * launched activity plays from that connection. Each test waits for the privacy cover to go, then
 * either pushes video and audio into the sending transport, or toggles the network and closes the
 * sender to see the player recover and then finish. tearDown ends the activity and empties the
 * registry.
 */
package com.sun.stream.android.engine.sun

import android.os.Looper
import android.view.View
import com.sun.stream.R
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.internet.RtcTransport
import com.sun.stream.android.internet.RtcTransportFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowToast
import unnamed.AccessRegistry
import unnamed.EventRecord
import unnamed.LanguageManager
import unnamed.ListFactory
import unnamed.RtcConnection
import unnamed.RtcListener
import unnamed.SessionRegistry
import unnamed.SessionRequest
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger

/** The player on a session whose stream comes over an RTC transport from a host's transport. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class RtcPlayerTest : RtcTransportFixture("attempt-1") {
    /**
     * Null until start() builds the activity, so tearDown's null-aware chain skips the lifecycle
     * calls for a test that never started one.
     */
    private var controller: ActivityController<SunNativeStreamActivity>? = null

    /** The player's session as the player sees it: its transport, live while the transport is. */
    private val session = object : RtcConnection {
        // Listener and outgoing messages are not carried: the listener is ignored and sendMessage
        // always reports false.
        override fun setListener(listener: RtcListener?) = Unit
        override fun getTransport(): RtcTransport = receiver
        override fun isConnected(): Boolean = receiver.live()
        override fun sendMessage(message: EventRecord): Boolean = false
        // An error closes the receiving transport, the same end whose live() answers isConnected
        // and isLive.
        override fun onError(reason: String, cause: Throwable?) = receiver.close()
        override fun isLive(): Boolean = receiver.live()
        override fun stop() = receiver.close()
    }

    @Before
    fun setUp() {
        // Runs before the registration, so the connection is registered over transports that have
        // already reached media ready.
        establish()
        AccessRegistry.sessions["attempt-1"] = session
    }

    @After
    fun tearDown() {
        // Pause, stop and destroy run in lifecycle order.
        controller?.pause()?.stop()?.destroy()
        // The registry outlives a test, so clearing it keeps this test's connection from being
        // found by the next one.
        AccessRegistry.sessions.clear()
    }

    /** The session's part: both ends bind and install the grant, up to media ready. */
    private fun establish() {
        // Both ends must reach ready before the grant is installed, and checkNotNull fails the
        // setup at once if the receiver has no identity yet.
        next(receiver, "ready")
        next(sender, "ready")
        installGrant(checkNotNull(receiver.getIdentity()))
        for (transport in listOf(receiver, sender)) {
            next(transport, "media_ready")
        }
    }

    /** As the session's presentation does: the registry starts the player on the session's request. */
    private fun start(): SunNativeStreamActivity {
        // Carries the attempt id that setUp used as the key in AccessRegistry.sessions, and h264
        // as the codec name.
        val request = SessionRequest(
            "127.0.0.1", 0, "fit", "absolute", "client", "Host", "auto", true, 1280, 720, 60, false, false, null,
            "android", 0L, "attempt-1", "h264", null, null, 0,
        )
        SessionRegistry.startHosting(context, request)
        // Robolectric records the activity that startHosting asked for without launching it, so
        // the recorded intent is built into the activity by hand.
        val intent = shadowOf(context).nextStartedActivity
        controller = Robolectric.buildActivity(SunNativeStreamActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * Polls for up to 20 seconds of wall time, idling the main looper each round so posted UI work
     * runs; past the deadline, check throws IllegalStateException.
     */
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
        // Media is only sent once the privacy cover has gone.
        await { activity.privacyCover.visibility == View.GONE }

        // Starts with the Annex B start code 0, 0, 0, 1, followed by the IDR slice header byte
        // 0x65 and four filler bytes.
        val frame = byteArrayOf(0, 0, 0, 1, 0x65, 9, 9, 9, 9)
        assertTrue(sender.captureVideo(ByteBuffer.wrap(frame), frame.size, 1_000L, true))
        // 960 shorts are 960 * 2 = 1920 bytes, which is the byte count the wait below needs the
        // audio track to have received.
        assertTrue(sender.captureAudio(ShortArray(960) { 100 }, 1_000L))
        // getStatistics may return null before any report exists; the elvis operator then counts
        // that as zero decoded frames.
        await { (receiver.getStatistics()?.framesDecoded ?: 0L) >= 1L && written.get() >= 960 * 2 }
    }

    @Test
    fun sessionRecoversAndEndsWithTheHost() {
        val activity = start()
        await { activity.privacyCover.visibility == View.GONE }

        // Turning the network flag off must make the status view visible with the localized
        // recovering text; turning it back on must hide the status again.
        InternetRtcNative.networkAvailable = false
        await { activity.status.visibility == View.VISIBLE }
        assertEquals(ListFactory.localizedRtcText("rtc_recovering_session", !LanguageManager.isDefaultLanguage()), activity.status.text.toString())
        InternetRtcNative.networkAvailable = true
        await { activity.status.visibility == View.GONE }

        // Closing the sending transport ends the session from the host's end: the player finishes,
        // its running flag drops and the host-ended toast is shown.
        sender.close()
        await { activity.isFinishing && !activity.running.get() }
        assertEquals(activity.getString(R.string.player_host_ended), ShadowToast.getTextOfLatestToast())
    }
}
