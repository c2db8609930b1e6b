/*
 * Coordinates one host streaming session at a time for an Android device. Receiver protocol
 * messages enter through handleRequest, which validates them, creates or replays an ActiveSession
 * and answers with the request's JSON; onPermissionResult, startLocalTransport and the monitor
 * coroutines carry a session forward, and teardownSession ends it. All state is static and shared:
 * activeSession and lastSession are mostly read and written under the manager's monitor, while the
 * SessionState flow is changed only by compare-and-set retry loops. The static app context must be
 * assigned before any method that reads it. getSourceDescriptor tracks display geometry, and a
 * geometry change ends the running session.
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
import com.sun.stream.android.androidhost.DirectMediaState;
import com.sun.stream.android.internet.RtcTransport;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Owns the Android host source, state machine, active session, and pairing
 * lifetime.
 */
public final class StreamHostManager {
    /**
     * Single shared instance. handleRequest$default and the static lock paths synchronize on it,
     * so they share one monitor with the synchronized instance methods.
     */
    public static final StreamHostManager instance = new StreamHostManager();
    /**
     * Application context. Every method that reads it throws
     * UninitializedPropertyAccessException("app") while it is still null, so it has to be set
     * before the first request, preference read or state publish.
     */
    public static Context app;
    /**
     * Scope for every coroutine launched here. Its SupervisorJob keeps one failing session task
     * from cancelling the others, and the tasks run on the Default dispatcher.
     */
    public static final CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    /**
     * Holds the whole published state as one immutable SessionState. Writers replace the complete
     * snapshot with compareAndSet and retry on a lost race, so observers never see half an update.
     */
    public static final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(new SessionState(2047, null, null, null, false));
    /**
     * Read-only view for observers. updateStatus and onPermissionResult also read the current
     * value through it, and it always matches stateFlow.
     */
    public static final StateFlow stateHolder = FlowKt.asStateFlow(stateFlow);
    /**
     * Null until the first setCapturing(true) creates it. isCapturing treats null as not
     * capturing, and setCapturing(false) closes it but keeps the object for reuse.
     */
    public static PairingHostController captureController;
    /**
     * The session most recently torn down. Status, stop and cancel messages arriving after
     * teardown, and byte-for-byte repeats of a requestSession, are answered from its request
     * because activeSession is already null by then.
     */
    public static ActiveSession lastSession;
    /**
     * The one live session. While it is non-null, runIfIdle and startSession refuse with
     * HOST_BUSY. It is assigned in startSession and handleRequest and cleared only in
     * teardownSession.
     */
    public static ActiveSession activeSession;
    /**
     * Random id for the current display geometry. getSourceDescriptor replaces it when the
     * geometry key changes, so a sourceGeneration a client read before a rotation or resize no
     * longer matches.
     */
    public static String displayGeneration = ProtocolValidator.newRandomId();
    /**
     * Starts empty, so the first getSourceDescriptor call only records a key and never ends a
     * session.
     */
    public static String displayKey = "";

