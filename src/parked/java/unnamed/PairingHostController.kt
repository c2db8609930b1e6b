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
import org.json.JSONObject
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

/**
 * Shared by the invitation flow and close(): close() bumps requestSequence, so work started under
 * an older token stops publishing.
 */
class PairingHostController(
    private val context: Context,
    private val scope: CoroutineScope,
) : AutoCloseable {
    private val apiClient = ApiClient(context, "host")
    val running = AtomicBoolean(false)
    private val requestSequence = AtomicLong()
    private val registryMutex = Mutex()
    var pollJob: Job? = null
    private var expiryJob: Job? = null
    private var closeJob: Job? = null
    val paused = AtomicBoolean(false)
    private val seenRequests = LinkedHashSet<String>()
    @Volatile private var activeIntent: JSONObject? = null
    private var requestId = ""
    private var pairingId = ""
    private var generation = 0

    suspend fun createInvitation(token: Long) {
        registryMutex.withLock {
            // A token is current only while no later createInvitation or close() has bumped
            // requestSequence, so a stale call leaves the published code alone.
            val isCurrent: () -> Boolean = { requestSequence.get() == token }
            if (!isCurrent()) return
            expiryJob?.cancel()
            // The old code is withdrawn before the request, so it is never shown while a new one
            // is being created.
            SessionRegistry.publishPairingCode(null, isCurrent)
            val created = apiClient.request(
                "POST",
                "/v1/pairing/invitations",
                JSONObject().put("code_authorization", true).put("input_devices", 0),
                isCurrent,
            )
            val body = created.response
            JsonUtil.requireKeys(body, "pairing_code", "invitation_id", "expires_at")
            JsonUtil.requireId(JsonUtil.string(body, "invitation_id", 160))
            val code = JsonUtil.string(body, "pairing_code", 12)
            // Exactly 12 characters from A–Z and 2–9 without I, O, 0 or 1; anything else is
            // rejected before publishing.
            JsonUtil.requireValid(Pattern.compile("[A-HJ-NP-Z2-9]{12}").matcher(code).matches())
            val monotonicNow = SystemClock.elapsedRealtimeNanos()
            // Expiry in milliseconds on the elapsed-realtime clock.
            val expiresAtMs = monotonicNow / 1_000_000L + created.expiresInMs(monotonicNow)
            val pairingCode = PairingCode(code, expiresAtMs)
            SessionRegistry.publishPairingCode(pairingCode, isCurrent)
            expiryJob = scope.launch {
                // Same elapsed-realtime clock as expiresAtMs; a deadline already passed gives a
                // non-positive delay, which returns at once.
                delay(expiresAtMs - SystemClock.elapsedRealtime())
                // Re-checked after the wait so a newer invitation's code is not cleared.
                if (isCurrent()) SessionRegistry.publishPairingCode(null, isCurrent)
            }
        }
    }

    suspend fun handlePoll() {
        val snapshot = apiClient.fetchState { running.get() }.response
        val devices = JsonUtil.array(snapshot.getJSONArray("devices"), 256).map { parseDevice(it) }
        val pairings = JsonUtil.array(snapshot.getJSONArray("pairings"), 256).filter {
            JsonUtil.string(it, "target_id", 160) == apiClient.deviceId() &&
                it.opt("revoked_at") == JSONObject.NULL &&
                JsonUtil.bool("internet_enabled", it)
        }
        // Only devices with a live internet pairing to this host are offered.
        val pairedDevices = devices.filter { device ->
            pairings.any { JsonUtil.string(it, "requester_id", 160) == device.id }
        }
        SessionRegistry.publishDevices("waiting", pairedDevices)
        val session = SessionRegistry.activeSession()?.takeIf { it.isInternet }
        if (session != null) {
            // singleOrNull also yields null on duplicate ids, which counts as revoked.
            val pairing = pairings.singleOrNull { JsonUtil.string(it, "id", 160) == pairingId }
            if (pairing == null ||
                JsonUtil.int(pairing, "generation", 1, Int.MAX_VALUE) != generation ||
                pairedDevices.isEmpty()
            ) {
                SessionRegistry.stop("revoked")
                return
            }
            val peerStillPaired = pairedDevices.any {
                it.nativeId == session.peerNativeId &&
                    it.fingerprint == session.peerFingerprint &&
                    it.role == "player" &&
                    it.protocolVersion == 12
            }
            if (!peerStillPaired) {
                SessionRegistry.stop("revoked")
                return
            }
        }
        // Revocation checks above still run while paused; only intent and request handling is
        // skipped.
        if (paused.get()) return
        val currentIntent = activeIntent
        val intent: JSONObject? = if (currentIntent != null) {
            val matched = JsonUtil.array(snapshot.getJSONArray("stream_intents"), 100)
                .singleOrNull { JsonUtil.string(it, "id", 160) == JsonUtil.string(currentIntent, "id", 160) }
            if (matched != null && isSameIntent(currentIntent, matched, session) &&
                JsonUtil.string(matched, "state", 160) in setOf("pending", "accepted", "consumed")
            ) {
                matched
            } else {
                clearActiveIntent()
                SessionRegistry.publishDevices("CANCELLED", pairedDevices)
                null
            }
        } else {
            null
        }
        val accessRequests = JsonUtil.array(snapshot.getJSONArray("access_requests"), 100)
        if (session != null) {
            val request = accessRequests.singleOrNull { JsonUtil.string(it, "request_id", 160) == requestId }
            val state = request?.let { JsonUtil.string(it, "state", 160) }
            // A missing request gives a null state, so the session then survives only if its
            // transport is established.
            if (state in setOf("invalidated", "denied", "ended")) {
                SessionRegistry.stop("revoked")
            } else if (session.transport!!.sessionEstablished || state in setOf("pending", "approved")) {
                if (intent?.let { JsonUtil.string(it, "id", 160) } == session.intentId &&
                    SessionRegistry.state.value.intentCompleted
                ) {
                    activeIntent = null
                    SessionRegistry.setStatus("", null)
                }
            } else {
                SessionRegistry.stop("revoked")
            }
            return
        }
        val pendingRequests = accessRequests.filter {
            JsonUtil.string(it, "target_id", 160) == apiClient.deviceId() &&
                JsonUtil.string(it, "state", 160) == "pending"
        }
        for (requestEntry in pendingRequests) {
            val requestKey = JsonUtil.string(requestEntry, "request_id", 160)
            JsonUtil.requireId(requestKey)
            // Each request id is handled once, so a request left pending across polls is not
            // started or declined twice.
            if (!seenRequests.add(requestKey)) continue
            // Bound the memory of handled requests by dropping the oldest one.
            if (seenRequests.size > 256) seenRequests.remove(seenRequests.first())
            val pairing = pairings.singleOrNull {
                JsonUtil.string(it, "id", 160) == JsonUtil.string(requestEntry, "pairing_id", 160)
            }
            val device = pairedDevices.singleOrNull { it.id == JsonUtil.string(requestEntry, "requester_id", 160) }
            if (!SessionRegistry.isBusy() && pairing != null && device != null &&
                JsonUtil.string(requestEntry, "transport_engine", 160) == "libwebrtc"
            ) {
                val scopes = JsonUtil.stringSet(requestEntry.getJSONArray("scopes"), 16)
                // Scopes must contain screen and audio and nothing beyond screen, audio and input:
                // {screen, audio, input} passes, {screen} fails.
                val scopesValid = setOf("screen", "audio").all { it in scopes } &&
                    scopes.all { it in setOf("screen", "audio", "input") }
                // With an active intent, only the request that consumed it may start a session.
                if (scopesValid && (intent == null ||
                        JsonUtil.string(intent, "state", 160) == "consumed" &&
                        intent.optString("access_id") == requestKey)
                ) {
                    startSignaling(requestKey, pairing, device, intent)
                    // Later pending requests are not marked seen, so a later poll handles them.
                    return
                }
            }
            // Every pending request not started, including while busy, is declined.
            apiClient.send("POST", "/v1/access-requests/$requestKey/decline", JSONObject()) { running.get() }
        }
    }

    private fun isSameIntent(current: JSONObject, matched: JSONObject, session: PairingSession?): Boolean {
        val keys = listOf(
            "id", "pairing_id", "generation", "host_id", "player_id",
            "host_native_id", "player_native_id", "host_fingerprint", "player_fingerprint",
            "input_devices", "expires_at",
        )
        // JSONObject.get throws if a key is absent from either side.
        if (!keys.all { current.get(it) == matched.get(it) }) return false
        if (jsonToMap(matched.getJSONObject("source")) != jsonToMap(current.getJSONObject("source"))) return false
        val source = current.getJSONObject("source")
        val intentId = JsonUtil.string(current, "id", 160)
        // The source and session are read together under the SessionRegistry monitor.
        return synchronized(SessionRegistry) {
            val sourceMap = jsonToMap(source)
            if (jsonToMap(SessionRegistry.currentSource()) == sourceMap) {
                true
            } else if (session != null && SessionRegistry.currentSession === session &&
                session.intentId == intentId && session.streamReady && session.isActive()
            ) {
                session.stream?.let { jsonToMap(it.source) } == sourceMap
            } else {
                false
            }
        }
    }

    suspend fun startSignaling(accessRequestId: String, pairing: JSONObject, device: Device, intent: JSONObject?) {
        // One 120 s deadline on System.nanoTime feeds remaining_ms, the session and the transport.
        val deadline = System.nanoTime() + 120_000_000_000L
        val localIdentity = DeviceIdentity.get()
        val signaling = apiClient.request(
            "POST",
            "/v1/access-requests/$accessRequestId/signaling-token",
            JSONObject(),
        ) { running.get() }
        val nativeSessionAuth = signaling.response
        val nativeSession = nativeSessionAuth.getJSONObject("native_session")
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
        // Checked before any transport is built, so a mismatched identity never opens one.
        if (!identityMatches) SessionErrors.fail("IDENTITY_CHANGED")

        val config = JSONObject()
            .put("role", "host")
            .put("access_request_id", accessRequestId)
            .put("relay_mode", "auto")
            .put("remaining_ms", ((deadline - System.nanoTime()) / 1_000_000L).toInt())
            .put("response", nativeSessionAuth)
            .put("response_time", signaling.responseTimeMs(SystemClock.elapsedRealtimeNanos()))
            .put(
                "self",
                JSONObject()
                    .put("device_id", apiClient.deviceId())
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
            deadlineNs = deadline,
            peerName = device.name,
            intentId = intent?.let { JsonUtil.string(it, "id", 160) } ?: "",
        )
        val codecs = codecSupport(InternetRtcNative.codecMask())
        session.transport = RtcTransport(
            context,
            config,
            accessRequestId,
            CodecConfig(codecs.videoCodecs, codecs.audioCodecs, codecs.flags, 100, 96, codecs.mask, null),
            device.fingerprint,
            deadline,
            session.stats,
            guard = session.cancelGuard,
        )
        // Stored for handlePoll's revocation checks against this request, pairing and generation.
        this.requestId = accessRequestId
        pairingId = JsonUtil.string(pairing, "id", 160)
        generation = JsonUtil.int(pairing, "generation", 1, Int.MAX_VALUE)
        // Callbacks act only while this request is still the current one, so a closing older
        // session cannot clear a newer intent.
        session.onConnected = { if (this.requestId == accessRequestId) activeIntent = null }
        session.onClosed = { if (this.requestId == accessRequestId) clearActiveIntent() }
        try {
            SessionRegistry.startSession(session)
        } catch (error: Exception) {
            // On a failed start the guard is cancelled and emptied and the transport closed before
            // the error is rethrown.
            val guard = session.cancelGuard
            (guard.cancelled as AtomicBoolean).set(true)
            @Suppress("UNCHECKED_CAST")
            (guard.pending as AtomicReference<Any?>).set(null)
            session.transport!!.close()
            throw error
        }
    }

    override fun close() {
        clearActiveIntent()
        // Stops request guards built on running, then invalidates invitation tokens.
        running.set(false)
        requestSequence.incrementAndGet()
        SessionRegistry.mutableState.update { it.copy(hosting = false, pairingCode = null) }
        val previousPoll = pollJob
        previousPoll?.cancel()
        // closeJob completes only after the cancelled poll has finished.
        closeJob = scope.launch { previousPoll?.join() }
    }

    fun clearActiveIntent() {
        // No-op when there is no intent.
        val intent = activeIntent ?: return
        activeIntent = null
        SessionRegistry.setStatus("", null)
        val session = SessionRegistry.activeSession()
        // The running session is only cancelled while it still belongs to the dropped intent.
        if (session != null &&
            session.intentId == JsonUtil.string(intent, "id", 160) &&
            !SessionRegistry.state.value.intentCompleted
        ) {
            SessionRegistry.endSession("cancelled", session)
        }
        // Deferred reset under the invitation lock; it is skipped if a new intent was set
        // meanwhile.
        scope.launch {
            registryMutex.withLock {
                if (activeIntent == null) SessionRegistry.setStatus("", null)
            }
        }
    }
}
