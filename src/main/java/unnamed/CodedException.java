/*
 * Unchecked exception carrying an integer code, which this constructor fixes at 1.
 */
package unnamed;

public final class CodedException extends RuntimeException {
    public final int code;

    public CodedException() {
        this.code = 1;
    }
}
