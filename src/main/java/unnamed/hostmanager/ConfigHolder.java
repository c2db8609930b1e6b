/*
 * An immutable snapshot. The public constructor sets the identity fields and internet, and copy
 * replaces the other fields while carrying the identity fields over unchanged. Null strings become
 * empty and a null list becomes empty, so only grant and request can be null.
 */
package unnamed.hostmanager;

import java.util.List;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import unnamed.CaptureGrant;

/**
 * What HostManager shows about hosting: the status, the request and receiver being asked for, the
 * pairing code on show, the receivers listed, and the request the pairing side waits on.
 * The bits of a mask leave a field at its default (constructor) or at the copied holder's value
 * (copy): 1 requestId, 2 receiverName, 4 internet, 32 status, 64 grant, 128 grantReady,
 * 256 addresses, 512 request, 1024 requestKind.
 */
public final class ConfigHolder {
    public final String status;
    public final String requestId;
    public final String receiverName;
    public final boolean internet;
    public final CaptureGrant grant;
    public final boolean grantReady;
    public final List addresses;
    public final JSONObject request;
    public final String requestKind;

    public ConfigHolder(int mask, String requestId, String receiverName, String status, boolean internet) {
        // For example, mask 33 (bits 32 and 1) gives an empty status and an empty requestId. Mask
        // 4 makes internet false whatever value is passed.
        this((mask & 32) != 0 ? "" : status, (mask & 1) != 0 ? "" : requestId, (mask & 2) != 0 ? "" : receiverName,
                (mask & 4) == 0 && internet, null, false, CollectionsKt.emptyList(), null, "");
    }

    private ConfigHolder(String status, String requestId, String receiverName, boolean internet, CaptureGrant grant,
            boolean grantReady, List addresses, JSONObject request, String requestKind) {
        this.status = status == null ? "" : status;
        this.requestId = requestId == null ? "" : requestId;
        this.receiverName = receiverName == null ? "" : receiverName;
        this.internet = internet;
        this.grant = grant;
        this.grantReady = grantReady;
        // copy passes addresses straight through, so a null argument there also ends up as an
        // empty list.
        this.addresses = addresses == null ? CollectionsKt.emptyList() : addresses;
        this.request = request;
        this.requestKind = requestKind == null ? "" : requestKind;
    }

    public static ConfigHolder copy(ConfigHolder holder, String status, CaptureGrant grant, boolean grantReady, List addresses,
            JSONObject request, String requestKind, int mask) {
        // requestId, receiverName and internet always come from holder. For the other fields, a
        // set bit keeps the holder's value and a clear bit takes the argument. With mask 96,
        // status and grant are kept, while grantReady, addresses, request and requestKind come
        // from the arguments.
        return new ConfigHolder((mask & 32) != 0 ? holder.status : status, holder.requestId, holder.receiverName,
                holder.internet, (mask & 64) != 0 ? holder.grant : grant, (mask & 128) != 0 ? holder.grantReady : grantReady,
                (mask & 256) != 0 ? holder.addresses : addresses, (mask & 512) != 0 ? holder.request : request,
                (mask & 1024) != 0 ? holder.requestKind : requestKind);
    }

    @Override
    public String toString() {
        // request is left out of the text.
        return "ConfigHolder(status=" + status + ", requestId=" + requestId + ", receiverName=" + receiverName
                + ", internet=" + internet + ", grant=" + grant + ", grantReady=" + grantReady + ", addresses=" + addresses
                + ", requestKind=" + requestKind + ")";
    }
}
