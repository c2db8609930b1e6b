/*
 * Groups a long array and a boolean array, both sized by the constructor argument, with two
 * reentrant locks and two volatile status flags whose writes other threads see at once.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class SlotTable {
    public final boolean[] flags;
    public final ReentrantLock lock;
    public final long[] values;
    public final ReentrantLock writeLock;
    public volatile boolean released;
    public volatile boolean ready;

    public SlotTable(int i) {
        this.lock = new ReentrantLock();
        this.values = new long[i];
        this.flags = new boolean[i];
        this.writeLock = new ReentrantLock();
    }
}
