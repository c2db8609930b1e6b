package com.sun.stream.android

import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import unnamed.ComposeSettingsItems
import unnamed.ShellUi
import unnamed.localized
import unnamed.loadSettings

/** The sheet's single-page dialog (portrait): a frame rate chosen there is applied and saved. */
@RunWith(AppTestRunner::class)
class StreamSettingsDialogTest {
    private var ui: ShellUi? = null

    @After
    fun tearDown() {
        ui?.close()
    }

    @Test
    fun aFrameRateChosenInTheDialogIsAppliedAndSaved() {
        val context = RuntimeEnvironment.getApplication()
        val saved = loadSettings(context)
        val fps = if (saved.fps == 30) 60 else 30
        val ui = ShellUi().also { this.ui = it }
        ui.activity.setContent { ComposeSettingsItems.SettingsSheet(false, {}, currentComposer, 0, 0) }
        ui.pump()
        assertTrue(ui.texts().toString(), ui.shows(localized("stream_settings")))
        assertTrue(ui.shows(localized("stream_saved")))

        ui.clickTag("fps-$fps")
        assertTrue(ui.texts().toString(), ui.shows(localized("stream_next_session")))
        ui.clickTag("stream-apply")

        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows(localized("stream_saved")) })
        assertEquals(fps, loadSettings(context).fps)
        assertNotEquals(saved.fps, loadSettings(context).fps)
    }
}
