/*
 * Runs a suspend block under a MutationGuard. It records an entry built from the priority and the
 * caller's job in the guard's slot, holds the guard's mutex while the block runs, and unlocks only
 * after the slot is cleared.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopedRunner(
    private val source: MutationPriority,
    private val slot: MutationGuard,
    private val block: suspend (Any) -> Any,
    private val argument: Any
) {
    suspend operator fun CoroutineScope.invoke(): Any? {
        val slot = this@ScopedRunner.slot
        // The cast throws if the context has no element under that key.
        val parent = coroutineContext[CompositionKeys.jobKey] as JobHandle
        val pin = MutatorEntry(source, parent)
        MutationGuard.install(slot, pin)
        val scope = slot.mutex
        // install runs before lock(), so the entry is recorded even while another runner still
        // holds the mutex.
        scope.lock()
        try {
            try {
                return block(argument)
            } finally {
                // Only clears the slot if this runner still owns it.
                slot.ref.compareAndSet(pin, null)
            }
        } finally {
            scope.unlock(null)
        }
    }
}
