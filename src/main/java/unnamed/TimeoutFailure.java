/*
 * An unchecked exception that carries only a message, so throwers need no throws clause.
 */
package unnamed;

/** A host's refusal of the session's start that came as a timeout; SunStreamTask ends the session with its message. */
public final class TimeoutFailure extends RuntimeException {
    public TimeoutFailure(String message) {
        super(message);
    }
}
