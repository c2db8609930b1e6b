/*
 * Drives the TV gamepad test from start to finish under Robolectric. A paired control client asks
 * the control server to open the test, and the shell UI shows it; while it is open, cast requests
 * are refused with gamepad_test_open. A gamepad is registered with the shadow input manager, and
 * the input service is wrapped so the screen's vibrator query gets an empty answer instead of
 * null. Window focus changes and key events go straight to the dialog's decor view, and Back
 * closes the screen, after which a cast is accepted. The server's state and gamepadTestOpen flag
 * are process-wide, so tearDown restores both.
 */
package unnamed

import android.hardware.input.InputManager
import android.view.InputDevice
import android.view.KeyEvent
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.ControlClient
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.shadows.ShadowInputManager

/** The gamepad test that a paired receiver asks for on a TV (ControlServer's /v1/gamepad-test). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "television")
class GamepadTestScreenTest {
    /**
     * Kept in a field so tearDown can close the activity even when an assertion fails midway; it
     * stays null if the test fails before ShellUi is built.
     */
    private var ui: ShellUi? = null
    /**
     * ControlServer.state as it was when this test instance was made; the test forces it to ready,
     * so tearDown writes this value back.
     */
    private val serverState = ControlServer.state

    @After
    fun tearDown() {
        ui?.close()
        // The stream request accepted at the end starts a session: it ends here, as ControlServerTest ends its own.
        SessionRegistry.INSTANCE.getActive()?.let { SessionRegistry.endSession(it, "test") }
        // Cleared here as well, in case the test failed before Back closed the screen; left true,
        // it would make later cast requests in the process be refused.
        ControlServer.gamepadTestOpen.value = false
        ControlServer.state = serverState
    }

    /**
     * Builds and registers a gamepad the screen can select. It must run before the screen opens,
     * so the pad is already in the input manager's device list.
     */
    private fun gamepad(): InputDevice {
        val pad = ShadowInputDevice.makeInputDeviceNamed("Test Pad")
        // mSources is private, so it is written by reflection; the device then reports exactly
        // SOURCE_GAMEPAD, the same source the key event below carries.
        InputDevice::class.java.getDeclaredField("mSources").apply { isAccessible = true }.setInt(pad, InputDevice.SOURCE_GAMEPAD)
        Shadow.extract<ShadowInputDevice>(pad).setVendorId(0x045E)
        Shadow.extract<ShadowInputDevice>(pad).setProductId(0x028E)
        Shadow.extract<ShadowInputManager>(RuntimeEnvironment.getApplication().getSystemService(InputManager::class.java)).addInputDevice(pad)
        // Robolectric's input service answers null for a device's vibrator ids (the screen asks once the pad is
        // selected); this pad has no vibrator, so the service answers an empty list for it.
        val global = Class.forName("android.hardware.input.InputManagerGlobal")
        // The process-wide InputManagerGlobal singleton; its mIm field holds the service interface
        // that InputManager calls go through.
        val instance = global.getMethod("getInstance").invoke(null)
        val service = global.getDeclaredField("mIm").apply { isAccessible = true }
        val real = service.get(instance)
        val type = Class.forName("android.hardware.input.IInputManager")
        // Replaces mIm with a dynamic proxy that answers getVibratorIds with an empty IntArray and
        // forwards every other call to the real service, with no-argument calls passed an empty
        // array. Nothing in the shown code puts the real service back.
        service.set(instance, Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name == "getVibratorIds") IntArray(0) else method.invoke(real, *(args ?: emptyArray()))
        })
        return pad
    }

    @Test
    fun aRequestedTestShowsAndBackClosesItSoStreamsAreAcceptedAgain() {
        ControlClient.awaitListening()
        // The server reports ready (an earlier test may leave another state behind).
        ControlServer.state = "ready"
        val pad = gamepad()
        val receiver = ControlClient().paired()
        val shell = ShellUi().also { ui = it }
        // Each reply string also serves as the assertion message, so a failing run prints what the
        // server answered.
        val opened = receiver.send("POST", "/v1/gamepad-test", "receiver-1", "{}")
        assertTrue(opened, opened.contains("opening"))
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("Test gamepad") })
        // Its buttons show their labels (the button content, ComposeLambda2 case 3).
        assertTrue(shell.texts().toString(), shell.shows(MediaUtils.text("back")))
        // While the test screen is open, the server refuses a cast request, and its reply names
        // gamepad_test_open.
        assertTrue(receiver.requestCast("receiver-1", "h264").contains("gamepad_test_open"))

        // The gamepad test shows as a dialog; its decor view is where the focus changes and key
        // events below are sent.
        val dialog = ShadowDialog.getLatestDialog()
        // Robolectric gives a shown dialog no window focus; here it gets it, as on a device.
        dialog.window!!.decorView.dispatchWindowFocusChanged(true)
        // The pad is selected (its trigger labels show), and its A press shows in the pressed-buttons row.
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("LT") })
        // An A press stamped with the registered pad's id and the gamepad source, so the screen
        // can attribute it to the selected pad.
        dialog.window!!.decorView.dispatchKeyEvent(
            KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD))
        assertTrue(shell.texts().toString(), shell.waitFor { shell.texts().contains("A") })
        // The dialog window loses focus: VibratorCancelAction clears the reading, so A no longer shows.
        dialog.window!!.decorView.dispatchWindowFocusChanged(false)
        assertTrue(shell.texts().toString(), shell.waitFor { !shell.texts().contains("A") })
        // Back is sent as a down followed by an up, since a dialog acts on Back when the key is
        // released.
        dialog.window!!.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.window!!.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(shell.texts().toString(), shell.waitFor { !shell.shows("Test gamepad") })
        // Closing the screen clears the server's flag, and that is what lets the next cast request
        // through.
        assertFalse(ControlServer.gamepadTestOpen.value as Boolean)
        val accepted = receiver.requestCast("receiver-1", "h264")
        assertTrue(accepted, accepted.startsWith("HTTP/1.1 202 Accepted"))
    }
}
