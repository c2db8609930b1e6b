/*
 * Tests this device as the host of a local RTC session, using LocalRtcReceiver as the remote
 * player. Each test has the receiver request a session and allow the capture, so that
 * StreamHostManager builds the host's transport and exchange. One test checks that both transports
 * reach ready and the session reports streaming. Another starts the host service, feeds a key
 * frame and audio through the host transport, waits for them at the receiver's surface and audio
 * track, and then stops the service. A third checks that discovery is answered busy while this
 * device hosts. tearDown destroys the started service and closes the receiver.
 */
package com.sun.stream.android.remote

import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.androidhost.AndroidHostService
import com.sun.stream.android.androidhost.ScreenCapture
import com.sun.stream.android.remote.LocalRtcReceiver.Companion.next
import com.sun.stream.android.remote.LocalRtcReceiver.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioTrack
import unnamed.SessionRegistry2
import unnamed.SessionState
import unnamed.StreamHostManager
import java.util.concurrent.atomic.AtomicInteger
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import org.json.JSONObject

/**
 * A paired receiver asks this device as host for a session over the control server; once the
 * capture is allowed, StreamHostManager builds the session's local exchange (LocalRtcExchange) and
 * RTC transport. Over the localRtcExchange command both transports reach ready; the host then
 * issues its binding, the grant is installed and the host shows the session as streaming.
 */
@RunWith(AppTestRunner::class)
class LocalRtcHostTest {
    /**
     * Both fields are kept so tearDown can clean up whatever a test managed to start, even when an
     * assertion failed partway.
     */
    private var receiver: LocalRtcReceiver? = null
    private var service: ServiceController<AndroidHostService>? = null

    @After
    fun tearDown() {
        // The service is destroyed before the receiver closes, which tears down the host session
        // and revokes the pairing.
        service?.destroy()
        receiver?.close()
    }

    @Test
    fun capturedRequestNegotiatesToReadyAndInstallsTheGrant() {
        // The local receiver shadows the field, and also stores the object in the field for
        // tearDown.
        val receiver = LocalRtcReceiver().also { receiver = it }
        receiver.connect(receiver.requestSession())

        // Negotiation reaches ready on both ends, the host's events waiting in its event queue.
        next(receiver.host, "ready")
        next(receiver.player, "ready")
        next(receiver.host, "media_ready")
        // The session state is polled because streaming is set after the host's media_ready event.
        waitFor { (StreamHostManager.stateHolder.value as SessionState).status == "streaming" }
        assertTrue(receiver.host.getActive())
        assertNotNull(receiver.exchange.bindingJson)
    }

    /** The allowed capture goes to the host service, whose screen frames reach the receiver's output; its stop ends the session. */
    @Test
    fun allowedCaptureIsStreamedToTheReceiverUntilTheHostStops() {
        // The audio route preference is written before the session is requested.
        val app = RuntimeEnvironment.getApplication()
        // The host's audio stays on this device: no playback capture to grant.
        app.getSharedPreferences("sun_android_host", 0).edit().putString("audio_route", "DEVICE").commit()
        val written = AtomicInteger()
        // Counts every byte written to any AudioTrack, which is how the received audio is seen at
        // the receiver.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> written.addAndGet(data.size) }
        val receiver = LocalRtcReceiver().also { receiver = it }
        receiver.connect(receiver.requestSession())
        // Attaches the player to a surface view whose holder returns a real Surface, so decoded
        // frames have somewhere to be presented.
        receiver.player.attach(shownSurfaceView(), false, true)

        // The program asked for the host service with the capture grant; the system starts it.
        service = startSmartHostService()
        // Waits for the capture to start and for the host's getMediaReady to return 3 before any
        // frame or audio is fed in.
        waitFor { SessionRegistry2.current()?.captureStarted == true && receiver.host.getMediaReady() == 3 }
        // The screen's frames in the host's encoder, which the codec shadow passes on.
        ScreenCapture.encodeKeyFrame(checkNotNull(service!!.get().videoCodec))
        // 960 samples of constant value, given timestamp 1_000L; captureAudio must accept them.
        assertTrue(receiver.host.captureAudio(ShortArray(960) { 100 }, 1_000L))
        waitFor { (receiver.player.getStatistics()?.render?.presented ?: 0L) >= 1L }
        // 960 samples of 16 bits are 1920 bytes, so the track has received at least this whole
        // buffer.
        waitFor { written.get() >= 960 * 2 }

        // The stop of the host's notification ends the receiver's session as declined.
        service!!.withIntent(Intent(AndroidHostService.ACTION_STOP)).startCommand(0, 2)
        assertNull(StreamHostManager.activeSession)
        assertEquals("DECLINED", (StreamHostManager.stateHolder.value as SessionState).status)
    }

    /** While this device hosts (the smart capture runs), a receiver's discover request is answered busy, and the next one too. */
    @Test
    fun hostingDeviceAnswersDiscoveryAsBusy() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("sun_android_host", 0).edit().putString("audio_route", "DEVICE").commit()
        val receiver = LocalRtcReceiver().also { receiver = it }
        receiver.connect(receiver.requestSession())
        // Starting the service is what runs the smart capture, and that capture is what makes this
        // device answer discovery as busy.
        service = startSmartHostService()
        // The capture loop has refreshed the host's state at least once.
        waitFor { AndroidHostService.stateHolder.value.width > 0 }
        // Two queries in a row show that the busy answer is not limited to the first query.
        for (query in 1..2) {
            DatagramSocket().use { socket ->
                socket.soTimeout = 3000
                // The discover request is a JSON datagram sent to the host on loopback. With
                // soTimeout 3000, receive throws SocketTimeoutException if no answer comes within
                // 3 s.
                val discover = JSONObject().put("product", "SUN Stream Receiver").put("command", "discover").put("protocolVersion", 3).toString().toByteArray()
                socket.send(DatagramPacket(discover, discover.size, InetAddress.getLoopbackAddress(), 48201))
                val answer = DatagramPacket(ByteArray(2048), 2048)
                socket.receive(answer)
                // Only the first length bytes of the 2048-byte buffer hold the answer.
                assertEquals("busy", JSONObject(String(answer.data, 0, answer.length)).getString("state"))
            }
        }
    }

    /** Robolectric's SurfaceView holder has no Surface; this view's holder shows one as a device's would. */
    private fun shownSurfaceView(): SurfaceView {
        // The Surface wraps a SurfaceTexture with texture name 0.
        val surface = Surface(SurfaceTexture(0))
        return object : SurfaceView(RuntimeEnvironment.getApplication()) {
            // The holder delegates everything to SurfaceView's own holder and overrides only
            // getSurface, so the player finds a Surface the way it would on a device.
            val shown = object : SurfaceHolder by super.getHolder() {
                override fun getSurface(): Surface = surface
            }

            override fun getHolder(): SurfaceHolder = shown
        }
    }
}
