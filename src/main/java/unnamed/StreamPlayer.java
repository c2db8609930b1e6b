package unnamed;

import org.json.JSONObject;

/**
 * A pairing record (version 3) over its JSON, as CertVerifier stores it under
 * "local:&lt;role&gt;:&lt;fingerprint&gt;": the peer's device id and key fingerprint, this device's role
 * in the pairing, the record's revision and the granted input devices.
 */
public final class StreamPlayer {
    public final JSONObject json;

    public StreamPlayer(JSONObject json) {
        this.json = json;
    }

    public final String deviceId() {
        return ProtocolValidator.getSafeString(json, "id", 128);
    }

    public final String peerFingerprint() {
        return ProtocolValidator.getSafeString(json, "key", 160);
    }

    public final String role() {
        return ProtocolValidator.getSafeString(json, "localRole", 160);
    }

    public final String remoteRevision() {
        return ProtocolValidator.getSafeString(json, "revision", 160);
    }

    public final int inputMask() {
        return CheckHelper.readInputDevices("inputDevices", json);
    }
}
