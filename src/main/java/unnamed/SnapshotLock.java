/*
 * Wraps a lookup as a Kotlin one-argument function: whatever the index, it casts the argument to
 * StreamPlayer and returns its remoteRevision.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** One-argument functions chosen by index. 10: a pairing record to its revision. */
@SuppressWarnings("rawtypes")
public final class SnapshotLock implements Function1 {
    public final int index;

    public SnapshotLock(int index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object value) {
        switch (index) {
            default:
                return ((StreamPlayer) value).remoteRevision();
        }
    }
}
