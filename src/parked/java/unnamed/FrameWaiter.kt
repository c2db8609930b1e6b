/*
 * Supplies a frame-clock element, stored under ContextKeys.FRAME_CLOCK, whose withFrame suspends
 * until a frame callback can run. The constructor chosen fixes the kind. Kind 0 posts to a
 * Choreographer, batching through the dispatcher when the dispatcher owns that Choreographer. Kind
 * 1 hands a request to a FrameScheduler. Kind 2 waits for a FrameLatch to open and then forwards
 * to another waiter. Every path that suspends also registers a cancellation handler.
 */
package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

class FrameWaiter private constructor(
    private val kind: Int,
    private val target: Any,
    private val holder: Any,
) : CoroutineContext.Element {
    /**
     * Kind 0 gets its frames from the given Choreographer; the dispatcher is used only when it
     * drives that same one.
     */
    constructor(choreographer: Choreographer, dispatcher: ChoreographerDispatcher) : this(0, choreographer as Any, dispatcher as Any)
    constructor(target: FrameTarget) : this(1, target as Any, FrameScheduler(0))
    constructor(target: FrameWaiter) : this(2, target as Any, FrameLatch(3))

    override val key: CoroutineContext.Key<*>
        get() = ContextKeys.FRAME_CLOCK

    suspend fun withFrame(onFrame: FrameHandler): Any? {
        return when (kind) {
            0 -> {
                suspendCancellableCoroutine { cont ->
                    val dispatcher = holder as ChoreographerDispatcher
                    val choreographer = target as Choreographer
                    val callback = FrameCallback(cont, this, onFrame)

                    // Callbacks join the dispatcher's pending list under its lock. The
                    // frameScheduled flag ensures only the first caller in a window posts the
                    // runner task.
                    if (dispatcher.choreographer == choreographer) {
                        synchronized(dispatcher.lock) {
                            dispatcher.pendingTasks.add(callback)
                            if (!dispatcher.frameScheduled) {
                                dispatcher.frameScheduled = true
                                dispatcher.choreographer.postFrameCallback(dispatcher.runnerTask)
                            }
                        }
                        cont.invokeOnCancellation(CancelHandler(2, dispatcher, callback))
                    } else {
                        choreographer.postFrameCallback(callback)
                        cont.invokeOnCancellation(CancelHandler(3, this, callback))
                    }
                }
            }

            1 -> {
                suspendCancellableCoroutine { cont ->
                    val scheduler = holder as FrameScheduler
                    val request = FrameRequest()
                    request.continuation = cont
                    request.onFrame = onFrame
                    // The registration that schedule returns is handed to the cancellation
                    // handler.
                    val registration = scheduler.schedule(request, target as FrameTarget)
                    cont.invokeOnCancellation((DisposeHandler(1, registration)))
                }
            }
            else -> {
                val latch = holder as FrameLatch
                // The open flag is read under the latch lock. If the latch is already open, the
                // call skips suspending and goes straight to the wrapped waiter.
                val alreadyOpen = synchronized(latch.lock) { latch.isOpen }
                if (!alreadyOpen) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        synchronized(latch.lock) {
                            (latch.awaiters as ArrayList<Any>).add(cont)
                        }
                        cont.invokeOnCancellation((CancelHandler(6, latch, cont)))
                    }
                }
                (target as FrameWaiter).withFrame(onFrame)
            }
        }
    }
}
