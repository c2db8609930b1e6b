/*
 * An unchecked exception carrying only a message, so callers need no throws clause.
 */
package unnamed;

/** A host's refusal of the session's start; SunStreamTask ends the session with its message. */
public final class RetryableFailure extends RuntimeException {
    public RetryableFailure(String message) {
        super(message);
    }
}
