/*
 * Supplies the future's field updates using plain writes guarded by the future's own monitor. Each
 * compare-and-set locks the future and compares the current field to the expected reference by
 * identity. It writes the update only on a match and returns whether it did. Waiter links and
 * threads are written directly, without locking.
 */
package unnamed;

public final class AtomicFieldUpdater extends StreamingUtils {
    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casListeners(FutureState future, Listener expect, Listener update) {
        synchronized (future) {
            // The comparison is by identity, so an equal but distinct object counts as a mismatch
            // and leaves the field unchanged.
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureState future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }
}
