package unnamed;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class LocalRtcExchange implements NativeSession {
    public final JSONObject config;
    public final StreamSession2 session;
    public final WebRtcMediaPolicy policy;
    public final JSONObject localSnapshot;
    public final ArrayDeque queue;
    public boolean closed;
    public long sequenceCounter;
    public long lastAcknowledged;
    public long acknowledgedSequence;
    public int queuedBytes;
    public Pair<Integer, Integer> sentEpoch;
    public Pair<Integer, Integer> receivedEpoch;
    public Function1<? super JSONObject, Unit> sink;
    public JSONObject bindingJson;

    public LocalRtcExchange(JSONObject config, StreamSession2 session) {
        session.getClass();
        this.config = config;
        this.session = session;
        localSnapshot = StreamSession2.toJson(session);
        policy = session.mediaConfig;
        queue = new ArrayDeque();
        sentEpoch = new Pair<>(1, 0);
        receivedEpoch = new Pair<>(1, 0);
    }

    @Override
    public final synchronized void setSink(Function1<? super JSONObject, Unit> sink) {
        if (this.sink != null) {
            throw new IllegalStateException("Check failed.");
        }
        this.sink = sink;
    }

    @Override
    public final void verifyBinding(JSONObject transcript) {
        if (isBound()) {
            JSONObject boundBinding = bindingJson;
            Object cachedBinding = boundBinding != null ? JsonCanonicalizer.jsonToMap(boundBinding) : null;
            Object requestedBinding = JsonCanonicalizer.jsonToMap(transcript);
            if (Intrinsics.areEqual(cachedBinding, requestedBinding)) {
                return;
            }
        }
        ErrorReporter.report("NATIVE_BINDING_INVALID");
    }

    @Override
    public final boolean isApproved(JSONObject session, WebRtcMediaPolicy policy) {
        policy.getClass();
        return isBound() &&
                this.session.isApprovedNow() &&
                policy.equals(this.policy) &&
                Intrinsics.areEqual(session.optString("status"), "approved") &&
                JsonCanonicalizer.jsonToMap(session).equals(JsonCanonicalizer.jsonToMap(localSnapshot));
    }

    @Override
    public final synchronized boolean isBound() {
        return !closed && StreamSession2.isLive(session);
    }

    @Override
    public final JSONObject getSnapshot() {
        return localSnapshot;
    }

    @Override
    public final synchronized void close() {
        closed = true;
        queue.clear();
        queuedBytes = 0;
        sink = null;
    }

    public final synchronized void createBinding(DtlsIdentity rtc)
            throws IOException, NoSuchAlgorithmException, JSONException {
        ProtocolValidator.require(isBound() && bindingJson == null);
        JSONObject binding = new JSONObject()
                .put("issuer", "local")
                .put("version", 1)
                .put("transport_engine", "libwebrtc")
                .put("session_lifetime", "host_consent")
                .put("rtc", rtc.toJson())
                .put("media", policy.toJson())
                .put("scopes", new JSONArray(CollectionsKt.listOf(new String[]{"screen", "audio"})));
        for (String name : (List<String>) CollectionsKt.listOf(new String[]{
                "attempt_id", "host_native_id", "player_native_id", "host_fingerprint",
                "player_fingerprint", "native_session_id", "native_authorization_generation",
                "source_generation"
        })) {
            binding.put(name, config.get(name));
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] input = Color2.canonicalize(binding).getBytes(Charsets.UTF_8);
        input.getClass();
        byte[] hashBytes = digest.digest(input);
        hashBytes.getClass();
        StringBuilder hex = new StringBuilder();
        hex.append((CharSequence) "");
        int index = 0;
        for (byte b : hashBytes) {
            if (++index > 1) {
                hex.append((CharSequence) "");
            }
            hex.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{b}, 1)));
        }
        hex.append((CharSequence) "");
        String digestHex = hex.toString();
        bindingJson = new JSONObject()
                .put("binding", binding)
                .put("binding_digest", digestHex);
        JSONObject event = new JSONObject().put("event", "binding").put("transcript", bindingJson);
        event.getClass();
        ProtocolValidator.require(enqueueEvent(event));
        Function1<? super JSONObject, Unit> consumer = sink;
        if (consumer != null) {
            consumer.invoke(event);
        }
    }

    @Override
    public final JSONObject getConfig() {
        return config;
    }

    @Override
    public final WebRtcMediaPolicy getPolicy() {
        return policy;
    }

    public final synchronized JSONObject processAcknowledgement(String authToken, JSONObject payload)
            throws JSONException, SessionException {
        boolean authorized = isBound() && authToken.equals(session.authToken);
        if (!authorized) {
            throw new SessionException("NATIVE_TARGET_CHANGED");
        }
        ProtocolValidator.requireExactKeys(payload, "version", "attempt_id", "native_session_id",
                "native_authorization_generation", "source_generation", "acknowledged", "messages");
        ProtocolValidator.getBoundedInt(payload, "version", 1, 1);
        for (String name : (List<String>) CollectionsKt.listOf(new String[]{
                "attempt_id", "native_session_id", "native_authorization_generation", "source_generation"
        })) {
            if (!Intrinsics.areEqual(payload.get(name), config.get(name))) {
                throw new SessionException("NATIVE_BINDING_INVALID");
            }
        }
        long acknowledged = FutureTransforms.getSafeLong(payload, "acknowledged", true);
        if (acknowledged > sequenceCounter || lastAcknowledged > acknowledged) {
            throw new SessionException("LOCAL_RTC_SEQUENCE");
        }
        JSONArray messages = payload.getJSONArray("messages");
        ProtocolValidator.require(messages.length() <= 128);
        ArrayList acceptedMessages = new ArrayList();
        long nextSequence = acknowledgedSequence;
        Pair<Integer, Integer> nextReceivedEpoch = receivedEpoch;
        int totalSize = messages.length();
        int messageBytes = 0;
        for (int index = 0; index < totalSize; ++index) {
            JSONObject message = messages.getJSONObject(index);
            message.getClass();
            ProtocolValidator.requireExactKeys(message, "sequence", "event");
            long sequence = FutureTransforms.getSafeLong(message, "sequence", false);
            JSONObject event = message.getJSONObject("event");
            event.getClass();
            validateEvent(event, false);
            // Messages already seen are skipped; new ones must follow without gaps.
            if (sequence > acknowledgedSequence) {
                nextSequence += 1L;
                if (sequence != nextSequence) {
                    throw new SessionException("LOCAL_RTC_SEQUENCE");
                }
                String serialized = event.toString();
                serialized.getClass();
                byte[] eventBytes = serialized.getBytes(Charsets.UTF_8);
                eventBytes.getClass();
                messageBytes += eventBytes.length;
                nextReceivedEpoch = applyEvent(event, nextReceivedEpoch);
                acceptedMessages.add(event);
            }
        }
        if (messageBytes > 1048576 || acceptedMessages.size() + queue.size() > 256) {
            throw new SessionException("LOCAL_RTC_LIMIT");
        }
        while (!queue.isEmpty() &&
                ((JSONObject) CollectionsKt.first(queue)).getLong("sequence") <= acknowledged) {
            int beforeRemoval = queuedBytes;
            String eventText = ((JSONObject) queue.removeFirst()).getJSONObject("event").toString();
            eventText.getClass();
            byte[] eventBytes = eventText.getBytes(Charsets.UTF_8);
            eventBytes.getClass();
            queuedBytes = beforeRemoval - eventBytes.length;
        }
        lastAcknowledged = acknowledged;
        acknowledgedSequence = nextSequence;
        receivedEpoch = nextReceivedEpoch;
        for (Object element : acceptedMessages) {
            JSONObject event = (JSONObject) element;
            ProtocolValidator.require(isBound());
            Function1<? super JSONObject, Unit> consumer = sink;
            if (consumer != null) {
                consumer.invoke(event);
            }
        }
        JSONObject responsePayload = new JSONObject()
                .put("version", 1)
                .put("attempt_id", ProtocolValidator.getSafeString(config, "attempt_id", 160))
                .put("acknowledged", acknowledgedSequence)
                .put("messages", new JSONArray(CollectionsKt.toList(queue)));
        responsePayload.getClass();
        return responsePayload;
    }

    @Override
    public final synchronized boolean enqueueEvent(JSONObject event) throws JSONException {
        if (!isBound()) {
            return false;
        }
        JSONObject copy = new JSONObject(event.toString());
        copy.remove("dtls_sha256");
        validateEvent(copy, true);
        String eventText = copy.toString();
        eventText.getClass();
        byte[] eventBytes = eventText.getBytes(Charsets.UTF_8);
        eventBytes.getClass();
        int byteCount = eventBytes.length;
        if (queue.size() >= 256 || byteCount > 1048576 - queuedBytes || sequenceCounter == Long.MAX_VALUE) {
            return false;
        }
        sentEpoch = applyEvent(copy, sentEpoch);
        ArrayDeque targetQueue = queue;
        sequenceCounter += 1;
        targetQueue.add(new JSONObject().put("sequence", sequenceCounter).put("event", copy));
        queuedBytes += byteCount;
        return true;
    }

    @Override
    public final synchronized void release() {
        session.activate();
    }

    // Tracks the negotiation epoch and the number of candidates seen in it.
    public static Pair<Integer, Integer> applyEvent(JSONObject event, Pair<Integer, Integer> counter) {
        if (ProtocolValidator.getSafeString(event, "event", 160).equals("binding")) {
            return counter;
        }
        int epoch = ProtocolValidator.getBoundedInt(event, "negotiation_epoch", 1, Integer.MAX_VALUE);
        int currentEpoch = ((Number) counter.getFirst()).intValue();
        boolean epochOutOfRange = epoch < currentEpoch || epoch > ((Number) counter.getFirst()).intValue() + 1L;
        if (epochOutOfRange) {
            ErrorReporter.report("LOCAL_RTC_EPOCH");
            return null;
        }
        int candidateCount = epoch == ((Number) counter.getFirst()).intValue()
                ? ((Number) counter.getSecond()).intValue()
                : 0;
        if (!ProtocolValidator.getSafeString(event, "event", 160).equals("candidate")) {
            return new Pair<>(epoch, candidateCount);
        }
        if (!(candidateCount < 128)) {
            ErrorReporter.report("LOCAL_RTC_LIMIT");
            return null;
        }
        return new Pair<>(epoch, candidateCount + 1);
    }

    public static void validateEvent(JSONObject event, boolean outbound) throws JSONException {
        String type = ProtocolValidator.getSafeString(event, "event", 160);
        boolean hasType;
        switch (type) {
            case "candidate":
                ProtocolValidator.requireExactKeys(event, "event", "mid", "mline", "candidate",
                        "negotiation_epoch");
                ProtocolValidator.getSafeString(event, "mid", 64);
                ProtocolValidator.getBoundedInt(event, "mline", 0, 16);
                ProtocolValidator.getSafeString(event, "candidate", 4096);
                ProtocolValidator.getBoundedInt(event, "negotiation_epoch", 1, Integer.MAX_VALUE);
                break;

            case "binding":
                hasType = outbound && event.length() == 2;
                ProtocolValidator.require(hasType);
                break;

            case "description":
                ProtocolValidator.requireExactKeys(event, "event", "type", "sdp", "negotiation_epoch");
                hasType = ProtocolValidator.getSafeString(event, "type", 160)
                        .equals(outbound ? "answer" : "offer");
                ProtocolValidator.require(hasType);
                String sdp = event.getString("sdp");
                sdp.getClass();
                int length = sdp.getBytes(Charsets.UTF_8).length;
                boolean validSdp = 1 <= length && length < 131073 && !StringsKt.contains(sdp, '\u0000', false);
                if (!validSdp) {
                    ProtocolValidator.require(false);
                    ProtocolValidator.getBoundedInt(event, "negotiation_epoch", 1, Integer.MAX_VALUE);
                    return;
                }
                // Candidates travel as separate events, never inside the description.
                java.util.Iterator<String> lines = StringsKt.lineSequence(sdp).iterator();
                while (lines.hasNext()) {
                    String line = (String) lines.next();
                    if (StringsKt.startsWith(line, "a=candidate:", false) ||
                            StringsKt.startsWith(line, "a=end-of-candidates", false)) {
                        ProtocolValidator.require(false);
                        ProtocolValidator.getBoundedInt(event, "negotiation_epoch", 1, Integer.MAX_VALUE);
                        return;
                    }
                }
                ProtocolValidator.require(true);
                ProtocolValidator.getBoundedInt(event, "negotiation_epoch", 1, Integer.MAX_VALUE);
                return;

            default:
                ErrorReporter.report("TRANSPORT_EVENT_INVALID");
                break;
        }
    }
}
