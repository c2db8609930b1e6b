/*
 * Exception type that either has no cause or passes the given cause to its base class.
 */
package unnamed;

public class WrappedException extends BaseException {
    public WrappedException() {
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
