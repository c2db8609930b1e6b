package unnamed;

/** Steps of a data class hashCode and toString. */
public final class HashCombiner {
    private HashCombiner() {}

    public static int addString(String value, int hash, int factor) {
        return (value.hashCode() + hash) * factor;
    }

    public static int combine(int value, int hash, int factor) {
        return (Integer.hashCode(value) + hash) * factor;
    }

    public static void appendPair(int first, int second, String middle, String end, StringBuilder builder) {
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(end);
    }
}
