/*
 * Draws one selectable language row. It compares the language with LanguageManager's current
 * choice and builds a LanguageSection as the row's content. That same comparison then styles a
 * clipped, bordered and clickable Row. The tap goes to the caller's onClick, so storing the choice
 * and closing the dialog are left to the caller.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * One entry of the language dialog: a tappable rounded row whose content is the language's
 * [LanguageSection] (its name, the "follows the device" hint for auto, and the check mark when it
 * is the selected language).
 */
object LanguageOption {

    @JvmStatic
    @JvmName("languageOption")
    @Composable
    fun languageOption(language: String, modifier: Modifier, isTv: Boolean, isMobile: Boolean, accent: Color?, onClick: () -> Unit) {
        // This is read on every composition, so the highlight follows whatever LanguageManager
        // reports at that moment. It is a plain string equality, so the caller's code must match
        // the stored one exactly.
        val selected = language == LanguageManager.getSelectedLanguage()
        val shape = RoundedCornerShape(12.dp)
        // The accent is passed as a flag and its packed color value. With no accent the flag is
        // false and the value is 0.
        val section = LanguageSection(language, isMobile, accent != null, accent?.value?.toLong() ?: 0L, selected)
        // LanguageSection is called as Row content, with the RowScope, the current composer and a
        // changed-flags value of 0.
        @Suppress("UNCHECKED_CAST")
        val content = section as Function3<RowScope, Composer, Int, Unit>
        // Selected rows get the brighter fill and a 2 dp border in the accent, or SunAccent when
        // there is none. TV rows always get the 2 dp border. Padding comes after clickable, so the
        // whole padded area takes taps.
        Row(
            modifier
                .testTag("language-option")
                .clip(shape)
                .background(if (selected) Color.White.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.05f), shape)
                .border(if (selected || isTv) 2.dp else 1.dp, if (selected) accent ?: SunAccent else Color.White.copy(alpha = 0.16f), shape)
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content(this, currentComposer, 0)
        }
    }
}
