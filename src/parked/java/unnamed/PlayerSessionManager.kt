/*
 * Drives the player side of an internet streaming session: it polls backend state, reports this
 * device's transport capabilities, checks pending stream intents and access requests, and builds a
 * HostSession over an RtcTransport once access is granted. Three counters guard against stale
 * work: disconnect and cancelConnect bump connectEpoch so a running connect block sees it is
 * outdated, and sessionEpoch moves whenever the session field is assigned so sync and poll drop
 * results for a replaced session. Every write to the published SessionState takes the mutableState
 * lock. A typical path is sync finding a pending intent, connect launching requestAccess, and
 * requestAccess installing the session that later syncs check against the backend's access
 * request.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import com.sun.stream.android.internet.InternetNative
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.internet.RtcTransport
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class PlayerSessionManager(
    val context: Context,
) {
    @Volatile var active = false
    /**
     * Job from the last accepted connect call; connect refuses a new attempt while it is still
     * active, and sync returns early in that case.
     */
    @Volatile var connectJob: Job? = null
    /**
     * The installed session, assigned only inside requestAccess under the instance lock; poll and
     * sync compare against it by reference to tell whether their work is still current.
     */
    @Volatile var session: HostSession? = null
    val api = ApiClient(context, "player")
    /**
     * SupervisorJob lets one launched coroutine fail without cancelling the others, such as the
     * init poll; all of them run on the IO dispatcher.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Status starts as "connecting" when ApiClient reports stored credentials and "inactive"
     * otherwise; the other fields start empty, false, zero or null in constructor order.
     */
    val mutableState = MutableStateFlow(
        SessionState(
            if (api.hasCredentials()) "connecting" else "inactive",
            false,
            0L,
            emptyList(),
            emptyList(),
            "",
            "",
            "",
            "",
            "",
            "",
            false,
            0L,
            null,
            null,
            null,
        ),
    )
    val state: StateFlow<SessionState> = mutableState.asStateFlow()
    /**
     * Incremented by connect, disconnect and cancelConnect; a launched connect block compares it
     * with the value it was given to detect that it has been superseded.
     */
    val connectEpoch = AtomicLong()
    val pendingEpoch = AtomicLong()
    /**
     * Incremented on every assignment of session in requestAccess, including the rollback after a
     * failed start, so generations captured by older calls stop matching.
     */
    val sessionEpoch = AtomicLong()
    @Volatile var enabled = true
    /**
     * Device id whose capabilities were last reported and accepted; when api.deviceId differs,
     * sync reports again.
     */
    var reportedDeviceId = ""
    var lastHostId = ""
    var lastPairingId = ""
    /**
     * Per-pairing booleans read by isIntentAllowed under keys from preferenceKey; mode 0 is
     * Context.MODE_PRIVATE.
     */
    val policyPrefs: SharedPreferences = context.getSharedPreferences("sun_internet_player_policy", 0)
    @Volatile var streamHandler: suspend (Any?, Any?, Any?) -> Unit = { _, _, _ -> }

    init {
        // At construction session is still null, so this observe round only reports capabilities,
        // refreshes devices and pairings and looks for intents; runCatching swallows the exception
        // poll rethrows after recording it.
        scope.launch { runCatching { poll(session, Mode.Observe) } }
    }

    /**
     * Heartbeat posts a heartbeat and requires the echoed device id, a ttl of exactly 45 seconds
     * and no session grant; Observe delegates to sync. isCurrent is built once, so both modes stop
     * as soon as the session is replaced or sessionEpoch moves.
     */
    suspend fun poll(session: HostSession?, mode: Mode) {
        val generation = sessionEpoch.get()
        val isCurrent = { sessionEpoch.get() == generation && this.session === session }
        if (!isCurrent()) return
        try {
            if (mode == Mode.Heartbeat) {
                val response = api.request("POST", "/v1/devices/me/heartbeat", JSONObject(), isCurrent)
                // A reply arriving after the session changed is ignored without validation.
                if (!isCurrent()) return
                requireValid(
                    stringField(response, "device_id", 160) == api.deviceId() &&
                        intField(response, "ttl_seconds", 45, 45) == 45 &&
                        !hasField("host_session_grant", response),
                )
            } else if (mode == Mode.Observe) {
                sync(session, isCurrent = isCurrent)
            }
        } catch (e: Exception) {
            // Failures of a superseded session are dropped silently.
            if (!isCurrent()) return
            // Any exception that is not an ApiException is recorded under the code
            // BACKEND_UNAVAILABLE.
            val code = (e as? ApiException)?.code ?: "BACKEND_UNAVAILABLE"
            Log.w("SunInternet", failureLog(FailureArea.CAPABILITIES, code, e))
            updateState { it.copy(error = code) }
            // Rethrown after recording, so the caller still sees the failure.
            throw e
        }
    }

    /**
     * Runs block as the single connect job with a fresh connectEpoch value. The call does nothing
     * when a connect job is still active, or when a session exists and replace is false. An
     * ApiException is shown only when showErrors is set and the epoch is still current; other
     * exceptions are not caught here. connecting is cleared only if no newer call bumped the
     * epoch, since that call owns the flag.
     */
    fun connect(block: suspend (Long) -> Unit, replace: Boolean = false, showErrors: Boolean = false) {
        synchronized(this) {
            val job = connectJob
            if ((job == null || !job.isActive) && (session == null || replace)) {
                val epoch = connectEpoch.incrementAndGet()
                synchronized(mutableState) {
                    // A new attempt starts with the error cleared.
                    mutableState.value = mutableState.value.copy(connecting = true, error = "")
                }
                connectJob = scope.launch {
                    try {
                        block(epoch)
                    } catch (e: ApiException) {
                        if (showErrors && connectEpoch.get() == epoch) showStatus(e.code.orEmpty())
                    } finally {
                        if (connectEpoch.get() == epoch) {
                            synchronized(mutableState) {
                                mutableState.value = mutableState.value.copy(connecting = false)
                            }
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Reconciles local state with one backend snapshot. Defaults bind to the session and
     * sessionEpoch at call time; requestAccess instead passes session null with a check tied to
     * connectEpoch. Each network step is followed by an isCurrent check so a superseded call stops
     * before writing state.
     */
    suspend fun sync(
        session: HostSession? = this.session,
        generation: Long = sessionEpoch.get(),
        isCurrent: () -> Boolean = { sessionEpoch.get() == generation && this.session === session },
    ) {
        // Only "libwebrtc" can be advertised, and only when the native library is available and
        // the RTC layer initializes; otherwise the collection is empty and no capabilities are
        // sent.
        val engines: Collection<String> = if (InternetNative.available) {
            val rtcReady = InternetRtcNative.initialize(context)
            buildSet { if (rtcReady) add("libwebrtc") }
        } else {
            emptyList()
        }
        // Capabilities are reported once per signed-in device.
        if (!engines.isEmpty() && reportedDeviceId != api.deviceId()) {
            val identity = NativeRuntime.identity.current()
            val body = JSONObject().put("transport_version", 11).put("native_role", "player")
                .put("native_id", identity.nativeId).put("transport_engines", JSONArray(engines))
                .put("host_initiated_requests", true)
            val reported = api.request("PUT", "/v1/devices/me/internet-capabilities", body, isCurrent)
            if (!isCurrent()) return
            // The reply must name this device and carry no host_session_grant before
            // reportedDeviceId is updated.
            requireValid(stringField(reported, "device_id", 160) == api.deviceId() && !hasField("host_session_grant", reported))
            reportedDeviceId = api.deviceId()
        }
        val response = api.fetchState(isCurrent)
        val snapshot = response.body
        val devices = objectList(snapshot.getJSONArray("devices"), 256).map { parseDevice(it) }
        val deviceIds = devices.map { it.id }
        // The snapshot is accepted only if device ids are unique, the list is non-empty and it
        // holds this device with the local identity's fingerprint; two entries with id "a" give a
        // set of size 1 against a list of size 2 and fail.
        requireValid(
            deviceIds.toSet().size == devices.size && devices.isNotEmpty() &&
                devices.any { it.id == api.deviceId() && it.fingerprint == NativeRuntime.identity.current().fingerprint },
        )
        val pairings = objectList(snapshot.getJSONArray("pairings"), 256).mapNotNull { parsePairing(api.deviceId(), it) }
        if (!isCurrent()) return
        // isCurrent is checked again inside the locked transform because the session may change
        // between the check above and the update.
        updateState { if (isCurrent()) it.copy(devices = devices, pairings = pairings) else it }
        // Session checks run only when this call was made for the session that is still installed.
        if (session != null && this.session === session) {
            val request = session.request
            // Either record may be null when the host or pairing has vanished from the snapshot.
            request.refresh(
                devices.firstOrNull { it.id == session.request.host.id },
                pairings.firstOrNull { it.id == session.request.pairing.id },
                session.transport.sessionEstablished,
            )
            session.updateRequest()
            val accessRequests = objectList(response.body.getJSONArray("access_requests"), 100)
            // singleOrNull yields null both when no access request matches this transport's
            // accessId and when several do.
            val access = accessRequests.singleOrNull { stringField(it, "request_id", 160) == session.transport.accessId }
            if (access != null) {
                val scopes = stringSet(access.getJSONArray("scopes"), 16)
                // The access request must still name the same host, requester, pairing and engine,
                // include screen and audio, and hold no scope beyond the request's own.
                val matches = stringField(access, "target_id", 160) == session.request.host.id &&
                    stringField(access, "requester_id", 160) == session.api.deviceId() &&
                    stringField(access, "pairing_id", 160) == session.request.pairing.id &&
                    scopes.all { it in session.request.scopes() } &&
                    setOf("screen", "audio").all { it in scopes } &&
                    stringField(access, "transport_engine", 160) == session.request.engine
                if (!matches) fail("ACCESS_CHANGED")
                // Invalidation fails the session even after establishment; the states below are
                // checked only before it.
                if (stringField(access, "state", 160) == "invalidated") fail("POLICY_CHANGED")
                if (!session.transport.sessionEstablished) {
                    when (stringField(access, "state", 160)) {
                        "denied" -> fail("HOST_DECLINED")
                        "expired" -> fail("PILOT_EXPIRED")
                        "invalidated" -> fail("POLICY_CHANGED")
                        "pending" -> Unit
                        "ended" -> fail("SESSION_ENDED")
                        "approved" -> Unit
                        else -> fail("CONNECTION_LOST")
                    }
                    // A session_binding object activates the transport with the full response;
                    // BACKEND_BINDING becomes the failure area only if none is recorded yet.
                    if (access.optJSONObject("session_binding") != null) {
                        if (session.failureReason() == null) {
                            session.failure = FailureArea.BACKEND_BINDING
                            session.tracker.mark("binding_permission")
                        }
                        session.transport.activate(response)
                        session.bound.set(true)
                    }
                }
                session.afterAccessCheck()
            } else if (!session.transport.sessionEstablished) {
                fail("ACCESS_ENDED")
            }
        }
        // Intents are only considered for calls without a session, which includes the sync inside
        // requestAccess.
        if (session == null) {
            val intents = objectList(snapshot.getJSONArray("stream_intents"), 100)
            // The first pending intent addressed to this player is taken.
            val pendingIntent = intents.firstOrNull {
                stringField(it, "player_id", 160) == api.deviceId() && stringField(it, "state", 160) == "pending"
            }
            if (pendingIntent != null) {
                val host = devices.singleOrNull { it.id == stringField(pendingIntent, "host_id", 160) }
                val pairing = pairings.singleOrNull { it.id == stringField(pendingIntent, "pairing_id", 160) }
                // fail returns Nothing, which lets host and pairing be used as non-null below.
                if (host == null || pairing == null) fail("PAIRING_CHANGED")
                verifyIntent(pendingIntent, host, pairing)
            }
            // intent is reset to null when no pending intent remains.
            if (isCurrent()) updateState { it.copy(intent = pendingIntent) }
            if (pendingIntent != null) {
                val job = connectJob
                // An active connect job means an attempt is already running, so no second one
                // starts.
                if (job != null && job.isActive) return
                // single matches the pairing that singleOrNull already found uniquely above.
                val pairing = pairings.single { it.id == stringField(pendingIntent, "pairing_id", 160) }
                // Automatic connection needs the per-pairing preference, which defaults to
                // allowed.
                if (isIntentAllowed(pairing) && isCurrent()) {
                    connect({ epoch ->
                        val host = state.value.devices.single { it.id == stringField(pendingIntent, "host_id", 160) }
                        requestAccess(
                            epoch,
                            host,
                            StreamSettings.fromIntent(pendingIntent),
                            pairing.inputDevices,
                            stringField(pendingIntent, "transport_engine", 32),
                            pendingIntent,
                            pairing,
                        )
                    })
                }
            }
        }
    }

    /**
     * A missing key counts as allowed; any exception, including preferenceKey failing when the
     * host is absent from state, counts as not allowed.
     */
    fun isIntentAllowed(pairing: PairingInfo): Boolean =
        runCatching { policyPrefs.getBoolean(preferenceKey(pairing), true) }.getOrDefault(false)

    /**
     * Bumping connectEpoch makes a running connect block fail its epoch checks; the session is
     * stopped, and connection fields are reset here only when no session is installed.
     */
    fun disconnect() {
        synchronized(this) {
            connectEpoch.incrementAndGet()
            connectJob?.cancel()
            session?.stop()
            if (session == null) {
                synchronized(mutableState) {
                    mutableState.value = mutableState.value.copy(
                        connecting = false,
                        targetHostId = "",
                        phase = "",
                        host = null,
                    )
                }
            }
        }
    }

    /**
     * Unlike disconnect, leaves any session running; it clears the intent fields together with
     * connecting and phase.
     */
    fun cancelConnect() {
        synchronized(this) {
            connectEpoch.incrementAndGet()
            connectJob?.cancel()
            synchronized(mutableState) {
                mutableState.value = mutableState.value.copy(
                    connecting = false,
                    intentId = "",
                    intentHostId = "",
                    phase = "",
                    intent = null,
                )
            }
        }
    }

    /**
     * Throws PAIRING_CHANGED unless the host is ready and online, the pairing active, and the
     * intent names this host, player and pairing with the pairing's generation and both ends'
     * native ids and fingerprints.
     */
    fun verifyIntent(intent: JSONObject, host: DeviceRecord, pairing: PairingInfo) {
        checkPayload(intent)
        val identity = NativeRuntime.identity.current()
        val matches = host.isReady() && host.online && pairing.active &&
            stringField(intent, "host_id", 160) == host.id &&
            stringField(intent, "player_id", 160) == api.deviceId() &&
            stringField(intent, "pairing_id", 160) == pairing.id &&
            intField(intent, "generation", 1, Int.MAX_VALUE) == pairing.generation &&
            stringField(intent, "host_native_id", 160) == host.nativeId &&
            stringField(intent, "host_fingerprint", 160) == host.fingerprint &&
            stringField(intent, "player_native_id", 160) == identity.nativeId &&
            stringField(intent, "player_fingerprint", 160) == identity.fingerprint
        if (matches) return
        fail("PAIRING_CHANGED")
    }

    fun clearError() {
        synchronized(mutableState) {
            mutableState.value = mutableState.value.copy(error = "")
        }
    }

    fun clearNotice() {
        synchronized(mutableState) {
            mutableState.value = mutableState.value.copy(notice = "")
        }
    }

    /**
     * Player-side connection attempt run inside a connect job. It checks local preconditions,
     * resyncs, creates an access request, waits for a signaling token, verifies it against the
     * pairing and both identities, then builds the transport and HostSession. Every wait is
     * bounded by the epoch, so disconnect or cancelConnect abort it; on any exception the
     * transport is closed and the request removed from SessionRegistry.
     */
    suspend fun requestAccess(
        epoch: Long,
        host: DeviceRecord,
        settings: StreamSettings,
        inputs: Int,
        engine: String,
        intent: JSONObject?,
        pairing: PairingInfo?,
    ) {
        checkTransportEngine(engine)
        if (!(SessionRegistry.activeSession() == null && !SessionRegistry.isBusy())) fail("HOST_BUSY")
        // The developer override accepts any engine; otherwise only libwebrtc is supported.
        if (engine != (if (DeveloperOptions.allowsAnyEngine(context)) engine else "libwebrtc")) {
            fail("INTERNET_TRANSPORT_UNSUPPORTED")
        }
        if (!(InternetNative.available && InternetRtcNative.initialize(context))) fail("INTERNET_TRANSPORT_UNSUPPORTED")
        if (!state.value.isBackendAvailable()) fail("BACKEND_UNAVAILABLE")
        if (!host.internetEnabled) fail("HOST_INTERNET_DISABLED")
        // inputs is a bitmask below 8; 5 passes toward a non-android host, while any nonzero value
        // toward an android host fails.
        if (!(inputs >= 0 && inputs < 8 && (inputs == 0 || host.platform != "android"))) fail("INPUT_UNAVAILABLE")
        ensure("HOST_NOT_READY", host.isReady())
        // Resyncs without a session so state holds fresh devices and pairings, with currency tied
        // to this attempt's epoch instead of sessionEpoch.
        sync(null, isCurrent = { connectEpoch.get() == epoch })
        ensure("CANCELLED", connectEpoch.get() == epoch)
        val current = state.value
        // The pairing is found by host; zero or several matches fail.
        val currentPairing = current.pairings.singleOrNull { it.hostId == host.id } ?: fail("PAIRING_CHANGED")
        ensure("PAIRING_CHANGED", pairing == null || currentPairing == pairing)
        // Inputs are masked by the pairing's allowance, e.g. 7 and 5 give 5; an intent-driven
        // attempt fails on any dropped bit, a manual one continues with the reduced set.
        val allowedInputs = inputs and currentPairing.inputDevices
        ensure("POLICY_CHANGED", intent == null || allowedInputs == inputs)
        ensure("VIDEO_BITRATE_MINIMUM", settings.videoBitrate() >= 3)
        val profile = MediaProfile(
            settings.width,
            settings.height,
            settings.frameRate,
            settings.videoBitrate(),
            settings.audioEnabled,
            settings.cursorVisible,
            settings.codec,
        )
        val request = SessionRequest(host, currentPairing, profile, allowedInputs, engine, intent)
        // false is passed because the session is not yet established.
        request.refresh(current.devices.firstOrNull { it.id == host.id }, currentPairing, false)
        synchronized(mutableState) {
            mutableState.value = mutableState.value.copy(targetHostId = host.id, phase = "verifying", sessionExpiresAt = 0L)
        }
        var requestId = ""
        var transport: RtcTransport? = null
        try {
            val startedAt = System.nanoTime()
            val body = JSONObject().put("pairing_id", currentPairing.id)
                .put("scopes", JSONArray(request.scopes().sorted())).put("transport_engine", request.engine)
            if (intent != null) {
                body.put("stream_intent_id", requiredText("id", intent))
            }
            val created = api.requestTimed("POST", "/v1/access-requests", body) { connectEpoch.get() == epoch }
            val createdBody = created.body
            val id = requiredText("request_id", createdBody)
            checkId(id)
            requestId = id
            requireValid(requiredText("state", createdBody) == "pending" && !hasField("host_session_grant", createdBody))
            val now = System.nanoTime()
            // Two seconds come off the backend's remaining time: with 30000 ms left the deadline
            // is now plus 28 s, under the 120 s cap; a negative remainder clamps the deadline to
            // now.
            val remaining = created.remainingMillis(SystemClock.elapsedRealtimeNanos()) - 2000L
            // The wait ends at the backend's expiry (less a margin) or after two minutes, whichever comes first.
            val deadline = minOf(startedAt + 120_000_000_000L, remaining.coerceAtLeast(0L) * 1_000_000L + now)
            // Expiry is published only while the attempt is current and state still targets this
            // host.
            synchronized(this) {
                if (connectEpoch.get() == epoch) {
                    updateState { if (it.targetHostId == host.id) it.copy(sessionExpiresAt = deadline) else it }
                }
            }
            // The token call counts as current only while the epoch holds and the deadline has not
            // passed.
            val tokenResponse = api.requestTimed(
                "POST",
                "/v1/access-requests/" + requestId + "/signaling-token",
                JSONObject(),
            ) { connectEpoch.get() == epoch && System.nanoTime() < deadline }
            val token = tokenResponse.body
            val grant = token.getJSONObject("grant")
            // The grant and native_session must match the pairing generation, inputs, scopes,
            // engine and both native identities; each mismatch has its own failure code.
            ensure("PAIRING_CHANGED", intField(grant, "generation", 1, Int.MAX_VALUE) == currentPairing.generation)
            val identity = NativeRuntime.identity.current()
            val nativeSession = token.getJSONObject("native_session")
            ensure(
                "POLICY_CHANGED",
                requiredText("pairing_id", nativeSession) == currentPairing.id &&
                    intField(nativeSession, "pairing_generation", 1, Int.MAX_VALUE) == currentPairing.generation &&
                    intField(nativeSession, "input_devices", 0, 7) == currentPairing.inputDevices &&
                    stringSet(nativeSession.getJSONArray("requested_scopes"), 16) == request.scopes(),
            )
            ensure("INTERNET_TRANSPORT_MISMATCH", stringField(nativeSession, "transport_engine", 32) == request.engine)
            ensure(
                "IDENTITY_CHANGED",
                requiredText("host_native_id", nativeSession) == host.nativeId &&
                    requiredText("host_fingerprint", nativeSession) == host.fingerprint &&
                    requiredText("player_native_id", nativeSession) == identity.nativeId &&
                    requiredText("player_fingerprint", nativeSession) == identity.fingerprint,
            )
            // remaining_ms is the time left until the deadline at this point; self and peer carry
            // the identities the transport is configured with.
            val config = JSONObject().put("role", "player").put("access_request_id", requestId)
                .put("relay_mode", "auto")
                .put("remaining_ms", ((deadline - System.nanoTime()) / 1_000_000L).toInt()).put("response", token)
                .put("response_time", tokenResponse.responseTime(SystemClock.elapsedRealtimeNanos()))
                .put(
                    "self",
                    JSONObject().put("device_id", api.deviceId()).put("native_id", identity.nativeId)
                        .put("fingerprint", identity.fingerprint),
                )
                .put(
                    "peer",
                    JSONObject().put("device_id", host.deviceId()).put("native_id", host.nativeId)
                        .put("fingerprint", host.displayFingerprint()),
                )
            // Last cancellation and deadline check before the transport is created.
            ensure("CANCELLED", connectEpoch.get() == epoch && System.nanoTime() < deadline)
            val rtc = RtcTransport(
                context,
                config,
                requestId,
                request.profile,
                request.host.displayFingerprint(),
                deadline,
                NativeRuntime.rtcTimeout.value,
            )
            // Kept so the catch block and the HostSession close callback can close it.
            transport = rtc
            // The callbacks let the session close the transport, cancel the originating intent
            // only while this request is still installed, report status, clear messages and
            // resync.
            val hostSession = HostSession(
                context,
                rtc,
                request,
                settings,
                api,
                scope,
                { transport?.close() },
                { if (intent != null && session?.request === request) cancelConnect() },
                ::showStatus,
                ::clearError,
                ::clearNotice,
                { sync() },
            )
            // Installing under the instance lock keeps disconnect from running between the epoch
            // check and the assignment; bumping sessionEpoch stops older syncs and polls.
            synchronized(this) {
                ensure("CANCELLED", connectEpoch.get() == epoch)
                session = hostSession
                sessionEpoch.incrementAndGet()
                try {
                    hostSession.start()
                } catch (e: Throwable) {
                    // On a failed start the registry entry for accessId is removed only if it
                    // still maps to this session, and the session and its epoch are rolled back.
                    SessionRegistry.sessions.remove(rtc.accessId, hostSession)
                    session = null
                    sessionEpoch.incrementAndGet()
                    throw e
                }
                synchronized(mutableState) {
                    mutableState.value = mutableState.value.copy(sessionActive = true)
                }
            }
        } catch (e: Exception) {
            // Runs for any exception, including cancellation; NonCancellable lets the registry
            // removal still run in a cancelled coroutine.
            transport?.close()
            if (requestId.length > 0) {
                withContext(NonCancellable) { SessionRegistry.sessions.remove(requestId) }
            }
            throw e
        }
    }

    /**
     * The key joins pairing id, host fingerprint and host native id, so a stored choice stops
     * applying when the host identity changes; single throws if the host is not in state.
     */
    fun preferenceKey(pairing: PairingInfo): String {
        val host = state.value.devices.single { it.id == pairing.hostId }
        return pairing.id + ":" + host.fingerprint + ":" + host.nativeId
    }

    fun clearPending() {
        pendingEpoch.incrementAndGet()
    }

    /**
     * Status messages share the error field.
     */
    fun showStatus(message: String) {
        synchronized(mutableState) {
            mutableState.value = mutableState.value.copy(error = message)
        }
    }

    /**
     * Every state write goes through the mutableState lock, so read-modify-write updates from
     * different threads are not lost.
     */
    fun updateState(transform: (SessionState) -> SessionState) {
        synchronized(mutableState) {
            mutableState.value = transform(mutableState.value)
        }
    }
}
