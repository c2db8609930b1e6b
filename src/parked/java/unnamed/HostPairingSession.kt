/*
 * Runs the host side of pairing and streaming access. It creates short-lived pairing invitations,
 * reconciles each server sync response against the local pairing, intent and session state, and
 * starts a WebRTC session when a pending access request qualifies. createInvitation runs under a
 * mutex and compares its epoch argument with a counter that close increments, so an older call
 * stops acting once close has run. startSession records accessRequestId, pairingId and generation,
 * which later syncs compare against the server; the session's onStop callback resets them.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.internet.RtcTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern
import org.json.JSONObject

class HostPairingSession(private val context: Context, private val scope: CoroutineScope) : AutoCloseable {
    private val apiClient = DeviceAuthClient(context, "host")
    private val closed = AtomicBoolean(false)
    /**
     * Incremented by close; createInvitation and its expiry timer act only while this still equals
     * the epoch they were given.
     */
    private val epoch = AtomicLong()
    private val mutex = Mutex()
    private var pollJob: Job? = null
    private var closeJob: Job? = null
    private var inviteJob: Job? = null
    /**
     * The stream intent being tracked, or null when there is none; clearPairing returns early on
     * null.
     */
    @Volatile private var pairingInfo: JSONObject? = null
    private var accessRequestId: String = ""
    private var pairingId: String = ""
    private var generation: Int = 0
    private val cancelled = AtomicBoolean(false)
    /**
     * Insertion-ordered, so first() is the oldest id; this keeps each pending request from being
     * started or declined more than once.
     */
    private val seenRequestIds = linkedSetOf<String>()

    override fun close() {
        // Incrementing the epoch makes any in-flight createInvitation see isCurrent() as false,
        // and the shared state loses its invitation and pending request at once.
        clearPairing(); closed.set(false); epoch.incrementAndGet(); StreamHostManager.stateFlow.update { it.copy(invitation = null, pendingRequestId = null) }
        // The poll job is cancelled now; the launched coroutine waits for it to finish before
        // cancelling and joining the invitation timer.
        val previous = pollJob; previous?.cancel(); closeJob = scope.launch { previous?.join(); inviteJob?.cancelAndJoin() }
    }

    private fun clearPairing() {
        // A session is torn down only if it belongs to the tracked intent and the manager is not
        // yet ready; a session that is already running is left alone.
        val info = pairingInfo ?: return; pairingInfo = null; StreamHostManager.setPendingRequest("", null); val session = StreamHostManager.activeSession?.takeIf { it.intentId == info.getSafeString("id", 160) && !StreamHostManager.state.value.ready }
        session?.let { StreamHostManager.teardownSession(it, "cancelled") }
        // The server-side cancel runs in the background, and runCatching discards any failure; the
        // predicate stops the request once cancelled is set.
        scope.launch { runCatching { apiClient.sendRequest("POST", "/v1/stream-intents/${info.getSafeString("id", 160)}/cancel", JSONObject()) { !cancelled.get() } } }
    }

    suspend fun createInvitation(epoch: Long) {
        mutex.withLock {
            // Only proceed while no newer epoch has started
            val isCurrent = { this.epoch.get() == epoch }
            if (!isCurrent()) return@withLock
            // The old expiry timer is cancelled and the shown invitation cleared before a new one
            // is requested.
            inviteJob?.cancel(); StreamHostManager.setSourceIfEnabled(null, isCurrent)
            val response = apiClient.sendJsonRequest("POST", "/v1/pairing/invitations", JSONObject().put("code_authorization", true).put("input_devices", 0), isCurrent)
            // Checks that the response has exactly these three keys and that invitation_id is a
            // UUID.
            val created = response.json; created.requireExactKeys("pairing_code", "invitation_id", "expires_at"); created.getSafeString("invitation_id", 160).requireUuid()
            val code = created.getSafeString("pairing_code", 12); ensureValid(Pattern.compile("[A-HJ-NP-Z2-9]{12}").matcher(code).matches())
            // Expiry is on the elapsedRealtime millisecond clock: now of 5_000_000_000 ns gives
            // 5000 ms, and 300000 ms remaining gives an expiry of 305000.
            val now = SystemClock.elapsedRealtimeNanos(); val expiry = now / 1_000_000L + response.millisUntilExpiry(now); val invite = InviteCode(code, expiry); StreamHostManager.setSourceIfEnabled(invite, isCurrent)
            // If expiry has already passed, the delay is non-positive and returns at once; the
            // invitation is cleared only if the epoch is unchanged.
            inviteJob = scope.launch { delay(expiry - SystemClock.elapsedRealtime()); if (isCurrent()) StreamHostManager.setSourceIfEnabled(null, isCurrent) }
        }
    }

    suspend fun syncAccessRequests() { val response = apiClient.fetchSync { !cancelled.get() }; val a = response.json
        val activeDevices = a.getJSONArray("devices").toJsonObjectList(256).map { parseDeviceInfo(it) }
        // Keeps pairings that target this device, have revoked_at as JSON null, and have
        // internet_enabled set.
        val activePairings = a.getJSONArray("pairings").toJsonObjectList(256).filter { it.getSafeString("target_id", 160) == apiClient.deviceId && it.opt("revoked_at") == JSONObject.NULL && readBoolean("internet_enabled", it) }
        // Active players are the devices that are the requester on at least one kept pairing.
        val activePlayers = activeDevices.filter { d -> activePairings.any { it.getSafeString("requester_id", 160) == d.id } }; StreamHostManager.updateStatus("waiting", activePlayers)
        val session = StreamHostManager.activeSession?.takeIf { it.isHost }
        // A host session survives only if exactly one pairing matches the stored id and
        // generation, and a version-11 player with the session's native id and fingerprint is
        // still listed.
        if (session != null) { val current = activePairings.singleOrNull { it.getSafeString("id", 160) == pairingId }; if (current == null || current.getBoundedInt("generation", 1, Int.MAX_VALUE) != generation || activePlayers.none { it.nativeId == session.nativeId && it.fingerprint == session.fingerprint && it.role == "player" && it.version == 11 }) { StreamHostManager.endSession("revoked"); return } }
        if (cancelled.get()) return
        // The tracked intent is kept only if the server copy exists, every listed field matches,
        // its source matches both the stored source and the current descriptor, and its state is
        // pending, accepted or consumed; otherwise pairing is cleared and the intent becomes null.
        val intent = pairingInfo?.let { existing -> val found = a.getJSONArray("stream_intents").toJsonObjectList(100).singleOrNull { it.getSafeString("id", 160) == existing.getSafeString("id", 160) }; if (found == null || listOf("id", "pairing_id", "generation", "host_id", "player_id", "host_native_id", "player_native_id", "host_fingerprint", "player_fingerprint", "input_devices", "expires_at").any { key -> existing.get(key) != found.get(key) } || JsonCanonicalizer.jsonToMap(found.getJSONObject("source")) != JsonCanonicalizer.jsonToMap(existing.getJSONObject("source")) || JsonCanonicalizer.jsonToMap(StreamHostManager.sourceDescriptor) != JsonCanonicalizer.jsonToMap(existing.getJSONObject("source")) || found.getSafeString("state", 160) !in setOf("pending", "accepted", "consumed")) { clearPairing(); StreamHostManager.updateStatus("CANCELLED", activePlayers); null } else found }
        val accessRequests = a.getJSONArray("access_requests").toJsonObjectList(100)
        if (session != null) {
            val current = accessRequests.singleOrNull { it.getSafeString("request_id", 160) == accessRequestId }
            val state = current?.getSafeString("state", 160)
            // A missing request gives a null state, which passes the first test, so the session is
            // then kept only if the transport is established.
            if (state !in setOf("invalidated", "denied", "ended") && (session.transport.sessionEstablished || state in setOf("pending", "approved"))) {
                // Once the session is ready for the tracked intent, the intent is released locally
                // without the server cancel that clearPairing sends.
                if (intent?.getSafeString("id", 160) == session.intentId && StreamHostManager.state.value.ready) { pairingInfo = null; StreamHostManager.setPendingRequest("", null) }
                return
            }
            StreamHostManager.endSession("revoked"); return
        }
        val requests = accessRequests.filter { it.getSafeString("target_id", 160) == apiClient.deviceId && it.getSafeString("state", 160) == "pending" }
        for (request in requests) {
            // A duplicate id is skipped before any decline is sent.
            val id = request.getSafeString("request_id", 160); id.requireUuid(); if (!seenRequestIds.add(id)) continue
            // Remember at most 256 request ids, dropping the oldest
            if (seenRequestIds.size > 256) seenRequestIds.remove(seenRequestIds.first())
            val pairing = activePairings.singleOrNull { it.getSafeString("id", 160) == request.getSafeString("pairing_id", 160) }
            val requester = activePlayers.singleOrNull { it.id == request.getSafeString("requester_id", 160) }
            // Scopes {screen, audio} or {screen, audio, input} qualify, while {screen} or {screen,
            // audio, mic} do not. A tracked intent must be consumed and carry this request id.
            // Starting a session returns, so at most one starts per sync.
            if (!StreamHostManager.hasSession() && pairing != null && requester != null && request.getSafeString("transport_engine", 160) == "libwebrtc") { val allowedScopes = setOf("screen", "audio", "input"); val requestedScopes = request.getJSONArray("scopes").toStringSet(16); if ("screen" in requestedScopes && "audio" in requestedScopes && allowedScopes.containsAll(requestedScopes) && (intent == null || intent.getSafeString("state", 160) == "consumed" && intent.optString("access_id") == id)) { startSession(id, pairing, requester, intent); return } }
            // Any new pending request that does not start a session is declined.
            apiClient.sendRequest("POST", "/v1/access-requests/$id/decline", JSONObject()) { !cancelled.get() }
        }
    }

    /**
     * The deadline is 120 seconds after this moment on the nanoTime clock.
     */
    private suspend fun startSession(accessRequestId: String, pairing: JSONObject, requester: Device, intent: JSONObject?) { val deadline = System.nanoTime() + 120_000_000_000L; val identity = CertVerifier.currentIdentity()
        val response = apiClient.sendJsonRequest("POST", "/v1/access-requests/$accessRequestId/signaling-token", JSONObject()) { !cancelled.get() }; val a = response.json; val native = a.getJSONObject("native_session")
        // Every field of the signaling response must match local identity, the requester and the
        // pairing, or the session fails with IDENTITY_CHANGED.
        if (native.getSafeString("host_native_id", 160) != identity.nativeName || native.getSafeString("host_fingerprint", 160) != identity.fingerprint || native.getSafeString("player_native_id", 160) != requester.nativeId || native.getSafeString("player_fingerprint", 160) != requester.fingerprint || native.getSafeString("pairing_id", 160) != pairing.getSafeString("id", 160) || native.getBoundedInt("pairing_generation", 1, Int.MAX_VALUE) != pairing.getBoundedInt("generation", 1, Int.MAX_VALUE) || native.getBoundedInt("input_devices", 0, 0) != pairing.getBoundedInt("input_devices", 0, 0) || !native.getJSONArray("requested_scopes").toStringSet(16).let { "screen" in it && "audio" in it && setOf("screen", "audio", "input").containsAll(it) } || native.getSafeString("transport_engine", 160) != "libwebrtc") { protocolFailure("IDENTITY_CHANGED"); return }
        // remaining_ms is what is left of the deadline at this moment, e.g. 119500 after 500 ms of
        // network time.
        val options = JSONObject().put("role", "host").put("access_request_id", accessRequestId).put("relay_mode", "auto").put("remaining_ms", ((deadline - System.nanoTime()) / 1_000_000L).toInt()).put("response", a).put("response_time", response.toJson(SystemClock.elapsedRealtimeNanos())).put("self", JSONObject().put("device_id", apiClient.deviceId).put("native_id", identity.nativeName).put("fingerprint", identity.fingerprint)).put("peer", JSONObject().put("device_id", requester.id).put("native_id", requester.nativeId).put("fingerprint", requester.fingerprint))
        val session = ActiveSession(true, requester.nativeId, requester.fingerprint, deadlineNanos = deadline, peerName = requester.name, intentId = intent?.getSafeString("id", 160) ?: "")
        val codecs = codecProfileFor(InternetRtcNative.codecMask())
        session.transport = RtcTransport(context, options, accessRequestId, ProfileSettings(codecs.width, codecs.height, codecs.frameRate, 100, 96, codecs.codec, null), requester.fingerprint, deadline, session.sessionKey, stateHolder = session.stateHolder)
        // These values are what syncAccessRequests later checks the server's pairing against.
        this.accessRequestId = accessRequestId; this.pairingId = pairing.getSafeString("id", 160); generation = pairing.getBoundedInt("generation", 1, Int.MAX_VALUE)
        session.listener = SessionListener(session, this, accessRequestId, null, 1); session.onStop = { this.accessRequestId = ""; pairingId = ""; generation = 0; pairingInfo = null }
        // If startup throws, the session is marked stopped, its reference is cleared and its
        // transport is closed before the exception is rethrown.
        try { StreamHostManager.startSession(session) } catch (e: Exception) { session.stateHolder.stopped.set(true); session.stateHolder.ref.set(null); session.transport.close(); throw e }
    }

}
