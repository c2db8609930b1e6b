/*
 * On each non-null session result, stores the result's value in a shared CacheIndex under this
 * writer's key, stamped with the current time and an empty set, then trims and saves the index to
 * the store. Null results and errors change nothing.
 */
package unnamed;

import java.util.HashSet;

public final class CacheEntryWriter implements SessionCallback {
    public final CacheStore store;
    public final CacheIndex index;
    public final String key;

    public CacheEntryWriter(CacheStore store, CacheIndex index, String key) {
        super();
        this.store = store;
        this.index = index;
        this.key = key;
    }

    @Override
    public final void onStateChanged(WriteResult result) {
        if (result != null) {
            CacheIndex index = this.index;
            String key = this.key;
            CacheStore store = this.store;
            String value = result.value;
            // Put, trim and save run under the index's monitor, so other code locking the same
            // index sees them as one step.
            synchronized (index) {
                Components.INSTANCE.clock.getClass();
                Long timestamp = System.currentTimeMillis();
                index.entries.put(key, new CacheEntry(timestamp, value, new HashSet()));
                index.trim();
                index.save(store);
            }
        }
    }

    @Override
    public final void onError(String message) {
    }
}
