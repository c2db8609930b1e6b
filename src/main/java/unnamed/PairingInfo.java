/*
 * Turns one server pairing entry into a target id and a grant flag for the local device.
 */
package unnamed;

import org.json.JSONObject;

/**
 * An internet pairing as the server reports it: the device it targets, and whether it grants
 * this device (it targets localId and is not revoked).
 */
public final class PairingInfo {
    public final String targetId;
    public final boolean granted;

    public PairingInfo(String targetId, boolean granted) {
        this.targetId = targetId;
        this.granted = granted;
    }

    /** Null when the pairing names no usable target_id. */
    public static PairingInfo parse(String localId, JSONObject pairing) {
        String targetId;
        try {
            // Any RuntimeException from getSafeString yields null instead of propagating.
            targetId = ProtocolValidator.getSafeString(pairing, "target_id", 160);
        } catch (RuntimeException e) {
            return null;
        }
        Object revoked = pairing.opt("revoked_at");
        // Both an absent key (opt gives null) and an explicit JSON null count as not revoked; any
        // other value revokes. Granting also needs an exact, case-sensitive match with localId.
        boolean granted = targetId.equals(localId) && (revoked == null || revoked == JSONObject.NULL);
        return new PairingInfo(targetId, granted);
    }
}
