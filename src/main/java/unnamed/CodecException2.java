/*
 * Checked exception with an optional message and no extra state.
 */
package unnamed;

public final class CodecException2 extends Exception {
    public CodecException2() {
    }

    public CodecException2(String message) {
        super(message);
    }
}
