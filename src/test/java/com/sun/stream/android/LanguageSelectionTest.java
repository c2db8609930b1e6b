/*
 * Checks LanguageManager: setLanguage stores the choice under selection in the sun_language
 * preferences and makes it current, "auto" resolves to the system language, and an unsupported tag
 * throws IllegalArgumentException.
 */
package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.LanguageManager;

@RunWith(AppTestRunner.class)
public class LanguageSelectionTest {

    @Test
    public void choosingALanguageIsStoredAndAutoFollowsTheSystem() {
        Context context = RuntimeEnvironment.getApplication();
        // The last supported entry is chosen, so the test needs no knowledge of which tags exist.
        String choice = (String) LanguageManager.supportedLanguages.get(LanguageManager.supportedLanguages.size() - 1);

        LanguageManager.setLanguage(context, choice);
        assertEquals(choice, context.getSharedPreferences("sun_language", 0).getString("selection", null));
        assertEquals(choice, LanguageManager.getLanguage());
        assertEquals(LanguageManager.getLanguage(), LanguageManager.currentLanguage);

        // "auto" (restored at start from the stored selection) follows the system language.
        LanguageManager.selectedLanguage.setValue("auto");
        // The system value is set straight on the flow, so the result does not depend on the host
        // machine's locale.
        LanguageManager.systemLanguage.setValue("system-tag");
        assertEquals("system-tag", LanguageManager.getLanguage());
    }

    @Test
    public void anUnsupportedLanguageIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        assertThrows(IllegalArgumentException.class, () -> LanguageManager.setLanguage(context, "not-a-language"));
    }
}
