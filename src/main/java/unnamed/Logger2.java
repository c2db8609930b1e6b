/*
 * Static helpers that always throw, giving Java callers an IllegalArgumentException or a
 * NoSuchElementException with the message.
 */
package unnamed;

/** Failing checks with the exception types of the Kotlin standard library. */
public final class Logger2 {
    private Logger2() {}

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwNoSuchElement(String message) {
        throw new java.util.NoSuchElementException(message);
    }
}
