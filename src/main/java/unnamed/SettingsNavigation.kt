/*
 * Keeps the dialog's selection in one MutableIntState. Each item's modifier writes its number
 * there when the item gains focus, and writes 0 when it loses focus while still selected. The
 * label fields are shared composable slots for the about, help and close buttons.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged

/**
 * The settings dialog's items: each is numbered (1 to 4 the entries, 5 revoke access, 6 about,
 * 7 help, 8 close, 9 the header's close), and the focused one is the selected one, drawn in the
 * accent colour.
 */
object SettingsNavigation {
    @JvmStatic
    @Composable
    fun itemModifier(isTv: Boolean, items: List<*>, onKey: (Any?) -> Any?, selected: MutableIntState, index: Int): Modifier =
        Modifier.onFocusChanged { if (it.isFocused) selected.intValue = index else if (selected.intValue == index) selected.intValue = 0 }

    @JvmField
    val aboutLabel: @Composable RowScope.() -> Unit = { Text(localized("settings_about")) }

    @JvmField
    val helpLabel: @Composable RowScope.() -> Unit = { Text(localized("help_topics")) }

    @JvmField
    val closeLabel: @Composable RowScope.() -> Unit = { Text(localized("close")) }
}
