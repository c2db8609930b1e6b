/*
 * Fills string-keyed maps for a caller. Each of the three factory-backed getters takes a base map
 * from the view factory and adds a version under v, a new Throwable under t, and a value under
 * int. The int value comes from futures already in the map: the gs future is preferred, the ai
 * future is the fallback, and the literal E is used when neither gives a usable string. Both wait
 * limits come from the config at construction. getListeners skips the factory and holds only the
 * Throwable.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DeviceInfoCollector implements MapHolder {
    public final Context context;
    public final ViewFactory factory;
    public final String version;
    public final long signalTimeout;
    public final long fallbackTimeout;

    public DeviceInfoCollector(Context context, CollectorConfig config, ViewFactory viewFactory) {
        this.context = context;
        this.version = config.getVersion();
        this.signalTimeout = config.getSignalTimeout();
        this.fallbackTimeout = config.getFallbackTimeout();
        this.factory = viewFactory;
    }

    /**
     * Mutates the given map in place. Any gs or ai futures must already be in it, since they are
     * read back from it.
     */
    public final void putCommonEntries(HashMap hashMap) {
        String str;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        hashMap.put("v", this.version);
        hashMap.put("t", new Throwable());
        try {
            ListenableFuture listenableFuture = (ListenableFuture) hashMap.get("gs");
            // Before API level 31, the gs future is waited on for up to signalTimeout
            // milliseconds. From 31 on, it is read only if already done; otherwise E is used.
            if (listenableFuture != null && (Build.VERSION.SDK_INT < 31 || listenableFuture.isDone())) {
                SignalResponse response = (SignalResponse) listenableFuture.get(this.signalTimeout, timeUnit);
                // A null response, or a value of length 0 or 1, counts as missing, so a
                // single-character value also becomes E.
                if (response == null || response.getValue().length() <= 1) {
                    str = "E";
                } else {
                    str = response.getValue();
                }
            } else {
                str = "E";
            }
        } catch (ClassCastException | InterruptedException | ExecutionException | TimeoutException unused) {
            // A wrong type under gs, an interrupt, a failed future or a timeout all yield E
            // instead of propagating.
            str = "E";
        }
        // The ai fallback runs only when the primary path produced E. It waits up to
        // fallbackTimeout milliseconds.
        if (str.equals("E")) {
            try {
                ListenableFuture listenableFuture2 = (ListenableFuture) hashMap.get("ai");
                if (listenableFuture2 != null) {
                    String str2 = (String) listenableFuture2.get(this.fallbackTimeout, timeUnit);
                    // A null or empty fallback string leaves E in place, and failures in this
                    // block are swallowed the same way.
                    if (!MediaUtils.isNullOrEmpty(str2)) {
                        str = str2;
                    }
                }
            } catch (InterruptedException | ExecutionException | ClassCastException | TimeoutException unused2) {
            }
        }
        // Stores the result under int, overwriting any earlier value there.
        hashMap.put("int", str);
    }

    @Override
    public final HashMap getCallbacks() {
        HashMap map = this.factory.callbacks();
        putCommonEntries(map);
        return map;
    }

    @Override
    public final HashMap getHandlers() {
        // The handler map is built with the context and a null second argument before the shared
        // entries are added.
        HashMap map = this.factory.handlers(this.context, null);
        putCommonEntries(map);
        return map;
    }

    @Override
    public final HashMap getListeners() {
        // Unlike the other getters, this map is freshly made and receives neither the version nor
        // the int entry.
        HashMap hashMap = new HashMap();
        hashMap.put("t", new Throwable());
        return hashMap;
    }

    @Override
    public final HashMap getMetadata() {
        HashMap map = this.factory.metadata();
        putCommonEntries(map);
        return map;
    }
}
