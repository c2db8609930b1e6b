/*
 * A job that forwards its result, failure and cancellation to a shared DeferredState. Results
 * complete the state, while failures and cancellations complete it exceptionally; awaiting,
 * iterating and joining all read from that state. registerHandler installs one completion callback
 * on the state with lock-free compare-and-set: it either stores the callback or, if the slot
 * already holds EMPTY, invokes it at once with the state's value.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DeferredHandle extends JobBase implements CoroutineJob, Joinable {
    public final DeferredState state;

    public DeferredHandle(CoroutineContext parentContext, DeferredState deferredState) {
        super(parentContext, true);
        this.state = deferredState;
    }

    @Override
    public final void cancelImpl(CancellationException cancellationException) {
        this.state.completeExceptionally(cancellationException, true);
        this.onCancelled(cancellationException);
    }

    @Override
    public final Object create(Continuation continuation, Object obj) {
        return this.state.create(continuation, obj);
    }

    @Override
    public final boolean tryFail(Throwable th) {
        return this.state.completeExceptionally(th, false);
    }

    /**
     * An already-cancelled job is ignored; a null cause is replaced by a JobCancellationException
     * carrying the default message and this job.
     */
    @Override
    public final void cancelInternal(CancellationException cancellationException) {
        if (isCancelled()) {
            return;
        }
        if (cancellationException == null) {
            cancellationException = new JobCancellationException(defaultCancelMessage(), null, this);
        }
        cancelImpl(cancellationException);
    }

    @Override
    public final ChannelIterator iterator() {
        DeferredState deferredState = this.state;
        deferredState.getClass();
        return new ChannelIterator(deferredState);
    }

    @Override
    public final Object getResult() {
        return this.state.getResult();
    }

    @Override
    public final Object awaitResult(Continuation continuation) {
        return this.state.awaitResult(continuation);
    }

    /**
     * A failure the state does not accept goes to the coroutine exception handler of this context
     * unless z is set.
     */
    @Override
    public final void onCompletionFailure(Throwable th, boolean z) {
        if (!this.state.completeExceptionally(th, false) && !z) {
            AppUtils.handleCoroutineException(this.context, th);
        }
    }

    /**
     * obj is ignored; the state is always completed with null.
     */
    @Override
    public final void onResult(Object obj) {
        this.state.complete(null);
    }

    /**
     * First tries to move the handler slot from null to handlerCallback; the do-while retries only
     * while the slot is still null, so a lost race moves on. After that, EMPTY is swapped for
     * INVOKED and the handler runs at once with the state's value, INVOKED only logs info, and any
     * other occupant is logged as an error while the new handler is dropped.
     */
    public final void registerHandler(HandlerCallback handlerCallback) {
        DeferredState deferredState = this.state;
        deferredState.getClass();
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = DeferredState.handlerUpdater;
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(deferredState, null, handlerCallback)) {
                return;
            }
        } while (atomicReferenceFieldUpdater.get(deferredState) == null);
        while (true) {
            Object obj = atomicReferenceFieldUpdater.get(deferredState);
            if (obj != HandlerStates.EMPTY) {
                if (obj != HandlerStates.INVOKED) {
                    ErrorLogger.logError(obj, "Another handler is already registered: ");
                    return;
                } else {
                    Logger3.info("Another handler was already registered and successfully invoked");
                    return;
                }
            }
            DigestAlgorithm digestAlgorithm = HandlerStates.INVOKED;
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(deferredState, HandlerStates.EMPTY, digestAlgorithm)) {
                    handlerCallback.invoke(deferredState.getValue());
                    return;
                }
            } while (atomicReferenceFieldUpdater.get(deferredState) == HandlerStates.EMPTY);
        }
    }

    @Override
    public final Object resumeWithValue(Object obj) {
        return this.state.resumeWithValue(obj);
    }

    @Override
    public final Object joinWith(JoinClause joinClause) {
        DeferredState deferredState = this.state;
        deferredState.getClass();
        return DeferredState.joinInternal(deferredState, joinClause);
    }
}
