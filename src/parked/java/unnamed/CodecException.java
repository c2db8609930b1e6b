/*
 * Exception carrying only a message, passed straight to BaseException.
 */
package unnamed;

public final class CodecException extends BaseException {
    public CodecException(String str) {
        super(str);
    }
}
