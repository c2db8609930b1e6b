package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

// Waits ten seconds and until the holder is cleared, then moves on to the next item.
suspend fun advanceIndexWhileEnabled(
    enabled: Boolean,
    items: List<*>,
    holder: MutableState<Boolean>,
    index: MutableIntState
) {
    if (!enabled) return
    // The index only moves after the full ten seconds; cancelling during the delay leaves it
    // unchanged.
    delay(10_000L)
    // Suspends until the holder reads false, and resumes at once if it already does.
    snapshotFlow { holder.value }.first { !it }
    holder.value = false
    // Wraps after the last item, e.g. index 2 of 3 items becomes 0; an empty list makes the modulo
    // throw.
    index.intValue = (index.intValue + 1) % items.size
}

// Ends a pending press with a release or a cancel and forgets it.
suspend fun clearHolderValue(
    holder: MutableState<PressInteraction.Press?>,
    release: Boolean,
    target: MutableInteractionSource?
) {
    // With no pending press nothing is emitted, so repeated calls do nothing.
    val value = holder.value ?: return
    val interaction = if (release) PressInteraction.Release(value) else PressInteraction.Cancel(value)
    target?.emit(interaction)
    holder.value = null
}

suspend fun startSourceAfterEnable(
    enabled: Boolean,
    source: ProUpgradeState,
    target: FocusRequester,
    holder: MutableState<Boolean>
) {
    if (!enabled || !source.isReady) return
    holder.value = false
    // Let one frame pass before notifying.
    withFrameNanos { }
    target.requestFocus()
}
