/*
 * Four flow collectors, each keeping its state between emit calls in Ref holders or in objects
 * passed in. One reduces int-array snapshots to sets of changed keys. One cancels the block for
 * the previous value before launching one for the new value. One starts or ends an input session
 * as focus changes. One counts interactions to set the press, hover and focus flags of an
 * indication node.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class KeyChangeCollector(
    private val stateRef: Ref.ObjectRef<IntArray?>,
    private val flowRef: FlowCollector<Set<String>>,
    private val keys: Array<String>,
    private val indices: IntArray,
) : FlowCollector<IntArray> {
    override suspend fun emit(value: IntArray) {
        val last = stateRef.element
        // With no stored snapshot yet, every key is reported.
        if (last == null) {

            flowRef.emit(keys.toSet())
        } else {
            val changed = ArrayList<String>()
            for ((index, key) in keys.withIndex()) {
                // indices gives each key's slot in the array. With keys [a, b] and indices [0, 3],
                // arrays that differ only at slot 3 emit {b}, and arrays with no differences emit
                // nothing.
                val b = indices[index]
                if (last[b] != value[b]) changed.add(key)
            }
            if (changed.isNotEmpty()) flowRef.emit(changed.toSet())
        }
        // Stored after emitting, so the next value is compared with this one.
        stateRef.element = value
    }
}

class LatestValueCollector<T>(
    private val previousJob: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val owner: TransformLatestFlow,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Stop the block still running for the previous value before starting a new one.
        previousJob.element?.let { job ->
            job.cancel(ChildCancelledException("Child of the scoped flow was cancelled"))
            // Joining means the cancelled block has finished before the new one is launched.
            job.join()
        }
        // UNDISPATCHED runs the block in the calling thread up to its first suspension before emit
        // returns.
        previousJob.element = scope.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = TransformLatestBlock(owner, downstream, value, null),
        )
    }
}

class FocusSessionCollector(
    private val state: EditorState,
    private val inputHost: InputHost,
    private val snapshot: EditorSnapshot,
    private val imeSettings: ImeSettings,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A true value while the state has no focus ends the session, the same as false.
        if (value && state.hasFocus()) {
            InputSessions.start(inputHost, state, snapshot.toValue(), imeSettings, snapshot.mapping)
        } else {
            InputSessions.end(state)
        }
    }
}

class InteractionCountCollector(
    private val pressCount: Ref.IntRef,
    private val hoverCount: Ref.IntRef,
    private val focusCount: Ref.IntRef,
    private val node: IndicationNode,
) : FlowCollector<UiInteraction> {
    override suspend fun emit(value: UiInteraction) {
        when (value) {
            is PressStart -> pressCount.element++
            is PressRelease -> pressCount.element--
            is PressCancel -> pressCount.element--
            is HoverEnter -> hoverCount.element++
            is HoverExit -> hoverCount.element--
            is FocusGained -> focusCount.element++
            is FocusLost -> focusCount.element--
        }
        // A count above zero means at least one start without its matching end. Two presses and
        // one release leave 1, so pressed stays true.
        val pressed = pressCount.element > 0
        val hovered = hoverCount.element > 0
        val focused = focusCount.element > 0
        var changed = false
        if (node.pressed != pressed) {
            node.pressed = pressed
            changed = true
        }
        if (node.hovered != hovered) {
            node.hovered = hovered
            changed = true
        }
        if (node.focused != focused) {
            node.focused = focused
            changed = true
        }
        // Redraw only when one of the flags actually changed.
        if (changed) {
            StringResources.invalidateDraw(node)
        }
    }
}
