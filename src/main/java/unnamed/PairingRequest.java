/*
 * Holds one incoming request, together with what PairingManager learned about its sender, while
 * the request waits for an answer. The received JSON supplies the command and the request id. Only
 * status and the persisted and metadata flags are mutable, and they change in place. A new pairing
 * key produces a copy through withPairingKey, which carries the status, the flags and the expiry
 * over unchanged. The expiry is fixed at construction from System.nanoTime, so it can only be
 * compared with that monotonic clock.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A request another device sent to PairingManager (requestPairing, requestStream,
 * requestFirstStream or an early cancelFirstStream), kept by request id while it is answered:
 * the request as received, the peer's certificate fingerprint, address and identity epoch, the
 * pairing key it was made under, the host source snapshot, and its status.
 */
public final class PairingRequest {

    /** A request lives two minutes; PairingManager keeps it two more before dropping it. */
    public static final long LIFETIME_NANOS = 120000000000L;

    public final JSONObject json;
    public final String fingerprint;
    public final String address;
    public final long epoch;
    public final String pairingKey;
    public final JSONObject snapshot;
    public String status;
    /**
     * This is an absolute deadline on the System.nanoTime clock, so it means nothing against
     * wall-clock time.
     */
    public final long expiresAtNanos;
    public boolean persisted;
    // Set once a commitStream has launched its commit task.
    public boolean metadata;

    private PairingRequest(JSONObject json, String fingerprint, String address, long epoch, String pairingKey,
                           JSONObject snapshot, String status, long expiresAtNanos, boolean persisted, boolean metadata) {
        this.json = json;
        this.fingerprint = fingerprint;
        this.address = address;
        this.epoch = epoch;
        this.pairingKey = pairingKey;
        this.snapshot = snapshot;
        this.status = status;
        this.expiresAtNanos = expiresAtNanos;
        this.persisted = persisted;
        this.metadata = metadata;
    }

    /**
     * Bits of defaults select default values as Kotlin's default arguments do: 64 the status
     * "pending" (else the request is stored already "cancelled", as an early cancelFirstStream is).
     */
    public PairingRequest(JSONObject json, String fingerprint, String address, long epoch, String pairingKey,
                          JSONObject snapshot, int defaults) {
        // Only bit 64 is read and all other bits are ignored, so defaults 64 stores a pending
        // request and defaults 0 stores a cancelled one.
        this(json, fingerprint, address, epoch, pairingKey, snapshot,
                (defaults & 64) != 0 ? "pending" : "cancelled", System.nanoTime() + LIFETIME_NANOS, false, false);
    }

    /** The same request under the pairing key computed now. */
    public static PairingRequest withPairingKey(PairingRequest request, String pairingKey) {
        // Copies every field except the key, so status, expiry and both flags carry over. json and
        // snapshot are shared references, not copies. Later status changes on either object do not
        // reach the other.
        return new PairingRequest(request.json, request.fingerprint, request.address, request.epoch, pairingKey,
                request.snapshot, request.status, request.expiresAtNanos, request.persisted, request.metadata);
    }

    public String getCommand() {
        return json.optString("command");
    }

    public boolean isStreamRequest() {
        String command = getCommand();
        // A command is a stream request only on an exact, case-sensitive match; a missing command
        // is not one.
        return command.equals("requestStream") || command.equals("requestFirstStream");
    }

    /** Made under an existing pairing of this initiator and role (its key is not empty). */
    public boolean isPaired() {
        // pairingKey must not be null, because a null key throws NullPointerException here.
        return pairingKey.length() > 0;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JSONObject getRequest() {
        return json;
    }

    public long getEpoch() {
        return epoch;
    }

    public String getPairingKey() {
        return pairingKey;
    }

    public void startCommit() {
        metadata = true;
    }
}
