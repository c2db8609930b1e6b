/*
 * instance is read and written under lock, as runProbe does. The main-thread Handler is built on
 * first access only.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The app's current codec worker connection, and the main-thread handler it hands work to. */
public final class ConnectionRegistry {
    public static final Object lock = new Object();
    public static CodecWorkerConnection instance;
    public static final Lazy<Handler> handler = LazyKt.lazy(() -> new Handler(Looper.getMainLooper()));

    private ConnectionRegistry() {}
}
