/*
 * Mode 0 shows a floating action mode on the owner's view and suspends until its signal completes,
 * then hides it and clears the stored references. Any other mode publishes a toolbar call as the
 * current state while waiting for that call to complete. Both modes undo their changes in finally
 * blocks, so cancellation also restores the state.
 */
package unnamed

import android.os.Looper
import android.view.ActionMode

class ViewActionModeCoroutine(
    private val owner: ToolbarHost,
    private val payload: Any?,
    private val mode: Int
) {
    suspend operator fun invoke() {
        when (mode) {
            0 -> showActionMode()
            else -> awaitCall()
        }
    }

    private suspend fun showActionMode() {
        val object0 = owner as AnimatedHolder
        val status = object0.status
        val snapshot = object0.view
        val signal = ModeSignal()
        val request = payload as ToolbarRequest
        // The two actions share the owner and request and differ only in their variant flag.
        var callback = ModeCallback(signal, ModeAction(object0, request, 0), ModeAction(object0, request, 1), snapshot)
        // A transform may substitute its own callback, and a null result keeps the default.
        val transform = object0.callbackTransform
        if (transform != null) {
            val replaced = transform.invoke(callback) as ModeCallback?
            if (replaced != null) {
                callback = replaced
            }
        }
        // When the calling thread's looper differs from the view handler's looper, the start is
        // posted and its runnable is kept so that teardown can cancel it.
        if (Looper.myLooper() != snapshot.handler?.looper) {
            // off the view's thread: start the action mode through the view's queue
            val starter = StartModeRunnable(object0, callback, 1, signal).also { object0.showRunnable = it }
            snapshot.post(starter)
        } else {
            // If the view declines to start the mode, the method returns without waiting and
            // without running the teardown below.
            val actionMode = snapshot.startActionMode(FloatingCallback(callback), ActionMode.TYPE_FLOATING) ?: return
            object0.actionMode = actionMode
        }
        try {
            // The finally block runs after normal completion and also after cancellation.
            signal.done.await()
        } finally {
            status.reset()
            if (Looper.myLooper() != snapshot.handler?.looper) {
                // The hide runnable is created once and reused for later teardowns.
                val runnable = object0.hideRunnable ?: ViewRunnable(3, object0).also { object0.hideRunnable = it }
                snapshot.post(runnable)
            } else {
                object0.actionMode?.finish()
            }
            // Removing the start runnable stops a start that was posted but has not yet run from
            // happening after teardown.
            object0.showRunnable?.let { snapshot.removeCallbacks(it) }
            object0.actionMode = null
        }
    }

    /**
     * The current value holds the call only while its completion is pending and is reset to null
     * even on cancellation.
     */
    private suspend fun awaitCall() {
        val call = payload as ToolbarCall
        val current = (owner as StateToolbarHost).current
        try {
            current.setValue(call)
            call.completion.await()
        } finally {
            current.setValue(null)
        }
    }
}
