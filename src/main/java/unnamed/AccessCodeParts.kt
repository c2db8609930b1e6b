/*
 * Compose pieces for typing and saving a numeric access code. BoxLayout's helpers are stateless;
 * its title padding is 0 when asked for none, 8 on a compact or under-480 dp screen, and 16
 * otherwise. The handlers and DialogActions share the caller's MutableState objects. code holds
 * the digits, and checking is true while a save runs, which freezes both editing and saving.
 * isActive turns true after a successful save, which a plain worker thread writes back.
 */
package unnamed

import androidx.compose.foundation.focusGroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.concurrent.thread

/**
 * The parts of the access-code dialog (AccessCodeDialogContent) that no first-commit file holds,
 * written from its calls: the dialog frame's helpers (BoxLayout), the code field's handlers and
 * the actions row (DialogActions). No first-commit file opens the dialog.
 */
object BoxLayout {
    /** A focused item's content and container colours on a TV (the gamepad test's buttons). */
    @JvmField
    val focusedContent: Long = Color.Black.value.toLong()

    /** A focused icon's colour on a TV (the gamepad test's back arrow). */
    @JvmField
    val highlight: Long = Color(0xFFFFD54FL).value.toLong()

    /**
     * Like the other colours here, this is Color.value's 64 bits read as a Long, not a 0xAARRGGBB
     * int, so a Color must be rebuilt from the bits before use.
     */
    @JvmField
    val focusedContainer: Long = Color.White.value.toLong()

    /** A focused row's or icon's background on a TV. */
    @JvmStatic
    fun focusedBackground(): Long = Color.White.copy(alpha = 0.16f).value.toLong()

    /** A group that the remote's focus moves within (the gamepad test's panels). */
    @JvmStatic
    @Composable
    fun focusGroup(modifier: Modifier, enabled: Boolean = true): Modifier =
        if (enabled) modifier.focusGroup() else modifier

    /** Space above a dialog's title: more on a tall screen (the flag asks for none). */
    @JvmStatic
    @Composable
    fun topPadding(isCompact: Boolean, none: Boolean): Float =
        if (none) 0f else if (isCompact || LocalConfiguration.current.screenHeightDp < 480) 8f else 16f

    /** A dialog's card: the help and settings dialogs' card. */
    @JvmStatic
    @Composable
    fun dialogModifier(modifier: Modifier, isCompact: Boolean = false): Modifier =
        HelpLayout.cardModifier(modifier, !isCompact)

    /** The code field's colours on a phone: the theme's, on the dialog's dark card. */
    @JvmStatic
    @Composable
    fun fieldColors(focused: Boolean): TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = Color.White,
        unfocusedContainerColor = if (focused) Color.White else Color(0xFFE8EAED),
    )

    /**
     * These are the theme defaults, whereas fieldColors keeps the container white while focused
     * and grey otherwise.
     */
    @JvmStatic
    @Composable
    fun defaultFieldColors(): TextFieldColors = TextFieldDefaults.colors()

    /** The code field: one line of digits, hidden as a password is. */
    @JvmStatic
    @Composable
    @JvmName("codeField")
    fun codeField(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        color: Color,
        actions: KeyboardActions,
        colors: TextFieldColors,
    ) {
        // The field shows only what the caller's state holds, so ValueChangeHandler's filter
        // decides what appears; NumberPassword asks for a numeric keypad.
        OutlinedTextField(
            value, onValueChange, modifier, enabled,
            textStyle = TextStyle(color = color, fontSize = 16.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
            keyboardActions = actions,
            singleLine = true,
            colors = colors,
        )
    }

    /** A dialog's actions, at its end. */
    @JvmStatic
    @Composable
    fun actionsRow(modifier: Modifier? = null, content: @Composable RowScope.() -> Unit) {
        // A null modifier falls back to Modifier; full width lets the End arrangement pack the
        // buttons at the end edge, 12 dp apart.
        Row(
            (modifier ?: Modifier).fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp, androidx.compose.ui.Alignment.End),
            content = content,
        )
    }
}

