/*
 * On a device with camera "0" but no camera permission granted, opens settings, the streaming
 * section and the sheet's camera button. It checks the 1280 × 720 mode, then picks 640 × 480 and
 * reads it back from "sun_camera_settings". The status is set to "Disconnected" first because
 * CameraService keeps it in static state shared with other tests.
 */
package com.sun.stream.android.webcam

import com.sun.stream.android.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import unnamed.ShellUi
import unnamed.localized

/**
 * The stream settings sheet's camera button opens the camera settings, which show the lens and its
 * size; a size chosen from the list is saved for the next webcam start.
 */
@RunWith(AppTestRunner::class)
class CameraSettingsDialogTest {
    private var ui: ShellUi? = null

    @After
    fun tearDown() {
        ui?.close()
    }

    @Test
    fun theSheetsCameraButtonOpensTheCameraSettingsAndSavesTheChosenSize() {
        CameraTestDevice.addCamera()
        CameraService.STATUS_STATE.value = "Disconnected"
        val ui = ShellUi().also { this.ui = it }
        ui.click(localized("settings"))
        ui.clickTag("settings-streaming")

        // The portrait sheet (a phone): its camera button opens the camera dialog.
        ui.clickTag("stream-settings-camera")
        // The back camera (facing 1) in its saved-or-default mode, 1280x720 at 30 fps.
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows("1280 \u00d7 720") })
        assertTrue(ui.shows(localized("ui_60305f58b6ea")))

        ui.clickTag("camera-resolution")
        ui.click("640 \u00d7 480")
        val saved = RuntimeEnvironment.getApplication().getSharedPreferences("sun_camera_settings", 0)
        // Only the size changes: the camera stays "0" and fps stays 30.
        assertEquals(listOf("0", 640, 480, 30), listOf(saved.getString("camera", null), saved.getInt("width", 0), saved.getInt("height", 0), saved.getInt("fps", 0)))
        // The row shows the new size once the list has closed.
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows("640 \u00d7 480") && !ui.shows("1280 \u00d7 720") })
    }
}
