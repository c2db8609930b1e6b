/*
 * Node of a concurrent doubly linked list that is updated through atomic field updaters instead of
 * locks. The next field either holds a node or the ListMarkers.END marker, and getNext maps the
 * marker to null. remove skips over neighbours that are already removed and uses compare-and-set
 * to link the nearest live predecessor and successor, retrying when a concurrent removal spoils
 * the link. Subclasses define isRemoved.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Node in a lock-free doubly linked list.
 */
public abstract class LockFreeListNode {
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER;
    public static final AtomicReferenceFieldUpdater PREV_UPDATER;

    static {
        NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode.class, Object.class, "_next$volatile");
        PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeListNode.class, Object.class, "_prev$volatile");
    }

    /**
     * Initialize node with previous pointer.
     */
    public LockFreeListNode(ListSegment prev) {
        this._prev$volatile = prev;
    }

    /**
     * Clears the reference to the previous node.
     */
    public final void clearPrev() {
        PREV_UPDATER.set(this, null);
    }

    public final LockFreeListNode getNext() {
        Object next = NEXT_UPDATER.get(this);
        // END means this node is the last one, which is why remove treats a null result as a node
        // it must not unlink.
        if (next == ListMarkers.END) return null;
        return (LockFreeListNode) next;
    }

    /**
     * Removes this node from the list by linking its nearest live neighbours to each other.
     * The last node is never removed.
     */
    public final void remove() {
        if (this.getNext() == null) {
            return;
        }
        retry:
        while (true) {
            AtomicReferenceFieldUpdater prevUpdater = LockFreeListNode.PREV_UPDATER;
            LockFreeListNode prev;
            // Walks backward past removed predecessors until it reaches a live node or null, which
            // means there is no live predecessor.
            for (prev = (LockFreeListNode) prevUpdater.get(this); prev != null && prev.isRemoved(); prev = (LockFreeListNode) prevUpdater.get(prev)) {}
            LockFreeListNode next = this.getNext();
            LockFreeListNode nextNext;
            // Walks forward past removed successors but stops at the tail, even if the tail is
            // removed, so next is never null.
            for (; next.isRemoved(); next = nextNext) {
                nextNext = next.getNext();
                if (nextNext == null) {
                    break;
                }
            }
            while (true) {
                Object current = prevUpdater.get(next);
                // A null prev on next is left null; otherwise it is pointed at the live
                // predecessor found above.
                LockFreeListNode newPrev = (LockFreeListNode) current == null ? null : prev;
                do {
                    if (prevUpdater.compareAndSet(next, current, newPrev)) {
                        if (prev != null) {
                            NEXT_UPDATER.set(prev, next);
                        }
                        // A neighbour was removed concurrently, so link again
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue retry;
                        }
                        return;
                    }
                } while (prevUpdater.get(next) == current);
            }
        }
    }

    public abstract boolean isRemoved();
}
