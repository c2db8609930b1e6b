/*
 * Records one request from acceptance to close. Identity and media are fixed in the constructor,
 * two fresh random ids are drawn for each instance, and permissionState is the only field that
 * changes. authorize and close both run under the object's monitor, so a grant and a close cannot
 * interleave, while readers use the volatile fields without locking.
 */
package unnamed.hostmanager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClockInfo;
import unnamed.DtlsIdentity;
import unnamed.ProtocolValidator;

/**
 * A receiver's requestSession as HostManager accepted it: who asked, the source and media it was
 * accepted for, the encoder evidence, and its permission state: "pending" until the capture is
 * allowed, "granted" after, and the close reason once closed.
 */
public final class SessionRequest {
    public final String requestId = ProtocolValidator.newRandomId();
    public final String nativeSessionId = ProtocolValidator.newRandomId();
    public final String hostId;
    public final String playerId;
    public final String playerFingerprint;
    public final String attemptId;
    public final JSONObject source;
    public final ClockInfo media;
    public final long authorizationGeneration;
    public final String encoder;
    public final boolean internet;
    public final DtlsIdentity dtlsIdentity;
    public final boolean smartEngine;
    public volatile String permissionState = "pending";
    private volatile boolean closed;

    public SessionRequest(String hostId, String receiverId, String peerId, String attemptId, JSONObject source, ClockInfo media,
            long authorizationGeneration, String encoder, boolean internet, DtlsIdentity dtlsIdentity, boolean smartEngine) {
        this.hostId = hostId;
        // receiverId is kept as playerId and peerId as playerFingerprint. getReceiverId and
        // getPeerId read them back.
        this.playerId = receiverId;
        this.playerFingerprint = peerId;
        this.attemptId = attemptId;
        this.source = source;
        this.media = media;
        this.authorizationGeneration = authorizationGeneration;
        this.encoder = encoder;
        this.internet = internet;
        this.dtlsIdentity = dtlsIdentity;
        this.smartEngine = smartEngine;
    }

    public boolean isInternet() {
        return internet;
    }

    public String getReceiverId() {
        return playerId;
    }

    public String getPeerId() {
        return playerFingerprint;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isAuthorized() {
        // closed is checked as well, so a request closed with the reason "granted" still reads as
        // not authorized.
        return !closed && "granted".equals(permissionState);
    }

    /** The capture was allowed: a closed request can no longer be. */
    public synchronized void authorize() {
        // Only a pending, open request can be granted. A second authorize throws too, since the
        // state is then granted.
        if (closed || !"pending".equals(permissionState)) {
            throw new IllegalStateException("expired");
        }
        permissionState = "granted";
    }

    /** Only the first close counts; its reason becomes the permission state. */
    public synchronized void close(String reason) {
        if (closed) {
            return;
        }
        closed = true;
        // After close the state never returns to pending or granted, because authorize refuses a
        // closed request.
        permissionState = reason;
    }

    /** A receiver's stopSession: the same keys as sessionStatus, naming this request. */
    public void stop(JSONObject payload) throws JSONException {
        // Only checks the payload. The request stays open until close is called.
        ProtocolValidator.requireExactKeys(payload, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "requestId");
        ProtocolValidator.require(requestId.equals(ProtocolValidator.getPairingString("requestId", payload)));
    }

    public static JSONObject toJson(SessionRequest request) {
        try {
            // state is whatever permissionState holds at this moment: pending, granted or a close
            // reason. For internet requests, the same media JSON is also written under
            // internetMedia.
            JSONObject json = ProtocolValidator.buildHello("SUN Stream Host")
                    .put("requestId", request.requestId)
                    .put("clientRequestId", request.attemptId)
                    .put("state", request.permissionState)
                    .put("nativeSessionId", request.nativeSessionId)
                    .put("authorizationGeneration", request.authorizationGeneration)
                    .put("media", request.media.toJson());
            // An internet request's grant also names the transport's identity and media policy.
            return request.internet ? json.put("rtc", request.dtlsIdentity.toJson()).put("internetMedia", request.media.toJson()) : json;
        } catch (JSONException e) {
            // JSONException is wrapped so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
