/*
 * A context element registered under the shared KEY that holds one fixed name. Equality compares
 * names through StreamUtilsKt.positiveInfinity1D and the hash comes from the name, so instances
 * built by this constructor are interchangeable.
 */
package unnamed;

public final class InvalidationRefreshCoroutineName extends AbstractContext {
    public static final EmptyValueToken KEY = new EmptyValueToken(23);
    public final String name;

    public InvalidationRefreshCoroutineName() {
        super(KEY);
        this.name = "Room Invalidation Tracker Refresh";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvalidationRefreshCoroutineName)) {
            return false;
        }
        InvalidationRefreshCoroutineName invalidationRefreshCoroutineName = (InvalidationRefreshCoroutineName) obj;
        return StreamUtilsKt.positiveInfinity1D(this.name, invalidationRefreshCoroutineName.name);
    }

    public final int hashCode() {
        return this.name.hashCode();
    }

    public final String toString() {
        return "CoroutineName(" + this.name + ")";
    }
}
