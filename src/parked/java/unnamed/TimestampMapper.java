/*
 * Maps values through a delegate in one of two modes: mode 0 wraps a SnapshotParent in a
 * TrackedSnapshot with a fresh id, and any other mode converts nanoseconds before delegating.
 */
package unnamed;

public final class TimestampMapper implements ValueMapper {
    public final ValueMapper delegate;
    public final int mode;

    public TimestampMapper(ValueMapper func, int i) {
        this.mode = i;
        this.delegate = func;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.mode) {
            case 0: {
                long l;
                SnapshotParent parent = (SnapshotParent) input;
                synchronized (IdCounter.LOCK) {
                    // Taking the id under IdCounter.LOCK gives concurrent callers distinct ids.
                    l = IdCounter.nextId++;
                }
                return new TrackedSnapshot(l, parent, this.delegate);
            }
        }
        // Nanoseconds to milliseconds.
        long nanos = ((Number)input).longValue();
        // Integer division truncates toward zero: 2,500,000 ns becomes 2 ms, and -1,500,000 ns
        // becomes -1 ms.
        return this.delegate.apply(nanos / 1000000L);
    }
}
