/*
 * Runs one pointer-input routine chosen by mode, casting the stored target to the type that
 * routine needs. Mode 0 follows one pressed pointer into a holder until every pointer is up. Mode
 * 1 reports a single press position to a callback and consumes both the down and up events. Any
 * other mode feeds each initial-pass event into a toggle for as long as the coroutine runs.
 */
package unnamed

import java.util.ArrayList

class StateCollectCoroutine(
    private val target: Any?,
    private val mode: Int
) {
    suspend operator fun invoke(scope: PointerScope): Any? {
        return when (mode) {
            0 -> trackPointer(scope)
            1 -> handlePress(scope)
            else -> watchEvents(scope)
        }
    }

    /**
     * For example, if the tracked pointer is released while another stays pressed, tracking moves
     * to that other pointer and its position.
     */
    private suspend fun trackPointer(scope: PointerScope): Any? {
        val holder = this.target as Holder
        val down = GestureSupport.awaitDown(scope)
        holder.activeId = down.id
        holder.lastPosition = down.position
        while (true) {
            val changes = scope.awaitEvent(EventPass.Main).changes
            val matches = ArrayList<Any?>(changes.size)
            for (item in changes) {
                if ((item as ValueHolder).pressed) {
                    matches.add(item)
                }
            }
            // prefer the pointer that is already being tracked
            var next: ValueHolder? = null
            for (match in matches) {
                // The pointer already being tracked is kept when it is still pressed, so a second
                // finger does not take over.
                if (IntRange2.isSame((match as ValueHolder).id, holder.activeId)) {
                    next = match
                    break
                }
            }
            if (next == null) next = matches.firstOrNull() as ValueHolder?
            if (next != null) {
                holder.activeId = next.id
                holder.lastPosition = next.position
            }
            // An id of -1 marks that no pointer is tracked once all pointers are released.
            if (matches.isEmpty()) {
                holder.activeId = -1L
                return Unit
            }
        }
    }

    private suspend fun handlePress(scope: PointerScope): Any? {
        val down = PressDetector.awaitPress(scope)
        down.consume()
        (this.target as Callback).invoke(PositionBox(down.position))
        // The up event may be null, so it is consumed only when one arrives.
        val up = GestureSupport.waitForUp(scope, EventPass.Main)
        up?.consume()
        return Unit
    }

    /**
     * The return type is Nothing, so this ends only when the coroutine is cancelled or a call
     * throws.
     */
    private suspend fun watchEvents(scope: PointerScope): Nothing {
        while (true) {
            val event = scope.awaitEvent(EventPass.Initial)
            (this.target as ToggleTarget).update(!EventChecks.check(event))
        }
    }
}
