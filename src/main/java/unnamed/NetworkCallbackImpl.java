/*
 * Forwards network callbacks to NetworkMonitor.refresh.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Network callback of the NetworkMonitor: every change reads the network again. */
public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final NetworkMonitor monitor;

    public NetworkCallbackImpl(int kind, NetworkMonitor monitor) {
        this.kind = kind;
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        // Each callback ignores its Network argument and rereads the active network. A callback
        // about some other network therefore still republishes the active network's state.
        monitor.refresh();
    }

    @Override
    public void onLost(Network network) {
        monitor.refresh();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        monitor.refresh();
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties properties) {
        monitor.refresh();
    }
}
