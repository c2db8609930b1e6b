/*
 * Holds a caught Throwable. toString wraps the exception's own text, so an IOException with
 * message timeout prints as Failure(java.io.IOException: timeout).
 */
package unnamed;

/** The failed outcome of a guarded block, holding its exception (kotlin.Result's Failure). */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
