/*
 * Static helpers for hashing and printing: they fold a field into a running hash by adding its
 * hash and multiplying by a factor, and they append int pairs and labels to a StringBuilder.
 */
package unnamed;

/** Steps of a data class hashCode and toString. */
public final class HashCombiner {
    private HashCombiner() {}

    public static int addString(String value, int hash, int factor) {
        // A null value throws here, because hashCode is called on it.
        return (value.hashCode() + hash) * factor;
    }

    public static int combine(int value, int hash, int factor) {
        // Integer.hashCode returns the int itself, so combine(5, 7, 31) gives (5 + 7) * 31 = 372.
        return (Integer.hashCode(value) + hash) * factor;
    }

    public static void appendPair(int first, int second, String middle, String end, StringBuilder builder) {
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(end);
    }

    /**
     * For example, (1, 2, "P(", ", ", ")") starts the builder with "P(1, 2)".
     */
    public static StringBuilder startBuilder(int first, int second, String prefix, String middle, String end) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(end);
        return builder;
    }

    public static String appendAndBuild(StringBuilder builder, String text, int value) {
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
