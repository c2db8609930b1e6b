package unnamed;

public interface Releasable {
    /**
     * Unlike AutoCloseable.close, this declares no checked exception.
     */
    void close();
}
