/*
 * Runs the host side of internet pairing against the backend. createInvitation publishes a
 * validated pairing code as the capture grant and clears it again when it expires. handlePoll
 * reads one observe snapshot, stops an active internet session once its pairing, peer or access
 * request no longer holds, and keeps or drops the tracked stream intent. It then either starts
 * signaling for one new pending access request or declines it. requestSequence tokens and
 * registryMutex keep invitation work ordered, the pairing ids recorded by startSignaling are
 * checked on later polls, and close turns all of this off.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.internet.RtcTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import unnamed.JsonCanonicalizer.jsonToMap
import unnamed.hostmanager.ConfigHolder
import unnamed.hostmanager.PairingSession
import org.json.JSONObject
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

/**
 * Holds per-host polling state; each public entry point expects to run inside scope, and close
 * ends invitation, poll and intent work in one call.
 */
class PairingHostController(
    private val context: Context,
    @JvmField val scope: CoroutineScope,
) : AutoCloseable {
    /**
     * Client for every backend call here; its getDeviceId is the id that target_id fields must
     * equal for a pairing or access request to count as addressed to this host.
     */
    val apiClient = DeviceAuthClient(context, "host")
    /**
     * Passed as the keep-going check to poll, signaling and decline calls; close sets it false so
     * those calls see a stopped controller.
     */
    @JvmField val running = AtomicBoolean(false)
    /**
     * Token for invitation work: a createInvitation call only proceeds while its token equals this
     * value, and close increments it so every earlier token stops matching.
     */
    private val requestSequence = AtomicLong()
    private val registryMutex = Mutex()
    /**
     * close cancels this job and then waits for it in closeJob.
     */
    @JvmField var pollJob: Job? = null
    private var expiryJob: Job? = null
    private var closeJob: Job? = null
    /**
     * When set, handlePoll still enforces the session checks but returns before handling intents
     * and access requests.
     */
    val paused = AtomicBoolean(false)
    /**
     * Insertion-ordered, so first() is always the oldest request id handled.
     */
    private val seenRequests = LinkedHashSet<String>()
    /**
     * Volatile because session callbacks and clearActiveIntent write it while polls read it.
     */
    @Volatile private var activeIntent: JSONObject? = null
    /**
     * requestId, pairingId and generation are set by startSignaling and compared by later polls
     * against the snapshot.
     */
    private var requestId = ""
    private var pairingId = ""
    private var generation = 0

    suspend fun createInvitation(token: Long) {
        registryMutex.withLock {
            // Each backend call and each grant update gets this check, so work for a superseded
            // token (for example after close) is not applied.
            val isCurrent: () -> Boolean = { requestSequence.get() == token }
            if (!isCurrent()) return
            // The old expiry timer is cancelled first so it cannot clear the grant that is about
            // to be set.
            expiryJob?.cancel()
            // The previous code is withdrawn before the new one is requested, so a stale code is
            // never shown while the request is in flight.
            HostManager.setCaptureGrant(null, isCurrent)
            val created = apiClient.sendAsync(
                "POST",
                "/v1/pairing/invitations",
                JSONObject().put("code_authorization", true).put("input_devices", 0),
                isCurrent,
            )
            val body = created.data as JSONObject
            // The reply must have exactly these keys, a UUID invitation id, and a 12-character
            // code using only A–H, J–N, P–Z and 2–9.
            JsonUtil.requireKeys(body, "pairing_code", "invitation_id", "expires_at")
            JsonUtil.requireId(JsonUtil.string(body, "invitation_id", 160))
            val code = JsonUtil.string(body, "pairing_code", 12)
            JsonUtil.requireValid(Pattern.compile("[A-HJ-NP-Z2-9]{12}").matcher(code).matches())
            // One clock reading serves both the base and validityMillis. Example: 5_000_000_000 ns
            // gives 5000 ms, and a 300000 ms validity gives expiresAtMs 305000.
            val monotonicNow = SystemClock.elapsedRealtimeNanos()
            // Expiry in milliseconds on the elapsed-realtime clock.
            val expiresAtMs = monotonicNow / 1_000_000L + created.validityMillis(INVITATION_MAX_MS, monotonicNow)
            val pairingCode = CaptureGrant(code, expiresAtMs)
            HostManager.setCaptureGrant(pairingCode, isCurrent)
            // The delay is the time left until expiresAtMs; a non-positive delay returns at once.
            // The grant is cleared only if the token is still current.
            expiryJob = scope.launch {
                delay(expiresAtMs - SystemClock.elapsedRealtime())
                if (isCurrent()) HostManager.setCaptureGrant(null, isCurrent)
            }
        }
    }

    /**
     * Reads one snapshot, enforces the active session's conditions, updates the tracked intent,
     * then handles pending access requests. At most one request starts signaling per call.
     */
    suspend fun handlePoll() {
        val snapshot = apiClient.sendAsync("GET", "/v1/observe", null) { running.get() }.data as JSONObject
        val devices = JsonUtil.array(snapshot.getJSONArray("devices"), 256).map { parseDevice(it) }
        // Keeps pairings that target this host, whose revoked_at is JSON null, and whose
        // internet_enabled is true.
        val pairings = JsonUtil.array(snapshot.getJSONArray("pairings"), 256).filter {
            JsonUtil.string(it, "target_id", 160) == apiClient.getDeviceId() &&
                it.opt("revoked_at") == JSONObject.NULL &&
                JsonUtil.bool("internet_enabled", it)
        }
        // Only devices with a live internet pairing to this host are offered.
        val pairedDevices = devices.filter { device ->
            pairings.any { JsonUtil.string(it, "requester_id", 160) == device.id }
        }
        HostManager.INSTANCE.setStatus("waiting", pairedDevices)
        // Only an internet session is checked and steered here; any other session is treated as
        // none.
        val session = HostManager.INSTANCE.getActiveSession()?.takeIf { it.isInternet }
        if (session != null) {
            // singleOrNull gives null for zero or several matches, so a missing or duplicated
            // pairing, a changed generation, or no paired devices all stop the session as revoked.
            val pairing = pairings.singleOrNull { JsonUtil.string(it, "id", 160) == pairingId }
            if (pairing == null ||
                JsonUtil.int(pairing, "generation", 1, Int.MAX_VALUE) != generation ||
                pairedDevices.isEmpty()
            ) {
                HostManager.stopDefaults(HostManager.INSTANCE, "revoked", null, 2)
                return
            }
            // The session's peer must still be listed with the same native id and fingerprint,
            // role player and protocol version 12.
            val peerStillPaired = pairedDevices.any {
                it.nativeId == session.receiverId &&
                    it.fingerprint == session.peerId &&
                    it.role == "player" &&
                    it.protocolVersion == 12
            }
            if (!peerStillPaired) {
                HostManager.stopDefaults(HostManager.INSTANCE, "revoked", null, 2)
                return
            }
        }
        if (paused.get()) return
        val currentIntent = activeIntent
        // The tracked intent survives only if the snapshot lists exactly one intent with its id
        // and the same fields and source, in state pending, accepted or consumed. Otherwise it is
        // cleared and the status becomes CANCELLED.
        val intent: JSONObject? = if (currentIntent != null) {
            val matched = JsonUtil.array(snapshot.getJSONArray("stream_intents"), 100)
                .singleOrNull { JsonUtil.string(it, "id", 160) == JsonUtil.string(currentIntent, "id", 160) }
            if (matched != null && isSameIntent(currentIntent, matched, session) &&
                JsonUtil.string(matched, "state", 160) in setOf("pending", "accepted", "consumed")
            ) {
                matched
            } else {
                clearActiveIntent()
                HostManager.INSTANCE.setStatus("CANCELLED", pairedDevices)
                null
            }
        } else {
            null
        }
        val accessRequests = JsonUtil.array(snapshot.getJSONArray("access_requests"), 100)
        // With a session, a missing request gives a null state. That passes only while streamReady
        // is set; invalidated, denied or ended stops at once. In every case the call returns, so
        // no new request is taken.
        if (session != null) {
            val request = accessRequests.singleOrNull { JsonUtil.string(it, "request_id", 160) == requestId }
            val state = request?.let { JsonUtil.string(it, "state", 160) }
            if (state in setOf("invalidated", "denied", "ended")) {
                HostManager.stopDefaults(HostManager.INSTANCE, "revoked", null, 2)
            } else if (session.streamReady || state in setOf("pending", "approved")) {
                // When the intent is the one the session streams and the grant is ready, the
                // intent is released without stopping the session.
                if (intent?.let { JsonUtil.string(it, "id", 160) } == session.streamIntentId &&
                    (HostManager.stateHolder.value as ConfigHolder).grantReady
                ) {
                    activeIntent = null
                    HostManager.updateRequest("", null)
                }
            } else {
                HostManager.stopDefaults(HostManager.INSTANCE, "revoked", null, 2)
            }
            return
        }
        val pendingRequests = accessRequests.filter {
            JsonUtil.string(it, "target_id", 160) == apiClient.getDeviceId() &&
                JsonUtil.string(it, "state", 160) == "pending"
        }
        for (requestEntry in pendingRequests) {
            val requestKey = JsonUtil.string(requestEntry, "request_id", 160)
            JsonUtil.requireId(requestKey)
            // add returns false for a request id already handled, so each request is accepted or
            // declined once.
            if (!seenRequests.add(requestKey)) continue
            // Bound the memory of handled requests by dropping the oldest one.
            if (seenRequests.size > 256) seenRequests.remove(seenRequests.first())
            val pairing = pairings.singleOrNull {
                JsonUtil.string(it, "id", 160) == JsonUtil.string(requestEntry, "pairing_id", 160)
            }
            val device = pairedDevices.singleOrNull { it.id == JsonUtil.string(requestEntry, "requester_id", 160) }
            // A request is accepted only with no active session, a matching live pairing and
            // paired device, and the libwebrtc engine.
            if (!HostManager.INSTANCE.hasActiveSession() && pairing != null && device != null &&
                JsonUtil.string(requestEntry, "transport_engine", 160) == "libwebrtc"
            ) {
                val scopes = JsonUtil.stringSet(requestEntry.getJSONArray("scopes"), 16)
                // Scopes must contain screen and audio and nothing beyond screen, audio and input.
                // {screen, audio, input} passes; {screen} fails.
                val scopesValid = setOf("screen", "audio").all { it in scopes } &&
                    scopes.all { it in setOf("screen", "audio", "input") }
                // && binds tighter than ||: either there is no intent, or the intent is consumed
                // and its access_id names this request.
                if (scopesValid && (intent == null ||
                        JsonUtil.string(intent, "state", 160) == "consumed" &&
                        intent.optString("access_id") == requestKey)
                ) {
                    startSignaling(requestKey, pairing, device, intent)
                    // Requests later in this list were not yet added to seenRequests, so the next
                    // poll considers them.
                    return
                }
            }
            // Every request not started above is declined, including when a session is already
            // active.
            apiClient.sendAsync("POST", "/v1/access-requests/$requestKey/decline", JSONObject()) { running.get() }
        }
    }

    /**
     * Compares the tracked intent with the snapshot's copy field by field and by source map. It
     * then requires the source to equal the current display or the matching live session's request
     * source.
     */
    private fun isSameIntent(current: JSONObject, matched: JSONObject, session: PairingSession?): Boolean {
        val keys = listOf(
            "id", "pairing_id", "generation", "host_id", "player_id",
            "host_native_id", "player_native_id", "host_fingerprint", "player_fingerprint",
            "input_devices", "expires_at",
        )
        // JSONObject.get throws JSONException when a key is absent from either object.
        if (!keys.all { current.get(it) == matched.get(it) }) return false
        if (jsonToMap(matched.getJSONObject("source")) != jsonToMap(current.getJSONObject("source"))) return false
        val source = current.getJSONObject("source")
        val intentId = JsonUtil.string(current, "id", 160)
        // The source and session are read together under the HostManager monitor.
        return synchronized(HostManager.INSTANCE) {
            val sourceMap = jsonToMap(source)
            if (jsonToMap(HostManager.INSTANCE.getDisplayJson()) == sourceMap) {
                true
            } else if (session != null && HostManager.activeSession === session &&
                session.streamIntentId == intentId && session.streamReady && session.isLive()
            ) {
                session.request?.let { jsonToMap(it.source) } == sourceMap
            } else {
                false
            }
        }
    }

    /**
     * Fetches a signaling token, checks that the native session it describes matches this host,
     * the device and the pairing, then builds the transport and starts the session. All of this
     * shares a deadline 120 s from entry.
     */
    suspend fun startSignaling(accessRequestId: String, pairing: JSONObject, device: Device, intent: JSONObject?) {
        val deadline = System.nanoTime() + 120_000_000_000L
        val localIdentity = CertVerifier.INSTANCE.internetHostIdentity()
        val signaling = apiClient.sendAsync(
            "POST",
            "/v1/access-requests/$accessRequestId/signaling-token",
            JSONObject(),
        ) { running.get() }
        val nativeSessionAuth = signaling.data as JSONObject
        val nativeSession = nativeSessionAuth.getJSONObject("native_session")
        // The bounds 0..0 require input_devices to be 0 on both sides; the scope rule is the same
        // as in handlePoll.
        val identityMatches =
            JsonUtil.string(nativeSession, "host_native_id", 160) == localIdentity.nativeId &&
                JsonUtil.string(nativeSession, "host_fingerprint", 160) == localIdentity.fingerprint &&
                JsonUtil.string(nativeSession, "player_native_id", 160) == device.nativeId &&
                JsonUtil.string(nativeSession, "player_fingerprint", 160) == device.fingerprint &&
                JsonUtil.string(nativeSession, "pairing_id", 160) == JsonUtil.string(pairing, "id", 160) &&
                JsonUtil.int(nativeSession, "pairing_generation", 1, Int.MAX_VALUE) ==
                JsonUtil.int(pairing, "generation", 1, Int.MAX_VALUE) &&
                JsonUtil.int(nativeSession, "input_devices", 0, 0) == JsonUtil.int(pairing, "input_devices", 0, 0) &&
                JsonUtil.stringSet(nativeSession.getJSONArray("requested_scopes"), 16).let { scopes ->
                    setOf("screen", "audio").all { it in scopes } &&
                        scopes.all { it in setOf("screen", "audio", "input") }
                } &&
                JsonUtil.string(nativeSession, "transport_engine", 160) == "libwebrtc"
        if (!identityMatches) ErrorReporter.fail("IDENTITY_CHANGED")

        // remaining_ms is what is left of the deadline after the token call. Example: a 2 s call
        // leaves 118000.
        val config = JSONObject()
            .put("role", "host")
            .put("access_request_id", accessRequestId)
            .put("relay_mode", "auto")
            .put("remaining_ms", ((deadline - System.nanoTime()) / 1_000_000L).toInt())
            .put("response", nativeSessionAuth)
            .put("response_time", signaling.ageMillis(SystemClock.elapsedRealtimeNanos()))
            .put(
                "self",
                JSONObject()
                    .put("device_id", apiClient.getDeviceId())
                    .put("native_id", localIdentity.nativeId)
                    .put("fingerprint", localIdentity.fingerprint),
            )
            .put(
                "peer",
                JSONObject()
                    .put("device_id", device.id)
                    .put("native_id", device.nativeId)
                    .put("fingerprint", device.fingerprint),
            )
        val session = PairingSession(
            true,
            device.nativeId,
            device.fingerprint,
            "", "", deadline,
            device.name,
            intent?.let { JsonUtil.string(it, "id", 160) } ?: "",
            0,
        )
        // resolveDisplay must return a display here; null throws NullPointerException before any
        // transport exists.
        val display = HostManager.INSTANCE.resolveDisplay(false)!!
        session.transport = RtcTransport(
            context,
            config,
            accessRequestId,
            MediaConfig(display.width, display.height, 60, 100, 96, "h264", null),
            device.fingerprint,
            deadline,
            session.startedNanos,
            capture = session.captureState,
        )
        // The ids are recorded before the session starts, so the callbacks and the next poll
        // compare against this request.
        this.requestId = accessRequestId
        pairingId = JsonUtil.string(pairing, "id", 160)
        generation = JsonUtil.int(pairing, "generation", 1, Int.MAX_VALUE)
        // Both callbacks act only while this request is still the recorded one, so a session
        // replaced by a later signaling cannot clear the newer intent.
        session.onConnected = { if (this.requestId == accessRequestId) activeIntent = null }
        session.onClosed = { if (this.requestId == accessRequestId) clearActiveIntent() }
        // If startSession throws, capture is marked stopped, any pending frame is dropped and the
        // transport is closed before the error is rethrown.
        try {
            HostManager.INSTANCE.startSession(session)
        } catch (error: Exception) {
            val guard = session.captureState
            (guard.stopped as AtomicBoolean).set(true)
            @Suppress("UNCHECKED_CAST")
            (guard.pendingFrame as AtomicReference<Any?>).set(null)
            session.transport!!.close()
            throw error
        }
    }

    override fun close() {
        // The intent is cleared while the session state is still intact; then running and the
        // token change so in-flight calls and invitation work see the stop.
        clearActiveIntent()
        running.set(false)
        requestSequence.incrementAndGet()
        // The grant is cleared with an always-true check, since the incremented token would make
        // every older check fail.
        HostManager.setCaptureGrant(null) { true }
        val previousPoll = pollJob
        previousPoll?.cancel()
        // closeJob waits for the cancelled poll to finish.
        closeJob = scope.launch { previousPoll?.join() }
    }

    /**
     * Drops the tracked intent and its request. It stops the active session only if that session
     * still streams this intent and its grant is not ready.
     */
    fun clearActiveIntent() {
        val intent = activeIntent ?: return
        activeIntent = null
        HostManager.updateRequest("", null)
        val session = HostManager.INSTANCE.getActiveSession()
        // The running session is only cancelled while it still belongs to the dropped intent.
        if (session != null &&
            session.streamIntentId == JsonUtil.string(intent, "id", 160) &&
            !(HostManager.stateHolder.value as ConfigHolder).grantReady
        ) {
            HostManager.INSTANCE.stop("cancelled", session)
        }
        // Clearing again under registryMutex runs after any work holding the lock, and is skipped
        // if a new intent was set meanwhile.
        scope.launch {
            registryMutex.withLock {
                if (activeIntent == null) HostManager.updateRequest("", null)
            }
        }
    }
}

