/*
 * Holds a fixed snapshot of the local network connection and turns it into user-facing text.
 * getStatusMessage picks a message from the readiness, transport and VPN flags. getValidationError
 * also checks whether a remote IPv4 address lies on the local subnet: it first defers to
 * getStatusMessage when the link is not ready, then rejects VPN links, then compares the masked
 * addresses parsed by NetworkMonitor.parseIpv4. A null result from getValidationError means no
 * problem was found.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LocalNetworkSnapshot {
    public final String address;
    public final int downstreamMbps;
    public final boolean internetValidated;
    public final Integer prefixLength;
    public final boolean ready;
    public final String transport;
    public final boolean vpnActive;
    public final int upstreamMbps;

    public LocalNetworkSnapshot(boolean ready, String transport, String address, Integer prefixLength, boolean vpnActive, boolean internetValidated, int downstreamMbps, int upstreamMbps) {
        // getClass on a null transport throws NullPointerException at once; address and
        // prefixLength may be null.
        transport.getClass();
        this.ready = ready;
        this.transport = transport;
        this.address = address;
        this.prefixLength = prefixLength;
        this.vpnActive = vpnActive;
        this.internetValidated = internetValidated;
        this.downstreamMbps = downstreamMbps;
        this.upstreamMbps = upstreamMbps;
    }

    /**
     * The checks run in order. An unready mobile-data link gets its own message before the general
     * not-ready one, and the VPN message can only appear when ready.
     */
    public final String getStatusMessage() {
        if (!ready && Intrinsics.areEqual(transport, "Mobile data")) {
            return MediaUtils.getLocalizedString("android_71");
        }
        if (!ready) {
            return MediaUtils.getLocalizedString("android_72");
        }
        if (vpnActive) {
            return MediaUtils.getLocalizedString("app_message_48");
        }
        return MediaUtils.getLocalizedString("app_message_49");
    }

    public final String getValidationError(String remoteAddress) {
        int mask;
        // Fails fast with NullPointerException on a null remote address.
        remoteAddress.getClass();
        if (!ready) {
            return getStatusMessage();
        }
        if (vpnActive) {
            return MediaUtils.getLocalizedString("app_message_50");
        }
        String localAddress = address;
        // Without a local address or prefix length there is nothing to compare, so the remote
        // address is accepted and null is returned.
        if (localAddress != null) {
            Integer prefix = prefixLength;
            if (prefix == null) {
                return null;
            }
            int prefixBits = prefix.intValue();
            // Only prefixes 0 through 32 are valid for IPv4. Any other value reports the same
            // message as an unparsable address.
            if (prefixBits < 0 || prefixBits >= 33) {
                return MediaUtils.getLocalizedString("app_message_51");
            }
            Integer localValue = NetworkMonitor.parseIpv4(localAddress);
            if (localValue == null) {
                return MediaUtils.getLocalizedString("app_message_51");
            }
            int i = localValue;
            Integer remoteValue = NetworkMonitor.parseIpv4(remoteAddress);
            if (remoteValue == null) {
                return MediaUtils.getLocalizedString("app_message_51");
            }
            // network mask for the prefix length; a shift by 32 would be a no-op, so 0 is handled apart
            if (prefixBits == 0) {
                mask = 0;
            } else {
                mask = -1 << (32 - prefixBits);
            }
            // Equal masked values mean both addresses share the subnet, so no error is returned.
            if ((i & mask) == (mask & remoteValue)) {
                return null;
            }
            return MediaUtils.getLocalizedString("app_message_51");
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalNetworkSnapshot)) {
            return false;
        }
        LocalNetworkSnapshot localNetworkSnapshot = (LocalNetworkSnapshot) other;
        return ready == localNetworkSnapshot.ready && Intrinsics.areEqual(this.transport, localNetworkSnapshot.transport) && Intrinsics.areEqual(this.address, localNetworkSnapshot.address) && Intrinsics.areEqual(this.prefixLength, localNetworkSnapshot.prefixLength) && vpnActive == localNetworkSnapshot.vpnActive && internetValidated == localNetworkSnapshot.internetValidated && downstreamMbps == localNetworkSnapshot.downstreamMbps && upstreamMbps == localNetworkSnapshot.upstreamMbps;
    }

    /**
     * Folds the fields in the same order as equals, passing 31 to each helper. A null address or
     * prefix adds 0.
     */
    public int hashCode() {
        int transportHash = HashCombiner.addString(this.transport, Boolean.hashCode(this.ready) * 31, 31);
        String str = this.address;
        int addressHash = (transportHash + (str == null ? 0 : str.hashCode())) * 31;
        Integer num = this.prefixLength;
        return Integer.hashCode(this.upstreamMbps) + HashCombiner.combine(this.downstreamMbps, Strings.hashBoolean(Strings.hashBoolean((addressHash + (num != null ? num.hashCode() : 0)) * 31, 31, this.vpnActive), 31, this.internetValidated), 31);
    }

    public String toString() {
        return "LocalNetworkSnapshot(ready=" + this.ready + ", transport=" + this.transport + ", address=" + this.address + ", prefixLength=" + this.prefixLength + ", vpnActive=" + this.vpnActive + ", internetValidated=" + this.internetValidated + ", downstreamMbps=" + this.downstreamMbps + ", upstreamMbps=" + this.upstreamMbps + ")";
    }
}
