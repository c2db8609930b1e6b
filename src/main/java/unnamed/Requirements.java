/*
 * Turns a failed requirement into an IllegalArgumentException; fail never returns normally.
 */
package unnamed;

/** Failing require() checks. */
public final class Requirements {
    private Requirements() {}

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
