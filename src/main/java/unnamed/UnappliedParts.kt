/*
 * Function objects for the unapplied-changes dialog, used where Compose takes an effect, a
 * pointer-input block or a dismiss callback. Each one captures its values when built, so a new
 * instance is needed once applying or a callback changes.
 */
package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/**
 * The unapplied-changes dialog's effect: on the wide (TV) layout the "keep" action takes the focus
 * once the dialog shows, so the remote lands on it.
 */
class ExpandEffect(private val wide: Boolean, private val keepFocus: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!wide) return
        // Waits one frame so the keep action is laid out and its requester is attached. Calling
        // requestFocus before that throws, and runCatching swallows it.
        withFrameNanos { }
        runCatching { keepFocus.requestFocus() }
    }
}

/** A tap beside the dialog's card keeps the changes (closes the dialog), unless they are being applied. */
class ToggleGesture(private val applying: Boolean, private val onKeep: () -> Unit) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // A tap made while applying is still detected but does nothing.
        scope.detectTapGestures { if (!applying) onKeep() }
    }
}

/** The dialog's dismiss request (back): kind 2 keeps the changes, unless they are being applied. */
class ConditionBinding(private val applying: Boolean, private val onKeep: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (!applying) onKeep()
    }
}

object UnappliedParts {
    /** An action's label: the localized text of [key]. */
    @JvmStatic
    fun label(key: String): @Composable () -> Unit = { Text(localized(key)) }
}
