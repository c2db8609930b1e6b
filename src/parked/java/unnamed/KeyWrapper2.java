/*
 * Wraps an ItemKey so that equality and hashing depend only on that key.
 */
package unnamed;

public final class KeyWrapper2 implements KeyedItem {
    public final ItemKey key;

    @Override
    public boolean equals(Object other) {
        if (other instanceof KeyWrapper2) {
            ItemKey otherKey = ((KeyWrapper2) other).key;
            return key.equals(otherKey);
        }
        return false;
    }

    public KeyWrapper2(ItemKey key) {
        this.key = key;
    }

    @Override
    public int hashCode() {
        // Scales the key's hash by 31, so equal keys still give equal hashes.
        return key.hashCode() * 31;
    }
}
