/*
 * Turns ConnectivityManager state into LocalNetworkSnapshot values. refresh is the single path
 * that publishes them, storing each reading in lastSnapshot and snapshotFlow, and it is called
 * both by the network callbacks and by start's probe job. start may be called repeatedly, because
 * it launches a new probe only when enabled and when no probe job is still active. parseIpv4 is a
 * standalone helper for dotted addresses.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Watches the local network for the receiver: the application starts it once (probes, then
 * network callbacks), and every change is published as a LocalNetworkSnapshot in snapshotFlow,
 * which the UI collects. fallbackEnabled is set when no ConnectivityManager is there to call back,
 * so the fallback probe keeps polling instead.
 */
public final class NetworkMonitor {
    public final Context context;
    /**
     * Because of the SupervisorJob, a failing child coroutine does not cancel the scope or its
     * other children. All of them run on the IO dispatcher.
     */
    public final CoroutineScope scope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    public final boolean fallbackEnabled;
    public boolean started;
    public boolean enabled = true;
    public Job job;
    public volatile LocalNetworkSnapshot lastSnapshot;
    public final MutableStateFlow<LocalNetworkSnapshot> snapshotFlow;

    public NetworkMonitor(Context context) {
        this.context = context;
        // This is decided once at construction; a ConnectivityManager becoming available later
        // does not change it.
        this.fallbackEnabled = context.getSystemService(ConnectivityManager.class) == null;
        // The initial value equals the snapshot computeSnapshot returns when there is no network,
        // so collectors see "not ready" until the first refresh.
        this.snapshotFlow = StateFlowKt.MutableStateFlow(
                new LocalNetworkSnapshot(false, "None", null, null, false, false, 0, 0));
    }

    /** Starts the readiness probe again when none is running. */
    public synchronized void start() {
        // The method is synchronized, so concurrent callers cannot launch two probes. A finished
        // or cancelled job lets the next call launch again.
        if (!enabled || (job != null && job.isActive())) {
            return;
        }
        job = ProbeRetryContinuationKt.launchProbe(this, 0);
    }

    /** Reads the network again and publishes it when it changed. */
    public LocalNetworkSnapshot refresh() {
        LocalNetworkSnapshot snapshot = computeSnapshot();
        lastSnapshot = snapshot;
        snapshotFlow.setValue(snapshot);
        return snapshot;
    }

    /** The active network now: transport, IPv4 address and prefix, VPN, validation and bandwidth. */
    public LocalNetworkSnapshot computeSnapshot() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // A missing ConnectivityManager or active network short-circuits the later lookups and
        // ends in the empty "None" snapshot.
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return new LocalNetworkSnapshot(false, "None", null, null, false, false, 0, 0);
        }
        String transport;
        boolean local;
        // The checks run in order, so a network that reports both Wi-Fi and cellular is counted as
        // Wi-Fi.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            transport = "Wi-Fi";
            local = true;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            transport = "Ethernet";
            local = true;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            transport = "Mobile data";
            local = false;
        } else {
            transport = "Other";
            local = false;
        }
        // A VPN is reported beside the transport and does not change whether the network counts as
        // local.
        boolean vpn = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        String address = null;
        Integer prefix = null;
        LinkProperties link = cm.getLinkProperties(network);
        if (link != null) {
            for (LinkAddress linkAddress : link.getLinkAddresses()) {
                // The first IPv4 link address wins, and IPv6 addresses are skipped, so an
                // IPv6-only network has no address and is not ready.
                if (linkAddress.getAddress() instanceof Inet4Address) {
                    address = linkAddress.getAddress().getHostAddress();
                    prefix = linkAddress.getPrefixLength();
                    break;
                }
            }
        }
        boolean ready = local && address != null;
        // Integer division turns kbps into whole Mbps, so 866000 becomes 866 and 500 becomes 0.
        return new LocalNetworkSnapshot(ready, transport, address, prefix, vpn,
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                caps.getLinkDownstreamBandwidthKbps() / 1000, caps.getLinkUpstreamBandwidthKbps() / 1000);
    }

    /** A dotted IPv4 address as its 32 bits, or null when the text is not one. */
    public static Integer parseIpv4(String address) {
        // The limit of -1 keeps trailing empty parts, so "1.2.3." splits into four parts and is
        // then rejected for its empty last part. "1.2.3.4.5" fails on its count of five.
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        int value = 0;
        for (String part : parts) {
            // Parts longer than three characters, such as "0001", are rejected before parseInt
            // sees them.
            if (part.isEmpty() || part.length() > 3) {
                return null;
            }
            int octet;
            try {
                octet = Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return null;
            }
            // Comparing the part with the printed number rejects forms that parseInt accepts, such
            // as "01" and "+1". "-1" fails the range test.
            if (octet < 0 || octet > 255 || !part.equals(String.valueOf(octet))) {
                return null;
            }
            value = (value << 8) | octet;
        }
        return value;
    }
}
