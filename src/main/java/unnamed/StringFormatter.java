package unnamed;

/** Steps of a data class hashCode and toString. */
public final class StringFormatter {
    private StringFormatter() {}

    public static int hashStep(int value, int hash, int factor) {
        return (Integer.hashCode(value) + hash) * factor;
    }

    public static String joinPair(int first, int second, String start, String middle, String end) {
        return start + first + middle + second + end;
    }

    public static String joinValue(String start, int value, String end) {
        return start + value + end;
    }

    /** Appends the last value, its label, the next value and the end, and gives the text. */
    public static String finish(StringBuilder builder, String value, String label, String next, String end) {
        builder.append(value);
        builder.append(label);
        builder.append(next);
        builder.append(end);
        return builder.toString();
    }
}