    /**
     * The idle check and the producer's work run under the same two locks, so no session can be
     * installed between them. The producer's return value is discarded. Its throwables, like the
     * HOST_BUSY SessionException, pass through sneakyThrow unchanged.
     */
    public static void runIfIdle(Function0 resultProducer) {
        try {
            // Lock order is CertVerifier.INSTANCE first, then this manager, the same as in
            // handleRequest; taking them the other way round anywhere could deadlock the two paths
            // against each other.
            synchronized(CertVerifier.INSTANCE) {
                StreamHostManager streamhostmanager = instance;
                synchronized(streamhostmanager) {
                    if(!(activeSession == null)) {
                        throw new SessionException("HOST_BUSY");
                    }
                    resultProducer.invoke();
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * true lazily builds the pairing controller, marks the state, sets "connecting" and starts one
     * poll loop. false revokes a live persistent session, closes the controller and clears status
     * and details.
     */
    public final void setCapturing(boolean flag) {
        if(flag) {
            if(captureController == null) {
                Context context = app;
                if(context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                captureController = new PairingHostController(context, appScope);
            }
            // When the controller is already running, nothing further happens, so repeated true
            // calls neither reset the state nor start a second loop.
            if(!isCapturing()) {
                MutableStateFlow stateflow;
                Object value;

                do {
                    stateflow = stateFlow;
                } while(!stateflow.compareAndSet(value = stateflow.getValue(), SessionState.copy((SessionState)value, null, null, false, null, null, null, 1855)));
                // updateStatus keeps the current details. If a session exists, it also leaves the
                // status as it is instead of writing "connecting".
                updateStatus("connecting", ((SessionState)stateHolder.getValue()).details);
                PairingHostController hostpairingsession = captureController;
                // The running flag's compareAndSet(false, true) lets only one caller launch the
                // loop, even when two callers both passed the isCapturing check.
                if(hostpairingsession.running.compareAndSet(false, true)){
                    hostpairingsession.pollJob = BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ControllerLoop(hostpairingsession, null));
                    return;
                }
            }
        } else {
            // getActiveSession returns null for a dead session, so a persistent session that is no
            // longer alive is not revoked here.
            ActiveSession activeSession1 = getActiveSession();
            if(activeSession1 != null && activeSession1.persistent) {
                // Mask 2 makes the session argument null, so teardownSession ends whatever session
                // is current, with reason "revoked".
                endSession$default(this, "revoked", null, 2);
            }
            PairingHostController hostpairingsession1 = captureController;
            if(hostpairingsession1 != null) {
                hostpairingsession1.close();
            }
            // Clears details. The empty status is written only when no session remains, because
            // updateStatus keeps the status while hasSession is true.
            updateStatus("", EmptyList.INSTANCE);
        }
    }

    /**
     * True only when a controller exists and its running flag is set. Before the first
     * setCapturing(true), it is false.
     */
    public static boolean isCapturing() {
        PairingHostController hostpairingsession = captureController;
        return hostpairingsession != null && hostpairingsession.running.get();
    }

    /**
     * Returns the stored engine only if it is "native" or "smart". For example, stored "smart"
     * gives "smart", while stored "turbo" or a missing key gives "native". The null-to-empty step
     * makes the set lookup safe, and any value outside the set falls back to the default.
     */
    public static String getLocalEngine() {
        String string = getPrefs().getString("local_engine", "native");
        if (string == null) {
            string = "";
        }
        if (!SetsKt.setOf(new String[]{"native", "smart"}).contains(string)) {
            string = null;
        }
        if (string == null) {
            return "native";
        }
        return string;
    }

    /**
     * All preferences of this manager, such as local_engine and video_codec, live in this one
     * file, opened in private mode (0).
     */
    public static SharedPreferences getPrefs() {
        Context context = app;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        return context.getSharedPreferences("sun_android_host", 0);
    }

    /**
     * Unlike getActiveSession, this counts a session that is no longer alive. updateStatus relies
     * on it, so a dead session that has not been torn down still keeps its status.
     */
    public final boolean hasSession() {
        boolean flag;
        synchronized(this) {
            flag = activeSession != null;
        }
        return flag;
    }

    /**
     * Filters out a dead session under the lock, so callers get either a live session or null.
     */
    public final ActiveSession getActiveSession() {
        ActiveSession activeSession1;
        synchronized(this) {
            activeSession1 = activeSession;
            if(activeSession1 == null || !activeSession1.isAlive()) {
                activeSession1 = null;
            }
        }
        return activeSession1;
    }

    /**
     * Refuses with HOST_BUSY unless nothing else is using the host: no active session, no
     * AccessRegistry client or running registry, no running AndroidHostService stream and no
     * active DirectMediaHostService. Then it installs the session, starts its monitor task,
     * publishes "connecting" and launches a follow-up task.
     */
    public final synchronized void startSession(ActiveSession activeSession1) throws SessionException {
        if(!(activeSession == null && AccessRegistry.activeClient() == null && !AccessRegistry.isRunning() && !((StreamState)AndroidHostService.Companion.getState().getValue()).getRunning() && !((DirectMediaState)DirectMediaHostService.state.getValue()).isActive())) {
            throw new SessionException("HOST_BUSY");
        }
        // The monitor is launched only when the session actually changes, so the same object never
        // gets two monitor jobs.
        if(activeSession != activeSession1) {
            activeSession = activeSession1;
            activeSession1.monitorJob = BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StreamHostTask(activeSession1, null, 7));
        }
        publishState(new SessionState(2011, null, null, "connecting", true));
        BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StreamHostTask(activeSession1, null, 8));
    }

    /**
     * Builds the local connection descriptor from the session's request and wraps it in a
     * LocalRtcExchange binding. It then creates the RtcTransport with the same descriptor, media
     * settings, deadline and binding, and launches the session task. A session without a request
     * fails before anything is assigned.
     */
    public static final void startLocalTransport(ActiveSession activeSession1) {
        try {
            StreamSession2 streamsession2 = activeSession1.request;
            if(streamsession2 != null) {
                InternetIdentity deviceIdentity = CertVerifier.INSTANCE.tlsIdentity();
                WebRtcMediaPolicy webrtcmediapolicy = streamsession2.mediaConfig;
                // remaining_ms is the time left before the session deadline, in milliseconds and
                // cut to int. For example, a deadline 5,000,000,000 ns ahead gives 5000, and it is
                // negative once the deadline has passed. The address lists hold exactly one entry
                // each, and ice_servers is always empty.
                JSONObject jsonobject = (new JSONObject()).put("connection_kind", "local").put("role", "host").put("attempt_id", streamsession2.clientRequestId).put("host_native_id", streamsession2.hostId).put("player_native_id", streamsession2.deviceName).put("host_fingerprint", deviceIdentity.fingerprint).put("player_fingerprint", streamsession2.authToken).put("native_session_id", streamsession2.sessionId).put("native_authorization_generation", streamsession2.authorizationGeneration).put("source_generation", ProtocolValidator.getSafeString(streamsession2.source, "generation", 160)).put("media", webrtcmediapolicy.toJson()).put("local_addresses", new JSONArray(CollectionsKt.listOf(activeSession1.localAddress))).put("peer_addresses", new JSONArray(CollectionsKt.listOf(activeSession1.peerAddress))).put("ice_servers", new JSONArray()).put("remaining_ms", (int)((activeSession1.deadlineNanos - System.nanoTime()) / 1000000L)).put("android_tv", false);
                // The binding is stored before the transport is built because the transport
                // constructor receives it from the session.
                activeSession1.binding = new LocalRtcExchange(Objects.requireNonNull(jsonobject), streamsession2);
                Context context = app;
                if(context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                String s = streamsession2.clientRequestId;
                int i = webrtcmediapolicy.width;
                int i1 = webrtcmediapolicy.height;
                int j = webrtcmediapolicy.fps;
                int k = webrtcmediapolicy.bitrateMbps;
                String s1 = webrtcmediapolicy.codec;
                // Width, height, fps, bitrate and codec are copied from the same media policy that
                // was put into the descriptor's media field, so both describe one profile.
                MediaConfig profilesettings = new MediaConfig(i, i1, j, k, 0x60, s1, null);
                String s2 = streamsession2.authToken;
                long l = activeSession1.deadlineNanos;
                long l1 = activeSession1.startedAt;
                LocalRtcExchange nativertcbinding = activeSession1.binding;
                CaptureSource transportholder = activeSession1.holder;
                activeSession1.transport = new RtcTransport(context, jsonobject, s, profilesettings, s2, l, l1, nativertcbinding, transportholder);
                BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StreamHostTask(activeSession1, null, 8));
                return;
            }
            // Without a request, no binding or transport is created: it fails with
            // IllegalArgumentException.
            Logger2.throwIllegalArgument("Required value was null.");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * When a session exists, the status argument is ignored and only the details are replaced.
     * hasSession is read once, before the loop, so every retry makes the same choice. For example,
     * updateStatus("connecting", d) during a session changes only the details to d.
     */
    public final void updateStatus(String s, List details) {
        boolean hassession = hasSession();
        while(true) {
            MutableStateFlow stateflow = stateFlow;
            Object obj = stateflow.getValue();
            SessionState sessionstate = (SessionState)obj;
            if(stateflow.compareAndSet(obj, SessionState.copy(sessionstate, (hassession ? sessionstate.status : s), null, false, details, null, null, 1759))) {
                return;
            }
        }
    }

    /**
     * Retries until no other writer changed the state between the read and the swap. The pending
     * request and request id come from the arguments, and everything else comes from the value
     * just read.
     */
    public static void setPendingRequest(String requestId, JSONObject pendingRequest) {
        while(true) {
            MutableStateFlow stateflow = stateFlow;
            Object obj = stateflow.getValue();
            if(stateflow.compareAndSet(obj, SessionState.copy((SessionState)obj, null, null, false, null, pendingRequest, requestId, 511))) {
                return;
            }
        }
    }

    /**
     * Builds the new snapshot from the caller's state, passing in the current source, capturing
     * flag, details, pending request and request id. It then posts a task to the main thread with
     * the snapshot.
     */
    public static void publishState(SessionState sessionstate) {
        MutableStateFlow stateflow;
        Object value;
        SessionState current;

        do {
            stateflow = stateFlow;
            value = stateflow.getValue();
            current = (SessionState)value;
        } while(!stateflow.compareAndSet(value, SessionState.copy(sessionstate, null, current.source, current.capturing, current.details, current.pendingRequest, current.requestId, 63)));
        Context context = app;
        if(context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        // Reads the flow again instead of using the swapped value. If another writer got in after
        // the swap, the main thread receives that newer state.
        SessionState sessionstate1 = (SessionState)stateflow.getValue();
        (new Handler(Looper.getMainLooper())).post(new MainThreadTask(17, context, sessionstate1));
    }

    /**
     * The block is evaluated again on each retry, so a condition that changes during a race is
     * checked against the value actually being swapped. When it returns false, the same value is
     * written back unchanged.
     */
    public static void setSourceIfEnabled(CaptureGrant sx, Function0 block) {
        while(true) {
            MutableStateFlow stateflow = stateFlow;
            Object value = stateflow.getValue();
            SessionState sessionstate = (SessionState)value;
            if((Boolean)block.invoke()) {
                sessionstate = SessionState.copy(sessionstate, null, sx, false, null, null, null, 1855);
            }
            if(stateflow.compareAndSet(value, sessionstate)) {
                return;
            }
        }
    }

    /**
     * Completes the cancel signal of the last torn-down session, but only when its request id
     * equals the given id. Completing an already completed deferred has no effect, so repeated
     * calls are harmless.
     */
    public final synchronized void cancelLastSession(String s) {
        ActiveSession activeSession1 = lastSession;
        if(activeSession1 != null) {
            StreamSession2 streamsession2 = activeSession1.request;
            if(!Intrinsics.areEqual(streamsession2 != null ? streamsession2.requestId : null, s)) {
                activeSession1 = null;
            }
            if(activeSession1 != null) {
                CompletableDeferred job = activeSession1.cancelJob;
                if(job != null) {
                    job.complete(Unit.INSTANCE);
                }
            }
        }
    }

    /**
     * A null hostId revokes whatever session is current. Otherwise, only a session with exactly
     * that hostId is ended.
     */
    public final synchronized void revokeSession(String s) {
        ActiveSession activeSession1 = activeSession;
        if(activeSession1 != null && (s == null || activeSession1.hostId.equals(s))) {
            endSession$default(this, "revoked", null, 2);
        }
    }

    /**
     * A null session argument ends whatever is current. A non-null one ends the session only if it
     * is still current, so a stale reference cannot tear down a newer session. The capture source
     * is stopped and its pending frame dropped first; then media is fenced, the request finished
     * with the reason, the session cleared, its monitor cancelled and its display listener
     * removed.
     */
    public final synchronized void teardownSession(ActiveSession activeSession1, String s) {
        ActiveSession current = activeSession;
        if(current == null) {
            return;
        }
        if(activeSession1 == null || current == activeSession1) {
            CaptureSource transportholder = current.holder;
            transportholder.getStopped().set(true);
            transportholder.getPendingFrame().set(null);
            RtcTransport rtctransport = current.transport;
            if(rtctransport != null) {
                rtctransport.fenceMedia();
            }
            StreamSession2 streamsession2 = current.request;
            if(streamsession2 != null) {
                streamsession2.finish(s);
            }
            // Cleared before the monitor is cancelled and the state published, so hasSession
            // already reports no session when the "ended" state goes out.
            activeSession = null;
            Job monitorJob = current.monitorJob;
            if(monitorJob != null) {
                monitorJob.cancel(null);
            }
            SourceListener sourcelistener = current.listener;
            if(sourcelistener != null) {
                Context context = app;
                if(context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                DisplayManager displaymanager = context.getSystemService(DisplayManager.class);
                if(displaymanager != null) {
                    displaymanager.unregisterDisplayListener(sourcelistener);
                }
            }
            current.listener = null;
            // The finished session is kept as lastSession, so handleRequest and cancelLastSession
            // can still reach its request.
            lastSession = current;
            publishState(new SessionState(2015, null, null, s, false));
            BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StreamHostTask(current, null, 0));
        }
    }

    /** Fills in the defaults for the arguments flagged in {@code i} before ending the session. */
    public static void endSession$default(StreamHostManager streamhostmanager, String s, ActiveSession activeSession1, int i) {
        // Each mask bit replaces one argument. For example, mask 2 passes a null session and keeps
        // the reason, while mask 3 also replaces the reason with "stopped".
        ActiveSession activeSession2 = activeSession1;
        if((i & 2) != 0) {
            activeSession2 = null;
        }
        String s1 = s;
        if((i & 1) != 0) {
            s1 = "stopped";
        }
        streamhostmanager.teardownSession(activeSession2, s1);
    }

    /**
     * Registers a display listener on the main looper, tied to the source generation stored in the
     * session's request. It then checks that the geometry has not changed and that the session is
     * still the current, live one. On a mismatch it reports SOURCE_CHANGED, and the listener stays
     * on the session until teardownSession removes it.
     */
    public final void registerSourceListener(ActiveSession activeSession1) {
        Context context = app;
        if(context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        Object obj = context.getSystemService(DisplayManager.class);
        if(obj != null) {
            DisplayManager displaymanager = (DisplayManager)obj;
            StreamSession2 streamsession2 = activeSession1.request;
            if(streamsession2 != null) {
                String generation = ProtocolValidator.getSafeString(streamsession2.source, "generation", 160);
                SourceListener sourcelistener = new SourceListener(activeSession1, generation);
                displaymanager.registerDisplayListener(sourcelistener, new Handler(Looper.getMainLooper()));
                activeSession1.listener = sourcelistener;
                boolean flag;
                // getSourceDescriptor recomputes the geometry. If the geometry moved on since the
                // request was built, it issues a new generation and ends the current session, so
                // this check fails for both reasons at once.
                if(ProtocolValidator.getSafeString(getSourceDescriptor(), "generation", 160).equals(generation) && activeSession == activeSession1 && activeSession1.isAlive()) {
                    flag = true;
                } else {
                    flag = false;
                }
                if(flag) {
                    return;
                }
                ErrorReporter.report("SOURCE_CHANGED");
                return;
            }
            // No request on the session means IllegalArgumentException, and the listener is not
            // registered.
            Logger2.throwIllegalArgument("Required value was null.");
            return;
        }
        Logger2.throwIllegalArgument("Required value was null.");
    }

    /**
     * Describes display 0 as the only source, with id "default". On API 30 and above, the size
     * comes from the maximum window bounds; below that, from the display's real metrics. The key
     * joins width, height, densityDpi and rotation in degrees. For example, 1080x2400 at 420 dpi
     * with rotation 1 gives "1080/2400/420/90".
     */
    public final synchronized JSONObject getSourceDescriptor() {
        try {
            Context context = app;
            if(context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            Pair size;
            if(Build.VERSION.SDK_INT >= 30) {
                Context context1 = app;
                if(context1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                Rect bounds = context1.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
                Integer width = bounds.width();
                Integer height = bounds.height();
                size = new Pair(width, height);
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                Context context1 = app;
                if(context1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                // On older releases, a missing default display is an IllegalArgumentException,
                // which sneakyThrow rethrows as it is.
                Display display = context1.getSystemService(DisplayManager.class).getDisplay(0);
                if(display == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                display.getRealMetrics(metrics);
                Integer width = metrics.widthPixels;
                Integer height = metrics.heightPixels;
                size = new Pair(width, height);
            }
            Context context2 = app;
            if(context2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            DisplayManager displaymanager = context2.getSystemService(DisplayManager.class);
            Display display;
            int rotation;
            // Without a display manager or default display, rotation counts as 0.
            if(displaymanager != null && (display = displaymanager.getDisplay(0)) != null) {
                rotation = display.getRotation();
            } else {
                rotation = 0;
            }
            // getRotation returns a quarter-turn index from 0 to 3, so multiplying by 90 gives 0,
            // 90, 180 or 270 degrees.
            int i = rotation * 90;
            Object first = size.getFirst();
            Object second = size.getSecond();
            int densityDpi = displaymetrics.densityDpi;
            String key = first + "/" + second + "/" + densityDpi + "/" + i;
            // A new key means new geometry. A running session is ended with SOURCE_CHANGED, except
            // on the very first key when displayKey is still empty. A fresh generation id is
            // issued in either case.
            if(!Intrinsics.areEqual(displayKey, key)) {
                if(displayKey.length() > 0 && activeSession != null) {
                    endSession$default(this, "SOURCE_CHANGED", null, 2);
                }
                displayKey = key;
                displayGeneration = ProtocolValidator.newRandomId();
            }
            // handleRequest compares a request's sourceId with "default" and its sourceGeneration
            // with the generation field built here.
            return (new JSONObject()).put("id", "default").put("generation", displayGeneration).put("name", Build.MODEL).put("x", 0).put("y", 0).put("width", ((Number)size.getFirst()).intValue()).put("height", ((Number)size.getSecond()).intValue()).put("dpi", displaymetrics.densityDpi).put("rotation", i);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Acts only when the result belongs to the live session whose request id matches and whose
     * request is still "pending", so late or duplicate results are ignored. A null intent means
     * the capture permission was denied. A failed approve ends the session as "expired". Otherwise
     * the state becomes "connecting" and a coroutine starts with the granted intent.
     */
    public final synchronized void onPermissionResult(Intent intent, String requestId) {
        ActiveSession activeSession1 = activeSession;
        if(activeSession1 != null) {
            StreamSession2 streamsession2 = activeSession1.request;
            if(!Intrinsics.areEqual(streamsession2 != null ? streamsession2.requestId : null, requestId) || !activeSession1.isAlive()) {
                activeSession1 = null;
            }
            if(activeSession1 != null) {
                StreamSession2 pending = activeSession1.request;
                if(!Intrinsics.areEqual(pending != null ? pending.status : null, "pending")) {
                    return;
                }
                if(intent == null) {
                    endSession$default(this, "denied", null, 2);
                    return;
                }
                StreamSession2 streamsession21 = activeSession1.request;
                if(streamsession21 == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                try {
                    streamsession21.approve();
                    // Published only after approve succeeds, so a rejected approval never shows
                    // "connecting".
                    publishState(SessionState.copy((SessionState)stateHolder.getValue(), "connecting", null, false, null, null, null, 2007));
                }
                catch(Exception exception) {
                    endSession$default(this, "expired", null, 2);
                    return;
                }
                BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StreamCoroutine(activeSession1, streamsession21, intent, null, 4));
            }
        }
    }

    /** Fills in the defaults for the arguments flagged in {@code mask} before handling the request. */
    public static JSONObject handleRequest$default(JSONObject jsonobject, String receiverId, String hostId, String localAddress, String peerAddress, ActiveSession activeSession1, String streamIntentId, int mask) {
        // Each set mask bit replaces one argument with its default. For example, mask 0x78 gives
        // empty local, peer and intent ids and a null session, while receiverId and hostId are
        // always passed through.
        String intentId = (mask & 0x40) != 0 ? "" : streamIntentId;
        ActiveSession session = (mask & 0x20) != 0 ? null : activeSession1;
        String peer = (mask & 0x10) != 0 ? "" : peerAddress;
        String local = (mask & 8) != 0 ? "" : localAddress;
        return instance.handleRequest(jsonobject, receiverId, hostId, local, peer, session, intentId);
    }

    /**
     * Serves one receiver message and returns the JSON answer. connectionCapabilities is answered
     * without locks. Every other command runs under the CertVerifier and manager locks: status,
     * cancel, stop and localRtcExchange act on the live session or, after teardown, on
     * lastSession. requestSession validates the full request, then either replays an existing
     * request or creates a new one and publishes the capture_permission state. Every failure
     * surfaces as an exception.
     */
    public final JSONObject handleRequest(JSONObject jsonobject, String receiverId, String hostId, String localAddress, String peerAddress, ActiveSession activeSession1, String streamIntentId) {
        try {
            // Product hello and receiverId are checked before the command is even read, so a
            // message meant for another receiver fails with NATIVE_TARGET_CHANGED whatever it asks
            // for.
            ProtocolValidator.requireProductHello("SUN Stream Receiver", jsonobject);
            ProtocolValidator.check("NATIVE_TARGET_CHANGED", Intrinsics.areEqual(ProtocolValidator.getPairingString("receiverId", jsonobject), receiverId));
            String localHostId;
            // A session that isLocal answers with the internet host identity's nativeId; all other
            // requests use the local device id. capabilities and the hostId check use the same
            // choice.
            if(activeSession1 != null && activeSession1.isLocal()) {
                localHostId = CertVerifier.INSTANCE.internetHostIdentity().nativeId;
            } else {
                localHostId = CertVerifier.localDeviceId();
            }
            String command = ProtocolValidator.getPairingString("command", jsonobject);
            // Once a session is no longer alive, only sessionStatus, cancelSession and stopSession
            // are accepted.
            ProtocolValidator.check("NATIVE_PERMISSION_ENDED", activeSession1 == null || activeSession1.isAlive() || CollectionsKt.listOf(new String[]{"sessionStatus", "cancelSession", "stopSession"}).contains(command));
            if(Intrinsics.areEqual(command, "connectionCapabilities")) {
                // Requires exactly this key set, capabilityVersion equal to 4 and a hostId
                // matching the local host id. getSourceDescriptor may end a running session here
                // if the geometry changed.
                ProtocolValidator.requireExactKeys(jsonobject, "product", "protocolVersion", "desktopVersion", "command", "capabilityVersion", "receiverId", "hostId", "sessionWidth", "sessionHeight", "sessionFps", "bitDepth", "bitrateMbps", "lowLatency", "hdr", "chroma444", "codec");
                ProtocolValidator.getBoundedInt(jsonobject, "capabilityVersion", 4, 4);
                ProtocolValidator.check("NATIVE_TARGET_CHANGED", Intrinsics.areEqual(ProtocolValidator.getPairingString("hostId", jsonobject), localHostId));
                Context context = app;
                if(context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                return ListUtils.capabilities(context, localHostId, getSourceDescriptor(), jsonobject, activeSession1 != null && activeSession1.isLocal());
            }
            CertVerifier verifier = CertVerifier.INSTANCE;
            // Same lock order as runIfIdle, CertVerifier first, so the two paths cannot deadlock
            // each other.
            synchronized(verifier) {
                StreamHostManager streamhostmanager = instance;
                synchronized(streamhostmanager) {
                    ActiveSession current;
                    // An explicitly passed session takes priority over the global one, and a dead
                    // session counts as none.
                    if(activeSession1 == null) {
                        current = activeSession;
                    } else {
                        current = activeSession1;
                    }
                    if(current == null || !current.isAlive()) {
                        current = null;
                    }
                    // A live session may only be addressed by its own receiver and host.
                    if(current != null) {
                        ProtocolValidator.check("NATIVE_TARGET_CHANGED", Intrinsics.areEqual(current.receiverId, receiverId) && Intrinsics.areEqual(current.hostId, hostId));
                    }
                    if(!Intrinsics.areEqual(command, "requestSession")) {
                        // With no live session, status, stop and cancel are answered from
                        // lastSession's request. That request must match on hasRtcConfig versus
                        // the local flag, on device name versus receiverId, and on authToken
                        // versus hostId; otherwise the answer is NATIVE_PERMISSION_ENDED.
                        if(current == null && CollectionsKt.listOf(new String[]{"sessionStatus", "stopSession", "cancelSession"}).contains(command)) {
                            ActiveSession previous = lastSession;
                            StreamSession2 previousRequest;
                            if(previous != null) {
                                previousRequest = previous.currentRequest();
                            } else {
                                previousRequest = null;
                            }
                            ProtocolValidator.check("NATIVE_PERMISSION_ENDED", previousRequest != null && (previousRequest.hasRtcConfig() == (activeSession1 != null && activeSession1.isLocal()) && Intrinsics.areEqual(previousRequest.getDeviceName(), receiverId) && Intrinsics.areEqual(previousRequest.getAuthToken(), hostId)));
                            // stopSession passes the whole message to onGrantChanged without an
                            // exact-key check. Status and cancel require exact keys and the
                            // previous request id.
                            if(Intrinsics.areEqual(command, "stopSession")) {
                                previousRequest.onGrantChanged(jsonobject);
                            } else {
                                ProtocolValidator.requireExactKeys(jsonobject, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "requestId");
                                String requestId = ProtocolValidator.getPairingString("requestId", jsonobject);
                                ProtocolValidator.require(Intrinsics.areEqual(requestId, previousRequest.requestId));
                            }
                            return StreamSession2.toJson(previousRequest);
                        }
                        // Every command from here on needs a live current session. This also
                        // guarantees current is non-null in the switch.
                        ProtocolValidator.check("NATIVE_PERMISSION_ENDED", current != null && current.isAlive());
                        StreamSession2 currentRequest = current.currentRequest();
                        switch(command) {
                            case "cancelSession": {
                                ProtocolValidator.requireExactKeys(jsonobject, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "requestId");
                                ProtocolValidator.require(Intrinsics.areEqual(ProtocolValidator.getPairingString("requestId", jsonobject), currentRequest != null ? currentRequest.requestId : null));
                                // The deferred is created already completed, so anything waiting
                                // on cancelJob resumes at once.
                                current.cancelJob = CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE);
                                endSession$default(streamhostmanager, "cancelled", null, 2);
                                // The request was captured before teardown, so the answer reflects
                                // its finished state with reason "cancelled".
                                Objects.requireNonNull(currentRequest);
                                return StreamSession2.toJson(currentRequest);
                            }
                            case "sessionStatus": {
                                ProtocolValidator.requireExactKeys(jsonobject, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "requestId");
                                ProtocolValidator.require(Intrinsics.areEqual(ProtocolValidator.getPairingString("requestId", jsonobject), currentRequest != null ? currentRequest.requestId : null));
                                Objects.requireNonNull(currentRequest);
                                return StreamSession2.toJson(currentRequest);
                            }
                            case "stopSession": {
                                ProtocolValidator.require(currentRequest != null);
                                currentRequest.onGrantChanged(jsonobject);
                                // Mask 3 ends the session with reason "stopped".
                                current.cancelJob = CompletableDeferredKt.CompletableDeferred(Unit.INSTANCE);
                                endSession$default(streamhostmanager, null, null, 3);
                                return StreamSession2.toJson(currentRequest);
                            }
                            case "localRtcExchange": {
                                ProtocolValidator.requireExactKeys(jsonobject, "product", "protocolVersion", "desktopVersion", "receiverId", "command", "exchange");
                                // Accepted only for sessions that are not local and whose request
                                // is approved at this moment. The answer is "not_ready" until
                                // startLocalTransport has set a binding; after that it carries the
                                // host id and the processed exchange.
                                ProtocolValidator.require(!current.isLocal() && (currentRequest != null && currentRequest.isApprovedNow()));
                                JSONObject response = ProtocolValidator.buildHello("SUN Stream Host").put("status", current.binding == null ? "not_ready" : "ok");
                                if(current.binding != null) {
                                    JSONObject withHost = response.put("hostId", localHostId);
                                    LocalRtcExchange nativertcbinding = current.binding;
                                    JSONObject exchange = jsonobject.getJSONObject("exchange");
                                    withHost.put("exchange", nativertcbinding.processAcknowledgement(hostId, exchange));
                                }
                                return response;
                            }
                            default:
                                break;
                        }
                        // Any command not handled above fails with NATIVE_REQUEST_FAILED.
                        throw new SessionException("NATIVE_REQUEST_FAILED");
                    }
                    // requestSession path. Local sessions always use the smart engine; others use
                    // it only when the stored preference is "smart".
                    boolean isLocal = activeSession1 != null && activeSession1.isLocal();
                    boolean useSmartEngine = isLocal || Intrinsics.areEqual(getLocalEngine(), "smart");
                    boolean captureAvailable;
                    if(useSmartEngine) {
                        Context context = app;
                        if(context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                        captureAvailable = ListUtils.smartEngineReady(context);
                    } else if(Build.VERSION.SDK_INT >= 29) {
                        Context context = app;
                        if(context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("app");
                            throw null;
                        }
                        captureAvailable = !DeviceCapabilities.isRestricted(context) && DeviceCapabilities.captureService(context) != null;
                    } else {
                        captureAvailable = false;
                    }
                    // An unavailable capture path is reported as HOST_BUSY, the same as an active
                    // direct-media stream or registry client.
                    ProtocolValidator.check("HOST_BUSY", captureAvailable && !((DirectMediaState)DirectMediaHostService.state.getValue()).isActive() && AccessRegistry.activeClient() == null && !AccessRegistry.isRunning());
                    // Allowed keys depend on whether the request is local or uses the smart engine.
                    String[] keys = (String[])CollectionsKt.plus(CollectionsKt.listOf(new String[]{"product", "protocolVersion", "desktopVersion", "receiverId", "command", "receiverName", "clientRequestId", "sourceId", "sourceGeneration", "scopes", "media"}),
                            isLocal
                            ? CollectionsKt.plus(CollectionsKt.listOf(new String[]{"rtc", "internetMedia", "inputDevices"}),
                            jsonobject.has("streamIntentId") ? CollectionsKt.listOf("streamIntentId") : EmptyList.INSTANCE)
                            : useSmartEngine ? CollectionsKt.listOf(new String[]{"localEngine", "smartMedia"}) : EmptyList.INSTANCE).toArray(new String[0]);
                    // The base set has 11 keys. A local request adds rtc, internetMedia and
                    // inputDevices, plus streamIntentId when present, for 14 or 15 keys. A smart
                    // request that is not local adds 2, for 13; a native one stays at 11.
                    ProtocolValidator.requireExactKeys(jsonobject, Arrays.copyOf(keys, keys.length));
                    if(isLocal) {
                        // optString yields "" for a missing key, so a session with an empty intent
                        // id accepts only an absent or empty streamIntentId. When the session has
                        // an intent id, inputDevices must be 0.
                        ProtocolValidator.getBoundedInt(jsonobject, "inputDevices", 0, 7);
                        String requestedIntentId = jsonobject.optString("streamIntentId");
                        ProtocolValidator.check("NATIVE_REQUEST_CHANGED", Intrinsics.areEqual(requestedIntentId, activeSession1.getStreamIntentId()));
                        if(activeSession1.getStreamIntentId().length() > 0) {
                            ProtocolValidator.check("NATIVE_SCOPE_CHANGED", ProtocolValidator.getBoundedInt(jsonobject, "inputDevices", 0, 0) == 0);
                        }
                    }
                    JSONObject scopes = jsonobject.getJSONObject("scopes");
                    // Requests that are not local fail with INPUT_UNAVAILABLE whenever
                    // validateNativeScope returns true; local ones pass either way.
                    ProtocolValidator.check("INPUT_UNAVAILABLE", !ProtocolValidator.validateNativeScope(scopes, true) || isLocal);
                    // Computed before the generation check, so a geometry change ends any running
                    // session and makes a stale sourceGeneration fail here.
                    JSONObject source = streamhostmanager.getSourceDescriptor();
                    ProtocolValidator.check("NATIVE_TARGET_CHANGED", Intrinsics.areEqual(ProtocolValidator.getPairingString("sourceId", jsonobject), "default") && Intrinsics.areEqual(ProtocolValidator.getPairingString("sourceGeneration", jsonobject), ProtocolValidator.getPairingString("generation", source)));
                    JSONObject media = jsonobject.getJSONObject("media");
                    ProtocolValidator.requireExactKeys(media, "width", "height", "fps", "fpsMode", "bitrateMbps", "codec");
                    int width = ProtocolValidator.getBoundedInt(media, "width", 2, 3840);
                    int height = ProtocolValidator.getBoundedInt(media, "height", 2, 2160);
                    int fps = ProtocolValidator.getBoundedInt(media, "fps", 24, 1000);
                    int bitrateMbps = ProtocolValidator.getBoundedInt(media, "bitrateMbps", 3, 100);
                    String codec = ProtocolValidator.getPairingString("codec", media);
                    String fpsMode = ProtocolValidator.getPairingString("fpsMode", media);
                    boolean mediaValid;
                    // Repeats the bounds and also limits the codec to the four names. "uncapped"
                    // is accepted only with av1. For example, fpsMode "uncapped" with hevc is
                    // rejected here.
                    if(2 <= width && width < 3841 && 2 <= height && height < 2161 && 24 <= fps && fps < 1001 && 3 <= bitrateMbps && bitrateMbps < 101
                            && (SetsKt.setOf(new String[]{"auto", "h264", "hevc", "av1"}).contains(codec)
                            && (Intrinsics.areEqual(fpsMode, "normal") || Intrinsics.areEqual(fpsMode, "uncapped") && Intrinsics.areEqual(codec, "av1")))) {
                        mediaValid = true;
                    } else {
                        mediaValid = false;
                    }
                    ProtocolValidator.require(mediaValid);
                    String preferredCodec = getPrefs().getString("video_codec", "auto");
                    int sourceWidth = source.getInt("width");
                    int sourceHeight = source.getInt("height");
                    // The stored codec preference must be "auto" or equal to the request's codec,
                    // and fpsMode must be "normal", so uncapped av1 passes the check above but
                    // fails here. Sizes are compared regardless of orientation: on a 1080x2400
                    // source, 2400x1080 passes, while 2560x1440 fails because 2560 is larger than
                    // 2400.
                    ProtocolValidator.check("VIDEO_PROFILE_UNAVAILABLE",
                            (Intrinsics.areEqual(preferredCodec, "auto") || Intrinsics.areEqual(preferredCodec, codec)) && (Intrinsics.areEqual(fpsMode, "normal")
                            && Math.max(width, height) <= Math.max(sourceWidth, sourceHeight) && Math.min(width, height) <= Math.min(sourceWidth, sourceHeight)));
                    WebRtcMediaPolicy mediaPolicy;
                    // The smart engine parses its own media block, internetMedia for local
                    // requests and smartMedia otherwise. That block must describe the same width,
                    // height, fps, bitrate, codec and fpsMode as the top-level media, or
                    // MEDIA_BINDING_INVALID follows. The native path uses the baseline profile for
                    // h264 and main for every other codec.
                    if(useSmartEngine) {
                        JSONObject engineMedia = jsonobject.getJSONObject(isLocal ? "internetMedia" : "smartMedia");
                        ClockInfo parsedMedia = PolicyParser.parse(engineMedia);
                        mediaPolicy = new WebRtcMediaPolicy(parsedMedia.getWidth(), parsedMedia.getHeight(), parsedMedia.getFrameRate(), parsedMedia.getBitrate(), parsedMedia.getCodec(), parsedMedia.getProfile(), parsedMedia.getFpsMode());
                    } else {
                        String profile = Intrinsics.areEqual(codec, "h264") ? "baseline" : "main";
                        mediaPolicy = new WebRtcMediaPolicy(width, height, fps, bitrateMbps, codec, profile, fpsMode);
                    }
                    if(!isLocal && useSmartEngine) {
                        ProtocolValidator.require(Intrinsics.areEqual(ProtocolValidator.getPairingString("localEngine", jsonobject), "smart"));
                    }
                    ProtocolValidator.check("MEDIA_BINDING_INVALID",
                            mediaPolicy.getWidth() == width && mediaPolicy.getHeight() == height && mediaPolicy.getFps() == fps && mediaPolicy.getBitrateMbps() == bitrateMbps && Intrinsics.areEqual(mediaPolicy.getCodec(), codec)
                            && Intrinsics.areEqual(mediaPolicy.getFpsMode(), fpsMode));
                    DtlsIdentity rtcConfig;
                    if(isLocal) {
                        // A local request's rtc identity must equal the identity held by the
                        // session's transport, or the request fails with NATIVE_BINDING_INVALID.
                        JSONObject rtc = jsonobject.getJSONObject("rtc");
                        rtcConfig = IdentityParser.parse(rtc);
                    } else {
                        rtcConfig = null;
                    }
                    if(isLocal) {
                        RtcTransport rtctransport = activeSession1.transport;
                        ProtocolValidator.check("NATIVE_BINDING_INVALID", Intrinsics.areEqual(rtcConfig, rtctransport != null ? rtctransport.getIdentity() : null));
                    }
                    String clientRequestId = ProtocolValidator.getSafeString(jsonobject, "clientRequestId", 32);
                    // With no live request, a message that repeats lastSession's request is
                    // answered with that request instead of a new one. It must match in locality,
                    // receiver, host and clientRequestId. It must also have an identical canonical
                    // payload and stream intent id, plus the same transport access id when local;
                    // any difference fails with NATIVE_REQUEST_CHANGED.
                    if((current != null ? current.currentRequest() : null) == null) {
                        ActiveSession previous = lastSession;
                        if(previous != null) {
                            boolean sameRequest;
                            if(previous.isLocal() == isLocal && Intrinsics.areEqual(previous.receiverId, receiverId) && Intrinsics.areEqual(previous.hostId, hostId)) {
                                StreamSession2 previousRequest = previous.currentRequest();
                                sameRequest = Intrinsics.areEqual(previousRequest != null ? previousRequest.clientRequestId : null, clientRequestId);
                            } else {
                                sameRequest = false;
                            }
                            if(!sameRequest) {
                                previous = null;
                            }
                            if(previous != null) {
                                JSONObject lastPayload = previous.lastPayload;
                                boolean unchanged;
                                if(Intrinsics.areEqual(lastPayload != null ? JsonCanonicalizer.jsonToMap(lastPayload) : null, JsonCanonicalizer.jsonToMap(jsonobject))) {
                                    String previousIntentId = previous.getStreamIntentId();
                                    String expectedIntentId;
                                    if(isLocal) {
                                        expectedIntentId = activeSession1.getStreamIntentId();
                                    } else {
                                        expectedIntentId = streamIntentId;
                                    }
                                    if(Intrinsics.areEqual(previousIntentId, expectedIntentId)) {
                                        if(isLocal) {
                                            RtcTransport previousTransport = previous.transport;
                                            String previousAccessId = previousTransport != null ? previousTransport.getAccessId() : null;
                                            RtcTransport rtctransport = activeSession1.transport;
                                            unchanged = Intrinsics.areEqual(previousAccessId, rtctransport != null ? rtctransport.getAccessId() : null);
                                        } else {
                                            unchanged = true;
                                        }
                                    } else {
                                        unchanged = false;
                                    }
                                } else {
                                    unchanged = false;
                                }
                                ProtocolValidator.check("NATIVE_REQUEST_CHANGED", unchanged);
                                StreamSession2 previousRequest = previous.currentRequest();
                                Objects.requireNonNull(previousRequest);
                                return StreamSession2.toJson(previousRequest);
                            }
                        }
                        ActiveSession running = activeSession;
                        // A different session is still installed, so nothing new may start.
                        ProtocolValidator.check("HOST_BUSY", running == null || running == activeSession1);
                        CodecSpec codecQuery = ListFactory.toCodecQuery(mediaPolicy, useSmartEngine);
                        // The encoder is chosen before any session object exists, so a missing
                        // encoder leaves no state behind.
                        String codecName = ListUtils.selectEncoder(codecQuery, DeviceCapabilities.forProfile(codecQuery, false));
                        if(codecName == null) {
                            throw new SessionException("VIDEO_PROFILE_UNAVAILABLE");
                        }
                        ActiveSession session = activeSession1;
                        if(activeSession1 == null) {
                            // New sessions that are not local get a deadline of 120,000,000,000
                            // ns, which is 120 seconds from now.
                            long deadline = System.nanoTime() + 120000000000L;
                            session = new ActiveSession(false, receiverId, hostId, localAddress, peerAddress, deadline, null, streamIntentId, 64);
                        }
                        long generation = session.nextGeneration();
                        session.setRequest(new StreamSession2(localHostId, receiverId, hostId, clientRequestId, source, mediaPolicy, generation, codecName, isLocal, rtcConfig, useSmartEngine));
                        String payload = jsonobject.toString();
                        // The payload is reparsed from text, so the stored copy does not change if
                        // the caller later modifies jsonobject. Replays compare against this copy.
                        session.setPayload(new JSONObject(payload));
                        if(activeSession != session) {
                            activeSession = session;
                            session.monitorJob = BuildersKt.launch(appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StreamHostTask(session, null, 7));
                        }
                        try {
                            // If registering the display listener fails, the new session is torn
                            // down with the SessionException code, or "failed" for other
                            // exceptions, and the original exception is rethrown.
                            streamhostmanager.registerSourceListener(session);
                        } catch(Exception exception) {
                            SessionException sessionexception;
                            if(exception instanceof SessionException) {
                                sessionexception = (SessionException)exception;
                            } else {
                                sessionexception = null;
                            }
                            String reason;
                            if(sessionexception == null || (reason = sessionexception.getCode()) == null) {
                                reason = "failed";
                            }
                            instance.teardownSession(session, reason);
                            throw exception;
                        }
                        String deviceName;
                        if(isLocal) {
                            deviceName = session.getDeviceName();
                        } else {
                            // Devices that are not local are named from the stored host pairing
                            // when one exists, and otherwise from the request's receiverName.
                            StreamPlayer streamplayer = verifier.findPairing(hostId, "host");
                            deviceName = streamplayer != null ? ProtocolValidator.getSafeString(streamplayer.json, "name", 160) : ProtocolValidator.getPairingString("receiverName", jsonobject);
                        }
                        StreamSession2 newRequest = session.currentRequest();
                        String requestId = newRequest.requestId;
                        // Publishes the capture_permission state with the new request id, which
                        // onPermissionResult later matches against.
                        publishState(new SessionState(2000, requestId, deviceName, "capture_permission", isLocal));
                        StreamSession2 createdRequest = session.currentRequest();
                        Objects.requireNonNull(createdRequest);
                        return StreamSession2.toJson(createdRequest);
                    }
                    // A live request only tolerates an exact replay, with the same clientRequestId
                    // and a canonically equal payload, which returns the existing request. Any
                    // other requestSession is HOST_BUSY.
                    StreamSession2 currentRequest = current.currentRequest();
                    boolean sameRequest;
                    if(Intrinsics.areEqual(currentRequest.clientRequestId, clientRequestId)) {
                        JSONObject lastPayload = current.lastPayload;
                        sameRequest = Intrinsics.areEqual(lastPayload != null ? JsonCanonicalizer.jsonToMap(lastPayload) : null, JsonCanonicalizer.jsonToMap(jsonobject));
                    } else {
                        sameRequest = false;
                    }
                    ProtocolValidator.check("HOST_BUSY", sameRequest);
                    StreamSession2 activeRequest = current.currentRequest();
                    Objects.requireNonNull(activeRequest);
                    return StreamSession2.toJson(activeRequest);
                }
            }
        } catch (Throwable throwable) {
            // Checked and unchecked throwables, including SessionException, leave unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows any throwable, checked or not, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is, and
        // the declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
