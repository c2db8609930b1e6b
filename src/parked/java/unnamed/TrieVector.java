/*
 * Holds an immutable list of more than 32 elements as a 32-way trie of leaves plus a tail array of
 * 1 to 32 trailing elements. The shift is the root's level in bits, 5 per level. Each update
 * copies only the arrays on the path it touches (Arrays.copyOf) and builds a new TrieVector, so
 * earlier instances keep their contents. Inserts and removals in the trie shift elements through
 * every later leaf, carrying one element between leaves in a PathHolder.
 */
package unnamed;

import java.util.Arrays;
import java.util.ListIterator;

public final class TrieVector extends ImmutableListBase {
    public final int shift;
    public final Object[] root;
    public final Object[] tail;
    public final int size;

    /**
     * Inserts obj at index i2 and shifts later elements right; each leaf's displaced last element
     * is carried in pathHolder.target to position 0 of the next leaf, and the final overflow is
     * left there for the caller.
     */
    public static Object[] pushTail(Object[] objArr, int i, int i2, Object obj, PathHolder pathHolder) {
        int iIndexAt = TrieUtil.indexAt(i2, i);
        Object[] objArrCopyOf = null;
        if (i == 0) {
            if (iIndexAt != 0) {
                objArrCopyOf = Arrays.copyOf(objArr, 32);
            } else {
                // At index 0 every slot gets overwritten, so a fresh array replaces the copy.
                objArrCopyOf = new Object[32];
            }
            ArrayUtil.copyRange(iIndexAt + 1, iIndexAt, 31, objArr, objArrCopyOf);
            pathHolder.target = objArr[31];
            objArrCopyOf[iIndexAt] = obj;
            return objArrCopyOf;
        }
        Object[] objArrCopyOf2 = Arrays.copyOf(objArr, 32);
        int i3 = i - 5;
        Object obj2 = objArr[iIndexAt];
        obj2.getClass();
        objArrCopyOf2[iIndexAt] = pushTail((Object[]) obj2, i3, i2, obj, pathHolder);
        // Each later non-null child receives the carried element at its own front, and its last
        // element becomes the next carry.
        while (true) {
            iIndexAt++;
            if (iIndexAt >= 32 || objArrCopyOf2[iIndexAt] == null) {
                break;
            }
            Object obj3 = objArr[iIndexAt];
            obj3.getClass();
            objArrCopyOf2[iIndexAt] = pushTail((Object[]) obj3, i3, 0, pathHolder.target, pathHolder);
        }
        return objArrCopyOf2;
    }

    /**
     * Detaches the leaf holding index i2 into pathHolder.target and returns null when a node would
     * be left with no children, so empty branches are pruned upward.
     */
    public static Object[] popTail(Object[] objArr, int i, int i2, PathHolder pathHolder) {
        int iIndexAt = TrieUtil.indexAt(i2, i);
        Object[] objArrPopTail = null;
        if (i != 5) {
            Object obj = objArr[iIndexAt];
            obj.getClass();
            objArrPopTail = popTail((Object[]) obj, i - 5, i2, pathHolder);
        } else {
            pathHolder.target = objArr[iIndexAt];
        }
        if (objArrPopTail == null && iIndexAt == 0) {
            return null;
        }
        Object[] objArrCopyOf = Arrays.copyOf(objArr, 32);
        objArrCopyOf[iIndexAt] = objArrPopTail;
        return objArrCopyOf;
    }

    public static Object[] setInTree(int i, int i2, Object obj, Object[] objArr) {
        int iIndexAt = TrieUtil.indexAt(i2, i);
        Object[] objArrCopyOf = Arrays.copyOf(objArr, 32);
        if (i == 0) {
            objArrCopyOf[iIndexAt] = obj;
        } else {
            Object obj2 = objArrCopyOf[iIndexAt];
            obj2.getClass();
            objArrCopyOf[iIndexAt] = setInTree(i - 5, i2, obj, (Object[]) obj2);
        }
        return objArrCopyOf;
    }

