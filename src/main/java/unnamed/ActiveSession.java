/*
 * The final fields fix who, where and until when at construction. request, payload, binding and
 * transport are volatile because other threads set and read them while the session runs. The mask
 * lets a caller leave string fields at an empty default.
 */
package unnamed;

import com.sun.stream.android.internet.RtcTransport;

import org.json.JSONObject;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;

/**
 * One hosting session of StreamHostManager with a receiver: who asked (receiverId, hostId = the
 * receiver's fingerprint), over which addresses, until when it may wait for approval, the request
 * it carries and, on the local RTC path, its binding and transport. A persistent session runs over
 * the RTC path (isLocal) and ends when capture is turned off.
 */
public final class ActiveSession {
    public final boolean persistent;
    public final String receiverId;
    public final String hostId;
    public final String localAddress;
    public final String peerAddress;
    public final long deadlineNanos;
    public final String peerName;
    public final String streamIntentId;
    /** The process epoch the session started in: its transport stays live only while it holds. */
    public final long startedAt = DeviceIdentity.processEpoch.getValue();
    public final CaptureSource holder = new CaptureSource();

    public volatile StreamSession2 request;
    public volatile JSONObject lastPayload;
    public volatile LocalRtcExchange binding;
    public volatile RtcTransport transport;
    public Job monitorJob;
    public CompletableDeferred cancelJob;
    public SourceListener listener;

    /** Bits of mask leave an argument at its default: 8 localAddress, 16 peerAddress, 64 peerName, 128 streamIntentId (""). */
    public ActiveSession(boolean persistent, String receiverId, String hostId, String localAddress, String peerAddress,
            long deadlineNanos, String peerName, String streamIntentId, int mask) {
        this.persistent = persistent;
        this.receiverId = receiverId;
        this.hostId = hostId;
        // A set bit or a null argument both give "", so these four fields are never null; e.g.
        // mask 24 blanks both addresses whatever was passed.
        this.localAddress = (mask & 8) != 0 || localAddress == null ? "" : localAddress;
        this.peerAddress = (mask & 16) != 0 || peerAddress == null ? "" : peerAddress;
        // An absolute System.nanoTime value, not a duration, which isAlive compares against
        // directly.
        this.deadlineNanos = deadlineNanos;
        this.peerName = (mask & 64) != 0 || peerName == null ? "" : peerName;
        this.streamIntentId = (mask & 128) != 0 || streamIntentId == null ? "" : streamIntentId;
    }

    public boolean isLocal() {
        return persistent;
    }

    /** Before a request it lives until its deadline; afterwards as long as its request does. */
    public boolean isAlive() {
        // Read once, so a concurrent setRequest cannot swap it between the null check and isLive.
        StreamSession2 current = request;
        if (current == null) {
            // nanoTime ignores wall-clock changes; e.g. a deadline of nanoTime() + 30 s keeps the
            // session alive for 30 s.
            return System.nanoTime() < deadlineNanos;
        }
        // Once a request is set the deadline stops mattering: the request can outlive it or end
        // the session early.
        return StreamSession2.isLive(current);
    }

    public boolean isActive() {
        return isAlive();
    }

    public StreamSession2 currentRequest() {
        return request;
    }

    public void setRequest(StreamSession2 request) {
        // Setting null returns isAlive to the deadline check.
        this.request = request;
    }

    public void setPayload(JSONObject payload) {
        this.lastPayload = payload;
    }

    /** The request made now may wait for approval until the session's deadline. */
    public long nextGeneration() {
        // Every request in this session thus shares one approval deadline.
        return deadlineNanos;
    }

    public String getStreamIntentId() {
        return streamIntentId;
    }

    /** The session is known to the pairing side by its stream intent. */
    public String getId() {
        // Empty when the intent was defaulted, so all such sessions share the id "".
        return streamIntentId;
    }

    public String getDeviceName() {
        return peerName;
    }
}
