/*
 * Shows the language settings as a full-window dialog with a centred, rounded card.
 * LanguageDialogContent draws the card's body as a BoxWithConstraints content lambda.
 * LanguageFocusEffect is the effect that waits a frame and then moves focus to the selected entry.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope

/** The language page of the settings: a dialog card holding [LanguageDialogContent]. */
@Composable
fun LanguageDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val fontScale = LocalDensity.current.fontScale
    val scrollState = rememberScrollState()
    // Remembered so the same requester survives recomposition; it is handed to the content, where
    // it is attached.
    val focusRequester = remember { FocusRequester() }
    // A new content object is built on every composition with the current font scale, scroll
    // state, dismiss callback and context.
    val content = LanguageDialogContent(fontScale, true, focusRequester, scrollState, onDismiss, context)
    @Suppress("UNCHECKED_CAST")
    val card = content as Function3<BoxWithConstraintsScope, Composer, Int, Unit>
    // usePlatformDefaultWidth = false lets the dialog take the whole window, so the outer box can
    // centre the card itself.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The BoxWithConstraints scope is kept so that the card's content receives the
            // available size.
            val scope = this
            Box(Modifier.background(SunSurface, RoundedCornerShape(20.dp)).padding(24.dp)) {
                // The content is called directly with the current composer and flags 0, the way
                // compiled composable lambdas are invoked.
                card(scope, currentComposer, 0)
            }
        }
    }
}

/** When the language dialog opens, the selected language's entry takes the focus after a frame. */
class LanguageFocusEffect(private val isOpen: Boolean, private val focusRequester: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A closed dialog requests no focus.
        if (!isOpen) return
        // Waiting one frame lets the list lay out first, so the selected entry can hold the
        // requester.
        androidx.compose.runtime.withFrameNanos { }
        // No entry holds the requester while the selection ("auto" at first) is not in the list.
        runCatching { focusRequester.requestFocus() }
    }
}
