package unnamed;

import java.util.Objects;

public final class EqualityKey {
    public static final EqualityKey EMPTY;
    public final KeyValue value;

    static {
        EMPTY = new EqualityKey(new ValueBuilder(11));
    }

    /**
     * This throws ClassCastException if the builder's result is not a KeyValue.
     */
    public EqualityKey(ValueBuilder key) {
        this.value = (KeyValue) key.result;
    }

    /**
     * Checks if the argument is an equality key with the same value.
     *
     * @param obj the object to compare with.
     * @return {@code true} if this object is the same as the obj argument; {@code false} otherwise.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof EqualityKey) {
            EqualityKey key = (EqualityKey) obj;
            // Only value takes part in equality.
            if ((this.value).equals(key.value)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns a hash code value for the object.
     */
    @Override
    public final int hashCode() {
        // The extra arguments are the same constants for every instance, so keys with equal values
        // still hash equally.
        return Objects.hash(
                this.value,
                (String) null,
                (Integer) null,
                true,
                true,
                true,
                true,
                true);
    }
}
