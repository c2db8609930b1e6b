/*
 * Contract with two operations, release and close, each taking and returning nothing.
 */
package unnamed;

public interface Releasable {
    void release();

    /**
     * Unlike AutoCloseable.close, this declares no checked exception.
     */
    void close();
}
