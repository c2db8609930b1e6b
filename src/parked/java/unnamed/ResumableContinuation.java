/*
 * Continuation base holding its coroutine context and the continuation it was intercepted into.
 * release undoes that link: for a distinct intercepted continuation it waits until the reusable
 * slot is no longer claimed, detaches a CancellableHandle found there, and then marks intercepted
 * as ReleasedContinuation.INSTANCE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ResumableContinuation extends AbstractContinuation {
    public final CoroutineContext _context;
    public transient Continuation intercepted;

    public ResumableContinuation(Continuation completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    public ResumableContinuation(Continuation completion) {
        // Takes the completion's context; with a null completion the context is null and
        // getContext throws NullPointerException.
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        context.getClass();
        return context;
    }

    @Override
    public void release() {
        Continuation intercepted = this.intercepted;
        // Skipped when nothing was intercepted or the continuation intercepted itself; otherwise a
        // missing INTERCEPTOR element fails at element.getClass().
        if (intercepted != null && intercepted != this) {
            ContextElement element = this.getContext().get(CompositionKeys.INTERCEPTOR);
            element.getClass();
            AbstractCoroutineContext dispatcher = (AbstractCoroutineContext) element;
            InterceptedContinuation continuation = (InterceptedContinuation) intercepted;
            AtomicReferenceFieldUpdater updater = InterceptedContinuation.REUSABLE_UPDATER;
            // Spin until the reusable slot is no longer claimed
            while (updater.get(continuation) == DispatchUtils.CLAIMED) {}
            // Reread after the spin so the handle test sees the settled slot; any value other than
            // a CancellableHandle is left alone.
            Object state = updater.get(continuation);
            CancellableHandle handle;
            if (state instanceof CancellableHandle) {
                handle = (CancellableHandle) state;
            } else {
                handle = null;
            }
            if (handle != null) {
                handle.detach();
            }
        }
        // Set in both branches, so after release intercepted no longer refers to the earlier
        // continuation.
        this.intercepted = ReleasedContinuation.INSTANCE;
    }
}
