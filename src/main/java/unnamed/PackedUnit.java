/*
 * Wraps one long with value-based equality and hashing, and renders it as text through the fixed
 * lookup in describe.
 */
package unnamed;

public final class PackedUnit {
    public final long value;

    public PackedUnit(long value) {
        super();
        this.value = value;
    }

    public static final boolean sameValue(long arg0, long other) {
        return arg0 == other;
    }

    /**
     * Tests the argument against three constants through sameValue in turn: zero gives
     * "Unspecified", two other specific values each give a fixed label, and every other value,
     * negatives included, falls through to "Invalid".
     */
    public static String describe(long arg0) {
        if (sameValue(arg0, 0L)) {
            return "Unspecified";
        } else if (sameValue(arg0, 4294967296L)) {
            return "";
        } else if (sameValue(arg0, 8589934592L)) {
            return "";
        } else {
            return "Invalid";
        }
    }

    @Override
    public final String toString() {
        return describe(this.value);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another PackedUnit holding the identical long; null fails the instanceof
        // test and yields false.
        return other instanceof PackedUnit ? this.value == ((PackedUnit)other).value : false;
    }
}
