/*
 * Immutable payload pairing an integer index with an arbitrary value.
 */
package unnamed;

public final class IndexedValue extends Payload {
    public final Object value;
    public final int index;

    public IndexedValue(int i, Object obj) {
        this.value = obj;
        this.index = i;
    }
}
