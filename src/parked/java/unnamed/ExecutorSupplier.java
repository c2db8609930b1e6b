/*
 * Each get fetches the ExecutorHolder from the provider again and returns its executor.
 */
package unnamed;

public final class ExecutorSupplier implements Supplier {
    public final Provider source;

    public ExecutorSupplier(Provider provider) {
        this.source = provider;
    }

    @Override
    public final TaskExecutor get() {
        return ((ExecutorHolder) this.source.get()).executor;
    }
}
