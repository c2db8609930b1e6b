/*
 * Holds an immutable snapshot of connection and pairing status: strings for the current status,
 * errors, notices and pending requests, flags, nanoTime stamps, and lists of peers and pairs.
 * isConnected and isIdle read these fields directly. getState combines this state with a
 * NetworkSnapshot and two caller flags into one of "unknown", "not_ready", "offline" or "online".
 * equals, hashCode and toString cover all sixteen fields in constructor order. copy builds a
 * modified instance, where a bit mask picks which fields come from an existing state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AndroidInternetState {

    public final boolean active;
    public final boolean busy;

    /**
     * This is a System.nanoTime value, so it is only meaningful as a difference against another
     * nanoTime reading in the same process, which is how isConnected uses it.
     */
    public final long checkedNs;

    public final PeerInfo codePair;

    public final String connecting;

    public final long connectionDeadlineNs;

    public final String error;
    public final Integer failedBitrate;

    public final JSONObject incoming;

    public final String notice;

    public final String pairedHost;

    public final String pairingError;

    public final String pairingRequest;

    /**
     * The list is raw; getState casts each element to PeerInfo, so it must hold only PeerInfo
     * values, and hashCode dereferences it, so it must be non-null.
     */
    public final List pairs;

    public final List peers;
    public final String status;

    public AndroidInternetState(String status,
                                boolean busy,
                                long checkedNs,
                                List peers,
                                List pairs,
                                String pairingRequest,
                                String pairedHost,
                                String pairingError,
                                String error,
                                String connecting,
                                String notice,
                                boolean active,
                                long connectionDeadlineNs,
                                JSONObject incoming,
                                PeerInfo codePair,
                                Integer failedBitrate) {
        this.status = status;
        this.busy = busy;
        this.checkedNs = checkedNs;
        this.peers = peers;
        this.pairs = pairs;
        this.pairingRequest = pairingRequest;
        this.pairedHost = pairedHost;
        this.pairingError = pairingError;
        this.error = error;
        this.connecting = connecting;
        this.notice = notice;
        this.active = active;
        this.connectionDeadlineNs = connectionDeadlineNs;
        this.incoming = incoming;
        this.codePair = codePair;
        this.failedBitrate = failedBitrate;
    }
    public final String getConnecting() {
        return this.connecting;
    }
    // Connected only while the last check is younger than 45 seconds.
    public final boolean isConnected() {
        // Subtracting and then comparing keeps the check correct when nanoTime values are large or
        // negative; for example, checkedNs 10 s before now gives 10e9 < 45e9, which passes if
        // status is "connected".
        return this.status.equals("connected") && (System.nanoTime() - this.checkedNs) < 45000000000L;
    }
    public final boolean isIdle() {
        // All four conditions must hold; a null connecting or pairingRequest throws rather than
        // counting as empty.
        return !this.busy && !this.active && this.connecting.length() == 0 && this.pairingRequest.length() == 0;
    }
    public final PeerInfo getCodePair(){
        return codePair;
    }
    public final List getPairs(){
        return pairs;
    }
    public final String getNotice(){
        return notice;
    }
    public final String getPairingError(){
        return pairingError;
    }
    public final Integer getFailedBitrate(){
        return failedBitrate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AndroidInternetState)) return false;

        AndroidInternetState that = (AndroidInternetState) other;
        // The string fields are compared with equals directly, so they must be non-null, while the
        // lists and object fields go through Equality.areEqual; checkedNs is included, so two
        // otherwise identical states checked at different times are unequal.
        return this.status.equals(that.status) &&
                this.busy == that.busy &&
                this.checkedNs == that.checkedNs &&
                Equality.areEqual(this.peers, that.peers) &&
                Equality.areEqual(this.pairs, that.pairs) &&
                this.pairingRequest.equals(that.pairingRequest) &&
                this.pairedHost.equals(that.pairedHost) &&
                this.pairingError.equals(that.pairingError) &&
                this.error.equals(that.error) &&
                this.connecting.equals(that.connecting) &&
                this.notice.equals(that.notice) &&
                this.active == that.active &&
                this.connectionDeadlineNs == that.connectionDeadlineNs &&
                Equality.areEqual(this.incoming, that.incoming) &&
                Equality.areEqual(this.codePair, that.codePair) &&
                Equality.areEqual(this.failedBitrate, that.failedBitrate);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 between steps, so equal
        // states produce equal hashes.
        int result = DataClassSupport.hashLong(DataClassSupport.hashBoolean(this.status.hashCode() * 31, 31, this.busy), 31, this.checkedNs);
        result = (this.peers.hashCode() + result) * 31;
        result = (this.pairs.hashCode() + result) * 31;
        result = HashSupport.hashString(this.pairingRequest, result, 31);
        result = HashSupport.hashString(this.pairedHost, result, 31);
        result = HashSupport.hashString(this.pairingError, result, 31);
        result = HashSupport.hashString(this.error, result, 31);
        result = HashSupport.hashString(this.connecting, result, 31);
        result = DataClassSupport.hashLong(DataClassSupport.hashBoolean(HashSupport.hashString(this.notice, result, 31), 31, this.active), 31, this.connectionDeadlineNs);
        // Each of the three nullable fields adds 0 when null, which matches the null handling in
        // equals.
        result = (result + (this.incoming == null ? 0 : this.incoming.hashCode())) * 31;
        result = (result + (this.codePair == null ? 0 : this.codePair.hashCode())) * 31;
        return result + (this.failedBitrate != null ? this.failedBitrate.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AndroidInternetState(status=");
        builder.append(this.status);
        builder.append(", busy=");
        builder.append(this.busy);
        builder.append(", checkedNs=");
        builder.append(this.checkedNs);
        builder.append(", peers=");
        builder.append(this.peers);
        builder.append(", pairs=");
        builder.append(this.pairs);
        builder.append(", pairingRequest=");
        builder.append(this.pairingRequest);
        DataClassSupport.appendStrings(builder, ", pairedHost=", this.pairedHost, ", pairingError=", this.pairingError);
        DataClassSupport.appendStrings(builder, ", error=", this.error, ", connecting=", this.connecting);
        builder.append(", notice=");
        builder.append(this.notice);
        builder.append(", active=");
        builder.append(this.active);
        DataClassSupport.appendLong(builder, ", connectionDeadlineNs=", this.connectionDeadlineNs, ", incoming=");
        // StringBuilder renders the nullable fields as "null" when they are absent.
        return builder.append(this.incoming).append(", codePair=").append(this.codePair).append(", failedBitrate=").append(this.failedBitrate).append(")")
                .toString();
    }

    /**
     * Builds a new state where each set bit of mask takes that field from source instead of the
     * argument, from bit 1 for status up to bit 32768 for failedBitrate in constructor order; for
     * example, mask 3 keeps the status and busy values from source and uses the passed values for
     * the other fourteen fields.
     */
    public static AndroidInternetState copy(AndroidInternetState source, String  status, boolean  busy, long  checkedNs, ArrayList peers, ArrayList pairs, String  pairingRequest, String  pairedHost, String  pairingError, String  error, String  connecting, String  notice, boolean  active, long  connectionDeadlineNs, JSONObject  incoming, PeerInfo codePair, Integer  failedBitrate, int mask) {
        if ((mask & 1) != 0) {
            status = source.status;
        }
        if ((mask & 2) != 0) {
            busy = source.busy;
        }
        if ((mask & 4) != 0) {
            checkedNs = source.checkedNs;
        }
        // The list parameters are typed ArrayList but the fields of source are plain List, so the
        // result is held in List locals.
        List newPeers = peers;
        if ((mask & 8) != 0) {
            newPeers = source.peers;
        }
        List newPairs = pairs;
        if ((mask & 16) != 0) {
            newPairs = source.pairs;
        }
        if ((mask & 32) != 0) {
            pairingRequest = source.pairingRequest;
        }
        if ((mask & 64) != 0) {
            pairedHost = source.pairedHost;
        }
        if ((mask & 128) != 0) {
            pairingError = source.pairingError;
        }
        if ((mask & 256) != 0) {
            error = source.error;
        }
        if ((mask & 512) != 0) {
            connecting = source.connecting;
        }
        if ((mask & 1024) != 0) {
            notice = source.notice;
        }
        if ((mask & 2048) != 0) {
            active = source.active;
        }
        if ((mask & 4096) != 0) {
            connectionDeadlineNs = source.connectionDeadlineNs;
        }
        if ((mask & 8192) != 0) {
            incoming = source.incoming;
        }
        if ((mask & 16384) != 0) {
            codePair = source.codePair;
        }
        if ((mask & 32768) != 0) {
            failedBitrate = source.failedBitrate;
        }
        return new AndroidInternetState(status, busy, checkedNs, newPeers, newPairs, pairingRequest, pairedHost, pairingError, error, connecting, notice, active, connectionDeadlineNs, incoming, codePair, failedBitrate);
    }
    /**
     * The checks run in order: "unknown" unless this state is connected and the snapshot is
     * available, then "not_ready" if the snapshot is not initialized, then "offline" if it has no
     * connection. "online" is returned only when every condition below holds, and any other path
     * falls through to "not_ready".
     */
    public final String getState(
            NetworkSnapshot snapshot,
            boolean isconnectedReady,
            boolean isLibre
    ) {

        boolean isConnectedAndAvailable =
                this.isConnected() &&
                        snapshot.available;

        if (!isConnectedAndAvailable) {
            return "unknown";
        }

        if (!snapshot.initialized) {
            return "not_ready";
        }

        if (!snapshot.hasConnection) {
            return "offline";
        }

        boolean hasLibwebrtc =
                snapshot.supportedDeviceTypes
                        .contains("libwebrtc");

        // All three conditions must hold before pairs is searched; otherwise the method goes
        // straight to "not_ready".
        if (hasLibwebrtc &&
                isLibre &&
                snapshot.currentNetworkCheck()
        ) {

            PeerInfo match = null;

            // The linear search stops at the first pair with the snapshot's deviceId, so a later
            // duplicate is never examined; an element that is not a PeerInfo throws
            // ClassCastException.
            for (Object element : this.pairs) {

                PeerInfo peer = (PeerInfo) element;
                if (peer.deviceId.equals(
                        snapshot.deviceId
                )) {

                    match = peer;
                    break;
                }
            }

            // Finding the pair is not enough: it must also be marked as paired and the caller must
            // report ready, or the result is "not_ready".
            if (match != null &&
                    match.pairedDevice &&
                    isconnectedReady
            ) {
                return "online";
            }
        }

        return "not_ready";
    }
}
