/*
 * HTTP failure that keeps the numeric response code and uses "Response code: " followed by that
 * code as its message.
 */
package unnamed;

public final class ResponseCodeException extends HttpException {
    public final int code;

    public ResponseCodeException(int responseCode, Request request) {
        // The builder capacity is the digit count plus 15, the length of the "Response code: "
        // prefix.
        super(HashCombiner.buildMessage(new StringBuilder(String.valueOf(responseCode).length() + 15), "Response code: ", responseCode), request, 2004, 1);
        this.code = responseCode;
    }
}
