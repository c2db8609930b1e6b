/*
 * A single Flow whose collect behavior is chosen by kind. Kind 0 runs a start action and then
 * collects upstream, 1 re-collects upstream under a retry predicate, 2 feeds a SourceFlow through
 * a stateful collector, and any other value passes items through a transform. first and second
 * hold the action or flow for each kind. They are cast only inside collect, so a mismatched
 * pairing fails at collection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.SafeCollector

class FlowBlock(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Flow<Any?> {

    /**
     * Builds kind 3 with the transform in first and the upstream in second, matching the else
     * branch.
     */
    constructor(upstream: Flow<Any?>, transform: suspend (Any?) -> Any?) : this(3, transform, upstream)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // Runs the start action on a safe collector before collecting the upstream flow.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (first as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs even when the start action throws, before the upstream is collected.
                    safeCollector.releaseIntercepted()
                }
                (second as Flow<Any?>).collect(collector)
            }
            1 -> {
                // Re-collects the upstream flow for as long as the predicate asks for a retry.
                var attempt = 0L
                var shallRetry: Boolean
                do {
                    shallRetry = false
                    val cause = (first as Flow<Any?>).catchImpl(collector)
                    if (cause != null) {
                        val predicate = second as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                        // attempt starts at 0 and goes up once per accepted retry, so the third
                        // failure is passed attempt 2.
                        if (predicate(collector, cause, attempt)) {
                            shallRetry = true
                            attempt++
                        } else {
                            throw cause
                        }
                    }
                } while (shallRetry)
            }
            2 -> {
                // Each collect creates a fresh CollectState starting at 0, so separate collections
                // do not share state.
                val state = CollectState(0)
                (first as SourceFlow).collect(StatefulCollector(state, collector, second as CollectStep))
            }
            else -> {
                (second as Flow<Any?>).collect(TransformCollector(collector, first as suspend (Any?) -> Any?))
            }
        }
    }
}