    public TrieVector(Object[] objArr, Object[] objArr2, int i, int i2) {
        this.root = objArr;
        this.tail = objArr2;
        this.size = i;
        this.shift = i2;
        // Fewer than 33 elements is refused, because such lists have no trie.
        if (!(getSize() > 32)) {
            Preconditions2.fail("Trie-based persistent vector should have at least 33 elements, got " + getSize());
        }
        int length = objArr2.length;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final ImmutableListBase append(Object obj) {
        int iTailOffset = tailOffset();
        int i = this.size;
        int i2 = i - iTailOffset;
        Object[] objArr = this.root;
        Object[] objArr2 = this.tail;
        // The tail has room when fewer than 32 elements sit past tailOffset; otherwise the full
        // tail moves into the trie and obj starts a new tail.
        if (i2 < 32) {
            Object[] objArrCopyOf = Arrays.copyOf(objArr2, 32);
            objArrCopyOf[i2] = obj;
            return new TrieVector(objArr, objArrCopyOf, i + 1, this.shift);
        }
        Object[] objArr3 = new Object[32];
        objArr3[0] = obj;
        return pushRoot(objArr, objArr2, objArr3);
    }

    @Override
    public final TrieVectorBuilder builder() {
        Object[] objArr = this.tail;
        int i = this.shift;
        Object[] objArr2 = this.root;
        return new TrieVectorBuilder(this, objArr2, objArr, i);
    }

    @Override
    public final Object get(int i) {
        StreamingUtils.checkIndex(i, getSize());
        Object[] objArr;
        if (tailOffset() <= i) {
            objArr = this.tail;
        } else {
            objArr = this.root;
            // Descends one level per 5 bits of shift, then i & 31 picks the slot; e.g. i = 40 with
            // shift 5 takes child 1, slot 8.
            for (int i2 = this.shift; i2 > 0; i2 -= 5) {
                Object obj2 = objArr[TrieUtil.indexAt(i, i2)];
                obj2.getClass();
                objArr = (Object[]) obj2;
            }
        }
        return objArr[i & 31];
    }

    @Override
    public final ImmutableListBase mutate(CollectionFilter collectionFilter) {
        Object[] objArr = this.tail;
        int i = this.shift;
        Object[] objArr2 = this.root;
        TrieVectorBuilder persistentListBuilder = new TrieVectorBuilder(this, objArr2, objArr, i);
        persistentListBuilder.applyFilter(collectionFilter);
        return persistentListBuilder.build();
    }

    @Override
    public final ListIterator listIterator(int i) {
        StreamingUtils.checkPositionIndex(i, this.size);
        // Passes the trie height: shift 5 gives 2 levels.
        int i2 = this.shift / 5 + 1;
        int i3 = this.size;
        Object[] objArr = this.root;
        Object[] objArr2 = this.tail;
        return new VectorIterator(i, i3, i2, objArr, objArr2);
    }

    @Override
    public final ImmutableListBase removeAt(int i) {
        StreamingUtils.checkIndex(i, getSize());
        int iTailOffset = tailOffset();
        int i2 = this.shift;
        Object[] objArr = this.root;
        if (i >= iTailOffset) {
            return trimTo(objArr, iTailOffset, i2, i - iTailOffset);
        }
        // The first tail element is carried into the trie to fill the gap left at its end, and
        // trimTo then drops index 0 from the tail.
        return trimTo(removeFromTree(objArr, i2, i, new PathHolder(4, this.tail[0])), iTailOffset, i2, 0);
    }

    @Override
    public final ImmutableListBase replaceAt(int i, Object obj) {
        int i2 = this.size;
        StreamingUtils.checkIndex(i, i2);
        int iTailOffset = tailOffset();
        Object[] objArr = this.root;
        Object[] objArr2 = this.tail;
        int i3 = this.shift;
        if (iTailOffset <= i) {
            Object[] objArrCopyOf = Arrays.copyOf(objArr2, 32);
            objArrCopyOf[i & 31] = obj;
            return new TrieVector(objArr, objArrCopyOf, i2, i3);
        }
        return new TrieVector(setInTree(i3, i, obj, objArr), objArr2, i2, i3);
    }

    public final TrieVector insertIntoTail(int i, Object obj, Object[] objArr) {
        int iTailOffset = tailOffset();
        int i2 = this.size;
        int i3 = i2 - iTailOffset;
        Object[] objArr2 = this.tail;
        Object[] objArrCopyOf = Arrays.copyOf(objArr2, 32);
        if (i3 < 32) {
            ArrayUtil.copyRange(i + 1, i, i3, objArr2, objArrCopyOf);
            objArrCopyOf[i] = obj;
            return new TrieVector(objArr, objArrCopyOf, i2 + 1, this.shift);
        }
        // A full tail gives up its last element, which becomes the single element of a new tail
        // while the modified tail moves into the trie.
        Object objObj = objArr2[31];
        ArrayUtil.copyRange(i + 1, i, i3 - 1, objArr2, objArrCopyOf);
        objArrCopyOf[i] = obj;
        Object[] objArr3 = new Object[32];
        objArr3[0] = objObj;
        return pushRoot(objArr, objArrCopyOf, objArr3);
    }

    public final TrieVector pushRoot(Object[] objArr, Object[] objArr2, Object[] objArr3) {
        int i = this.size;
        int i2 = this.shift;
        // Adds a level only when the root is full: with shift 5 the root covers 1024 elements, so
        // size 1056 (33 > 32) grows while size 1024 (32 > 32 false) does not.
        if ((i >> 5) > (1 << i2)) {
            Object[] objArr4 = new Object[32];
            objArr4[0] = objArr;
            int i3 = i2 + 5;
            return new TrieVector(newPath(i3, objArr4, objArr2), objArr3, i + 1, i3);
        }
        return new TrieVector(newPath(i2, objArr, objArr2), objArr3, i + 1, i2);
    }

    public final Object[] newPath(int i, Object[] objArr, Object[] objArr2) {
        // Size minus 1 is the index of the last element of the tail being pushed, so it locates
        // the slot for that tail's leaf, creating nodes where objArr is null.
        int iIndexAt = TrieUtil.indexAt(getSize() - 1, i);
        Object[] objArrCopyOf = objArr != null ? Arrays.copyOf(objArr, 32) : new Object[32];
        if (i == 5) {
            objArrCopyOf[iIndexAt] = objArr2;
        } else {
            objArrCopyOf[iIndexAt] = newPath(i - 5, (Object[]) objArrCopyOf[iIndexAt], objArr2);
        }
        return objArrCopyOf;
    }

    public final Object[] removeFromTree(Object[] objArr, int i, int i2, PathHolder pathHolder) {
        Object[] objArrCopyOf;
        int iIndexAt = TrieUtil.indexAt(i2, i);
        if (i == 0) {
            if (iIndexAt != 0) {
                objArrCopyOf = Arrays.copyOf(objArr, 32);
            } else {
                objArrCopyOf = new Object[32];
            }
            ArrayUtil.copyRange(iIndexAt, iIndexAt + 1, 32, objArr, objArrCopyOf);
            objArrCopyOf[31] = pathHolder.target;
            pathHolder.target = objArr[iIndexAt];
            return objArrCopyOf;
        }
        // The last occupied child is 31 for a full node, otherwise the one holding index
        // tailOffset() - 1.
        int iIndexAt2 = objArr[31] == null ? TrieUtil.indexAt(tailOffset() - 1, i) : 31;
        Object[] objArrCopyOf2 = Arrays.copyOf(objArr, 32);
        int i3 = i - 5;
        int i4 = iIndexAt + 1;
        if (i4 <= iIndexAt2) {
            // Children are handled from last back to the one after the target, each losing its
            // first element and taking in the previous carry at slot 31.
            while (true) {
                Object obj = objArrCopyOf2[iIndexAt2];
                obj.getClass();
                objArrCopyOf2[iIndexAt2] = removeFromTree((Object[]) obj, i3, 0, pathHolder);
                if (iIndexAt2 == i4) {
                    break;
                }
                iIndexAt2--;
            }
        }
        Object obj2 = objArrCopyOf2[iIndexAt];
        obj2.getClass();
        objArrCopyOf2[iIndexAt] = removeFromTree((Object[]) obj2, i3, i2, pathHolder);
        return objArrCopyOf2;
    }

    /**
     * Removes index i3 from the tail, whose length is size minus i.
     */
    public final ImmutableListBase trimTo(Object[] objArr, int i, int i2, int i3) {
        int i4 = this.size - i;
        if (i4 == 1) {
            // A trie of shift 0 is a single leaf; it is returned as an EmptyPersistentList, with a
            // 33-slot array cut back to 32.
            if (i2 == 0) {
                Object[] objArr2 = objArr;
                if (objArr.length == 33) {
                    objArr2 = Arrays.copyOf(objArr, 32);
                }
                return new EmptyPersistentList(objArr2);
            }
            PathHolder pathHolder = new PathHolder(4, null);
            // The last leaf of the trie becomes the new tail; if the root is left with only child
            // 0, that child becomes the root one level down.
            Object[] objArrPopTail = popTail(objArr, i2, i - 1, pathHolder);
            objArrPopTail.getClass();
            Object obj = pathHolder.target;
            obj.getClass();
            Object[] objArr3 = (Object[]) obj;
            if (objArrPopTail[1] == null) {
                Object obj2 = objArrPopTail[0];
                obj2.getClass();
                return new TrieVector((Object[]) obj2, objArr3, i, i2 - 5);
            }
            return new TrieVector(objArrPopTail, objArr3, i, i2);
        }
        Object[] objArr4 = this.tail;
        Object[] objArrCopyOf = Arrays.copyOf(objArr4, 32);
        int i5 = i4 - 1;
        // Removing the last tail element only needs its slot nulled, with no shift.
        if (i3 < i5) {
            ArrayUtil.copyRange(i3, i3 + 1, i4, objArr4, objArrCopyOf);
        }
        objArrCopyOf[i5] = null;
        return new TrieVector(objArr, objArrCopyOf, (i + i4) - 1, i2);
    }

    // Number of elements held in the trie; the remaining ones live in the tail.
    public final int tailOffset() {
        // For example, size 33 or 64 gives 32 and size 65 gives 64, so the tail always holds
        // between 1 and 32 elements.
        return (this.size - 1) & (-32);
    }

    @Override
    public final ImmutableListBase insert(int i, Object obj) {
        int i2 = this.size;
        StreamingUtils.checkPositionIndex(i, i2);
        if (i == i2) {
            return append(obj);
        }
        int iTailOffset = tailOffset();
        Object[] objArr = this.root;
        if (i >= iTailOffset) {
            return insertIntoTail(i - iTailOffset, obj, objArr);
        }
        PathHolder pathHolder = new PathHolder(4, null);
        // The element pushed off the trie's last leaf goes to the front of the tail.
        Object[] objArr2 = pushTail(objArr, this.shift, i, obj, pathHolder);
        return insertIntoTail(0, pathHolder.target, objArr2);
    }
}
