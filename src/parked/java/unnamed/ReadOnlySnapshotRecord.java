/*
 * A read-only snapshot nested under a parent snapshot. The constructor registers with the parent
 * through onChildOpened, and close unregisters through onChildClosed, so opens and closes must
 * pair up. Any attempt to modify a state object throws. This snapshot cannot have children of its
 * own, so takeNested creates a sibling under the same parent instead.
 */
package unnamed;

public final class ReadOnlySnapshotRecord extends SnapshotState {
    public final StateObserver readObserver;
    public final SnapshotState previousRecord;

    public ReadOnlySnapshotRecord(long id, SnapshotIds ids, StateObserver readObserver, SnapshotState previousRecord) {
        super(id, ids);
        this.readObserver = readObserver;
        this.previousRecord = previousRecord;
        // The parent must accept children; calling this on another ReadOnlySnapshotRecord would
        // throw.
        previousRecord.onChildOpened();
    }

    @Override // unnamed.SnapshotState
    public final void close() {
        SnapshotState parent = this.previousRecord;
        // A second close returns here, so the parent's child count drops only once.
        if (this.disposed) {
            return;
        }
        // The id is released only when it differs from the parent's id, so an id shared with the
        // parent stays in place.
        if (this.id != parent.getId()) {
            releaseId();
        }
        parent.onChildClosed();
        this.disposed = true;
        synchronized (SnapshotGlobals.LOCK) {
            releaseLocked();
        }
    }

    @Override // unnamed.SnapshotState
    public final StateObserver getReadObserver() {
        return this.readObserver;
    }

    @Override // unnamed.SnapshotState
    public final boolean isReadOnly() {
        return true;
    }

    @Override // unnamed.SnapshotState
    public final StateObserver getWriteObserver() {
        return null;
    }

    @Override // unnamed.SnapshotState
    public final void onChildOpened() {
        // Nesting goes through takeNested, which attaches to this snapshot's parent, so
        // registering a child here is rejected.
        ErrorUtils.unsupported();
        throw null;
    }

    @Override // unnamed.SnapshotState
    public final void onChildClosed() {
        ErrorUtils.unsupported();
        throw null;
    }

    @Override // unnamed.SnapshotState
    public final void notifyInitialized() {
    }

    @Override // unnamed.SnapshotState
    public final void recordModified(StateListMarker state) {
        SnapshotLock rootLock = SnapshotGlobals.ROOT;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override // unnamed.SnapshotState
    public final SnapshotState takeNested(StateObserver observer) {
        // Keeps the same id and parent, and merges the new observer with this snapshot's read
        // observer.
        return new ReadOnlySnapshotRecord(this.id, this.ids, SnapshotGlobals.mergeObservers(observer, this.readObserver, true), this.previousRecord);
    }
}
