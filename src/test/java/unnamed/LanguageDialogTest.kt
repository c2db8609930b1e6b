/*
 * Checks the settings language choice. With selection auto and the system language de, settings
 * names de's display name as the effective language. Picking the last supported language closes
 * the picker and stores the choice under selection in the sun_language preferences and in
 * LanguageManager, and the auto text goes away. LanguageManager's values are process-wide, so
 * tearDown puts them back to auto and empty.
 */
package unnamed

import android.content.Context
import com.sun.stream.android.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class LanguageDialogTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var ui: ShellUi? = null

    @After
    fun tearDown() {
        ui?.close()
        LanguageManager.selectedLanguage.value = "auto"
        LanguageManager.systemLanguage.value = ""
    }

    @Test
    fun choosingALanguageInSettingsChangesItsTextAndAutoFollowsTheSystem() {
        LanguageManager.selectedLanguage.value = "auto"
        LanguageManager.systemLanguage.value = "de"
        val ui = ShellUi().also { ui = it }
        ui.click(localized("settings"))
        // "auto" names the system's language.
        val automatic = localizedFormat("settings_automatic_effective", "language" to UiKit.languageDisplayName("de"))
        assertTrue(ui.texts().toString(), ui.shows(automatic))

        ui.click(localized("language"))
        assertTrue(ui.texts().toString(), ui.shows(localized("tv_language_immediate")))
        // The language-option tags are taken in list order, so tag index size - 1 is the same
        // language as last().
        val choice = LanguageManager.supportedLanguages.last() as String
        ui.clickTag("language-option", LanguageManager.supportedLanguages.size - 1)

        assertFalse(ui.texts().toString(), ui.shows(localized("tv_language_immediate")))
        assertEquals(choice, context.getSharedPreferences("sun_language", 0).getString("selection", null))
        assertEquals(choice, LanguageManager.getSelectedLanguage())
        assertFalse(ui.texts().toString(), ui.shows(automatic))
    }
}
