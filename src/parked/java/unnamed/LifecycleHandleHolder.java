/*
 * Holds a Disposable across the lifecycle: onCreate fetches it from the provider under
 * LifecycleKeys.HANDLE, onStop disposes and drops it, and onStart does nothing.
 */
package unnamed;

public final class LifecycleHandleHolder implements LifecycleHooks {
    public final Dispatcher provider;
    public Disposable handle;

    public LifecycleHandleHolder(Dispatcher provider) {
        this.provider = provider;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        Disposable handle = this.handle;
        if (handle != null) {
            handle.dispose();
        }
        // Cleared so a later onStop does not dispose the same handle again.
        this.handle = null;
    }

    @Override
    public final void onCreate() {
        this.handle = (Disposable) this.provider.get(LifecycleKeys.HANDLE);
    }
}
