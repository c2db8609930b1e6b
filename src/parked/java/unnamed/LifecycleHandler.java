/*
 * Reacts to lifecycle start and stop events for one of two targets, selected by kind. Kind 0
 * drives a PlayerSessionManager, and any other kind flips a StateTracker's active flag. On stop,
 * the manager's session state is wound back under the manager's lock unless media is already
 * running.
 */
package unnamed;

public final class LifecycleHandler implements LifecycleEventWatcher {
    public final int kind;
    public final Object target;

    public LifecycleHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEvent(LifecycleHost host, LifecycleEvent event) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                switch (event) {
                    case ON_START:
                        PlayerSessionManager manager = (PlayerSessionManager) target;
                        manager.started = true;
                        manager.restart();
                        return;
                    case ON_STOP:
                        PlayerSessionManager manager2 = (PlayerSessionManager) target;
                        manager2.started = false;
                        // The stop-time cleanup runs under the manager's lock, and started is
                        // cleared before the lock is taken.
                        synchronized (manager2) {
                            HostSession session = manager2.transportSession;
                            // Leave a session with running media alone
                            if (session != null && session.mediaStarted.get()) {
                                return;
                            }
                            // A non-empty pending request gets a full reset. Only when it is empty
                            // does a non-empty pending status get the lighter cancellation below.
                            if (((SessionInfo) manager2.stateHolder.state.getValue()).pendingRequest.length() > 0) {
                                manager2.reset();
                            } else if (((SessionInfo) manager2.stateHolder.state.getValue()).pendingStatus.length() > 0) {
                                // The cancel counter is bumped before the pending job is cancelled
                                // and the transport session is closed with CANCELLED.
                                manager2.cancelCounter.incrementAndGet();
                                Job job = manager2.pendingJob;
                                if (job != null) {
                                    job.cancel(null);
                                }
                                HostSession session2 = manager2.transportSession;
                                if (session2 != null) {
                                    session2.close("CANCELLED", null);
                                }
                                if (manager2.transportSession == null) {
                                    synchronized (manager2.stateFlow) {
                                        StateFlow2 flow = manager2.stateFlow;
                                        SessionInfo currentValue = (SessionInfo) flow.getValue();
                                        currentValue.getClass();
                                        SessionInfo defaultValue = SessionInfo.copy(currentValue, null, false, 0L, null, null, null, null, null, null, "", "", false, 0L, null, null, null, 63997);
                                        // compareAndSet, under the stateFlow lock, writes the copy
                                        // only if the value is still the one that was read. If it
                                        // changed in the meantime, the update is dropped without a
                                        // retry.
                                        flow.compareAndSet(currentValue, defaultValue);
                                    }
                                }
                            }
                            // Every path of the stop case returns inside the lock, so control
                            // never falls through into the outer default.
                            return;
                        }
                    default:
                        return;
                }
            default:
                if (event == LifecycleEvent.ON_START) {
                    ((StateTracker) target).active = true;
                } else if (event == LifecycleEvent.ON_STOP) {
                    ((StateTracker) target).active = false;
                }
        }
    }
}