/** A device of the backend's observe list: its ids, key, role, protocol and name. */
class Device(
    val id: String,
    val nativeId: String,
    val fingerprint: String,
    val role: String,
    val protocolVersion: Int,
    val name: String,
)

/** The device record as the backend lists it. */
private fun parseDevice(json: JSONObject): Device = Device(
    JsonUtil.string(json, "id", 160),
    JsonUtil.string(json, "native_id", 128),
    JsonUtil.string(json, "fingerprint", 64),
    JsonUtil.string(json, "role", 160),
    JsonUtil.int(json, "protocol_version", 1, Int.MAX_VALUE),
    JsonUtil.string(json, "name", 160),
)

/** The longest an invitation's code may stay valid, in milliseconds. */
private const val INVITATION_MAX_MS = 600_000L

/** This file's names for the protocol JSON checks of [ProtocolValidator]. */
@Suppress("UNCHECKED_CAST")
private object JsonUtil {
    /**
     * Each helper forwards to ProtocolValidator unchanged; bool takes the key before the object,
     * unlike the others.
     */
    fun requireKeys(obj: JSONObject, vararg keys: String) = ProtocolValidator.requireExactKeys(obj, *keys)
    fun requireId(id: String) = ProtocolValidator.requireUuid(id)
    fun requireValid(condition: Boolean) = ProtocolValidator.require(condition)
    fun string(obj: JSONObject, key: String, maxLength: Int): String = ProtocolValidator.getSafeString(obj, key, maxLength)
    fun int(obj: JSONObject, key: String, min: Int, max: Int): Int = ProtocolValidator.getBoundedInt(obj, key, min, max)
    fun bool(key: String, obj: JSONObject): Boolean = ProtocolValidator.getBoolean(key, obj)
    fun array(array: JSONArray, maxSize: Int): List<JSONObject> = ProtocolValidator.toJsonObjectList(array, maxSize) as List<JSONObject>
    fun stringSet(array: JSONArray, maxSize: Int): Set<String> = ProtocolValidator.toStringSet(array, maxSize) as Set<String>
}
