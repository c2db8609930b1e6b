/*
 * Shows a Compose alert dialog with one switch whose state lives with the caller, who passes
 * checked in and gets changes through onToggle. All labels come from getLocalizedString, so a
 * missing key throws during composition.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The TV input section's mode dialog (StreamSettingsKt.SettingsTabs): one switch for the mouse
 * mode (the desktop mouse setting) and a close button.
 */
@Composable
fun ModeDialog(checked: Boolean, onToggle: (Boolean) -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.testTag("mode-dialog-close")) {
                Text(MediaUtils.getLocalizedString("close"))
            }
        },
        title = { Text(MediaUtils.getLocalizedString("settings_mode")) },
        text = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(MediaUtils.getLocalizedString("settings_desktop_mouse"), Modifier.weight(1f))
                // The switch only shows the value passed in. It moves only after the caller
                // updates checked in response to onToggle.
                Switch(checked = checked, onCheckedChange = onToggle, modifier = Modifier.testTag("mode-switch"))
            }
        },
    )
}
