package com.sun.stream.android.webcam

import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import com.sun.stream.android.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import unnamed.ComposeSettingsItems
import unnamed.ShellUi
import unnamed.localized

/** The stream settings sheet's camera button opens the camera settings, which list the lenses and sizes and save a choice. */
@RunWith(AppTestRunner::class)
class CameraSettingsDialogTest {
    private var ui: ShellUi? = null

    @After
    fun tearDown() {
        ui?.close()
    }

    @Test
    fun choosingAResolutionInTheCameraDialogSavesIt() {
        CameraTestDevice.addCamera()
        CameraService.STATUS_STATE.value = "Disconnected"
        val ui = ShellUi().also { this.ui = it }
        ui.activity.setContent { ComposeSettingsItems.SettingsSheet(false, {}, currentComposer, 0, 0) }
        ui.pump()

        // The portrait sheet (a phone): its camera button opens the camera dialog.
        ui.clickTag("stream-settings-camera")
        // The back camera (facing 1) in its saved-or-default mode, 1280x720 at 30 fps.
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows("1280 \u00d7 720") })
        assertTrue(ui.shows(localized("ui_60305f58b6ea")))
        ui.clickTag("camera-resolution")
        ui.click("640 \u00d7 480")

        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sun_camera_settings", 0)
        assertEquals("0", prefs.getString("camera", null))
        assertEquals(640, prefs.getInt("width", 0))
        assertEquals(480, prefs.getInt("height", 0))
        assertEquals(30, prefs.getInt("fps", 0))
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows(localized("camera_changes_applied")) })
    }
}
