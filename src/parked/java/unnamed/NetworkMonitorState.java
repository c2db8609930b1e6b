/*
 * Holds a Context plus network snapshots that threads can read and replace atomically without
 * locks: an active flag starting false, and kind, status and quality starting at UNKNOWN.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class NetworkMonitorState {
    public final Context context;
    public final AtomicBoolean active = new AtomicBoolean(false);
    public final AtomicReference kind = new AtomicReference(NetworkKind.UNKNOWN);
    public final AtomicReference status = new AtomicReference(NetworkStatus.UNKNOWN);
    public final AtomicReference quality = new AtomicReference(NetworkQuality.UNKNOWN);

    public NetworkMonitorState(Context context) {
        this.context = context;
    }
}
