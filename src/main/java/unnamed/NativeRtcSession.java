/*
 * Holds one local, player-side native RTC session. The constructor deep-copies the offer and
 * grant, then calls ProtocolValidator.require on checks that they describe an approved local
 * smart-engine session for this host and this device, with video and audio granted. setSink
 * installs the listener and starts the signaling thread. enqueueEvent adds outgoing events to a
 * bounded, sequence-numbered pending queue guarded by lock. acknowledge trims that queue and hands
 * new peer messages, strictly in order, to the listener, and buildAckState snapshots both sides
 * for sending. close runs once: it closes the socket, empties the queue, wakes waiters and
 * interrupts and joins the signaling thread.
 */
package unnamed;

import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeRtcSession implements NativeSession {
    public final int port;
    public final String token;
    public final HostInfo host;
    public final JSONObject grant;
    public final JSONObject config;
    public final WebRtcMediaPolicy policy;
    public final Function0<Boolean> gate;
    public final Object lock;
    /**
     * Pending entries are {sequence, event} objects not yet acknowledged by the peer, oldest
     * first; lock guards this together with bufferedBytes, lastSequence and acknowledgedSequence.
     */
    public final ArrayDeque pending;
    public final AtomicBoolean closedFlag;
    /**
     * Highest local sequence the peer has confirmed; acknowledge never lets it move backward or
     * past lastSequence.
     */
    public long acknowledgedSequence;
    /**
     * Sequence of the newest enqueued event; starting from 0, the first event gets 1.
     */
    public long lastSequence;
    /**
     * Highest peer sequence already delivered to the listener, echoed back as "acknowledged" by
     * buildAckState.
     */
    public long lastAcknowledged;
    /**
     * Sum of the UTF-8 lengths of the events in pending, kept for the 1 MiB cap.
     */
    public int bufferedBytes;
    public volatile boolean closed;
    public volatile boolean relayOnly;
    public volatile String remoteId;
    public final AtomicReference socketRef;
    public Thread signalingThread;
    public Function1<? super JSONObject, Unit> listener;

    public NativeRtcSession(HostInfo hostInfo, JSONObject offer, JSONObject grant, Function0<Boolean> gate, int i, String str) throws JSONException {
        hostInfo.getClass();
        grant.getClass();
        this.host = hostInfo;
        this.gate = gate;
        this.port = i;
        this.token = str;
        // Round-tripping through a string gives the session its own parsed copy, unaffected by
        // later changes to the caller's objects.
        this.config = new JSONObject(offer.toString());
        this.grant = new JSONObject(grant.toString());
        JSONObject jSONObject = this.grant.getJSONObject("smartMedia");
        jSONObject.getClass();
        this.policy = MediaUtils.parseVideoSpec(jSONObject);
        this.lock = new Object();
        this.pending = new ArrayDeque();
        this.closedFlag = new AtomicBoolean(false);
        this.socketRef = new AtomicReference();
        this.remoteId = "";
        // Only a local connection in the player role is accepted, with no ICE servers and
        // relay_only unset.
        ProtocolValidator.require(ProtocolValidator.getSafeString(this.config, "connection_kind", 160).equals("local") && ProtocolValidator.getSafeString(this.config, "role", 160).equals("player"));
        ProtocolValidator.require(this.config.getJSONArray("ice_servers").length() == 0 && !this.config.optBoolean("relay_only"));
        boolean z = false;
        boolean z2 = false;
        // The offer's host id must be this host's id and its player id this device's id; otherwise
        // z stays false.
        if (ProtocolValidator.getSafeString(this.config, "host_native_id", 160).equals(hostInfo.getId())) {
            String safeString = ProtocolValidator.getSafeString(this.config, "player_native_id", 160);
            if (safeString.equals(CertVerifier.localDeviceId())) {
                z = true;
            }
        }
        ProtocolValidator.require(z);
        ProtocolValidator.require(ProtocolValidator.getSafeString(this.grant, "hostId", 160).equals(hostInfo.getId()) && ProtocolValidator.getSafeString(this.grant, "status", 160).equals("approved") && ProtocolValidator.getSafeString(this.grant, "localEngine", 160).equals("smart"));
        boolean z3 = false;
        // Grant and offer must agree on session id, authorization generation and source
        // generation.
        if (ProtocolValidator.getSafeString(this.grant, "sessionId", 160).equals(ProtocolValidator.getSafeString(this.config, "native_session_id", 160)) && ProtocolValidator.getSafeString(this.grant, "authorizationGeneration", 160).equals(ProtocolValidator.getSafeString(this.config, "native_authorization_generation", 160))) {
            JSONObject jSONObject2 = this.grant.getJSONObject("source");
            jSONObject2.getClass();
            if (ProtocolValidator.getSafeString(jSONObject2, "generation", 160).equals(ProtocolValidator.getSafeString(this.config, "source_generation", 160))) {
                z3 = true;
            }
        }
        ProtocolValidator.require(z3);
        JSONObject jSONObject3 = this.grant.getJSONObject("grantedScopes");
        jSONObject3.getClass();
        // Both video and audio scopes must be granted; either one alone leaves z2 false.
        if (ProtocolValidator.getBoolean("video", jSONObject3) && ProtocolValidator.getBoolean("audio", jSONObject3)) {
            z2 = true;
        }
        ProtocolValidator.require(z2);
    }

    @Override
    public final void setSink(Function1<? super JSONObject, Unit> actionDispatcher) {
        // Only one sink per session: a second call logs and returns, keeping the first listener
        // and thread.
        if (this.signalingThread != null) {
            android.util.Log.e("NativeRtcSession", "Check failed.");
            return;
        }
        this.listener = actionDispatcher;
        Thread thread = new Thread(new TaskRunnable(20, this), "SUN-Local-RTC-signaling");
        thread.start();
        this.signalingThread = thread;
    }

    @Override
    public final void verifyBinding(JSONObject jSONObject) throws JSONException {
        ProtocolValidator.requireExactKeys(jSONObject, "binding", "binding_digest");
        JSONObject jSONObject2 = jSONObject.getJSONObject("binding");
        jSONObject2.getClass();
        ProtocolValidator.requireExactKeys(jSONObject2, "issuer", "version", "transport_engine", "session_lifetime", "rtc", "media", "scopes", "attempt_id", "host_native_id", "player_native_id", "host_fingerprint", "player_fingerprint", "native_session_id", "native_authorization_generation", "source_generation");
        // The binding must come from the local issuer with version exactly 1, the libwebrtc engine
        // and the host_consent lifetime.
        ProtocolValidator.require(ProtocolValidator.getSafeString(jSONObject2, "issuer", 160).equals("local") && ProtocolValidator.getBoundedInt(jSONObject2, "version", 1, 1) == 1 && ProtocolValidator.getSafeString(jSONObject2, "transport_engine", 160).equals("libwebrtc") && ProtocolValidator.getSafeString(jSONObject2, "session_lifetime", 160).equals("host_consent"));
        // The binding must name the same native target as the offer.
        for (String str : java.util.Arrays.asList(new String[]{"attempt_id", "host_native_id", "player_native_id", "host_fingerprint", "player_fingerprint", "native_session_id", "native_authorization_generation", "source_generation"})) {
            // areEqual relies on equals, so a value that differs only in JSON type, such as 5
            // against "5", counts as changed.
            if (!Intrinsics.areEqual(jSONObject2.get(str), this.config.get(str))) {
                // Reporting returns at once, so none of the media or scope checks run.
                ErrorReporter.report("NATIVE_TARGET_CHANGED");
                return;
            }
        }
        JSONObject jSONObject3 = jSONObject2.getJSONObject("media");
        jSONObject3.getClass();
        // The binding's media must parse to the same policy as the grant's smartMedia.
        if (MediaUtils.parseVideoSpec(jSONObject3).equals(this.policy)) {
            // Expected scopes are always screen and audio, plus input only when the grant allows
            // it; with input granted the set is {screen, audio, input}.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (String str2 : new String[]{"screen", "audio"}) {
                linkedHashSet.add(str2);
            }
            JSONObject jSONObject4 = this.grant.getJSONObject("grantedScopes");
            Iterator it = java.util.Collections.singletonList("input").iterator();
            while (it.hasNext()) {
                String str3 = (String) it.next();
                jSONObject4.getClass();
                if (ProtocolValidator.getBoolean(str3, jSONObject4)) {
                    linkedHashSet.add(str3);
                }
            }
            JSONArray jSONArray = jSONObject2.getJSONArray("scopes");
            ArrayList arrayList = new ArrayList(jSONArray.length());
            for (int index = 0; index < jSONArray.length(); index++) {
                arrayList.add(jSONArray.getString(index));
            }
            // Scopes must be unique and exactly the expected set.
            if (arrayList.size() == new java.util.HashSet(arrayList).size() && new java.util.HashSet(arrayList).equals(linkedHashSet)) {
                // The digest must be exactly 64 lowercase hex characters.
                String safeString = ProtocolValidator.getSafeString(jSONObject, "binding_digest", 64);
                Pattern compile = Pattern.compile("[0-9a-f]{64}");
                compile.getClass();
                ProtocolValidator.require(compile.matcher(safeString).matches());
                return;
            }
            ErrorReporter.report("NATIVE_SCOPE_CHANGED");
            return;
        }
        ErrorReporter.report("MEDIA_BINDING_INVALID");
    }

    @Override
    public final boolean isApproved(JSONObject jSONObject, WebRtcMediaPolicy webRtcMediaPolicy) {
        webRtcMediaPolicy.getClass();
        // All three must hold: the gate still passes, the grant matches structurally through
        // jsonToMap, and the policy is equal.
        return this.gate.invoke() && JsonCanonicalizer.jsonToMap(jSONObject).equals(JsonCanonicalizer.jsonToMap(this.grant)) && webRtcMediaPolicy.equals(this.policy);
    }

    @Override
    public final boolean isBound() {
        // True while not closed and either no remote id has been set or release has been called;
        // in this class remoteId stays "".
        return !this.closedFlag.get() && (this.remoteId.length() == 0 || this.relayOnly);
    }

    @Override
    public final JSONObject getSnapshot() {
        return this.grant;
    }

    public final void acknowledge(JSONObject jSONObject) throws JSONException {
        ProtocolValidator.requireExactKeys(jSONObject, "version", "attempt_id", "acknowledged", "messages");
        // Only version 1 for this session's attempt_id is accepted.
        ProtocolValidator.require(ProtocolValidator.getBoundedInt(jSONObject, "version", 1, 1) == 1 && ProtocolValidator.getSafeString(jSONObject, "attempt_id", 160).equals(ProtocolValidator.getSafeString(this.config, "attempt_id", 160)));
        long sequence = FutureTransforms.getSafeLong(jSONObject, "acknowledged", true);
        JSONArray jSONArray = jSONObject.getJSONArray("messages");
        // At most 256 inbound messages per acknowledgement.
        ProtocolValidator.require(jSONArray.length() <= 256);
        synchronized (this.lock) {
            long j = this.acknowledgedSequence;
            // The confirmed sequence may not go backward or beyond what was sent; with
            // acknowledgedSequence 3 and lastSequence 5, only 3 to 5 pass.
            ProtocolValidator.require(sequence <= this.lastSequence && j <= sequence);
            this.acknowledgedSequence = sequence;
            // Drop queued messages the peer has confirmed.
            while (!this.pending.isEmpty() && ((JSONObject) this.pending.peekFirst()).getLong("sequence") <= sequence) {
                int i = this.bufferedBytes;
                ArrayDeque arrayDeque = this.pending;
                String obj = ((JSONObject) arrayDeque.removeFirst()).getJSONObject("event").toString();
                obj.getClass();
                Charset charset = kotlin.text.Charsets.UTF_8;
                byte[] bytes = obj.getBytes(charset);
                bytes.getClass();
                // Subtracts the same UTF-8 length that enqueueEvent added for this event object.
                this.bufferedBytes = i - bytes.length;
            }
        }
        // Delivery runs outside lock, so the listener is never called while the queue is held.
        int i2 = jSONArray.length();
        for (int i3 = 0; i3 < i2; i3++) {
            JSONObject jSONObject2 = jSONArray.getJSONObject(i3);
            jSONObject2.getClass();
            ProtocolValidator.requireExactKeys(jSONObject2, "sequence", "event");
            long sequence2 = FutureTransforms.getSafeLong(jSONObject2, "sequence", false);
            long j2 = this.lastAcknowledged;
            // Already delivered sequences are skipped, so resent messages are harmless, and a new
            // one must be exactly the next; with lastAcknowledged 4, messages 3, 4, 5, 6 deliver
            // only 5 and 6.
            if (sequence2 > j2) {
                ProtocolValidator.require(sequence2 == 1 + j2);
                // Stops at the first message that arrives after the gate fails or close, leaving
                // lastAcknowledged at the last message delivered.
                if (!this.gate.invoke() || this.closedFlag.get()) {
                    ErrorReporter.report("CANCELLED");
                    return;
                }
                Function1<? super JSONObject, Unit> actionDispatcher = this.listener;
                if (actionDispatcher != null) {
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("event");
                    jSONObject3.getClass();
                    actionDispatcher.invoke(jSONObject3);
                }
                // Advances even when no listener is set, so those messages count as handled.
                this.lastAcknowledged = sequence2;
            }
        }
    }

    public final JSONObject buildAckState() throws JSONException {
        JSONObject put;
        synchronized (this.lock) {
            // Built under lock so the acknowledged value and the copied pending messages form one
            // consistent snapshot; every unconfirmed event is included for resending.
            put = new JSONObject().put("version", 1).put("attempt_id", ProtocolValidator.getSafeString(this.config, "attempt_id", 160)).put("native_session_id", ProtocolValidator.getSafeString(this.config, "native_session_id", 160)).put("native_authorization_generation", ProtocolValidator.getSafeString(this.config, "native_authorization_generation", 160)).put("source_generation", ProtocolValidator.getSafeString(this.config, "source_generation", 160)).put("acknowledged", this.lastAcknowledged).put("messages", new JSONArray(new ArrayList(this.pending)));
        }
        put.getClass();
        return put;
    }

    @Override
    public final JSONObject getConfig() {
        return this.config;
    }

    @Override
    public final WebRtcMediaPolicy getPolicy() {
        return this.policy;
    }

    @Override
    public final boolean enqueueEvent(JSONObject jSONObject) throws JSONException {
        synchronized (this.lock) {
            // Refuses new events once closed or when the gate no longer passes.
            if (this.closedFlag.get() || !this.gate.invoke()) {
                return false;
            }
            // Works on a copy with dtls_sha256 removed, so the caller's object is not changed.
            JSONObject jSONObject2 = new JSONObject(jSONObject.toString());
            jSONObject2.remove("dtls_sha256");
            Charset charset = kotlin.text.Charsets.UTF_8;
            String obj = jSONObject2.toString();
            obj.getClass();
            byte[] bytes = obj.getBytes(charset);
            bytes.getClass();
            int length = bytes.length;
            // Bounded queue: at most 128 messages and 1 MiB of payload.
            if (this.pending.size() >= 128 || length > 1048576 - this.bufferedBytes || this.lastSequence == Long.MAX_VALUE) {
                return false;
            }
            this.lastSequence++;
            this.pending.add(new JSONObject().put("sequence", this.lastSequence).put("event", jSONObject2));
            this.bufferedBytes += length;
            // Clears the flag that release sets, then wakes any thread waiting on lock.
            this.closed = false;
            this.lock.notifyAll();
            return true;
        }
    }

    @Override
    public final void release() {
        // Only sets the two flags; the socket, queue and thread are left to close.
        this.closed = true;
        this.relayOnly = true;
    }

    @Override
    public final void close() {
        // compareAndSet lets only the first call do the teardown.
        if (this.closedFlag.compareAndSet(false, true)) {
            // Taking the socket out with getAndSet means it is closed at most once; errors while
            // closing are ignored.
            Socket socket = (Socket) this.socketRef.getAndSet(null);
            if (socket != null) {
                try {
                    socket.close();
                } catch (Throwable unused) {
                }
            }
            synchronized (this.lock) {
                this.pending.clear();
                this.bufferedBytes = 0;
                this.lock.notifyAll();
            }
            Thread thread = this.signalingThread;
            if (thread != null) {
                thread.interrupt();
            }
            Thread thread2 = this.signalingThread;
            // Skips the join when close runs on the signaling thread itself, since that thread
            // would wait on itself forever.
            if (thread2 != Thread.currentThread() && thread2 != null) {
                try {
                    thread2.join();
                } catch (InterruptedException interrupted) {
                    // Restores the interrupt status the join consumed.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
