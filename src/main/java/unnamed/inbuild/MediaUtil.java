/*
 * Checks whether a width and height fit within a 4K frame, and builds a LocalNetworkSnapshot for
 * the network the device would use for local traffic. readNetworkSnapshot asks ConnectivityManager
 * for every network on each call and prefers an Ethernet or Wi-Fi one. It then reads that
 * network's capabilities and link properties to fill the snapshot. Only the VPN flag is taken from
 * the active network instead.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** App members of MediaUtil; its library internals stay parked. */
public final class MediaUtil {
    private MediaUtil() {
    }

    /**
     * The product bound is 3840 × 2160 = 8294400, so a frame must fit 4K by area as well as by
     * each side, and the long cast keeps the product exact. Example: 3840×2160 passes, 4096×2160
     * fails the 3840 limit, 2160×3840 passes because only the shorter side is held to 2160, and
     * 1×1000 fails the minimum of 2.
     */
    public static final boolean isValidResolution(final int width, final int height) {
        return Math.min(width, height) >= 2 && Math.max(width, height) <= 3840 && Math.min(width, height) <= 2160 && (long) width * height <= 8294400L;
    }

    public static LocalNetworkSnapshot readNetworkSnapshot(final Context context) {
        final ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        // Without the service the snapshot has no address, uses the localized unknown label as its
        // type, and reports zero bandwidth with every flag false.
        if (connectivityManager == null) {
            final String unknownType = MediaUtils.getLocalizedString("android_73");
            return new LocalNetworkSnapshot(false, unknownType, null, null, false, false, 0, 0);
        }
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities;
        if (activeNetwork != null) {
            networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        }
        else {
            networkCapabilities = null;
        }
        // Transport 4 is NetworkCapabilities.TRANSPORT_VPN, and this flag comes from the active
        // network, not from the network chosen below.
        final boolean vpn = networkCapabilities != null && networkCapabilities.hasTransport(4);
        final Network[] allNetworks = connectivityManager.getAllNetworks();
        final int length = allNetworks.length;
        int index = 0;
        Network network;
        // Prefer an Ethernet or Wi-Fi network over the active one.
        while (true) {
            if (index >= length) {
                network = null;
                break;
            }
            network = allNetworks[index];
            final NetworkCapabilities candidateCapabilities = connectivityManager.getNetworkCapabilities(network);
            // Transport 3 is Ethernet and 1 is Wi-Fi; the first network in getAllNetworks order
            // with either one wins, so this loop does not rank Ethernet above Wi-Fi.
            if (candidateCapabilities != null && candidateCapabilities.hasTransport(3)
                    || candidateCapabilities != null && candidateCapabilities.hasTransport(1)) {
                break;
            }
            index++;
        }
        // When no network matched, the loop leaves network null and the active network is used,
        // which may itself be null.
        if (network == null) {
            network = connectivityManager.getActiveNetwork();
        }
        NetworkCapabilities capabilities;
        if (network != null) {
            capabilities = connectivityManager.getNetworkCapabilities(network);
        }
        else {
            capabilities = null;
        }
        LinkProperties linkProperties;
        if (network != null) {
            linkProperties = connectivityManager.getLinkProperties(network);
        }
        else {
            linkProperties = null;
        }
        LinkAddress address = null;
        if (linkProperties != null) {
            final List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
            if (linkAddresses != null) {
                final Iterator<LinkAddress> iterator = linkAddresses.iterator();
                while (iterator.hasNext()) {
                    final LinkAddress candidate = iterator.next();
                    // Only the first IPv4, non-loopback link address is kept, so a network with
                    // only IPv6 addresses ends with address null.
                    if (candidate.getAddress() instanceof Inet4Address && !candidate.getAddress().isLoopbackAddress()) {
                        address = candidate;
                        break;
                    }
                }
            }
        }
        String type;
        // Ethernet is tested before Wi-Fi and transport 0 (cellular) last; a network with none of
        // these gets the localized unknown label.
        if (capabilities != null && capabilities.hasTransport(3)) {
            type = "Ethernet";
        }
        else if (capabilities != null && capabilities.hasTransport(1)) {
            type = "Wi-Fi";
        }
        else if (capabilities != null && capabilities.hasTransport(0)) {
            type = "Mobile data";
        }
        else {
            type = MediaUtils.getLocalizedString("android_73");
        }
        // The snapshot is local only with an IPv4 address on Wi-Fi or Ethernet; mobile data with
        // an address still gives false.
        final boolean local = address != null && CollectionsKt.listOf(new String[]{"Wi-Fi", "Ethernet"}).contains(type);
        InetAddress inetAddress;
        String hostAddress;
        if (address != null && (inetAddress = address.getAddress()) != null) {
            hostAddress = inetAddress.getHostAddress();
        }
        else {
            hostAddress = null;
        }
        final Integer prefixLength = address != null ? Integer.valueOf(address.getPrefixLength()) : null;
        // Capability 16 is NET_CAPABILITY_VALIDATED.
        final boolean validated = capabilities != null && capabilities.hasCapability(16);
        // Integer division truncates: 2500 kbps becomes 2 Mbps, and anything under 1000 kbps
        // becomes 0.
        final int downstreamMbps = capabilities != null ? capabilities.getLinkDownstreamBandwidthKbps() / 1000 : 0;
        final int upstreamMbps = capabilities != null ? capabilities.getLinkUpstreamBandwidthKbps() / 1000 : 0;
        return new LocalNetworkSnapshot(local, type, hostAddress, prefixLength, vpn, validated, downstreamMbps, upstreamMbps);
    }
}
