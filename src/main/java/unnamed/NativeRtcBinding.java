package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The local signaling of a StreamHostManager session: the transport's events go out, and the
 * receiver's come in, through the control connection's localRtcExchange command
 * (processAcknowledgement: the receiver's "events" in, this side's queued events back).
 */
public final class NativeRtcBinding implements LocalSession {
    private final JSONObject contract;
    private final StreamSession2 request;
    private final List<JSONObject> outbox = new ArrayList<>();
    private Function1<? super JSONObject, Unit> listener;
    private volatile boolean closed;
    private volatile boolean mediaReady;
    private volatile JSONObject transcript;

    public NativeRtcBinding(JSONObject contract, StreamSession2 request) {
        this.contract = contract;
        this.request = request;
    }

    @Override
    public JSONObject getConfig() {
        return contract;
    }

    @Override
    public ClockInfo getPolicy() {
        WebRtcMediaPolicy media = request.mediaConfig;
        return new ClockInfo(media.width, media.height, media.fps, media.bitrateMbps, media.codec, media.codecProfile, media.fpsMode);
    }

    @Override
    public synchronized void listen(Function1<? super JSONObject, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public boolean healthy() {
        return !closed && StreamSession2.isLive(request);
    }

    @Override
    public synchronized boolean send(JSONObject event) {
        if (closed) {
            return false;
        }
        outbox.add(event);
        return true;
    }

    @Override
    public void markMediaReady() {
        mediaReady = true;
    }

    @Override
    public void acceptBinding(JSONObject transcript) {
        this.transcript = transcript;
    }

    @Override
    public JSONObject grant() {
        return StreamSession2.toJson(request);
    }

    @Override
    public boolean matchesGrant(JSONObject grant, ClockInfo policy) {
        return request.sessionId.equals(grant.optString("sessionId")) && request.authorizationGeneration.equals(grant.optString("authorizationGeneration"))
                && getPolicy().equals(policy);
    }

    /** Hands the receiver's events to the transport and answers with the events queued for it. */
    public JSONObject processAcknowledgement(String peerId, JSONObject exchange) throws org.json.JSONException {
        ProtocolValidator.check("NATIVE_BINDING_INVALID", request.authToken.equals(peerId) && !closed);
        JSONArray incoming = exchange.optJSONArray("events");
        Function1<? super JSONObject, Unit> target;
        List<JSONObject> outgoing;
        synchronized (this) {
            target = listener;
            outgoing = new ArrayList<>(outbox);
            outbox.clear();
        }
        if (incoming != null && target != null) {
            for (int i = 0; i < incoming.length(); i++) {
                target.invoke(incoming.getJSONObject(i));
            }
        }
        return new JSONObject().put("events", new JSONArray(outgoing)).put("mediaReady", mediaReady);
    }

    @Override
    public void close() {
        closed = true;
    }
}
