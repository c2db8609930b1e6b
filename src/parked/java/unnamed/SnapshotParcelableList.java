/*
 * Mutable, random-access List whose contents are an immutable PersistentList held in a chain of
 * ListStateRecord versions, one per snapshot. Reads go through Color2.readCurrent or
 * SnapshotKt.readable and answer from a single list value. Most updates share one loop: capture
 * the visible record's modCount and list under Color2.lock, build a new persistent list, stop
 * early if it equals the old one, then under SnapshotKt.lock ask Color2.trySetValue to install it
 * in the writable record, notify the write and repeat while the install fails. Parcelling writes a
 * count followed by the elements.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class SnapshotParcelableList implements Parcelable, StateListMarker, List, RandomAccess, MutableListMarker {
    /**
     * Unmarshalling is handed to a ParcelCreator built with argument 0; whatever it reads must
     * match the count-then-values layout that writeToParcel produces.
     */
    public static final Parcelable.Creator<SnapshotParcelableList> CREATOR = new ParcelCreator(0);
    /**
     * Newest record of the version chain; older records hang off next, and prependRecord pushes
     * new ones in front.
     */
    public ListStateRecord head;

    public SnapshotParcelableList() {
        // Starts from the shared empty persistent list.
        this(EmptyPersistentList.EMPTY);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The list is fetched once, so the count and the written elements come from one list value
        // rather than separate reads.
        PersistentList persistentList = Color2.readCurrent(this).list;
        int size = persistentList.getSize();
        // Example: a list of three strings writes the int 3, then three writeValue entries in
        // index order.
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            parcel.writeValue(persistentList.get(i2));
        }
    }

    public SnapshotParcelableList(PersistentList list) {
        Snapshot currentSnapshot = SnapshotKt.currentSnapshot();
        // The first record is stamped with the id of the snapshot that is current during
        // construction.
        ListStateRecord listStateRecord = new ListStateRecord(currentSnapshot.getId(), list);
        // Outside the global snapshot, a second record with id 1 and the same list is linked
        // behind the first, so the chain starts with two records; inside the global snapshot it
        // has one.
        if (!(currentSnapshot instanceof GlobalSnapshot)) {
            listStateRecord.next = new ListStateRecord(1L, list);
        }
        this.head = listStateRecord;
    }

    @Override
    public final StateRecord getFirstRecord() {
        return this.head;
    }

    @Override
    public final void prependRecord(StateRecord stateRecord) {
        // The given record is linked before the old head; it must be a ListStateRecord, or the
        // cast throws after its next field has already been changed.
        stateRecord.next = this.head;
        this.head = (ListStateRecord) stateRecord;
    }

    @Override
    public final int size() {
        // size, isEmpty, contains, get, indexOf and the other plain reads each fetch the current
        // record on their own, so two consecutive calls can answer from different versions if a
        // write lands between them.
        return Color2.readCurrent(this).list.getSize();
    }

    @Override
    public final Object[] toArray() {
        return MiscUtils.toObjectArray(this);
    }

    @Override
    public final String toString() {
        ListStateRecord listStateRecord = this.head;
        listStateRecord.getClass();
        // Reads the visible record with SnapshotKt.readable instead of Color2.readCurrent, and
        // shows that record's list followed by hashCode().
        return "SnapshotStateList(value=" + ((ListStateRecord) SnapshotKt.readable(listStateRecord)).list + ")@" + hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return Color2.readCurrent(this).list.isEmpty();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        // Indexed bulk insert and retainAll hand their work to Color2.mutate with an operation
        // object instead of using the inline retry loop the other updates use.
        return Color2.mutate(this, new IndexedCollectionOp(collection, i, 1));
    }

    @Override
    public final ListIterator listIterator() {
        // Iteration starts at index 0; iterator() also lands here.
        return new ListIteratorImpl(this, 0);
    }

    @Override
    public final boolean contains(Object obj) {
        return Color2.readCurrent(this).list.contains(obj);
    }

    @Override
    public final Object get(int i) {
        return Color2.readCurrent(this).list.get(i);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ListIteratorImpl(this, i);
    }

    @Override
    public final Object remove(int i) {
        // The element to return is read by a separate get before the update loop starts.
        Object removed = get(i);
        boolean applied;
        do {
            int modCount;
            PersistentList current;
            // modCount and list are captured under the same lock so they belong to one record
            // state; this modCount is later handed to trySetValue.
            synchronized (Color2.lock) {
                ListStateRecord record = this.head;
                record.getClass();
                ListStateRecord readable = (ListStateRecord) SnapshotKt.readable(record);
                modCount = readable.modCount;
                current = readable.list;
            }
            current.getClass();
            PersistentList updated = current.removingAt(i);
            // When removingAt yields an equal list there is nothing to install, so the method
            // returns without a record write or notification.
            if (updated.equals(current)) {
                return removed;
            }
            ListStateRecord record = this.head;
            record.getClass();
            Snapshot currentSnapshot;
            // The writable record for the current snapshot is obtained and updated while
            // SnapshotKt.lock is held; a false result from trySetValue sends the loop back to
            // re-read.
            synchronized (SnapshotKt.lock) {
                currentSnapshot = SnapshotKt.currentSnapshot();
                applied = Color2.trySetValue((ListStateRecord) SnapshotKt.writable(record, this, currentSnapshot),
                        modCount, updated, true);
            }
            // notifyWrite runs after the lock is released and on every pass, including a pass
            // whose install failed.
            SnapshotKt.notifyWrite(currentSnapshot, this);
        } while (!applied);
        return removed;
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return Color2.readCurrent(this).list.containsAll(collection);
    }

    @Override
    public final Object set(int i, Object obj) {
        // Returns the element read before the loop; replacing an element with an equal one makes
        // settingAt return an equal list, and the write is skipped.
        Object previous = get(i);
        boolean applied;
        do {
            int modCount;
            PersistentList current;
            synchronized (Color2.lock) {
                ListStateRecord record = this.head;
                record.getClass();
                ListStateRecord readable = (ListStateRecord) SnapshotKt.readable(record);
                modCount = readable.modCount;
                current = readable.list;
            }
            current.getClass();
            PersistentList updated = current.settingAt(i, obj);
            if (updated.equals(current)) {
                return previous;
            }
            ListStateRecord record = this.head;
            record.getClass();
            Snapshot currentSnapshot;
            synchronized (SnapshotKt.lock) {
                currentSnapshot = SnapshotKt.currentSnapshot();
                // Unlike every other update loop here, set passes false as the last argument to
                // trySetValue.
                applied = Color2.trySetValue((ListStateRecord) SnapshotKt.writable(record, this, currentSnapshot),
                        modCount, updated, false);
            }
            SnapshotKt.notifyWrite(currentSnapshot, this);
        } while (!applied);
        return previous;
    }

    @Override
    public final int indexOf(Object obj) {
        return Color2.readCurrent(this).list.indexOf(obj);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        return MiscUtils.toTypedArray(this, objArr);
    }

    @Override
    public final boolean addAll(Collection collection) {
        boolean applied;
        do {
            int modCount;
            PersistentList current;
            synchronized (Color2.lock) {
                ListStateRecord record = this.head;
                record.getClass();
                ListStateRecord readable = (ListStateRecord) SnapshotKt.readable(record);
                modCount = readable.modCount;
                current = readable.list;
            }
            current.getClass();
            PersistentList updated = current.addingAll(collection);
            // addAll compares with StreamUtilsKt.equalsSafe; an empty collection leaves the list
            // unchanged and yields false with no write.
            if (StreamUtilsKt.equalsSafe(updated, current)) {
                return false;
            }
            ListStateRecord record = this.head;
            record.getClass();
            Snapshot currentSnapshot;
            synchronized (SnapshotKt.lock) {
                currentSnapshot = SnapshotKt.currentSnapshot();
                applied = Color2.trySetValue((ListStateRecord) SnapshotKt.writable(record, this, currentSnapshot),
                        modCount, updated, true);
            }
            SnapshotKt.notifyWrite(currentSnapshot, this);
        } while (!applied);
        return true;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return Color2.readCurrent(this).list.lastIndexOf(obj);
    }

    @Override
    public final void add(int i, Object obj) {
        boolean applied;
        do {
            int modCount;
            PersistentList current;
            synchronized (Color2.lock) {
                ListStateRecord record = this.head;
                record.getClass();
                ListStateRecord readable = (ListStateRecord) SnapshotKt.readable(record);
                modCount = readable.modCount;
                current = readable.list;
            }
            current.getClass();
            PersistentList updated = current.addingAt(i, obj);
            if (updated.equals(current)) {
                return;
            }
            ListStateRecord record = this.head;
            record.getClass();
            Snapshot currentSnapshot;
            synchronized (SnapshotKt.lock) {
                currentSnapshot = SnapshotKt.currentSnapshot();
                applied = Color2.trySetValue((ListStateRecord) SnapshotKt.writable(record, this, currentSnapshot),
                        modCount, updated, true);
            }
            SnapshotKt.notifyWrite(currentSnapshot, this);
        } while (!applied);
    }

    @Override
    public final List subList(int i, int i2) {
        // Requires 0 <= i <= i2 <= size(): with size 5, (2, 5) passes, while (3, 2) and (0, 6)
        // reach the precondition call; size() is read once, against the version current at that
        // moment.
        if (!(i >= 0 && i <= i2 && i2 <= size())) {
            Preconditions2.checkArgument("fromIndex or toIndex are out of bounds");
        }
        return new SubList(this, i, i2);
    }

    @Override
    public final boolean add(Object obj) {
        boolean applied;
        do {
            // Read the current value, then retry until the write lands on an unchanged record.
            int modCount;
            PersistentList current;
            synchronized (Color2.lock) {
                ListStateRecord record = this.head;
                record.getClass();
                ListStateRecord readable = (ListStateRecord) SnapshotKt.readable(record);
                modCount = readable.modCount;
                current = readable.list;
            }
            current.getClass();
            PersistentList updated = current.adding(obj);
            // adding appends obj, so false comes back only when the persistent list reports no
            // change.
            if (updated.equals(current)) {
                return false;
            }
            ListStateRecord record = this.head;
            record.getClass();
            Snapshot currentSnapshot;
            synchronized (SnapshotKt.lock) {
                currentSnapshot = SnapshotKt.currentSnapshot();
                applied = Color2.trySetValue((ListStateRecord) SnapshotKt.writable(record, this, currentSnapshot),
                        modCount, updated, true);
            }
            SnapshotKt.notifyWrite(currentSnapshot, this);
        } while (!applied);
        return true;
    }

    @Override
    public final boolean remove(Object obj) {
        boolean applied;
        do {
            int modCount;
            PersistentList current;
            synchronized (Color2.lock) {
                ListStateRecord record = this.head;
                record.getClass();
                ListStateRecord readable = (ListStateRecord) SnapshotKt.readable(record);
                modCount = readable.modCount;
                current = readable.list;
            }
            current.getClass();
            // Only the first occurrence is removed; when obj is absent, updated stays equal to
            // current and the method returns false without writing.
            int indexOf = current.indexOf(obj);
            PersistentList updated;
            if (indexOf != -1) {
                updated = current.removingAt(indexOf);
            } else {
                updated = current;
            }
            if (updated.equals(current)) {
                return false;
            }
            ListStateRecord record = this.head;
            record.getClass();
            Snapshot currentSnapshot;
            synchronized (SnapshotKt.lock) {
                currentSnapshot = SnapshotKt.currentSnapshot();
                applied = Color2.trySetValue((ListStateRecord) SnapshotKt.writable(record, this, currentSnapshot),
                        modCount, updated, true);
            }
            SnapshotKt.notifyWrite(currentSnapshot, this);
        } while (!applied);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean applied;
        do {
            int modCount;
            PersistentList current;
            synchronized (Color2.lock) {
                ListStateRecord record = this.head;
                record.getClass();
                ListStateRecord readable = (ListStateRecord) SnapshotKt.readable(record);
                modCount = readable.modCount;
                current = readable.list;
            }
            current.getClass();
            // The filter is a CollectionFilter built with argument 0 over the given collection; if
            // nothing is removed, equalsSafe sees no change and false is returned.
            PersistentList updated = current.removingAll(new CollectionFilter(0, collection));
            if (StreamUtilsKt.equalsSafe(updated, current)) {
                return false;
            }
            ListStateRecord record = this.head;
            record.getClass();
            Snapshot currentSnapshot;
            synchronized (SnapshotKt.lock) {
                currentSnapshot = SnapshotKt.currentSnapshot();
                applied = Color2.trySetValue((ListStateRecord) SnapshotKt.writable(record, this, currentSnapshot),
                        modCount, updated, true);
            }
            SnapshotKt.notifyWrite(currentSnapshot, this);
        } while (!applied);
        return true;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return Color2.mutate(this, new CollectionFilter(2, collection));
    }

    @Override
    public final void clear() {
        // clear has no read or retry step: it always overwrites the writable record, even when the
        // list is already empty, so every call ends in a write notification.
        Snapshot currentSnapshot;
        ListStateRecord listStateRecord = this.head;
        listStateRecord.getClass();
        synchronized (SnapshotKt.lock) {
            currentSnapshot = SnapshotKt.currentSnapshot();
            ListStateRecord listStateRecord2 = (ListStateRecord) SnapshotKt.writable(listStateRecord, this, currentSnapshot);
            // Here Color2.lock is taken inside SnapshotKt.lock, whereas the update loops take the
            // two locks one after the other and never nest them.
            synchronized (Color2.lock) {
                listStateRecord2.list = EmptyPersistentList.EMPTY;
                // Bumping modCount makes this record differ from the state any update loop
                // captured before the clear.
                listStateRecord2.modCount++;
                listStateRecord2.structureVersion++;
            }
        }
        SnapshotKt.notifyWrite(currentSnapshot, this);
    }

    public final void removeRange(int i, int i2) {
        boolean applied;
        do {
            int modCount;
            PersistentList current;
            synchronized (Color2.lock) {
                ListStateRecord record = this.head;
                record.getClass();
                ListStateRecord readable = (ListStateRecord) SnapshotKt.readable(record);
                modCount = readable.modCount;
                current = readable.list;
            }
            current.getClass();
            // Removal runs on a builder copy of the persistent list; under the usual half-open
            // subList range, i = 1 and i2 = 3 on [a, b, c, d] leave [a, d].
            PersistentListBuilder builder = current.builder();
            builder.subList(i, i2).clear();
            PersistentList updated = builder.build();
            // With i equal to i2 nothing is removed, equalsSafe sees no change and the method
            // returns without writing.
            if (StreamUtilsKt.equalsSafe(updated, current)) {
                return;
            }
            ListStateRecord record = this.head;
            record.getClass();
            Snapshot currentSnapshot;
            synchronized (SnapshotKt.lock) {
                currentSnapshot = SnapshotKt.currentSnapshot();
                applied = Color2.trySetValue((ListStateRecord) SnapshotKt.writable(record, this, currentSnapshot),
                        modCount, updated, true);
            }
            SnapshotKt.notifyWrite(currentSnapshot, this);
        } while (!applied);
    }
}
