/*
 * exceptionOrNull returns the held Throwable for a ResultFailure and null for every other value,
 * including null itself; exceptionOf behaves identically.
 */
package unnamed;

/** Reads the outcome of a guarded block: a ResultFailure or the value itself. */
public final class ResultUtils {
    private ResultUtils() {}

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
    }

    public static Throwable exceptionOf(Object result) {
        return exceptionOrNull(result);
    }
}
