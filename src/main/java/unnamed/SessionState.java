/*
 * An immutable snapshot of StreamHostManager's hosting state, changed only by building a new one.
 * The public constructor sets the identity fields and starts the rest empty. copy keeps the
 * identity fields of the given state. It takes each other field from its arguments unless that
 * field's mask bit says to keep the old value, so callers pass only what changes.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

/**
 * What StreamHostManager shows about hosting: the status, the request and receiver being asked
 * for, whether it runs over the local RTC path, the invite code on show, the devices listed, and
 * the request the pairing side waits on. The bits of a mask leave a field at its default
 * (constructor) or at the copied state's value (copy): 1 activeRequestId, 2 deviceName, 4 local,
 * 32 status, 64 source, 128 capturing, 256 details, 512 pendingRequest, 1024 requestId.
 */
public final class SessionState {
    public final String status;
    public final String activeRequestId;
    public final String deviceName;
    public final boolean local;
    public final CaptureGrant source;
    public final boolean capturing;
    public final List details;
    public final JSONObject pendingRequest;
    public final String requestId;

    public SessionState(int mask, String activeRequestId, String deviceName, String status, boolean local) {
        // Here a set bit picks the default instead: mask 32 gives status "" whatever status was
        // passed, and mask 4 forces local to false.
        this((mask & 32) != 0 ? "" : status, (mask & 1) != 0 ? "" : activeRequestId, (mask & 2) != 0 ? "" : deviceName,
                (mask & 4) == 0 && local, null, false, CollectionsKt.emptyList(), null, "");
    }

    private SessionState(String status, String activeRequestId, String deviceName, boolean local, CaptureGrant source,
            boolean capturing, List details, JSONObject pendingRequest, String requestId) {
        // Nulls become "" or an empty list, so text fields and details are never null; source and
        // pendingRequest may stay null.
        this.status = status == null ? "" : status;
        this.activeRequestId = activeRequestId == null ? "" : activeRequestId;
        this.deviceName = deviceName == null ? "" : deviceName;
        this.local = local;
        this.source = source;
        this.capturing = capturing;
        this.details = details == null ? CollectionsKt.emptyList() : details;
        this.pendingRequest = pendingRequest;
        this.requestId = requestId == null ? "" : requestId;
    }

    public static SessionState copy(SessionState state, String status, CaptureGrant source, boolean capturing, List details,
            JSONObject pendingRequest, String requestId, int mask) {
        // activeRequestId, deviceName and local always come from state, so copy cannot change
        // them. Mask 32 | 64 = 96 keeps status and source and replaces the rest.
        return new SessionState((mask & 32) != 0 ? state.status : status, state.activeRequestId, state.deviceName, state.local,
                (mask & 64) != 0 ? state.source : source, (mask & 128) != 0 ? state.capturing : capturing,
                (mask & 256) != 0 ? state.details : details, (mask & 512) != 0 ? state.pendingRequest : pendingRequest,
                (mask & 1024) != 0 ? state.requestId : requestId);
    }

    @Override
    public String toString() {
        return "SessionState(status=" + status + ", activeRequestId=" + activeRequestId + ", deviceName=" + deviceName
                + ", local=" + local + ", source=" + source + ", capturing=" + capturing + ", details=" + details
                + ", requestId=" + requestId + ")";
    }
}
