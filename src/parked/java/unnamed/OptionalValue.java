/*
 * Immutable holder of a possibly-null value with one shared EMPTY instance. ofNullable maps null
 * to EMPTY. of reports null to SecurityLogger and returns null, not an instance.
 */
package unnamed;

public final class OptionalValue implements ValueSource, ValueProvider {
    public static final OptionalValue EMPTY = new OptionalValue(null);
    public final Object value;

    public OptionalValue(Object obj) {
        this.value = obj;
    }

    public static OptionalValue of(Object obj) {
        if (obj != null) {
            return new OptionalValue(obj);
        }
        SecurityLogger.reportNull("instance cannot be null");
        return null;
    }

    public static OptionalValue ofNullable(Object obj) {
        return obj == null ? EMPTY : new OptionalValue(obj);
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
