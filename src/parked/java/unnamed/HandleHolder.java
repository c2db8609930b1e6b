/*
 * Wraps a single Handle in a holder with no behaviour of its own.
 */
package unnamed;

public final class HandleHolder {
    public final Handle handle;

    public HandleHolder(Handle handle) {
        this.handle = handle;
    }
}
