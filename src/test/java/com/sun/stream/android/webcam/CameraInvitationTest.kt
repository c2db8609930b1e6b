/*
 * Files a camera request through the adb provider while the main screen is open, then answers it
 * from the dialog that names the PC. Allowing must start CameraService with the PC's host and
 * code; the test then runs that service itself and waits for it to stream to the PC end. Denying
 * must close the dialog, report "denied" and start no service. tearDown resets the access gate's
 * static fields and the binder uid, which would otherwise carry over into other tests.
 */
package com.sun.stream.android.webcam

import android.app.Application
import android.content.Intent
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.StartConsoleScreen
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBinder
import standin.CameraPc
import unnamed.CameraAccessGate
import unnamed.CompositionKeys
import unnamed.ModifierFactory
import unnamed.ShellUi
import unnamed.localized

/** A PC's camera request over adb, shown by the app's main screen and answered there. */
@RunWith(AppTestRunner::class)
@Config(shadows = [StartConsoleScreen.Codec::class, StartConsoleScreen.Camera::class])
class CameraInvitationTest {
    /**
     * 32 hex digits, the form CameraService checks session codes against.
     */
    private val code = "0123456789abcdef0123456789abcdef"
    private val app: Application = RuntimeEnvironment.getApplication()
    // adb requests are filed under 127.0.0.1, so the PC (through adb's port forward) is on the default port.
    private val pc = CameraPc(code, ModifierFactory.DEFAULT_CAMERA_PORT)
    private var ui: ShellUi? = null
    private var service: ServiceController<CameraService>? = null

    @Before
    fun setUp() {
        CameraTestDevice.install()
        CameraService.STATUS_STATE.value = "Disconnected"
    }

    @After
    fun tearDown() {
        service?.destroy()
        ui?.close()
        pc.close()
        ShadowBinder.reset()
        CameraAccessGate.pendingRequest = null
        CameraAccessGate.status = "idle"
        CameraAccessGate.stateFlow.value = null
    }

    /**
     * Builds the provider and sets the shell uid on every call. It sends this test's code, the
     * PC's fingerprint and the name "Desk PC", and returns only the report's status.
     */
    private fun adb(method: String): String {
        val provider = Robolectric.setupContentProvider(CameraAdbProvider::class.java, "com.sun.stream.camera")
        ShadowBinder.setCallingUid(2000)
        val arg = JSONObject().put("token", code).put("fingerprint", pc.fingerprint()).put("name", "Desk PC").toString()
        return JSONObject(provider.call(method, arg, null)!!.getString("report")).getString("status")
    }

    /** The app's start of CameraService, past the other services it starts (the codec probe...). */
    private fun cameraServiceStart(): Intent? {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return null
            if (intent.component?.className == CameraService::class.java.name) return intent
        }
    }

    /**
     * The screen is shown before the request is filed, so the dialog must appear on an already
     * open screen.
     */
    private fun mainScreenWithRequest(): ShellUi {
        val ui = ShellUi(mainActivity = true).also { this.ui = it }
        assertEquals("pending", adb("request"))
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows("Desk PC") })
        return ui
    }

    @Test
    fun confirmStartsTheWebcamStreamingToThePc() {
        val ui = mainScreenWithRequest()
        ui.click(localized("camera_invite_allow"))
        var started: Intent? = null
        assertTrue(ui.waitFor { started = cameraServiceStart(); started != null })
        assertEquals("127.0.0.1", started!!.getStringExtra("host"))
        assertEquals(code, started!!.getStringExtra("code"))
        assertFalse(ui.texts().toString(), ui.shows("Desk PC"))

        // The system runs the service the app started.
        service = Robolectric.buildService(CameraService::class.java, started).create().startCommand(0, 1)
        // The TLS connection to the PC takes real time: wait as CameraServiceTest does.
        val end = System.currentTimeMillis() + 30000
        // pump(1) lets the UI advance between checks for up to 30 s; the assertion after the loop
        // shows the last status if streaming never came.
        while (CameraService.STATUS_FLOW.value != "Streaming" && System.currentTimeMillis() < end) ui.pump(1)
        assertEquals("Streaming", CameraService.STATUS_FLOW.value)
        assertEquals("1 1280x720@30", pc.handshake)
        // Type 4 is the format message whose body CameraServiceTest reads as width, height and
        // fps.
        assertNotNull(pc.next(4, 5000))
        // The device's camera delivers its frames into the session's surface; the encoded ones reach the PC.
        assertNotNull(pc.next(CompositionKeys.TYPE_FRAME, 5000))
    }

    @Test
    fun declineAnswersDeniedAndClosesTheDialog() {
        val ui = mainScreenWithRequest()
        ui.click(localized("camera_invite_deny"))
        assertFalse(ui.texts().toString(), ui.shows("Desk PC"))
        assertEquals("denied", adb("status"))
        // Null means no CameraService start was queued at all.
        assertEquals(null, cameraServiceStart())
    }
}
