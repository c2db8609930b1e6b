/*
 * Wraps Material 3 pieces so the Java composables of the camera settings dialog can call them as
 * plain static functions. These pieces are button and outlined-field colour sets, a text lambda
 * for button rows, a one-line outlined field and a scrolling card. The colour helpers only forward
 * their arguments to ButtonDefaults and OutlinedTextFieldDefaults. dialogCard returns a composable
 * lambda instead of drawing, so the caller decides where it runs.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The camera settings dialog's own pieces (CameraScreenKt.StreamControls, ToggleRow,
 * ResolutionSection, CameraSettingsContent) in a form Java can call: a row's label, the option menu,
 * the bitrate field and its colours, the portrait dialog's card.
 */
object CameraScreenParts {

    /**
     * Forwards the four colours by position to ButtonDefaults.buttonColors: container, content,
     * then their disabled forms.
     */
    @JvmStatic
    @JvmName("buttonColors")
    @Composable
    fun buttonColors(container: Color, content: Color, disabledContainer: Color, disabledContent: Color): ButtonColors =
        ButtonDefaults.buttonColors(container, content, disabledContainer, disabledContent)

    /** A toggle row's button label, remembered (and updated) like a composable lambda in place. */
    @JvmStatic
    @Composable
    fun rowLabel(label: String): @Composable RowScope.() -> Unit = { Text(label) }

    /** The bitrate field (megabits per second as text), one line. */
    @JvmStatic
    @Composable
    fun textField(value: String, onValueChange: (String) -> Unit, modifier: Modifier, enabled: Boolean, colors: TextFieldColors) {
        // singleLine keeps the value on one line; label, placeholder and the other slots stay at
        // their defaults.
        OutlinedTextField(value, onValueChange, modifier, enabled, singleLine = true, colors = colors)
    }

    /**
     * Maps six colours onto every field state. Text serves focused and unfocused, container every
     * state, and focusedBorder also the cursor. Border is the unfocused and disabled outline, and
     * label covers all three label states.
     */
    @JvmStatic
    @JvmName("fieldColors")
    @Composable
    fun fieldColors(text: Color, disabledText: Color, container: Color, focusedBorder: Color, border: Color, label: Color): TextFieldColors =
        OutlinedTextFieldDefaults.colors(
            focusedTextColor = text, unfocusedTextColor = text, disabledTextColor = disabledText,
            focusedContainerColor = container, unfocusedContainerColor = container, disabledContainerColor = container,
            cursorColor = focusedBorder, focusedBorderColor = focusedBorder, unfocusedBorderColor = border,
            disabledBorderColor = border, focusedLabelColor = label, unfocusedLabelColor = label, disabledLabelColor = label,
        )

    /** The compact layout's field colours: the theme's. */
    @JvmStatic
    @Composable
    fun defaultFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors()

    /** The portrait dialog: the settings in a scrolling card with a close action. */
    @JvmStatic
    @JvmName("dialogCard")
    fun dialogCard(onClose: () -> Unit, background: Color, content: @Composable ColumnScope.() -> Unit): @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth().background(background).verticalScroll(rememberScrollState()).padding(20.dp)) {
            // The content runs in the Column's scope, so its children stack vertically above the
            // close button.
            content()
            // The close button sits last inside the scroll, so in a tall dialog it is reached only
            // by scrolling to the end.
            TextButton(onClose) { Text(localized("close")) }
        }
    }
}
