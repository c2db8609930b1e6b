/*
 * Shows only the audio section, wired to a mutableStateOf that holds the loaded settings. Each
 * onChange replaces that state, so the section redraws from it and the test reads the result from
 * settings.value. The 230 band's slider is the second of the five gains.
 */
package unnamed

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import com.sun.stream.android.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class AudioSettingsTest {

    /** The audio section's equalizer: a mode, a band's gain and "flat" each hand a new settings to onChange. */
    @Test
    fun equalizerChangesReachTheSettings() {
        val settings = mutableStateOf(loadSettings(RuntimeEnvironment.getApplication()))
        val ui = ShellUi(content = {
            AudioSettingsUi.AudioSection(false, settings.value, { changed: Any? -> settings.value = changed as StreamingSettings }, currentComposer, 0)
        })
        try {
            ui.clickTag("audio-equalizer")
            assertTrue(ui.texts().toString(), ui.shows(localized("audio_eq_mode")))
            ui.clickTag("audio-eq-mode")
            ui.clickTag("audio-eq-mode-option-1")
            assertTrue(settings.value.nativeEqualizer)
            assertFalse(settings.value.equalizer)

            ui.setProgress("native-eq-230", 5f)
            assertEquals(listOf(0, 5, 0, 0, 0), settings.value.nativeEqGains)

            ui.clickTag("native-eq-flat")
            assertEquals(listOf(0, 0, 0, 0, 0), settings.value.nativeEqGains)
        } finally {
            ui.close()
        }
    }
}
