/*
 * Tracks one stream-permission request from pending through approval and activation to a final
 * status, and renders it as a JSON reply. The constructor checks the ids, the media policy and the
 * display data. approve issues the session id, the authorization generation and the transport
 * token, activate lifts the time limit, finish records the end state once, and onGrantChanged ends
 * the session when a request matches its current ids. The mutating methods are synchronized, and
 * status, the ids, the token and activated are volatile so toJson and isLiveAt can read them
 * without the lock.
 */
package unnamed;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class StreamSession2 {
    public final String actionId;
    public final String authToken;
    public volatile String authorizationGeneration;
    public final String clientRequestId;
    public final String deviceName;
    public volatile boolean activated;
    /**
     * Set once by finish through compareAndSet; from then on isLiveAt is false whatever activated
     * or expiryNanos say.
     */
    public final AtomicBoolean finished;
    public final DtlsIdentity rtcConfig;
    public final String hostId;
    public volatile String status;
    public final WebRtcMediaPolicy mediaConfig;
    /**
     * Deadline on the System.nanoTime scale; within this class it is compared only with
     * System.nanoTime readings, not wall-clock time.
     */
    public final long expiryNanos;
    /**
     * Stays "0" until approve stores the unsigned decimal form of a nonzero random long, so "0"
     * means no token has been issued.
     */
    public volatile String transportToken;
    public final boolean hasRtc;
    public final boolean localEngine;
    public final JSONObject source;
    public volatile String sessionId;
    public final String requestId;

    public StreamSession2(String hostId, String deviceName, String authToken, String clientRequestId, JSONObject displayDevice, WebRtcMediaPolicy mediaConfig, long expiryNanos, String actionId, boolean hasRtc, DtlsIdentity rtcConfig, boolean localEngine) {
        this.hostId = hostId;
        this.clientRequestId = clientRequestId;
        this.source = displayDevice;
        this.mediaConfig = mediaConfig;
        this.expiryNanos = expiryNanos;
        this.actionId = actionId;
        this.hasRtc = hasRtc;
        this.rtcConfig = rtcConfig;
        this.deviceName = deviceName;
        this.authToken = authToken;
        this.localEngine = localEngine;
        // A fresh id for each instance, generated independently of the client's clientRequestId.
        this.requestId = ProtocolValidator.newRandomId();
        this.finished = new AtomicBoolean(false);
        this.status = "pending";
        this.sessionId = "";
        this.authorizationGeneration = "";
        this.transportToken = "0";
        // clientRequestId must be exactly 32 and authToken exactly 64 lowercase hex characters;
        // uppercase letters or any other length fail the check.
        ProtocolValidator.require(Pattern.matches("[0-9a-f]{32}", clientRequestId) && Pattern.matches("[0-9a-f]{64}", authToken));
        // Codec must be h264, hevc or av1, and the profile must match it: h264 needs "high" with
        // the local engine and "baseline" without it, while hevc and av1 need "main". fpsMode must
        // be "normal". For example, localEngine false with h264 and "high" fails.
        ProtocolValidator.require(CollectionsKt.listOf(new String[]{"h264", "hevc", "av1"}).contains(mediaConfig.codec) && mediaConfig.codecProfile.equals(Intrinsics.areEqual(mediaConfig.codec, "h264") ? localEngine ? "high" : "baseline" : "main") && Intrinsics.areEqual(mediaConfig.fpsMode, "normal"));
        ProtocolValidator.validateDisplay(displayDevice);
    }

    public static boolean isLive(StreamSession2 self) {
        return self.isLiveAt(System.nanoTime());
    }

    public static JSONObject toJson(StreamSession2 session) {
        try {
            JSONObject json;
            // A single nanoTime reading feeds both the derived status and expiresInMs, so the two
            // agree.
            long nanoTime = System.nanoTime();
            boolean hasSession = session.sessionId.length() > 0;
            // A passed deadline turns pending into "expired" and approved into "revoked" in the
            // reply only, and the stored status is unchanged. A finished session already holds its
            // final status, so that status passes through.
            String finalizeStatus = !session.isLiveAt(nanoTime) && Intrinsics.areEqual(session.status, "pending") ? "expired" : !session.isLiveAt(nanoTime) && Intrinsics.areEqual(session.status, "approved") ? "revoked" : session.status;
            // expiresInMs is a flat 60000 once activated; otherwise it is the remaining time in ms
            // clamped to 0..60000, e.g. 2.5 s left gives 2500, 90 s left gives 60000 and a passed
            // deadline gives 0. Without a session id, the id fields are empty and the token is
            // "0".
            JSONObject put = ProtocolValidator.buildHello("SUN Stream Host").put("status", finalizeStatus).put("hostId", session.hostId).put("clientRequestId", session.clientRequestId).put("requestId", session.requestId).put("sessionId", hasSession ? session.sessionId : "").put("authorizationGeneration", hasSession ? session.authorizationGeneration : "").put("transportToken", hasSession ? session.transportToken : "0").put("enginePort", session.localEngine ? 1 : 48300).put("expiresInMs", session.activated ? 60000 : (int) RangesKt.coerceIn((session.expiryNanos - nanoTime) / 1000000, 0L, 60000L));
            if (hasSession) {
                json = ProtocolValidator.buildScopes(false);
            } else {
                json = new JSONObject().put("video", false).put("audio", false).put("input", false);
            }
            // source is re-parsed from its string form, so the reply gets its own copy and later
            // edits to the reply leave the session's object alone.
            json = put.put("grantedScopes", json).put("source", new JSONObject(session.source.toString()));
            // RTC sessions add rtc, internetMedia and inputDevices 0. Otherwise a local-engine
            // session adds localEngine "smart" and smartMedia, and a session with neither adds no
            // media fields.
            if (session.hasRtc) {
                DtlsIdentity rtcConfig = session.rtcConfig;
                // With hasRtc set but no rtcConfig, this logs and returns null, so
                // callers must handle a null result.
                if (rtcConfig == null) {
                    Log.e("StreamSession2", "Required value was null.");
                    return null;
                } else {
                    json.put("rtc", rtcConfig.toJson()).put("internetMedia", session.mediaConfig.toJson()).put("inputDevices", 0);
                }
            } else {
                if (session.localEngine) {
                    json.put("localEngine", "smart").put("smartMedia", session.mediaConfig.toJson());
                }
            }
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only a live pending request can be approved; a second call, a call after the deadline or a
     * call after finish throws NATIVE_PERMISSION_ENDED.
     */
    public final synchronized void approve() throws SessionException {
        int canApprove = (isLive(this) && Intrinsics.areEqual(this.status, "pending")) ? 1 : 0;
        if (canApprove == 0) {
            throw new SessionException("NATIVE_PERMISSION_ENDED");
        }
        this.sessionId = ProtocolValidator.newRandomId();
        this.authorizationGeneration = ProtocolValidator.newRandomId();
        long nextLong = new SecureRandom().nextLong();
        // Zero is replaced by 1 so the token can never be "0", the value that means no token.
        if (nextLong == 0L) {
            nextLong = 1L;
        }
        String token;
        if (nextLong == 0) {
            token = "0";
        } else if (nextLong > 0) {
            token = Long.toString(nextLong, 10);
        } else {
            // formats the value as an unsigned decimal number
            char[] digits = new char[64];
            int bufferSize = 64;
            // Divides the unsigned value by 10 by shifting first. For nextLong = -1, quotient =
            // (2^63-1)/5 = 1844674407370955161 and nextLong - quotient*10 wraps to 5, the last
            // digit; the loop then prepends the quotient's digits, giving 18446744073709551615.
            long quotient = (nextLong >>> 1) / 5;
            digits[63] = Character.forDigit((int) (nextLong - (quotient * 10)), 10);
            int position = 63;
            while (quotient > 0) {
                char digit = Character.forDigit((int) (quotient % 10), 10);
                position -= 1;
                digits[position] = digit;
                quotient /= 10;
            }
            token = new String(digits, position, bufferSize - position);
        }
        this.transportToken = token;
        // Status is assigned only after the ids and the token are in place.
        this.status = "approved";
    }

    public final synchronized void finish(String requested) {
        // Only the first call has any effect; later calls return without touching status.
        if (!finished.compareAndSet(false, true)) {
            return;
        } else {
            // Once a session id exists, denied, cancelled and expired are recorded as "revoked".
            // Any value outside the six known ones becomes "failed": finish("timeout") records
            // "failed", and so do "pending" and "approved".
            if (this.sessionId.length() > 0 && Arrays.asList(new String[]{"denied", "cancelled", "expired"}).contains(requested)) {
                requested = "revoked";
            } else if (!Arrays.asList(new String[]{"stopped", "revoked", "failed", "denied", "cancelled", "expired"}).contains(requested)) {
                requested = "failed";
            }
            this.status = requested;
            this.activated = false;
        }
    }

    /**
     * Allowed only while live and approved; afterwards isLiveAt ignores expiryNanos until finish
     * is called.
     */
    public final synchronized void activate() {
        ProtocolValidator.require(isLive(this) && Intrinsics.areEqual(this.status, "approved"));
        this.activated = true;
    }

    public final boolean hasRtcConfig() {
        return this.hasRtc;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final String getAuthToken() {
        return this.authToken;
    }

    public final boolean isLiveAt(long timestampNanos) {
        return !this.finished.get() && (this.activated || timestampNanos < this.expiryNanos);
    }

    public final boolean isApprovedNow() {
        return isLive(this) && Intrinsics.areEqual(this.status, "approved");
    }

    /**
     * The request must carry exactly these eight keys. It ends the session as "stopped" only when
     * sessionId and authorizationGeneration equal the current values and actionId is 32 lowercase
     * hex characters. Any mismatch only reports NATIVE_GRANT_CHANGED and leaves the state as it
     * was.
     */
    public final void onGrantChanged(JSONObject request) {
        boolean matches = true;
        ProtocolValidator.requireExactKeys(request, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "sessionId", "authorizationGeneration", "actionId");
        if (!(ProtocolValidator.getSafeString(request, "sessionId", 160).equals(this.sessionId) && ProtocolValidator.getSafeString(request, "authorizationGeneration", 160).equals(this.authorizationGeneration) && Pattern.matches("[0-9a-f]{32}", ProtocolValidator.getSafeString(request, "actionId", 160)))) {
            matches = false;
        }
        if (matches) {
            finish("stopped");
        } else {
            ErrorReporter.report("NATIVE_GRANT_CHANGED");
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
