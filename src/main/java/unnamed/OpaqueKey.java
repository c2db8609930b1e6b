/*
 * Wraps a string key so two instances are equal, and hash alike, exactly when their key strings
 * are equal.
 */
package unnamed;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof OpaqueKey) && this.key.equals(((OpaqueKey) obj).key);
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    public final java.lang.String toString() {
        return "OpaqueKey(key=" + this.key + ")";
    }
}
