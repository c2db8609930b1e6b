/*
 * Coordinates the single screen-sharing session this device can host at a time. handleCommand
 * checks each receiver command, then creates, replays, inspects or ends the PairingSession held in
 * activeSession. Host state lives in one MutableStateFlow that every writer updates through a
 * compare-and-set retry loop, and publishState also posts each published value to the main thread.
 * resolveDisplay measures the default display and re-rolls the generation id when the display
 * changes, stopping a session whose source no longer fits; stop() tears a session down and keeps
 * it as previousSession so later status or retry commands can still be answered. Most methods need
 * appContext to be set first, and command handling locks CertVerifier.INSTANCE before INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sun.stream.android.androidhost.AndroidHostService;
import com.sun.stream.android.androidhost.DirectMediaHostService;
import com.sun.stream.android.internet.RtcTransport;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import com.sun.stream.android.androidhost.DirectMediaState;
import unnamed.hostmanager.ConfigHolder;
import unnamed.hostmanager.PairingSession;
import unnamed.hostmanager.SessionRequest;

/**
 * All members are static apart from the synchronized instance methods. Those methods lock the
 * receiver, so they share a monitor with the INSTANCE blocks in runIfIdle and handleCommand only
 * when they are called on INSTANCE.
 */
public final class HostManager {
    /**
     * Read by nearly every method here. While it is null they throw an uninitialized-property
     * exception naming "app", so it must be assigned before the first call.
     */
    public static Context appContext;

    /**
     * The one session that currently holds the host, or null when idle. It may be set while the
     * session is no longer live. Only stop() clears it, and requestSession and startSession are
     * the only paths that set it.
     */
    public static PairingSession activeSession;

    /**
     * The session stop() tore down most recently. status, stop and cancel commands are answered
     * from it after the session has ended, an identical requestSession retry is replayed from it,
     * and cancelPendingTask completes its cancelSignal.
     */
    public static PairingSession previousSession;

    /**
     * Baseline for resolveDisplay. A new measurement is compared against it to decide whether the
     * display changed, and it is replaced whenever a differing measurement is accepted.
     */
    public static DisplayInfo lastDisplay;

    /**
     * Created on the first setHostEnabled(true) and reused after that; setHostEnabled(false)
     * closes it but does not clear it.
     */
    public static PairingHostController controller;

    public static final HostManager INSTANCE = new HostManager();

    /**
     * Because the parent is a SupervisorJob, a failing child coroutine (session watch, media
     * start, cleanup) does not cancel its siblings or the scope itself.
     */
    public static final CoroutineScope scope;

    /**
     * The only writable copy of published host state. Writers read the value, build a modified
     * ConfigHolder and compareAndSet, retrying if another thread wrote in between, so concurrent
     * updates are not lost.
     */
    public static final MutableStateFlow state;

    /**
     * Read-only view of state for observers; writes still go through state.
     */
    public static final StateFlow stateHolder;

    /**
     * Random id for the current display configuration, re-rolled each time resolveDisplay accepts
     * a different measurement. requestSession must quote it as sourceGeneration, and watchDisplay
     * compares it with the value the request was made against.
     */
    public static String generation;

    static {
        Job parentJob = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        scope = CoroutineScopeKt.CoroutineScope(parentJob.plus(defaultDispatcher));
        state = StateFlowKt.MutableStateFlow(new ConfigHolder(2047, null, null, null, false));
        stateHolder = FlowKt.asStateFlow(state);
        // Starts with a random id before any display has been measured, so the first accepted
        // measurement replaces it.
        generation = ProtocolValidator.newRandomId();
    }

