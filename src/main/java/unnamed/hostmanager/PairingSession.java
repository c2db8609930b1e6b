/*
 * A mutable record of one host session, shared across threads. The identity and deadline are fixed
 * at construction. request, requestJson, exchange, transport and streamReady are volatile, while
 * the jobs, callbacks and capture bookkeeping are plain fields with no locking of their own.
 * isLive combines the request's state, streamReady and the deadline, and nextGeneration hands out
 * increasing numbers under the session's monitor.
 */
package unnamed.hostmanager;

import com.sun.stream.android.internet.RtcTransport;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;
import unnamed.CaptureSource;
import unnamed.DisplayWatcher;
import unnamed.LocalExchange;

/**
 * One host session of HostManager with a receiver: local (a receiver on this network asked through
 * the control server) or internet (started by the pairing host controller). It is live until its
 * request is closed; until the capture is allowed or the stream runs, only until its deadline.
 */
public final class PairingSession {
    public final boolean internet;
    public final String receiverId;
    public final String peerId;
    public final String localAddresses;
    public final String peerAddresses;
    public final long deadlineNanos;
    public final String peerName;
    public final String streamIntentId;
    /** The process epoch the session started in: its transport stays live only while it holds. */
    public final long startedNanos = unnamed.DeviceIdentity.processEpoch.getValue();
    public final CaptureSource captureState = new CaptureSource();

    public volatile SessionRequest request;
    public volatile JSONObject requestJson;
    public volatile LocalExchange exchange;
    public volatile RtcTransport transport;
    public Job watchJob;
    public Job settleJob;
    public CompletableDeferred cancelSignal;
    public DisplayWatcher displayListener;
    public boolean sourceLocked;
    public Pair pendingSize;
    public long stableSinceMicros;
    public boolean hostedPairing;
    public volatile boolean streamReady;
    public Function0<kotlin.Unit> onConnected;
    public Function0<kotlin.Unit> onClosed;
    private long generation;

    /**
     * Bits of mask leave arguments at their defaults: 8 local address, 16 peer address (empty),
     * 64 peer name (empty), 128 stream intent id (empty).
     */
    public PairingSession(boolean internet, String receiverId, String peerId, String localAddresses, String peerAddresses,
            long deadlineNanos, String peerName, String streamIntentId, int mask) {
        this.internet = internet;
        this.receiverId = receiverId;
        this.peerId = peerId;
        // A set bit and a null argument both give an empty string. receiverId and peerId are
        // stored as passed, null included.
        this.localAddresses = (mask & 8) != 0 || localAddresses == null ? "" : localAddresses;
        this.peerAddresses = (mask & 16) != 0 || peerAddresses == null ? "" : peerAddresses;
        this.deadlineNanos = deadlineNanos;
        this.peerName = (mask & 64) != 0 || peerName == null ? "" : peerName;
        this.streamIntentId = (mask & 128) != 0 || streamIntentId == null ? "" : streamIntentId;
        // hostedPairing starts true exactly for internet sessions.
        this.hostedPairing = internet;
    }

    public boolean isInternet() {
        return internet;
    }

    public boolean isLive() {
        // The volatile request is read once, so both checks below see the same object.
        SessionRequest current = request;
        // A closed request ends the session even while the stream is running.
        if (current != null && current.isClosed()) {
            return false;
        }
        if (streamReady || current != null && current.isAuthorized()) {
            return true;
        }
        // Subtracting before comparing stays correct when nanoTime wraps. With the deadline 30 s
        // after start, at 10 s in the difference is -20 s, so the session is live; at 31 s in it
        // is +1 s, so it is not.
        return System.nanoTime() - deadlineNanos < 0;
    }

    public SessionRequest getRequest() {
        return request;
    }

    public void setRequest(SessionRequest request) {
        this.request = request;
    }

    public void setRequestJson(JSONObject requestJson) {
        this.requestJson = requestJson;
    }

    public synchronized long nextGeneration() {
        // Starts at 0, so the first call returns 1. The monitor keeps concurrent callers from
        // getting the same number.
        return ++generation;
    }

    public String getPeerName() {
        return peerName;
    }
}
