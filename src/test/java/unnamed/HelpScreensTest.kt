/*
 * Checks the phone help flow. The main screen's help button opens a topic list, and a topic opens
 * its article in place of the list. help-back returns to the list, and help-close dismisses help.
 * Every text is looked up through localized, so the checks follow whatever language the app is in.
 */
package unnamed

import com.sun.stream.android.AppTestRunner
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class HelpScreensTest {
    private var ui: ShellUi? = null

    @After
    fun tearDown() {
        ui?.close()
    }

    @Test
    fun helpOpensFromTheMainScreenListsTopicsAndShowsAnArticle() {
        val ui = ShellUi().also { ui = it }
        ui.click(localized("help_topics"))
        assertTrue(ui.texts().toString(), ui.shows(localized("help_guide")))
        assertTrue(ui.texts().toString(), ui.shows(localized("help_start")))
        // The phone layout lists sharing this device's screen and leaves out the internet topic.
        assertTrue(ui.texts().toString(), ui.shows(localized("share_from_android")))
        assertFalse(ui.texts().toString(), ui.shows(localized("help_internet_title")))
        // host_not_found is used here as a topic title; tapping it replaces the list with that
        // topic's article, which is why help_start disappears.
        ui.click(localized("host_not_found"))
        assertTrue(ui.texts().toString(), ui.shows(localized("help_paragraph_6")))
        assertFalse(ui.texts().toString(), ui.shows(localized("help_start")))

        ui.clickTag("help-back")
        assertTrue(ui.texts().toString(), ui.shows(localized("help_start")))
        ui.clickTag("help-close")
        assertFalse(ui.texts().toString(), ui.shows(localized("help_guide")))
    }
}
