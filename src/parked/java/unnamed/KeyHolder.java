/*
 * Wraps a key with pending and dirty flags and a counter. Equality and hashing follow the key
 * alone, so holders of equal keys count as the same entry in sets and maps.
 */
package unnamed;

public final class KeyHolder {
    public final Object key;
    public boolean pending;
    public boolean dirty;
    public RemoteService counter;

    public KeyHolder(Object key) {
        this.key = key;
        this.counter = new RemoteService(7);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || KeyHolder.class != obj.getClass()) {
            return false;
        }
        Object o = ((KeyHolder) obj).key;
        return this.key.equals(o);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