/** Kind 0: when the code field gives up the focus, the confirm button (target) takes it. */
class FocusChangeHandler(private val target: FocusRequester, private val kind: Int) : (FocusState) -> Unit {
    /**
     * Starts false, so the first callback never moves focus.
     */
    private var wasFocused = false

    override fun invoke(state: FocusState) {
        // Focus moves only when the field goes from focused to unfocused; a first or repeated
        // unfocused callback leaves it alone.
        if (wasFocused && !state.hasFocus) target.requestFocus()
        wasFocused = state.hasFocus
    }
}

/** The remote's or keyboard's enter in the code field: on a phone it closes the keyboard, else the confirm button takes the focus. */
class SubmitKeyHandler(
    private val isCompact: Boolean,
    private val focusManager: FocusManager,
    private val confirm: FocusRequester,
    private val checking: MutableState<Boolean>,
    private val code: MutableState<String>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only the release of Enter counts; key-down returns false, so each press acts once.
        if (event.type != KeyEventType.KeyUp || (event.key != Key.Enter && event.key != Key.NumPadEnter)) return false
        // This mirrors the save button's own guard, so focus is not steered toward a save that
        // would do nothing.
        if (checking.value || code.value.isEmpty()) return false
        // Clearing focus on a compact layout drops the soft keyboard; requestFocus needs confirm
        // attached to an element in the current composition.
        if (isCompact) focusManager.clearFocus() else confirm.requestFocus()
        return true
    }
}

/** Kind 0: the code field's edits, kept while no check runs (digits only). */
class ValueChangeHandler(
    private val checking: MutableState<Boolean>,
    private val code: MutableState<String>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Edits during a save are dropped, which keeps the field on the code being saved;
        // otherwise non-digits are removed, e.g. "12a-34" becomes "1234".
        if (!checking.value) code.value = value.filter { it.isDigit() }
    }
}

/**
 * The dialog's actions: close (the dialog's dismiss) and, while no code is active, save, which
 * stores the typed code (AccessCodeStore.save) and shows the result in the status line.
 */
class DialogActions(
    private val isCompact: Boolean,
    private val onDismiss: () -> Unit,
    private val closeFocus: FocusRequester,
    private val isActive: MutableState<Boolean>,
    private val confirmFocus: FocusRequester,
    private val removeConfirm: MutableState<Boolean>,
    private val status: MutableState<String?>,
    private val checking: MutableState<Boolean>,
    private val code: MutableState<String>,
    private val inputFocus: FocusRequester,
) : (RowScope, Composer, Int) -> Unit {
    /**
     * While removeConfirm is true, the first button reads cancel and a tap only clears that flag;
     * otherwise a tap dismisses the dialog.
     */
    private val content: @Composable RowScope.() -> Unit = {
        OutlinedButton(
            onClick = { if (removeConfirm.value) removeConfirm.value = false else onDismiss() },
            modifier = Modifier.focusRequester(closeFocus).testTag("access-code-close"),
        ) { Text(localized(if (removeConfirm.value) "cancel" else "close")) }
        if (!isActive.value) {
            // A successful save sets isActive, so the next composition drops this button and
            // leaves only close.
            Button(
                onClick = {
                    val typed = code.value
                    if (typed.isNotEmpty() && !checking.value) {
                        // Set before the worker starts, so a second tap before it finishes finds
                        // checking true and does nothing, and the button renders disabled.
                        checking.value = true
                        thread(name = "access-code-save") {
                            // typed is the code captured at the tap; any exception from save
                            // becomes false and is dropped.
                            val saved = runCatching { AccessCodeStore.save(typed) }.isSuccess
                            // Cleared before the result is posted, so after a failure the field
                            // and button work again for a retry.
                            checking.value = false
                            status.value = if (saved) "access_code_saved" else "access_code_failed"
                            // A failure leaves isActive false and the button in place.
                            isActive.value = saved
                        }
                    }
                },
                enabled = !checking.value,
                modifier = Modifier.widthIn(min = if (isCompact) 96.dp else 120.dp).focusRequester(confirmFocus)
                    .testTag("access-code-save"),
            ) { Text(localized("access_code_save")) }
        }
    }

    /**
     * The three arguments, which are Compose's content shape with composer and change bits added,
     * go unchanged to the stored lambda.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
