/*
 * Compose pieces for the camera invitation dialog, exposed to Java callers as JvmField and
 * JvmStatic members. alertDialog wraps material3's AlertDialog in a dark colour scheme built from
 * the shell colours. The title and label fields are ready-made composable lambdas for its slots.
 * body draws the request text, a row that toggles the shared rememberPc state, and the error line.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * The parts of the camera invitation dialog (CameraScreenKt.CameraSettingsPanel) in Compose's own
 * calls: the dialog in the shell's colours, its title, the buttons' labels and the body.
 */
object InvitationDialogParts {

    /** The dialog's container colour: the shell's surface. */
    @JvmField
    val SURFACE: Long = SunSurface.value.toLong()

    /** material3's AlertDialog (its parameters in its order) in the shell's colour scheme. */
    @JvmStatic
    @JvmName("alertDialog")
    @Composable
    @NonRestartableComposable
    fun alertDialog(
        onDismissRequest: () -> Unit,
        confirmButton: @Composable () -> Unit,
        modifier: Modifier?,
        dismissButton: (@Composable () -> Unit)?,
        icon: (@Composable () -> Unit)?,
        title: (@Composable () -> Unit)?,
        text: (@Composable () -> Unit)?,
        shape: Shape,
        containerColor: Color,
    ) {
        // The theme changes only primary, onPrimary and surface; the dialog's other colours keep
        // darkColorScheme's defaults.
        MaterialTheme(colorScheme = darkColorScheme(primary = SunAccent, onPrimary = ShellOnAccent, surface = SunSurface)) {
            // A null modifier from a Java caller becomes the empty Modifier; the other arguments
            // pass by position, so their order must match AlertDialog's parameters.
            AlertDialog(onDismissRequest, confirmButton, modifier ?: Modifier, dismissButton, icon, title, text, shape, containerColor)
        }
    }

    /**
     * Content for the title slot: the localized invitation title.
     */
    @JvmField
    val title: @Composable () -> Unit = { Text(localized("camera_invite_title")) }

    /** The confirm button's label on the shell's button (ModifierFactory.enabledContent). */
    @JvmField
    val allowLabel: @Composable () -> Unit = { Text(localized("camera_invite_allow")) }

    /** The confirm button's label on a plain button (ModifierFactory.disabledContent). */
    @JvmField
    val allowRowLabel: @Composable RowScope.() -> Unit = { Text(localized("camera_invite_allow")) }

    /**
     * Label for the dismiss button drawn by the shell; denyRowLabel below is the same text in
     * RowScope, for a plain button.
     */
    @JvmField
    val denyLabel: @Composable () -> Unit = { Text(localized("camera_invite_deny")) }

    @JvmField
    val denyRowLabel: @Composable RowScope.() -> Unit = { Text(localized("camera_invite_deny")) }

    /** Who asks, the "remember this PC" switch, and the last error (none while empty). */
    @JvmStatic
    @Composable
    fun body(invitation: CameraInvitation, rememberPc: MutableState<Boolean>, errorText: String) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The PC's name fills the "name" placeholder of the body text.
            Text(localizedFormat("camera_invite_body", "name" to invitation.name))
            // toggleable makes the whole row a single target with the Switch role, so a click
            // anywhere on it flips rememberPc.
            Row(
                Modifier.fillMaxWidth().toggleable(rememberPc.value, role = Role.Switch) { rememberPc.value = it },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(localized("camera_invite_remember"))
                // With no onCheckedChange, the Switch only shows the state, and the row's
                // toggleable handles input and semantics.
                Switch(rememberPc.value, null)
            }
            // An empty errorText means there is no error, and no line is drawn.
            if (errorText.isNotEmpty()) {
                Text(errorText, color = Color(0xFFFF5252))
            }
        }
    }
}
