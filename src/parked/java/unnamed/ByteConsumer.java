/*
 * Receives a slice of a byte array and a completion callback.
 */
package unnamed;

public interface ByteConsumer {
    public abstract void accept(byte[] bytes, int offset, int count, CompletionCallback notifyFn);
}
