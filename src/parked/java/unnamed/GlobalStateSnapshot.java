/*
 * The global snapshot can create nested and read-only snapshots and can advance global state, but
 * it cannot be applied, aborted or disposed. Nested and read snapshots are built by handing a
 * block to SnapshotCore.execute and casting the result.
 */
package unnamed;

public final class GlobalStateSnapshot extends SnapshotBase {
    public GlobalStateSnapshot(long id, SnapshotIds invalid, Dispatcher readObserver, Dispatcher writeObserver) {
        super(id, invalid, readObserver, writeObserver);
    }

    @Override
    public final void abortNested() {
        ResultFactory.throwUnsupported();
        // throw null is reached only if throwUnsupported returns, and it then throws
        // NullPointerException, so the method never completes normally.
        throw null;
    }

    @Override
    public final void commitNested() {
        synchronized (SnapshotCore.lock) {
            // Nested changes are applied while SnapshotCore.lock is held.
            applyNested();
        }
    }

    @Override
    public final void dispose() {
        ResultFactory.throwUnsupported();
        throw null;
    }

    @Override
    public final SnapshotBase nestedSnapshot(Dispatcher readObserver, Dispatcher writeObserver) {
        NestedBlock block = new NestedBlock(5, readObserver, writeObserver);
        return (SnapshotBase) (SnapshotState) SnapshotCore.execute(new SnapshotBlock(block, 2));
    }

    @Override
    public final SnapshotState takeSnapshot(Dispatcher readObserver) {
        FrameMapper mapper = new FrameMapper(readObserver, 0);
        return (ReadSnapshot) (SnapshotState) SnapshotCore.execute(new SnapshotBlock(mapper, 2));
    }

    @Override
    public final void advanceGlobal() {
        SnapshotCore.advance();
    }

    @Override
    public final ModifierFactory apply() {
        // Applying the global snapshot always fails; global state moves forward only through
        // advanceGlobal.
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }
}
