/*
 * Checked exception that carries an integer error code together with either a message or a wrapped
 * cause.
 */
package unnamed;

public final class ParserException extends Exception {
    public final int errorCode;

    public ParserException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ParserException(int errorCode, Exception cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
