/*
 * A Dispatcher that works by mode: mode 0 wraps its input in a SnapshotRecord with a fresh id, and
 * any other mode converts the input to whole milliseconds before forwarding it upstream.
 */
package unnamed;

public final class FrameMapper implements Dispatcher {
    public final int mode;
    public final Dispatcher upstream;

    public FrameMapper(Dispatcher flow, int mode) {
        this.mode = mode;
        this.upstream = flow;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                mm2 idSet = (mm2) obj;
                long id;
                // Take the next id under the shared lock.
                synchronized (om2.lock) {
                    // The read and increment happen as one step for any code holding om2.lock.
                    id = om2.nextId;
                    om2.nextId++;
                }
                return new SnapshotRecord(id, idSet, this.upstream);
            // Division truncates, so 2,999,999 ns forwards 2.
            default:
                // Nanoseconds to milliseconds.
                return this.upstream.invoke(Long.valueOf(((Number) obj).longValue() / 1000000));
        }
    }
}
