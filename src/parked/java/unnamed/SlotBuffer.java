/*
 * Holds two parallel arrays of the same fixed capacity, items and slots, plus a count and a p50
 * pool.
 */
package unnamed;

public final class SlotBuffer {
    public final p50 pool;
    public int count;
    public final Object[] items;
    public final Slot[] slots;

    public SlotBuffer(int i, p50 pool) {
        this.pool = pool;
        this.items = new Object[i];
        this.slots = new Slot[i];
    }
}
