/*
 * Holds one value as a present optional, with equality and hashing based on that value, a
 * transform that wraps the function's result in a new instance, and an "Optional.of(...)" text
 * form.
 */
package unnamed;

public final class PresentOptional extends OptionalBase {
    public final Object value;

    public PresentOptional(Object obj) {
        this.value = obj;
    }

    /**
     * Equal only to another PresentOptional whose held value is equal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            return this.value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    @Override
    public Object get() {
        return this.value;
    }

    public int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public OptionalBase transform(Transformer transformer) {
        Object result = transformer.apply(this.value);
        Assertions.checkNotNull(result, "the Function passed to Optional.transform() must not return null.");
        return new PresentOptional(result);
    }

    public String toString() {
        String valueString = this.value.toString();
        // The 13 extra characters cover the 12 of "Optional.of(" plus the closing parenthesis.
        StringBuilder sb = new StringBuilder(valueString.length() + 13);
        sb.append("Optional.of(");
        sb.append(valueString);
        sb.append(")");
        return sb.toString();
    }
}
