package unnamed;

import org.json.JSONObject;

/**
 * App members of ControllerInputHelper that the control core calls; its library internals stay
 * parked. Grants and revokes act on the active local RTC session (LocalRtcSession, parked with the
 * native local transport, with the bodies that read it still in the parked ControllerInputHelper.kt):
 * no such session runs in this build, so there is never one to accept a grant for or to shut down.
 */
public final class ControllerInputHelper {
    private ControllerInputHelper() {
    }

    /** Grants are only built against the active session; with none there is nothing to accept. */
    public static JSONObject createAcceptedGrant(String pairingKey, JSONObject request) {
        Logger2.throwIllegalArgument("Required value was null.");
        return null;
    }

    /** Shuts down the active session of that pairing (any pairing for null); with none, nothing to do. */
    public static void revokePairing(String pairingKey) {
    }
}
