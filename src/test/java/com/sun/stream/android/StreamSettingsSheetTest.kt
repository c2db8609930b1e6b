/*
 * Drives the settings panel's streaming sheet through ShellUi and reads the stored settings back
 * with loadSettings to check what was saved. Each test first reads the saved settings so it can
 * pick values that differ from them. It then edits, closes and answers the unapplied dialog, or on
 * a television configuration applies a choice from a category drop-down. The ShellUi each test
 * makes is kept in the ui field, so tearDown closes it even when an assertion fails.
 */
package com.sun.stream.android

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ShellUi
import unnamed.loadSettings
import unnamed.localized

/**
 * The settings panel's stream settings: video, audio and input edits are offered to keep, discard
 * or apply on close; applied ones are saved and make the next stream's config.
 */
@RunWith(AppTestRunner::class)
class StreamSettingsSheetTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Set by openSheet or by the TV test. It stays null if a test fails before making one, and
     * tearDown then skips it.
     */
    private var ui: ShellUi? = null

    @After
    fun tearDown() {
        ui?.close()
    }

    private fun openSheet(): ShellUi {
        val ui = ShellUi().also { this.ui = it }
        ui.click(localized("settings"))
        ui.clickTag("settings-streaming")
        // The sheet must show its saved state before any edit; the failure message dumps the
        // visible texts.
        assertTrue(ui.texts().toString(), ui.shows(localized("stream_saved")))
        return ui
    }

    @Test
    fun editsAppliedFromTheUnappliedDialogAreSavedForTheNextStream() {
        val saved = loadSettings(context)
        // Picking the other of 30 and 60 guarantees a real change: a saved 30 gives 60, and
        // anything else gives 30.
        val fps = if (saved.fps == 30) 60 else 30
        val ui = openSheet()
        ui.clickTag("fps-$fps")
        ui.click(localized("pacing_smooth"))
        ui.clickTag("play-audio-on-pc")
        ui.clickTag("flip-buttons")
        // Any edit switches the sheet to the note that changes take effect in the next session.
        assertTrue(ui.shows(localized("stream_next_session")))

        ui.clickTag("stream-close")
        assertTrue(ui.texts().toString(), ui.shows(localized("unapplied_title")))
        ui.clickTag("unapplied-apply")
        // Applying closes the sheet, and waitFor polls until the all-PCs text is gone rather than
        // expecting it to vanish at once.
        assertTrue(ui.texts().toString(), ui.waitFor { !ui.shows(localized("stream_all_pcs")) })

        val applied = loadSettings(context)
        assertEquals(fps, applied.fps)
        assertEquals("smooth", applied.framePacing)
        assertEquals(!saved.playAudioOnPc, applied.playAudioOnPc)
        assertEquals(!saved.flipButtons, applied.flipButtons)
        // Smooth pacing was chosen above, so the derived stream config must not prefer latency
        // over smoothness.
        val next = applied.toStreamConfig()
        assertEquals(fps, next.fps)
        assertFalse(next.latencyOverSmoothness)
    }

    @Test
    fun keepReturnsToTheEditsAndDiscardClosesWithoutSaving() {
        val saved = loadSettings(context)
        val ui = openSheet()
        ui.clickTag("flip-buttons")
        ui.clickTag("stream-close")
        // Keep dismisses the dialog and leaves the unsaved edit in place, so the next-session note
        // still shows.
        ui.clickTag("unapplied-keep")
        assertFalse(ui.shows(localized("unapplied_title")))
        assertTrue(ui.shows(localized("stream_next_session")))

        ui.clickTag("stream-close")
        ui.clickTag("unapplied-discard")
        assertFalse(ui.texts().toString(), ui.shows(localized("stream_all_pcs")))
        // Discard must leave the stored settings equal to the snapshot taken before the edit.
        assertEquals(saved, loadSettings(context))
    }

    @Test
    @Config(qualifiers = "television")
    fun onTvAChoiceFromACategorysDropDownIsApplied() {
        // The same 30/60 flip as above, read before the UI opens.
        val fps = if (loadSettings(context).fps == 30) 60 else 30
        val ui = ShellUi().also { this.ui = it }
        ui.click(localized("settings"))
        ui.clickTag("settings-streaming")
        // On television the sheet is split into categories; the video category must show its codec
        // row before the fps drop-down is used.
        ui.clickTag("mobile-category-video")
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows("Video codec") })
        ui.clickTag("mobile-fps")
        assertTrue(ui.waitFor { ui.texts().contains("$fps FPS") })
        // exact = true asks ShellUi for an exact text match on the option.
        ui.click("$fps FPS", exact = true)
        ui.click(localized("stream_apply"), exact = true)
        // The test polls the stored settings until the chosen fps appears, rather than expecting
        // the save at once.
        assertTrue(ui.waitFor { loadSettings(context).fps == fps })
    }
}