    /**
     * Builds the local connection contract from the session's request and the host TLS identity,
     * stores a LocalExchange built from it in session.exchange, creates the RtcTransport and
     * launches the media start coroutine. A null request ends in Logger2.throwIllegalArgument, and
     * any throwable is rethrown unchecked.
     */
    public static final void startTransport(PairingSession session) {
        try {
            SessionRequest request = session.request;
            if (request != null) {
                InternetIdentity identity = CertVerifier.INSTANCE.tlsIdentity();
                ClockInfo spec = request.media;
                JSONObject contract = new JSONObject().put("connection_kind", "local").put("role", "host")
                        .put("attempt_id", request.attemptId).put("host_native_id", request.hostId)
                        .put("player_native_id", request.playerId).put("host_fingerprint", identity.fingerprint)
                        .put("player_fingerprint", request.playerFingerprint)
                        .put("native_session_id", request.nativeSessionId)
                        .put("native_authorization_generation", request.authorizationGeneration)
                        .put("source_generation", ProtocolValidator.getSafeString(request.source, "generation", 160))
                        .put("media", spec.toJson());
                // Local and peer addresses are copied into JSON arrays, and ice_servers is always
                // an empty array on this local path.
                List localAddresses = CollectionsKt.listOf(session.localAddresses);
                JSONObject withLocal = contract.put("local_addresses", new JSONArray(localAddresses));
                List peerAddresses = CollectionsKt.listOf(session.peerAddresses);
                // remaining_ms is the time left to the session deadline, truncated to whole
                // milliseconds. With a deadline 120 s after start and a call 30 s later it is
                // 90000. It goes negative once the deadline has passed.
                JSONObject full = withLocal.put("peer_addresses", new JSONArray(peerAddresses))
                        .put("ice_servers", new JSONArray())
                        .put("remaining_ms", (int) ((session.deadlineNanos - System.nanoTime()) / 1_000_000L))
                        .put("android_tv", false);
                // The exchange must exist before the transport is built, because the transport
                // takes it. localRtcExchange answers not_ready until this assignment happens.
                session.exchange = new LocalExchange(Objects.requireNonNull(full), request);
                Context context = appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                // Dimensions, frame rate, bitrate and codec are all taken from the negotiated
                // ClockInfo, so the transport encodes exactly what the request agreed.
                MediaConfig config = new MediaConfig(spec.getWidth(), spec.getHeight(), spec.getFrameRate(), spec.getBitrate(), 96, spec.getCodec(), null);
                session.transport = new RtcTransport(context, full, request.attemptId, config, request.playerFingerprint,
                        session.deadlineNanos, session.startedNanos, session.exchange, session.captureState);
                // Media start runs asynchronously on the shared scope. This method returns once
                // the coroutine is launched, not when media is flowing.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartMediaContinuation(session, null, 7));
                return;
            }
            // Reached only when the session has no request.
            Logger2.throwIllegalArgument("Required value was null.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs callback only while no session is recorded, and throws HOST_BUSY otherwise, even when
     * the recorded session is no longer live. Both monitors are held across the check and the
     * callback, in the same order as handleCommand, so no requestSession can take the host in
     * between.
     */
    public static void runIfIdle(Function0 callback) {
        try {
            synchronized (CertVerifier.INSTANCE) {
                synchronized (INSTANCE) {
                    if (!(activeSession == null)) {
                        throw new NetworkException("HOST_BUSY");
                    }

                    callback.invoke();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Supplies defaults for handleCommand from a bit mask: 0x8 empties pP, 0x10 empties region,
     * 0x20 drops prevSession and 0x40 empties pReqId. With flags 0x28, pP becomes empty and
     * prevSession null while region and pReqId are passed through. Other bits have no effect.
     */
    public static JSONObject handleCommandDefaults(JSONObject payload, String reqId, String pId, String pP, String region, PairingSession prevSession, String pReqId, int flags) {
        if ((flags & 0x40) != 0) {
            pReqId = "";
        }
        if ((flags & 0x20) != 0) {
            prevSession = null;
        }
        if ((flags & 0x10) != 0) {
            region = "";
        }
        if ((flags & 0x8) != 0) {
            pP = "";
        }
        return INSTANCE.handleCommand(payload, reqId, pId, pP, region, prevSession, pReqId);
    }

    /**
     * setHostEnabled sets the controller's running flag to true when it launches the controller
     * loop. True here therefore means that loop was started.
     */
    public static boolean isRunning() {
        PairingHostController pairingHostController = controller;
        return pairingHostController != null && pairingHostController.running.get();
    }

    /**
     * Returns the saved local engine, and only "native" or "smart" are accepted. A stored "turbo"
     * becomes null in the membership check and falls back to "native", as does a missing key.
     */
    public static String getLocalEngine() {
        String string = getPreferences().getString("local_engine", "native");
        if (string == null) {
            string = "";
        }
        if (!ArraysKt.toSet(new String[]{"native", "smart"}).contains(string)) {
            string = null;
        }
        if (string == null) {
            return "native";
        }
        return string;
    }

    /**
     * Every preference read here goes through this one private-mode file.
     */
    public static SharedPreferences getPreferences() {
        Context application = appContext;
        if (application != null) {
            return application.getSharedPreferences("sun_android_host", 0);
        }
        Intrinsics.throwUninitializedPropertyAccessException("app");
        throw null;
    }

    /**
     * Replaces only the request and requestKind positions of the current holder. The loop exits
     * once the compare-and-set succeeds against the value it read.
     */
    public static void updateRequest(String requestKind, JSONObject request) {
        while (true) {
            MutableStateFlow flow = state;
            Object value = flow.getValue();
            ConfigHolder current = (ConfigHolder) value;
            if (flow.compareAndSet(value, ConfigHolder.copy(current, null, null, false, null, request, requestKind, 511))) {
                return;
            }
        }
    }

    /**
     * Publishes update but carries grant, grantReady, addresses, request and requestKind over from
     * the current state, so a status change does not wipe them. The value posted to the main
     * thread is read after the compare-and-set and may already include a later write.
     */
    public static void publishState(ConfigHolder update) {
        while (true) {
            MutableStateFlow flow = state;
            Object value = flow.getValue();
            ConfigHolder current = (ConfigHolder) value;
            if (flow.compareAndSet(value, ConfigHolder.copy(update, null, current.grant, current.grantReady,
                    current.addresses, current.request, current.requestKind, 63))) {
                Context context = appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                ConfigHolder published = (ConfigHolder) flow.getValue();
                // MainThreadTask runs on the main looper, so whatever it does with the context and
                // state happens off the calling thread.
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(17, context, published));
                return;
            }
        }
    }

    /**
     * condition is evaluated again on every retry. When it returns false the current value is
     * written back unchanged, which still ends the loop without altering state.
     */
    public static void setCaptureGrant(CaptureGrant grant, Function0 condition) {
        while (true) {
            MutableStateFlow flow = state;
            Object value = flow.getValue();
            ConfigHolder holder = (ConfigHolder) value;
            if ((Boolean) condition.invoke()) {
                holder = ConfigHolder.copy(holder, null, grant, false, null, null, null, 1855);
            }
            if (flow.compareAndSet(value, holder)) {
                return;
            }
        }
    }

    /**
     * Mask bit 1 replaces the reason with "stopped", and bit 2 passes a null session so whichever
     * session is active gets stopped. Mask 2 with "denied" calls stop("denied", null), and mask 3
     * calls stop("stopped", null).
     */
    public static void stopDefaults(HostManager manager, String str, PairingSession pairingSession, int mask) {
        manager.stop((mask & 1) != 0 ? "stopped" : str, (mask & 2) != 0 ? null : pairingSession);
    }

    /**
     * Result of the capture permission prompt for requestId. It is ignored unless it belongs to
     * the live active session and that request is still "pending". A null intent stops the session
     * as "denied", and an authorize() failure stops it as "expired".
     */
    public final synchronized void onCapturePermissionResult(Intent intent, String requestId) {
        PairingSession session = activeSession;
        if (session != null) {
            SessionRequest request = session.request;
            // A result for an older or a different request is dropped here, so a late prompt
            // answer cannot affect a newer session.
            if (!Intrinsics.areEqual(request != null ? request.requestId : null, requestId) || !session.isLive()) {
                session = null;
            }
            if (session != null) {
                SessionRequest current = session.request;
                if (!Intrinsics.areEqual(current != null ? current.permissionState : null, "pending")) {
                    return;
                }
                if (intent == null) {
                    stopDefaults(this, "denied", null, 2);
                    return;
                }
                SessionRequest pending = session.request;
                if (pending == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                try {
                    pending.authorize();
                    // After authorizing, the published status moves to "connecting" before the
                    // capture task is launched.
                    publishState(ConfigHolder.copy((ConfigHolder) stateHolder.getValue(), "connecting", null, false, null, null, null, 2007));
                } catch (Exception e) {
                    stopDefaults(this, "expired", null, 2);
                    return;
                }
                // Capture setup continues in a coroutine with the permission intent. This method
                // returns without waiting for it.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CapturePermissionTask(session, pending, intent, null, 4));
            }
        }
    }

    /**
     * Dispatches one receiver command. The product name and receiverId are checked first, and any
     * failed rule surfaces as a NetworkException code. connectionCapabilities is answered without
     * taking locks. Every other command runs under CertVerifier.INSTANCE and then this instance,
     * the same lock order as runIfIdle.
     */
    public final JSONObject handleCommand(JSONObject payload, String receiverId, String peerId, String backupConfig, String regionId, PairingSession pairingSession, String pReqId) {
        try {
            // Payloads from any product other than the receiver are rejected before anything else
            // is read.
            ProtocolValidator.requireProductHello("SUN Stream Receiver", payload);
            // The receiverId inside the payload must equal the one the caller supplied.
            ProtocolValidator.check("NATIVE_TARGET_CHANGED", Intrinsics.areEqual(ProtocolValidator.getPairingString("receiverId", payload), receiverId));

            String hostId;
            // Internet sessions answer with the internet host identity, and every other command
            // uses the local device id. The same hostId is checked against connectionCapabilities
            // and returned in localRtcExchange replies.
            if (pairingSession != null && pairingSession.isInternet()) {
                hostId = CertVerifier.INSTANCE.internetHostIdentity().nativeId;
            } else {
                hostId = CertVerifier.localDeviceId();
            }

            String command = ProtocolValidator.getPairingString("command", payload);
            // Once a passed session stops being live, only status, cancel and stop commands still
            // get through.
            ProtocolValidator.check("NATIVE_PERMISSION_ENDED", pairingSession == null
                    || pairingSession.isLive()
                    || SetsKt.setOf(new String[]{"sessionStatus", "cancelSession", "stopSession"}).contains(command));
            if (Intrinsics.areEqual(command, "connectionCapabilities")) {
                ProtocolValidator.requireExactKeys(payload, "product", "protocolVersion", "desktopVersion", "command", "capabilityVersion", "receiverId", "hostId", "sessionWidth", "sessionHeight", "sessionFps", "bitDepth", "bitrateMbps", "lowLatency", "hdr", "chroma444", "codec");
                // The bounds 5..5 mean capabilityVersion must be exactly 5.
                ProtocolValidator.getBoundedInt(payload, "capabilityVersion", 5, 5);
                ProtocolValidator.check("NATIVE_TARGET_CHANGED", Intrinsics.areEqual(ProtocolValidator.getPairingString("hostId", payload), hostId));
                Context context = appContext;
                if (context != null) {
                    // The capability reply is built from a fresh getDisplayJson, which may itself
                    // re-measure the display and re-roll the generation.
                    return ListUtils.capabilities(context, hostId, getDisplayJson(), payload, (pairingSession != null && pairingSession.isInternet()));
                }
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }

            // Lock order is CertVerifier.INSTANCE, then INSTANCE. Taking them in the other order
            // elsewhere could deadlock against this block.
            synchronized (CertVerifier.INSTANCE) {
                synchronized (INSTANCE) {
                    // An explicitly passed session takes precedence over activeSession, and a
                    // session that is no longer live is treated as absent.
                    PairingSession current = pairingSession != null ? pairingSession : activeSession;

                    if (current != null && !current.isLive()) {
                        current = null;
                    }

                    // A live session may only be addressed by the same receiver and peer that
                    // opened it.
                    if (current != null) {
                        ProtocolValidator.check("NATIVE_TARGET_CHANGED", Intrinsics.areEqual(current.receiverId, receiverId) && Intrinsics.areEqual(current.peerId, peerId));
                    }

                    if (!Intrinsics.areEqual(command, "requestSession")) {
                        // With no live session, status, stop and cancel fall back to
                        // previousSession. That session must match on internet versus local,
                        // receiver and peer, or the call fails with NATIVE_PERMISSION_ENDED.
                        // stopSession forwards the payload without a key check, while the other
                        // two must quote the previous requestId exactly.
                        if (current == null && SetsKt.setOf(new String[]{"sessionStatus", "stopSession", "cancelSession"}).contains(command)) {
                            PairingSession previous = previousSession;
                            SessionRequest previousRequest = previous != null ? previous.getRequest() : null;

                            ProtocolValidator.check("NATIVE_PERMISSION_ENDED", previousRequest != null
                                    && previousRequest.isInternet() == (pairingSession != null && pairingSession.isInternet())
                                    && Intrinsics.areEqual(previousRequest.getReceiverId(), receiverId)
                                    && Intrinsics.areEqual(previousRequest.getPeerId(), peerId));

                            if (Intrinsics.areEqual(command, "stopSession")) {
                                previousRequest.stop(payload);
                            } else {
                                ProtocolValidator.requireExactKeys(payload, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "requestId");
                                String requestId = ProtocolValidator.getPairingString("requestId", payload);
                                ProtocolValidator.require(Intrinsics.areEqual(requestId, previousRequest.requestId));
                            }
                            return SessionRequest.toJson(previousRequest);
                        }

                        // Every non-request command that reaches this point needs a live session.
                        ProtocolValidator.check("NATIVE_PERMISSION_ENDED", current != null && current.isLive());

                        SessionRequest request = current.getRequest();

                        switch (command) {
                            case "cancelSession": {
                                ProtocolValidator.requireExactKeys(payload, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "requestId");
                                String requestId = ProtocolValidator.getPairingString("requestId", payload);
                                ProtocolValidator.require(Intrinsics.areEqual(requestId, request != null ? request.requestId : null));
                                // A fresh deferred is installed before stop() moves the session
                                // into previousSession, so cancelPendingTask can later complete it
                                // by request id.
                                current.cancelSignal = CompletableDeferredKt.CompletableDeferred(null);
                                stopDefaults(INSTANCE, "cancelled", null, 2);
                                return SessionRequest.toJson(request);
                            }
                            case "sessionStatus": {
                                ProtocolValidator.requireExactKeys(payload, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "requestId");
                                String requestId = ProtocolValidator.getPairingString("requestId", payload);
                                ProtocolValidator.require(Intrinsics.areEqual(requestId, request != null ? request.requestId : null));
                                return SessionRequest.toJson(request);
                            }
                            case "stopSession": {
                                ProtocolValidator.require(request != null);
                                request.stop(payload);
                                current.cancelSignal = CompletableDeferredKt.CompletableDeferred(null);
                                // Mask 3 stops the active session with reason "stopped".
                                stopDefaults(INSTANCE, null, null, 3);
                                return SessionRequest.toJson(request);
                            }
                            case "localRtcExchange": {
                                ProtocolValidator.requireExactKeys(payload, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "exchange");

                                boolean allowed = false;
                                // Exchange messages are accepted only for local sessions whose
                                // request has been authorized. Internet sessions are refused here.
                                if (!current.isInternet()) {
                                    if (request != null ? request.isAuthorized() : false) {
                                        allowed = true;
                                    }
                                }

                                ProtocolValidator.require(allowed);
                                // Until startTransport has created the exchange, the reply carries
                                // status not_ready and no exchange body, so the receiver can poll.
                                JSONObject json = ProtocolValidator.buildHello("SUN Stream Host").put("status", current.exchange == null ? "not_ready" : "ok");

                                if (current.exchange != null) {
                                    JSONObject withHost = json.put("hostId", hostId);
                                    LocalExchange exchange = current.exchange;
                                    JSONObject exchangeJson = payload.getJSONObject("exchange");
                                    withHost.put("exchange", exchange.handle(peerId, exchangeJson));
                                }
                                return json;
                            }
                            default:
                                break;
                        }
                        // Any command name not handled above fails with NATIVE_REQUEST_FAILED.
                        throw new NetworkException("NATIVE_REQUEST_FAILED");
                    }

                    // True only when the caller passed an internet session, and that choice drives
                    // the key set, identity binding, engine choice and intent id check below.
                    boolean isLocalOverride = pairingSession != null && pairingSession.isInternet();

                    // For internet sessions the expected intent id comes from the session itself,
                    // and otherwise from pReqId.
                    String finalIntentId = pReqId;
                    if (isLocalOverride) {
                        finalIntentId = pairingSession.streamIntentId;
                    }

                    // clientRequestId becomes the new request's attemptId and is how retries of
                    // the same request are recognised.
                    String requestId3 = ProtocolValidator.getSafeString(payload, "clientRequestId", 32);

                    SessionRequest currentRequest = null;
                    if (current != null) {
                        currentRequest = current.getRequest();
                    }

                    // previousSession counts as a retry candidate only when there is no current
                    // request and it matches on internet versus local, receiver, peer and
                    // attemptId. Otherwise previous is cleared.
                    PairingSession previous = previousSession;
                    if (previous != null && currentRequest == null && previous.isInternet() == isLocalOverride
                            && Intrinsics.areEqual(previous.receiverId, receiverId) && Intrinsics.areEqual(previous.peerId, peerId)) {
                        SessionRequest previousRequest = previous.getRequest();
                        if (!Intrinsics.areEqual(previousRequest != null ? previousRequest.attemptId : null, requestId3)) {
                            previous = null;
                        }
                    } else {
                        previous = null;
                    }

                    // An existing or retried request keeps the engine it started with. A new
                    // internet request is always smart, and a new local request follows the
                    // local_engine preference.
                    boolean smart;
                    if (currentRequest == null) {
                        SessionRequest previousRequest;
                        if (previous != null && (previousRequest = previous.getRequest()) != null) {
                            smart = previousRequest.smartEngine;
                        } else {
                            smart = isLocalOverride || Intrinsics.areEqual(getLocalEngine(), "smart");
                        }
                    } else {
                        smart = currentRequest.smartEngine;
                    }

                    List baseKeys = CollectionsKt.listOf(new String[]{"product", "protocolVersion", "desktopVersion", "receiverId", "command", "receiverName", "clientRequestId", "sourceId", "sourceGeneration", "scopes", "media"});
                    // The payload must carry exactly these keys. For example, a local native
                    // request has exactly the eleven base keys, a local smart one adds localEngine
                    // and smartMedia, and an internet one adds rtc, internetMedia, inputDevices
                    // and, if present, streamIntentId.
                    List extraKeys = isLocalOverride ? CollectionsKt.plus(CollectionsKt.listOf(new String[]{"rtc", "internetMedia", "inputDevices"}), payload.has("streamIntentId") ? CollectionsKt.listOf("streamIntentId") : EmptyList.INSTANCE) : (smart ? CollectionsKt.listOf(new String[]{"localEngine", "smartMedia"}) : EmptyList.INSTANCE);
                    String[] keys = (String[]) CollectionsKt.plus(baseKeys, extraKeys).toArray(new String[0]);
                    ProtocolValidator.requireExactKeys(payload, Arrays.copyOf(keys, keys.length));

                    if (isLocalOverride) {
                        // optString yields an empty string when streamIntentId is absent, and that
                        // must still equal the expected intent id.
                        ProtocolValidator.getBoundedInt(payload, "inputDevices", 0, 7);
                        ProtocolValidator.check("NATIVE_REQUEST_CHANGED", Intrinsics.areEqual(payload.optString("streamIntentId"), finalIntentId));
                        // When an intent id is expected, the bounds 0..0 force inputDevices to be
                        // exactly 0, and any other value fails with NATIVE_SCOPE_CHANGED.
                        if (finalIntentId.length() > 0) {
                            ProtocolValidator.check("NATIVE_SCOPE_CHANGED", ProtocolValidator.getBoundedInt(payload, "inputDevices", 0, 0) == 0);
                        }
                    }

                    // The DTLS identity in the request must be the one the session's transport
                    // holds, which binds this request to that transport.
                    DtlsIdentity dtlsIdentity = isLocalOverride ? IdentityParser.parse(payload.getJSONObject("rtc")) : null;

                    if (isLocalOverride) {
                        RtcTransport rtcTransport = pairingSession.transport;
                        ProtocolValidator.check("NATIVE_BINDING_INVALID", Intrinsics.areEqual(dtlsIdentity, rtcTransport != null ? rtcTransport.getIdentity() : null));
                    }

                    // A new request, or a retry after the session ended, is handled here. A live
                    // session with a request goes to the comparison at the end instead.
                    if (current == null || currentRequest == null) {
                        if (previous != null) {
                            JSONObject previousJson = previous.requestJson;
                            boolean matches;
                            // A retry is accepted only if its canonical JSON equals the stored
                            // snapshot, the intent ids match and, for internet requests, both
                            // transports report the same access id. It then replays the previous
                            // reply without starting anything.
                            if (Intrinsics.areEqual(previousJson != null ? JsonCanonicalizer.jsonToMap(previousJson) : null, JsonCanonicalizer.jsonToMap(payload))
                                    && Intrinsics.areEqual(previous.streamIntentId, finalIntentId)) {
                                if (isLocalOverride) {
                                    RtcTransport previousTransport = previous.transport;
                                    String previousAccessId = previousTransport != null ? previousTransport.getAccessId() : null;
                                    RtcTransport transport = pairingSession.transport;
                                    matches = Intrinsics.areEqual(previousAccessId, transport != null ? transport.getAccessId() : null);
                                } else {
                                    matches = true;
                                }
                            } else {
                                matches = false;
                            }
                            ProtocolValidator.check("NATIVE_REQUEST_CHANGED", matches);

                            SessionRequest previousRequest = previous.getRequest();
                            return SessionRequest.toJson(previousRequest);
                        }

                        boolean captureAvailable;
                        // Smart capture depends on ListUtils.smartEngineReady. Native capture
                        // needs API 29 or later, an unrestricted device and a capture service, and
                        // below API 29 it is never available.
                        if (smart) {
                            Context context2 = appContext;
                            if (context2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("app");
                                throw null;
                            }
                            captureAvailable = ListUtils.smartEngineReady(context2);
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            DeviceCapabilities capabilities = DeviceCapabilities.INSTANCE;
                            Context context2 = appContext;
                            if (context2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("app");
                                throw null;
                            }
                            captureAvailable = !DeviceCapabilities.isRestricted(context2) && DeviceCapabilities.captureService(context2) != null;
                        } else {
                            captureAvailable = false;
                        }
                        // The host counts as busy as long as direct media is active or
                        // AccessRegistry has a client or is running.
                        ProtocolValidator.check("HOST_BUSY", captureAvailable
                                && !((DirectMediaState) DirectMediaHostService.state.getValue()).isActive()
                                && AccessRegistry.activeClient() == null
                                && !AccessRegistry.isRunning());

                        JSONObject scopes = payload.getJSONObject("scopes");
                        // Local requests pass only when validateNativeScope(scopes, true) returns
                        // false. Internet requests skip this check.
                        ProtocolValidator.check("INPUT_UNAVAILABLE", !ProtocolValidator.validateNativeScope(scopes, true) || isLocalOverride);

                        JSONObject displayJson = INSTANCE.getDisplayJson();
                        // The request must target the "default" source at the current generation.
                        // getDisplayJson may re-roll the generation first, in which case a request
                        // quoting the old one fails here.
                        ProtocolValidator.check("NATIVE_TARGET_CHANGED", Intrinsics.areEqual(ProtocolValidator.getPairingString("sourceId", payload), "default")
                                && Intrinsics.areEqual(ProtocolValidator.getPairingString("sourceGeneration", payload), ProtocolValidator.getPairingString("generation", displayJson)));

                        JSONObject mediaJson = payload.getJSONObject("media");
                        ProtocolValidator.requireExactKeys(mediaJson, "width", "height", "fps", "fpsMode", "bitrateMbps", "codec");
                        int width = ProtocolValidator.getBoundedInt(mediaJson, "width", 2, 3840);
                        int height = ProtocolValidator.getBoundedInt(mediaJson, "height", 2, 2160);
                        int fps = ProtocolValidator.getBoundedInt(mediaJson, "fps", 24, 1000);
                        int bitrateMbps = ProtocolValidator.getBoundedInt(mediaJson, "bitrateMbps", 3, 100);
                        String mediaCodec = ProtocolValidator.getPairingString("codec", mediaJson);
                        String fpsMode = ProtocolValidator.getPairingString("fpsMode", mediaJson);

                        // fpsMode "uncapped" is accepted only together with the av1 codec.
                        boolean isValidMedia = width >= 2 && width <= 3840 &&
                                height >= 2 && height <= 2160 &&
                                fps >= 24 && fps <= 1000 &&
                                bitrateMbps >= 3 && bitrateMbps <= 100 &&
                                ArraysKt.toSet(new String[]{"auto", "h264", "hevc", "av1"}).contains(mediaCodec) &&
                                (Intrinsics.areEqual(fpsMode, "normal") || (Intrinsics.areEqual(fpsMode, "uncapped") && Intrinsics.areEqual(mediaCodec, "av1")));

                        ProtocolValidator.require(isValidMedia);

                        String codec = getPreferences().getString("video_codec", "auto");

                        int displayWidth = displayJson.getInt("width");
                        int displayHeight = displayJson.getInt("height");

                        // The codec preference must be "auto" or equal the requested codec,
                        // fpsMode must be "normal", and the size must fit the display in either
                        // orientation. On a 1080x2400 display, 1920x1080 passes (1920≤2400,
                        // 1080≤1080) but 2560x1440 fails (1440>1080), as does any uncapped
                        // request.
                        boolean profileSupported = (Intrinsics.areEqual(codec, "auto") || Intrinsics.areEqual(codec, mediaCodec)) &&
                                (Intrinsics.areEqual(fpsMode, "normal") &&
                                        Math.max(width, height) <= Math.max(displayWidth, displayHeight) &&
                                        Math.min(width, height) <= Math.min(displayWidth, displayHeight));

                        ProtocolValidator.check("VIDEO_PROFILE_UNAVAILABLE", profileSupported);

                        // Smart requests take their media from internetMedia or smartMedia. Native
                        // ones build it from the top-level media, using the baseline profile for
                        // h264 and main otherwise.
                        ClockInfo spec = smart ?
                                PolicyParser.parse(payload.getJSONObject(isLocalOverride ? "internetMedia" : "smartMedia")) :
                                new ClockInfo(width, height, fps, bitrateMbps, mediaCodec, Intrinsics.areEqual(mediaCodec, "h264") ? "baseline" : "main", fpsMode);

                        // A local smart request must also declare localEngine "smart".
                        if (!isLocalOverride && smart) {
                            ProtocolValidator.require(Intrinsics.areEqual(ProtocolValidator.getPairingString("localEngine", payload), "smart"));
                        }

                        // The parsed media must echo the top-level media field for field, or
                        // MEDIA_BINDING_INVALID is raised.
                        boolean profileMatches = spec.getWidth() == width && spec.getHeight() == height &&
                                spec.getFrameRate() == fps && spec.getBitrate() == bitrateMbps &&
                                Intrinsics.areEqual(spec.getCodec(), mediaCodec) && Intrinsics.areEqual(spec.getFpsMode(), fpsMode);
                        ProtocolValidator.check("MEDIA_BINDING_INVALID", profileMatches);

                        PairingSession busySession = activeSession;
                        // The host is busy if some other session holds it. The passed session
                        // holding it is allowed.
                        ProtocolValidator.check("HOST_BUSY", busySession == null || busySession == pairingSession);

                        CodecSpec videoRequest = ListUtils.videoRequest(spec, smart);
                        DeviceCapabilities capabilities = DeviceCapabilities.INSTANCE;
                        // Picks an encoder for the requested profile from the device's supported
                        // ones, and with no encoder the request fails with
                        // VIDEO_PROFILE_UNAVAILABLE.
                        String encoder = ListUtils.selectEncoder(videoRequest, DeviceCapabilities.forProfile(videoRequest, false));

                        if (encoder == null) {
                            throw new NetworkException("VIDEO_PROFILE_UNAVAILABLE");
                        }

                        PairingSession session = pairingSession;
                        if (pairingSession == null) {
                            // A new local session gets a deadline 120 s (120_000_000_000 ns) from
                            // now.
                            session = new PairingSession(false, receiverId, peerId, backupConfig, regionId, System.nanoTime() + 120_000_000_000L, null, pReqId, 64);
                        }

                        // Each accepted request takes the next generation from the session, and
                        // startTransport sends it as native_authorization_generation.
                        long authorizationGeneration = session.nextGeneration();
                        session.setRequest(new SessionRequest(hostId, receiverId, peerId, requestId3, displayJson, spec, authorizationGeneration, encoder, isLocalOverride, dtlsIdentity, smart));
                        String origin = payload.toString();
                        // The payload is re-parsed from its string, so the snapshot used for retry
                        // comparison is a separate object that later changes to payload do not
                        // alter.
                        session.setRequestJson(new JSONObject(origin));

                        // The watch coroutine is launched only when the session first becomes
                        // active, so a passed session that already holds the host does not get a
                        // second one.
                        if (activeSession != session) {
                            activeSession = session;
                            session.watchJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionTask(session, null, 1));
                        }

                        // If watchDisplay throws, the session is stopped with the exception's
                        // NetworkException code, or "failed", and the exception is rethrown to the
                        // caller.
                        try {
                            INSTANCE.watchDisplay(session);
                        } catch (Exception exception) {
                            String errorMsg = (exception instanceof NetworkException && ((NetworkException) exception).getCode() != null) ? ((NetworkException) exception).getCode() : "failed";
                            INSTANCE.stop(errorMsg, session);
                            throw exception;
                        }

                        // Internet requests show the session's peer name. Local ones prefer the
                        // saved pairing name for the peer and fall back to receiverName from the
                        // payload.
                        String resolvedReceiverName;
                        if (isLocalOverride) {
                            resolvedReceiverName = session.getPeerName();
                        } else {
                            StreamPlayer peer = CertVerifier.INSTANCE.findPairing(peerId, "host");
                            resolvedReceiverName = (peer != null) ? ProtocolValidator.getSafeString(peer.json, "name", 160) : ProtocolValidator.getPairingString("receiverName", payload);
                        }

                        SessionRequest created = session.getRequest();
                        // Publishing the capture_permission state leads to the permission prompt,
                        // whose answer arrives in onCapturePermissionResult.
                        publishState(new ConfigHolder(2000, created.requestId, resolvedReceiverName, "capture_permission", isLocalOverride));
                        return SessionRequest.toJson(session.getRequest());
                    }

                    // Called only to re-measure the display. If the display changed,
                    // resolveDisplay may stop the session, which the next check catches.
                    INSTANCE.getDisplayJson();
                    ProtocolValidator.check("NATIVE_PERMISSION_ENDED", activeSession == current && current.isLive());
                    boolean sameRequest;
                    // For a live request, only an exact resend (same attemptId, same canonical
                    // payload and same intent id) gets the current reply. Anything else is
                    // HOST_BUSY.
                    if (Intrinsics.areEqual(currentRequest.attemptId, requestId3)) {
                        JSONObject currentJson = current.requestJson;
                        sameRequest = Intrinsics.areEqual(currentJson != null ? JsonCanonicalizer.jsonToMap(currentJson) : null, JsonCanonicalizer.jsonToMap(payload))
                                && Intrinsics.areEqual(current.streamIntentId, finalIntentId);
                    } else {
                        sameRequest = false;
                    }
                    ProtocolValidator.check("HOST_BUSY", sameRequest);
                    return SessionRequest.toJson(currentRequest);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Enabling creates the controller once and starts its loop if it is not running. Disabling
     * stops a hosted-pairing session as "revoked", closes the controller and clears status and
     * addresses.
     */
    public final void setHostEnabled(boolean z) {
        if (z) {
            if (controller == null) {
                Context context = appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }

                CoroutineScope taskScope = scope;
                controller = new PairingHostController(context, taskScope);
            }

            // The state is reset and the status set to "connecting" with the current addresses
            // before the loop starts.
            if (!isRunning()) {
                MutableStateFlow stateFlowImpl;
                Object value;
                do {
                    stateFlowImpl = state;
                } while (!stateFlowImpl.compareAndSet(
                        value = stateFlowImpl.getValue(),
                        ConfigHolder.copy((ConfigHolder) value, null, null, false, null, null, null, 1855)));

                ConfigHolder current = (ConfigHolder) stateHolder.getValue();
                setStatus("connecting", current.addresses);

                PairingHostController ctrl = controller;
                // compareAndSet on running lets only one caller launch the loop when several
                // enable the host at once.
                if (ctrl.running.compareAndSet(false, true)) {
                    ctrl.pollJob = BuildersKt.launch(ctrl.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ControllerLoop(ctrl, null));
                    return;
                }
            }
            return;
        }

        PairingSession sess = getActiveSession();
        if (sess != null && sess.hostedPairing) {
            stopDefaults(this, "revoked", null, 2);
        }

        PairingHostController ctrl2 = controller;
        if (ctrl2 != null) {
            ctrl2.close();
        }

        // setStatus keeps the existing status while a session is recorded, so this clears the
        // status only when the host is idle.
        setStatus("", EmptyList.INSTANCE);
    }

    /**
     * True even for a session that is no longer live, unlike getActiveSession.
     */
    public final synchronized boolean hasActiveSession() {
        return activeSession != null;
    }

    public final synchronized PairingSession getActiveSession() {
        PairingSession sess = activeSession;
        if (sess != null && sess.isLive()) {
            return sess;
        }
        return null;
    }

    /**
     * Takes the host for an already built session without any request or permission step. It
     * throws HOST_BUSY if any session, AccessRegistry client, stream host or direct media host is
     * active, and otherwise publishes "connecting" and launches media start.
     */
    public final synchronized void startSession(PairingSession session) throws NetworkException {
        boolean z = false;
        if (activeSession == null && AccessRegistry.activeClient() == null && !AccessRegistry.isRunning() &&
                !((StreamState) AndroidHostService.Companion.getState().getValue()).getRunning() &&
                !((DirectMediaState) DirectMediaHostService.state.getValue()).active) {
            z = true;
        }
        if (!z) {
            throw new NetworkException("HOST_BUSY");
        }

        if (activeSession != session) {
            activeSession = session;
            session.watchJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionTask(session, null, 1));
        }

        publishState(new ConfigHolder(2011, null, null, "connecting", true));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartMediaContinuation(session, null, 7));
    }

    /**
     * Replaces the addresses and, only when no session is recorded, the status. hasSession is
     * sampled once, before the loop.
     */
    public final void setStatus(String str, List list) {
        boolean hasSession = hasActiveSession();

        while (true) {
            MutableStateFlow stateFlowImpl = state;
            Object value = stateFlowImpl.getValue();
            ConfigHolder cfg = (ConfigHolder) value;

            String newStatus = hasSession ? cfg.status : str;

            if (stateFlowImpl.compareAndSet(value, ConfigHolder.copy(cfg, newStatus, null, false, list, null, null, 1759))) {
                return;
            }
        }
    }

    /**
     * Completes the cancel signal of the previous session whose request has this id. It does
     * nothing if there is no such session or no signal was installed.
     */
    public final synchronized void cancelPendingTask(String requestId) {
        PairingSession previous = previousSession;
        if (previous != null) {
            SessionRequest request = previous.request;
            if (!Intrinsics.areEqual(request != null ? request.requestId : null, requestId)) {
                previous = null;
            }
            if (previous != null) {
                CompletableDeferred cancelSignal = previous.cancelSignal;
                if (cancelSignal != null) {
                    cancelSignal.complete(Unit.INSTANCE);
                }
            }
        }
    }

    public final synchronized void revokeSession(String str) {
        PairingSession session = activeSession;
        // A null peer id revokes whichever session is active, and otherwise only a session for
        // that peer is revoked.
        if (session != null && (str == null || session.peerId.equals(str))) {
            stopDefaults(this, "revoked", null, 2);
        }
    }

    /**
     * Describes the default display as a source at the current generation, with x and y always 0
     * and rotation in degrees. resolveDisplay runs non-strict here, so during settling it returns
     * the previous measurement.
     */
    public final JSONObject getDisplayJson() {
        synchronized (this) {
            try {
                DisplayInfo display = resolveDisplay(false);

                JSONObject payload = new JSONObject()
                        .put("id", "default")
                        .put("generation", generation)
                        .put("name", Build.MODEL)
                        .put("x", 0)
                        .put("y", 0)
                        .put("width", display.width)
                        .put("height", display.height)
                        .put("dpi", display.dpi)
                        .put("rotation", display.rotation);

                return payload;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    /**
     * Does nothing when idle, or when a specific session is given and it is not the active one, so
     * a late caller cannot stop a newer session.
     */
    public final synchronized void stop(String reason, PairingSession session) {
        PairingSession oldSession = activeSession;
        if (oldSession == null) {
            return;
        }
        if (session != null && oldSession != session) {
            return;
        }

        // Capture is marked stopped and its pending frame dropped before the transport and request
        // are closed, so no further frame gets queued while tearing down.
        CaptureSource grant = oldSession.captureState;
        ((AtomicBoolean) grant.getStopped()).set(true);
        ((AtomicReference) grant.getPendingFrame()).set(null);

        RtcTransport rtc = oldSession.transport;
        if (rtc != null) {
            rtc.fenceMedia();
        }

        SessionRequest request = oldSession.request;
        if (request != null) {
            request.close(reason);
        }

        // Cleared before jobs are cancelled and listeners removed, so code running during teardown
        // already sees the host as free.
        activeSession = null;

        Job scopeJob1 = oldSession.watchJob;
        if (scopeJob1 != null) {
            scopeJob1.cancel(null);
        }

        Job scopeJob2 = oldSession.settleJob;
        if (scopeJob2 != null) {
            scopeJob2.cancel(null);
        }

        DisplayWatcher displayListener = oldSession.displayListener;
        if (displayListener != null) {
            Context ctx = appContext;
            if (ctx == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            DisplayManager dm = ctx.getSystemService(DisplayManager.class);
            if (dm != null) {
                dm.unregisterDisplayListener(displayListener);
            }
        }
        oldSession.displayListener = null;

        // Kept so status, stop and cancel commands and identical retries can still be answered
        // after the session has ended.
        previousSession = oldSession;

        // The reason is published after teardown, and remaining cleanup runs in a coroutine.
        publishState(new ConfigHolder(2015, null, null, reason, false));

        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SessionCleanupTask(oldSession, null, 0));
    }

    /**
     * Measures display 0. Non-strict calls report the previous size while a locked session
     * settles, while strict calls stop the session on a mismatch. An accepted change replaces
     * lastDisplay and re-rolls the generation.
     */
    public final DisplayInfo resolveDisplay(boolean strict) {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }

        DisplayManager dm = context.getSystemService(DisplayManager.class);
        Display display;
        if (dm != null) {
            display = dm.getDisplay(0);
        } else {
            display = null;
        }

        if (display != null) {
            // Measures up to twice so that a rotation during measuring is not mixed in
            int attempt = 0;
            DisplayInfo measured;

            while (true) {
                if (attempt >= 2) {
                    measured = null;
                    break;
                }
                int rotation = display.getRotation();

                Pair pair;
                // API 30 and later use the maximum window bounds, and older versions use the
                // display's real metrics.
                if (Build.VERSION.SDK_INT >= 30) {
                    Context ctx = appContext;
                    if (ctx == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app");
                        throw null;
                    }
                    Rect bounds = ctx.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
                    Integer boundsWidth = bounds.width();
                    Integer boundsHeight = bounds.height();
                    pair = new Pair(boundsWidth, boundsHeight);
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getRealMetrics(metrics);
                    Integer metricsWidth = metrics.widthPixels;
                    Integer metricsHeight = metrics.heightPixels;
                    pair = new Pair(metricsWidth, metricsHeight);
                }

                Context ctx = appContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                int dpi = ctx.getResources().getDisplayMetrics().densityDpi;
                if (rotation == display.getRotation()) {
                    // Rotation is stored in degrees, so a rotation value of 1 becomes 90.
                    measured = new DisplayInfo(((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue(), dpi, rotation * 90);
                    break;
                }
                attempt++;
            }

            DisplayInfo prev = lastDisplay;
            PairingSession active = activeSession;
            settle: {
                // For a locked session with a baseline, this branch runs when no stable
                // measurement was obtained, or when the dpi is equal, isCompatibleWith(prev) is
                // false and the size equals the baseline or its swap (1080x2400 against
                // 2400x1080). Any other measurement falls through to the normal comparison below.
                if (active != null && active.sourceLocked && prev != null) {
                    if (measured != null) {
                        int prevHeight = prev.height;
                        int prevWidth = prev.width;
                        if (measured.dpi != prev.dpi || measured.isCompatibleWith(prev)
                                || !measured.hasSize(prevWidth, prevHeight) && (measured.width != prevHeight || measured.height != prevWidth)) {
                            break settle;
                        }
                    }
                    // The non-strict path starts at most one settle job and keeps reporting the
                    // previous measurement while it runs.
                    if (!strict) {
                        if (active.settleJob != null) {
                            return prev;
                        }
                        active.stableSinceMicros = Long.MAX_VALUE;
                        active.settleJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionTask(active, null, 0));
                        return prev;
                    }
                    // The strict path ends the session, because the display changed while the
                    // source was locked.
                    stop("SOURCE_CHANGED", active);
                    ErrorReporter.fail("SOURCE_CHANGED");
                    return null;
                }
            }

            if (measured != null) {
                if (!Intrinsics.areEqual(prev, measured)) {
                    // A differing measurement stops the active session when the source is not
                    // locked or the old and new measurements are not compatible. The new
                    // measurement is always adopted, and the re-rolled generation invalidates any
                    // request that quoted the old one.
                    if (active != null && prev != null && (!active.sourceLocked || !prev.isCompatibleWith(measured))) {
                        stop("SOURCE_CHANGED", active);
                    }
                    lastDisplay = measured;
                    generation = ProtocolValidator.newRandomId();
                }

                // While a settle job runs for the still-active session, a measurement that differs
                // from pendingSize is ignored by non-strict calls but stops the session for strict
                // ones. Otherwise settling ends: the job is cancelled, stableSinceMicros is
                // stamped and capture is told the size changed.
                if (active != null && activeSession == active && active.settleJob != null) {
                    Pair pending = active.pendingSize;
                    if (pending != null && !measured.hasSize(((Number) pending.getFirst()).intValue(), ((Number) pending.getSecond()).intValue())) {
                        if (strict) {
                            stop("SOURCE_CHANGED", active);
                            return measured;
                        }
                    } else {
                        Job settleJob = active.settleJob;
                        if (settleJob != null) {
                            settleJob.cancel(null);
                        }
                        active.settleJob = null;
                        active.pendingSize = null;
                        active.stableSinceMicros = System.nanoTime() / 1000L;
                        ((AtomicBoolean) active.captureState.getSizeChanged()).set(true);
                    }
                }

                return measured;
            }

            // No stable measurement could be obtained outside settling.
            ErrorReporter.fail("SOURCE_CHANGED");
            return null;
        }
        // Reached when there is no DisplayManager or no display 0.
        Logger2.throwIllegalArgument("Required value was null.");
        return null;
    }

    /**
     * Registers a display listener for the session on the main looper and stores it so stop() can
     * unregister it. It then checks that the display generation still matches the one the request
     * was made against, and that the session is still the live active one.
     */
    public final void watchDisplay(PairingSession session) {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        Object svc = context.getSystemService(DisplayManager.class);
        if (svc != null) {
            DisplayManager dm = (DisplayManager) svc;
            SessionRequest request = session.request;
            if (request != null) {
                String gen = ProtocolValidator.getSafeString(request.source, "generation", 160);
                DisplayWatcher watcher = new DisplayWatcher(session);
                // Registering before the generation check means a display change that lands after
                // the check still reaches the watcher.
                dm.registerDisplayListener(watcher, new Handler(Looper.getMainLooper()));
                session.displayListener = watcher;
                // getDisplayJson re-measures here, so a change since the request was built shows
                // up as a generation mismatch.
                if (ProtocolValidator.getSafeString(getDisplayJson(), "generation", 160).equals(gen) && activeSession == session && session.isLive()) {
                    return;
                }
                ErrorReporter.fail("SOURCE_CHANGED");
                return;
            }
            Logger2.throwIllegalArgument("Required value was null.");
            return;
        }
        Logger2.throwIllegalArgument("Required value was null.");
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable, Errors included, propagates
        // unchanged. The declared return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
