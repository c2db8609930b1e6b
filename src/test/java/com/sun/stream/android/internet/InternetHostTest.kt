/*
 * Checks this device as an internet host against an InternetBackend and an InternetPeer for
 * signaling. startBackend writes a fresh device id and this device's identity into the preferences
 * of the pairing controller's API client. It then enrolls the same id and key with the backend and
 * sets sun.backend.url to the backend's address. Each test pairs a remote player, waits until the
 * controller lists it as waiting, then has the backend file an access request. A screen, audio and
 * input scope leads through capture consent and the host service to frames at the player, until a
 * revoke ends the session; a scope with clipboard is denied.
 */
package com.sun.stream.android.internet

import android.app.Activity
import android.content.SharedPreferences
import android.os.Looper
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.remote.startSmartHostService
import com.sun.stream.android.remote.tap
import com.sun.stream.android.androidhost.AndroidHostActivity
import com.sun.stream.android.androidhost.AndroidHostService
import com.sun.stream.android.androidhost.ScreenCapture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.android.controller.ServiceController
import standin.InternetBackend
import standin.InternetPeer
import unnamed.CertVerifier
import unnamed.DeviceAuthClient
import unnamed.Device
import unnamed.HostManager
import unnamed.LocalizedStrings
import unnamed.PairingHostController
import unnamed.SessionRegistry2
import unnamed.hostmanager.ConfigHolder
import java.util.UUID

/**
 * This device as internet host: the pairing host controller that the application's start runs
 * signs in at the stand-in backend (the setting points it there), lists the paired remote player
 * and answers its access requests.
 */
@RunWith(AppTestRunner::class)
class InternetHostTest {
    private lateinit var signaling: InternetPeer
    private lateinit var backend: InternetBackend
    /**
     * Only started by the accepted-request test; stopBackend destroys it when present.
     */
    private var service: ServiceController<AndroidHostService>? = null

    @Before
    fun startBackend() {
        // The host's internet sessions run the smart engine.
        addSmartEngineCodecs()
        // Created first because the backend is built with its url.
        signaling = InternetPeer()
        backend = InternetBackend(signalingUrl = signaling.url)
        // The device as its enrollment with the backend left it: its id and key on both sides (in
        // the preferences the host's backend client holds since the process's first application).
        val identity = CertVerifier.INSTANCE.internetHostIdentity()
        val deviceId = UUID.randomUUID().toString()
        // apiClient is a private field of PairingHostController, so it is read by reflection from
        // HostManager.controller; its store is then cast to SharedPreferences to receive the
        // enrollment.
        val client = PairingHostController::class.java.getDeclaredField("apiClient").apply { isAccessible = true }
            .get(HostManager.controller) as DeviceAuthClient
        (client.store as SharedPreferences).edit().putString("device_id", deviceId).putString("native_id", identity.nativeId)
            .putString("fingerprint", identity.fingerprint).commit()
        // The backend gets the same device id and the identity's native id and public key that
        // were written to the client's store.
        backend.enroll(deviceId, identity.nativeId, identity.publicKey)
        System.setProperty("sun.backend.url", backend.url)
    }

    @After
    fun stopBackend() {
        service?.destroy()
        // Cleared so later tests do not reach a backend this test has closed.
        System.clearProperty("sun.backend.url")
        backend.close()
        signaling.close()
    }

    /**
     * Does not idle the main looper: it sleeps 50 ms a round for up to 20 seconds, then asserts
     * the condition once more so that a timeout fails as an assertion.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(condition())
    }

    /** The controller's poll signed in and lists [player] as the paired player it waits for. */
    private fun awaitWaiting(player: InternetBackend.Device) = await {
        val state = HostManager.stateHolder.value as ConfigHolder
        // Each address is cast to Device and matched by id; an entry of any other type would throw
        // ClassCastException.
        state.status == "waiting" && state.addresses.any { (it as Device).id == player.id }
    }

    @Test
    fun acceptedRequestStartsTheSessionAndARevokedPairingEndsIt() {
        val player = backend.pair("Remote player")
        awaitWaiting(player)
        val request = backend.request(listOf("screen", "audio", "input"))
        // Accepted: the host's session for the player runs its transport, which meets the remote
        // player's peer in the room of the backend's native session.
        await { backend.player(request)?.events?.contains("ready") == true }
        val session = HostManager.activeSession
        assertTrue(session.isInternet)
        // The session's receiver must be the player's native id, and its peer the player's
        // fingerprint.
        assertEquals(player.nativeId, session.receiverId)
        assertEquals(player.fingerprint, session.peerId)
        assertEquals("approved", backend.state(request))

        // The remote player asks for the stream over a control stream (its requestSession) and the
        // host screen allows the capture: the grant step binds the transport with the backend's
        // grant, the host streams and media is ready at the player.
        await { (HostManager.stateHolder.value as ConfigHolder).status == "capture_permission" }
        // The host screen is built once capture permission is asked for, and the looper is idled
        // so the screen's state is shown before the allow button is tapped.
        val screen = Robolectric.buildActivity(AndroidHostActivity::class.java).setup().get()
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        tap(screen, LocalizedStrings.get("host_request_allow"))
        val consent = checkNotNull(Shadows.shadowOf(screen).nextStartedActivityForResult)
        // The consent activity's result is fed back as RESULT_OK together with the capture grant.
        Shadows.shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, ScreenCapture.projectionGrant())
        await { (HostManager.stateHolder.value as ConfigHolder).status == "streaming" }
        assertTrue(session.transport.getActive())
        await { backend.player(request)?.events?.contains("media_ready") == true }

        // The program asked for the host service with the capture grant; the system starts it, and
        // the screen's frames (queued into the host's encoder) reach the remote player.
        val app = RuntimeEnvironment.getApplication()
        // The host's audio stays on this device: no playback capture to grant.
        app.getSharedPreferences("sun_android_host", 0).edit().putString("audio_route", "DEVICE").commit()
        service = startSmartHostService()
        await { SessionRegistry2.current()?.captureStarted == true }
        // A key frame is pushed through the service's video codec by hand, and the player must
        // then count at least one frame.
        ScreenCapture.encodeKeyFrame(checkNotNull(service!!.get().videoCodec))
        await { backend.player(request)!!.frames >= 1 }
        assertEquals("SUN Smart Engine", AndroidHostService.stateHolder.value.status)

        // Revoking the pairing must clear the active session, then stop its transport, and leave
        // SessionRegistry2 with no current session.
        backend.revoke()
        await { HostManager.activeSession == null }
        await { !session.transport.live() && SessionRegistry2.current() == null }
    }

    @Test
    fun requestWithAScopeBeyondScreenAudioAndInputIsDeclined() {
        val player = backend.pair("Remote player")
        awaitWaiting(player)
        // Clipboard lies outside screen, audio and input, so the request must end denied, with no
        // active session and no player known to the backend.
        val request = backend.request(listOf("screen", "audio", "clipboard"))
        await { backend.state(request) == "denied" }
        assertNull(HostManager.activeSession)
        assertNull(backend.player(request))
    }
}
