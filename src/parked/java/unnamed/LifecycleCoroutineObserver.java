/*
 * Ties a StateHolder and an optional FrameWaiter to lifecycle events. Creation launches a
 * NativeCaptureSession coroutine, start opens the waiter and unpauses the holder, stop pauses the
 * holder and destroy cancels it, while pause, resume and any-event are ignored. The waiter and the
 * holder each guard their own state with their own lock, and the holder's pending continuation is
 * resumed only after its lock is released.
 */
package unnamed;

import java.util.ArrayList;

public final class LifecycleCoroutineObserver implements LifecycleEventObserver {
    public final CoroutineScope scope;
    public final FrameWaiter dispatcherHolder;
    public final StateHolder viewModel;
    public final CoroutineContextHolder saver;

    public LifecycleCoroutineObserver(final CoroutineScope scope, final FrameWaiter dispatcherHolder, final StateHolder viewModel, final CoroutineContextHolder saver) {
        this.scope = scope;
        this.dispatcherHolder = dispatcherHolder;
        this.viewModel = viewModel;
        this.saver = saver;
    }

    @Override
    public final void onStateChanged(final LifecycleHost lifecycleHost, final LifecycleEvent lifecycleEvent) {
        switch (lifecycleEvent) {
            case ON_CREATE: {
                // UNDISPATCHED runs the new coroutine at once on the calling thread up to its
                // first suspension, instead of posting it to the scope's dispatcher.
                CheckHelper.launch(this.scope, null, CoroutineStart.UNDISPATCHED, new NativeCaptureSession(this.saver, this.viewModel, lifecycleHost, this, null, 22), 1);
                return;
            }
            case ON_START: {
                final FrameWaiter dispatcherHolder = this.dispatcherHolder;
                if (dispatcherHolder != null) {
                    final WaiterHolder waiterHolder = (WaiterHolder) dispatcherHolder.holder;
                    // The inner synchronized block on the same lock is reentrant and does not
                    // block. The waiter opens only once; if it is already open nothing is resumed.
                    synchronized (waiterHolder.lock) {
                        final boolean m;
                        synchronized (waiterHolder.lock) {
                            m = waiterHolder.isOpen;
                        }
                        if (!m) {
                            // Swap the waiting list with the spare one, then resume everything that was waiting
                            final ArrayList list = (ArrayList) waiterHolder.awaiters;
                            // Swapping reuses the spare list: the waiters being resumed leave the
                            // active slot, and clearing their list afterwards lets it serve as the
                            // next spare.
                            waiterHolder.awaiters = (ArrayList) waiterHolder.spareList;
                            waiterHolder.spareList = list;
                            waiterHolder.isOpen = true;
                            for (int size = list.size(), i = 0; i < size; ++i) {
                                ((Continuation) list.get(i)).resumeWith(Unit.INSTANCE);
                            }
                            list.clear();
                        }
                    }
                }
                final StateHolder viewModel = this.viewModel;
                PendingContinuation pending = null;
                // Only a paused holder is unpaused, so a repeated ON_START does not derive state
                // twice.
                synchronized (viewModel.stateLock) {
                    if (viewModel.frameClockPaused) {
                        viewModel.frameClockPaused = false;
                        pending = viewModel.deriveStateLocked();
                    }
                }
                // Resumed outside stateLock so the continuation's code never runs while that lock
                // is held.
                if (pending != null) {
                    ((DeferredCompleter) pending).resumeWith(Unit.INSTANCE);
                }
                return;
            }
            case ON_STOP: {
                // Only sets the pause flag; the frame waiter stays open.
                final StateHolder viewModel2 = this.viewModel;
                synchronized (viewModel2.stateLock) {
                    viewModel2.frameClockPaused = true;
                }
                return;
            }
            case ON_DESTROY: {
                this.viewModel.cancel();
                return;
            }
            case ON_PAUSE:
            case ON_RESUME:
            case ON_ANY: {
                return;
            }
            default: {
                ErrorReporter.unreachable();
                return;
            }
        }
    }
}
