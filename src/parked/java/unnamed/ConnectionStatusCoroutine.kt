/*
 * Runs one of three suspendable actions chosen by the integer mode. Modes 0 and the fallback both
 * return at once when disabled, otherwise wait for the next frame from the context's frame clock
 * and then either send null on a result channel or update a layout target. Mode 1 works on a
 * GrantHolder without waiting for a frame.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class ConnectionStatusCoroutine(
    private val enabled: Boolean,
    private val subject: Any?,
    private val mode: Int
) {
    /**
     * Always selects mode 1, so a holder built this way takes the selection branch.
     */
    constructor(subject: GrantHolder, enabled: Boolean) : this(enabled, subject, 1)

    suspend operator fun invoke(scope: CoroutineScope2) {
        when (mode) {
            0 -> {
                if (!this.enabled) return
                FrameClocks.of(coroutineContext).awaitFrame(FrameCallback(28, 0.toByte()))
                (subject as ResultChannel).send(null)
            }
            1 -> revealSelection(subject as GrantHolder)
            else -> {
                if (!this.enabled) return
                FrameClocks.of(coroutineContext).awaitFrame(FrameCallback(28, 0.toByte()))
                LayoutTarget.update(subject as LayoutTarget)
            }
        }
    }

    private fun revealSelection(st: GrantHolder) {
        // Bounds are computed only when the selection is not near zero and the holder is not in an
        // error state; otherwise nothing is requested.
        val version = if (!FloatUtils.isNearZero(st.currentValue().selection) && st.state !is ErrorState) {
            val bounds = Objects2.versionTagX(st.currentValue())
            // When enabled, it pushes a value with the same text and a range built from the
            // integer selection on both ends, then clears the handle state.
            if (enabled) {
                val selStart = FloatUtils.toInt(st.currentValue().selection)
                st.onValueChange.invoke(GrantHolder.createValue(st.currentValue().text, IntRange2.clamp(selStart, selStart)))
                st.setHandleState(HandleState.None)
            }
            bounds
        } else {
            null
        }
        // A request happens only if bounds were computed and the holder has a requester.
        if (version != null) {
            val requester = st.viewRequester
            if (requester != null) {
                (requester as ViewRequester).request(SharedHelpers.toBounds(version))
            }
        }
    }
}
