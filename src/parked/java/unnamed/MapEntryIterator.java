/*
 * Iterator that is also its own Map.Entry. It walks the slots 0 to o - 1 of collections and
 * returns itself from next, so the entry always reflects the current index. entryValid is set by
 * next and cleared by remove. While it is false, the entry methods call i6.l and return false,
 * null or 0.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator, Map.Entry {
	public boolean entryValid;
	public final nj collections;
	public int end;
	public int index;

	public MapEntryIterator(nj collections) {
		this.collections = collections;
		// end is the last index that may be visited, so an empty container (o = 0) gives end -1
		// and hasNext is false at once.
		end = collections.o - 1;
		index = -1;
	}

	public final boolean equals(Object o) {
		if(!entryValid) {
			i6.l("This container does not support retaining Map.Entry objects");
			return false;
		}
		else if(!(o instanceof Map.Entry)) return false;
		else {
			Map.Entry e = (Map.Entry)o;
			return i61.m(e.getKey(), collections.f(index)) && i61.m(e.getValue(), collections.i(index));
		}
	}

	public final Object getKey() {
		if(!entryValid) {
			i6.l("This container does not support retaining Map.Entry objects");
			return null;
		}
		else return collections.f(index);
	}

	public final Object getValue() {
		if(!entryValid) {
			i6.l("This container does not support retaining Map.Entry objects");
			return null;
		}
		else return collections.i(index);
	}

	public final boolean hasNext() {
		return index < end;
	}

	public final int hashCode() {
		if(!entryValid) {
			i6.l("This container does not support retaining Map.Entry objects");
			return 0;
		}
		else {
			Object o = collections.f(index);
			Object o1 = collections.i(index);
			// This follows the Map.Entry rule: key hash XOR value hash, with a null counting as 0.
			return (o == null ? 0 : o.hashCode()) ^ (o1 == null ? 0 : o1.hashCode());
		}
	}

	public final Object next() {
		if(!hasNext()) {
			// Once index reaches end, u21.k() is called and null is returned.
			u21.k();
			return null;
		}
		else {
			index++;
			entryValid = true;
			return this;
		}
	}

	public final void remove() {
		if(!entryValid) i6.e();
		else {
			// Stepping index and end back by one makes the next call land on the same index again.
			// With o = 3, after one next index is 0; remove gives index -1 and end 1, so two more
			// calls remain.
			collections.g(index);
			index--;
			end--;
			entryValid = false;
		}
	}

	public final Object setValue(Object o) {
		if(!entryValid) {
			i6.l("This container does not support retaining Map.Entry objects");
			return null;
		}
		else return collections.h(index, o);
	}

	public final String toString() {
		return getKey() + "=" + getValue();
	}
}
