/*
 * Caching wrapper around a tt6 provider; wrap returns UnsafeLazy and st6 instances as they are, so
 * they are never wrapped twice.
 */
package unnamed;

/** Resolves the wrapped provider once and caches its value. */
public final class UnsafeLazy implements au6 {
    public static final Object UNINITIALIZED = new Object();
    public volatile tt6 initializer;
    public volatile Object value;

    public static au6 wrap(final tt6 provider) {
        if ((Object) provider instanceof UnsafeLazy || (Object) provider instanceof st6) {
            return provider;
        }
        final UnsafeLazy lazy = new UnsafeLazy();
        lazy.value = UnsafeLazy.UNINITIALIZED;
        lazy.initializer = provider;
        return lazy;
    }

    @Override
    public Object c() {
        final Object value = this.value;
        if (value != UnsafeLazy.UNINITIALIZED) {
            return value;
        }
        final tt6 initializer = this.initializer;
        // A null initializer means another call already finished; value is written before
        // initializer is cleared, so rereading the volatile value sees it. Without a lock,
        // concurrent first calls may each run the initializer.
        if (initializer == null) {
            return this.value;
        }
        final Object value2 = initializer.c();
        this.value = value2;
        this.initializer = null;
        return value2;
    }
}
