/*
 * Runs one local-network streaming session to a host. startSession moves it through its phases in
 * order: pairing check or handshake, capability query, codec and size negotiation, and narrowing
 * the input scope mask. It then polls the host's session request until approved and either builds
 * a native RTC transport or enters presentation, updating `state` at each phase. Setup fills
 * shared fields (pairing, scopeMask, sessionInfo, activeTransport, engine) that isLive,
 * isConnected, sendMessage and tryAcquireInput read later to gate input. shutdown is the one
 * teardown path, reached from stop, onError or elsewhere, and only its first call does any work.
 * startSession stays suspended on stopResult until that teardown completes it.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.internet.RtcTransport
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.min
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * One instance covers one connection attempt; once `cancelled` is set nothing in this class clears
 * it again, so a retry needs a new instance.
 */
class LocalRtcSession(
    val context: Context,
    val host: HostInfo,
    requestedConfig: StreamingSettings,
    val receiverName: String,
    val pairingRequest: PairingRequest?,
) : RtcConnection {
    /**
     * This id is the registry key, the clientRequestId of the session request, the offer's
     * attempt_id and the transport's attempt argument, so all of them name the same attempt.
     */
    val attemptId = ProtocolValidator.newRandomId()
    /**
     * Besides the stop flag, this object is the monitor that shutdown and tryAcquireInput lock on,
     * so an input task never runs in parallel with the flag being flipped.
     */
    val cancelled = AtomicBoolean(false)
    val cancelHandle = AtomicReference<(() -> Unit)?>(null)
    /**
     * Background work for this session (stopSession, watch, awaitMediaReady) is launched here on
     * the IO dispatcher.
     */
    val scope =
        CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Non-polling commands share this socket through sendCommand; shutdown takes it out and closes
     * it so later commands cannot reuse it.
     */
    val controlSocket = AtomicReference<Socket?>()
    val startResult = CompletableDeferred<Unit>()
    /**
     * startSession suspends on this deferred; shutdown completes it exceptionally, and that makes
     * the await throw.
     */
    val stopResult = CompletableDeferred<Unit>()
    /**
     * Epoch captured at construction; once CertVerifier's epoch moves on, isPairingValid and
     * isCurrentGeneration return false, and the session stops counting as live.
     */
    val generation = CertVerifier.epochFlow.value
    var pairing: StreamPlayer? = null
    /**
     * Starts as the requested settings and is replaced by the negotiated ones before the media
     * request is built.
     */
    var config = requestedConfig
    var inputGrant: PendingGrant? = null
    var note = ""

    var requestId = ""
    var source = JSONObject()
    var activeTransport: RtcTransport? = null
    var engine: SecureInputChannel? = null

    @Volatile
    var sessionInfo: JSONObject? = null
    /**
     * Input scope bits, narrowed in steps: pairing mask, then intersected with the host
     * capabilities, then the retained or granted subset, and finally the host's granted mask.
     */
    var scopeMask = 0
    val ready = true

    @Volatile
    var state = SessionPhase.CONSENT

    /**
     * If shutdown already ran, the handle runs at once; getAndSet(null) here and in shutdown makes
     * sure it runs at most once, even when both race.
     */
    fun setCancelHandle(handle: () -> Unit) {
        cancelHandle.set(handle)
        if (cancelled.get()) {
            cancelHandle.getAndSet(null)?.invoke()
        }
    }

    /** As StreamHostManager.runIfIdle hands it on: the active session, and the player's by its id. */
    fun register() {
        currentSession.value = this
        AccessRegistry.sessions[attemptId] = this
    }

    fun shutdown(isQuiet: Boolean, message: String, throwable: Throwable?) {
        // Only the call that flips the flag from false to true continues; every later call returns
        // at once.
        val wasCancelled = synchronized(cancelled) { cancelled.compareAndSet(false, true) }
        if (!wasCancelled) return
        if (!isQuiet && message.isNotEmpty()) {
            Log.w("SunLocal", "$state: $message", throwable)
        }
        // Clears the shared slot only if it still holds this session, so a newer registered
        // session is left in place.
        if (currentSession.value === this) {
            currentSession.value = null
        }
        startResult.completeExceptionally(SessionException("CANCELLED"))
        cancelHandle.getAndSet(null)?.invoke()
        activeTransport?.fenceMedia()
        engine?.stopInternal()
        controlSocket.getAndSet(null)?.let {
            runCatching { it.close() }
        }
        // The two-argument remove deletes the entry only while it maps to this instance.
        AccessRegistry.sessions.remove(attemptId, this)
        if (!stopResult.isCompleted) {
            stopResult.completeExceptionally(throwable ?: SessionException(message.ifEmpty { "CANCELLED" }))
        }
        // stopSession gets !isQuiet, so a quiet stop does not notify, while an error stop passes
        // its message on.
        scope.launch { stopSession(!isQuiet, message) }
    }

    override fun isReady(): Boolean = ready

    override fun getTransport(): RtcTransport = requireNotNull(activeTransport)

    /**
     * Needs a live session, a nonzero mask and the host's granted "input" scope; on the non-smart
     * path (no transport) engine readiness is not required. A null sessionInfo makes the whole
     * check false.
     */
    override fun isConnected(): Boolean = isLive() && scopeMask != 0 &&
        sessionInfo?.getJSONObject("grantedScopes")?.let { ProtocolValidator.getBoolean("input", it) } == true &&
            (activeTransport == null || engine?.ready == true)

    override fun setListener(listener: RtcListener?) {
        engine?.pendingState = listener
    }

    /**
     * Passes the reason as a non-quiet shutdown, so it is logged with the current phase.
     */
    override fun onError(reason: String, cause: Throwable?) {
        shutdown(false, reason, null)
    }

    /**
     * With no transport, as on the non-smart path, only cancellation, the pairing and the commit
     * status decide liveness.
     */
    override fun isLive(): Boolean = !cancelled.get() && isPairingValid() && isPairingCommitted() &&
        activeTransport.let { it == null || it.live() }

    val isCurrentGeneration: Boolean
        get() = !cancelled.get() && generation == CertVerifier.epochFlow.value

    fun isPairingCommitted() = pairingRequest == null ||
        pairingRequest.status == "committed"

    /**
     * Example: kind 1 needs bit 2; with scopeMask 3, 2 and 3 is 2, so the event goes on to
     * engine.accepts, but with scopeMask 1 it is refused. Unlisted kinds need 0 and are always
     * refused.
     */
    override fun sendMessage(message: EventRecord): Boolean {
        if (!isConnected()) return false
        // Scope bit each input kind requires
        val kindScope = when (message.kind) {
            1 -> 2
            2, 3 -> 1
            4, 5, 6, 8, 9, 10 -> 4
            else -> 0
        }
        return (kindScope and scopeMask) != 0 && engine?.accepts(message) == true
    }

    override fun stop() {
        shutdown(true, "", null)
    }

    /**
     * Before a pairing exists only the epoch is checked. After that the stored pairing is looked
     * up again by fingerprint, and a revoked pairing (null) or a changed remote revision makes it
     * invalid.
     */
    fun isPairingValid(): Boolean {
        if (generation != CertVerifier.epochFlow.value) return false
        val current = pairing ?: return true
        return CertVerifier.INSTANCE.findPairing(
            current.peerFingerprint(),
            "player",
        )?.remoteRevision() == current.remoteRevision()
    }

    /**
     * Suspends until the session ends; every setup failure is raised as an exception through
     * Failures or ErrorReporter.
     */
    suspend fun startSession() {
        if (!config.canPlayAudioOnPc()) {
            Failures.raise("LOCAL_RTC_MEDIA_UNAVAILABLE")
        }
        // A pairing request must still be live and unexpired, its key must equal the host's
        // current revisions, and its fingerprint must still resolve to a pairing.
        val known: StreamPlayer? = if (pairingRequest != null) {
            if (!isLive() || System.nanoTime() >= pairingRequest.expiresAtNanos) {
                ErrorReporter.fail("PAIRING_CHANGED")
            }
            if (CertVerifier.INSTANCE.revisionsFor(host.id, "player") !=
                pairingRequest.pairingKey
            ) {
                ErrorReporter.fail("PAIRING_CHANGED")
            }
            CertVerifier.INSTANCE.findPairing(pairingRequest.fingerprint, "player")
                ?: ErrorReporter.fail("PAIRING_REVOKED")
        } else {
            null
        }
        val usesDirectAuth = host.platform.contains("android")
        val retainedInput = pairingRequest?.snapshot?.let { CheckHelper.readInputDevices("inputDevices", it) }
        // An Android host with a known pairing that has a nonempty remote revision skips the
        // handshake. Otherwise runPairingSession runs with the suspension continuation and may
        // resume it later.
        val directHint = known?.takeIf {
            usesDirectAuth && it.remoteRevision().length > 0
        }
        pairing = directHint ?: suspendCoroutineUninterceptedOrReturn { handshake -> PairingManager.runPairingSession(
            host,
            // The consent prompt of a session that no host's request started is not written:
            // nothing in the build starts one.
            null,
            null,
            ActionDispatcher(0, this),
            known,
            pairingRequest?.takeIf { usesDirectAuth },
            retainedInput,
            { isLive() },
            handshake,
            2,
        ) }
        val paired = requireNotNull(pairing)
        // A handshake that ends on a different peer fingerprint or pairId than the known pairing
        // is treated as a pairing change.
        if (known != null && (
                known.peerFingerprint() != paired.peerFingerprint() ||
                    ProtocolValidator.getSafeString(
                        known.json,
                        "pairId",
                        160,
                    ) != ProtocolValidator.getSafeString(paired.json, "pairId", 160)
                )
        ) {
            ErrorReporter.fail("PAIRING_CHANGED")
        }
        state = SessionPhase.CAPABILITIES
        // Same lower bound of 3 that the media range check enforces later.
        if (config.bitrate < 3) {
            ErrorReporter.fail("VIDEO_BITRATE_MINIMUM")
        }
        val capabilityRequest =
            buildCapabilitiesRequest(CertVerifier.localDeviceId(), host.id, config)
                .put("bitDepth", if (config.hdr) 10 else 8)
                .put("hdr", config.hdr)
        // Set before the first command because sendCommand sends the current mask with every
        // request.
        scopeMask = paired.inputMask()
        if (!isLive()) {
            ErrorReporter.fail("CANCELLED")
        }
        val capabilityResponse = sendCommand(capabilityRequest, false)
        val capabilities = ConnectionCapabilities.parse(host.id, capabilityResponse.body)
        // Only the first advertised source is used; a missing "sources" array makes getJSONArray
        // throw.
        source = capabilities.info.getJSONArray("sources").getJSONObject(0)
        if (capabilities.info.optBoolean("busy")) {
            ErrorReporter.fail("HOST_BUSY")
        }
        val smart = ProtocolValidator.getSafeString(capabilities.limits, "streamEngine", 160) == "smart"
        // The smart engine needs the native library to initialize and to report bit 2 in its
        // connection modes.
        if (smart && !(InternetRtcNative.initialize(context) &&
                (InternetRtcNative.connectionModes() and 2) != 0)
        ) {
            ErrorReporter.fail("LOCAL_RTC_ENGINE_UNAVAILABLE")
        }
        state = SessionPhase.CODEC
        val offered = config
        val codecMask = ProtocolValidator.getBoundedInt(capabilities.limits, "rtpCodecMask", 0, 266)
        // Smart: the native codec mask, the host mask and a fixed mask that depends on
        // rtpH264High, all ANDed together. Android hosts: the host mask as is. Others: the fixed
        // value 266.
        val allowedCodecs = if (smart) {
            val supported = InternetRtcNative.codecMask() and codecMask
            (if (capabilities.codecs.optBoolean("rtpH264High")) 266 else 264) and supported
        } else if (usesDirectAuth) {
            codecMask
        } else {
            266
        }
        // Example: source width 2560 and host maxWidth 1920 give 1920. Each value is first clamped
        // to its own bounds.
        val width = min(
            ProtocolValidator.getBoundedInt(source, "width", 1, 16384),
            ProtocolValidator.getBoundedInt(capabilities.limits, "maxWidth", 2, 3840),
        )
        val height = min(
            ProtocolValidator.getBoundedInt(source, "height", 1, 16384),
            ProtocolValidator.getBoundedInt(capabilities.limits, "maxHeight", 2, 2160),
        )
        // fpsSanityLimit is read only when the user asked for uncapped and the host allows it;
        // otherwise maxFps applies. Both are bounded to 24..1000.
        val maxFps = ProtocolValidator.getBoundedInt(
            capabilities.limits,
            if (offered.fpsMode == "uncapped" && capabilities.limits.optBoolean("uncapped")) {
                "fpsSanityLimit"
            } else {
                "maxFps"
            },
            24,
            1000,
        )
        val chosen = ConnectionCapabilities.negotiate(
            offered,
            capabilities.codecs,
            allowedCodecs,
            width,
            height,
            maxFps,
            ProtocolValidator.getBoundedInt(capabilities.limits, "maxBitrateMbps", 3, 100),
        ) ?: ErrorReporter.fail("VIDEO_CODEC_UNAVAILABLE")
        config = chosen
        // Example: pairing mask 7 and capability mask 5 leave 5.
        scopeMask = paired.inputMask() and capabilities.inputMask()
        // A request from the host binds to a snapshot, and the source must still match it in id,
        // generation, name and size.
        if (pairingRequest != null) {
            val snapshot = pairingRequest.json
            val sameSource =
                ProtocolValidator.getSafeString(snapshot, "sourceId", 160) == ProtocolValidator.getSafeString(source, "id", 160) &&
                    ProtocolValidator.getSafeString(snapshot, "sourceGeneration", 160) ==
                    ProtocolValidator.getSafeString(source, "generation", 160) &&
                    ProtocolValidator.getSafeString(snapshot, "sourceName", 256) ==
                    ProtocolValidator.getSafeString(source, "name", 256) &&
                    snapshot.getInt("sourceWidth") == source.getInt("width") &&
                    snapshot.getInt("sourceHeight") == source.getInt("height")
            if (!sameSource) {
                ErrorReporter.fail("HOST_SNAPSHOT_CHANGED")
            }
            val retained = CheckHelper.readInputDevices("inputDevices", snapshot)
            // Retained devices must be a subset of the mask. Example: mask 5 and retained 2 give
            // inv(5) and 2 = 2, which is nonzero, so it fails.
            if ((scopeMask.inv() and retained) != 0) {
                ErrorReporter.fail("INPUT_UNAVAILABLE")
            }
            scopeMask = retained
        }
        inputGrant?.let { grant ->
            val granted = grant.inputMask
            if ((scopeMask.inv() and granted) != 0) {
                ErrorReporter.fail("INPUT_UNAVAILABLE")
            }
            scopeMask = granted
        }
        val smartMedia = if (smart) {
            WebRtcMediaPolicy(
                config.width,
                config.height,
                config.fps,
                config.bitrate,
                config.codec,
                if (config.codec == "h264") "high" else "main",
                config.fpsMode,
            )
        } else {
            null
        }
        val sessionRequest = newCommand("requestSession")
            .put("receiverName", receiverName)
            .put("clientRequestId", attemptId)
            .put("sourceId", ProtocolValidator.getSafeString(source, "id", 160))
            .put("sourceGeneration", ProtocolValidator.getSafeString(source, "generation", 160))
            .put("scopes", ProtocolValidator.buildScopes(scopeMask != 0))
        val mediaWidth = config.width
        val mediaHeight = config.height
        val mediaFps = config.fps
        val bitrate = config.bitrate
        val codec = config.codec
        val fpsMode = config.fpsMode
        // Range check on the negotiated media before sending; uncapped fps is accepted only
        // together with av1.
        ProtocolValidator.require(
            mediaWidth in 2..3840 && mediaHeight in 2..2160 && mediaFps in 24..1000 && bitrate in 3..100 &&
                setOf("auto", "h264", "hevc", "av1").contains(codec) &&
                (fpsMode == "normal" || fpsMode == "uncapped" && codec == "av1"),
        )
        sessionRequest.put(
            "media",
            JSONObject().put("width", mediaWidth).put("height", mediaHeight).put("fps", mediaFps)
                .put("fpsMode", fpsMode).put("bitrateMbps", bitrate).put("codec", config.codec),
        )
        if (smart) {
            sessionRequest.put("localEngine", "smart")
                .put("smartMedia", smartMedia!!.toJson())
        }
        // Setup has to finish within one minute.
        val deadline = System.nanoTime() + 60_000_000_000L
        state = SessionPhase.NATIVE_BINDING
        // The first reply may still be pending. The loop re-polls sessionStatus every 200 ms with
        // the latest requestId until the host approves, a mapped error status fails, or the
        // deadline or liveness check ends it.
        var response = sendCommand(sessionRequest, false)
        while (true) {
            ProtocolValidator.mapStatusToError(response.body)?.let { ErrorReporter.fail(it) }
            requestId = ProtocolValidator.getSafeString(response.body, "requestId", 160)
            if (ProtocolValidator.getSafeString(response.body, "status", 160) == "approved") {
                scopeMask = response.grantedMask
                // Stored as a separate copy parsed from the body text, for later use by
                // isConnected, tryAcquireInput and pollStopped.
                sessionInfo = JSONObject(response.body.toString())
                if (smart) {
                    // Example: 45 s after the deadline was set, about 15000 ms remain; zero or
                    // less means setup ran out of time.
                    val remainingMs = (deadline - System.nanoTime()) / 1_000_000L
                    if (remainingMs !in 1L..60_000L) {
                        ErrorReporter.fail("LOCAL_RTC_SETUP_EXPIRED")
                    }
                    val identity = CertVerifier.INSTANCE.tlsIdentity()
                    val offer = JSONObject()
                        .put("connection_kind", "local")
                        .put("role", "player")
                        .put("attempt_id", attemptId)
                        .put("host_native_id", host.id)
                        .put("player_native_id", CertVerifier.localDeviceId())
                        .put("host_fingerprint", paired.peerFingerprint())
                        .put("player_fingerprint", identity.fingerprint)
                        .put("native_session_id", ProtocolValidator.getSafeString(sessionInfo!!, "sessionId", 160))
                        .put(
                            "native_authorization_generation",
                            ProtocolValidator.getSafeString(sessionInfo!!, "authorizationGeneration", 160),
                        )
                        .put("source_generation", ProtocolValidator.getSafeString(source, "generation", 160))
                        .put("media", smartMedia!!.toJson())
                        .put("local_addresses", JSONArray(capabilityResponse.localAddresses))
                        .put("peer_addresses", JSONArray(listOf(host.address)))
                        .put("ice_servers", JSONArray())
                        .put("remaining_ms", remainingMs)
                        .put("android_tv", true)
                    val info = sessionInfo!!
                    val grantedMask = scopeMask
                    // Derived the same way as in sendCommand: the pairing request's id, else the
                    // input grant's id, else empty.
                    val requestKey = pairingRequest?.json?.let {
                        ProtocolValidator.getSafeString(it, "requestId", 160)
                    } ?: (inputGrant?.requestId ?: "")
                    val bridge = NativeRtcSession(host, offer, info, { isLive() }, grantedMask, requestKey)
                    state = SessionPhase.RTC_SETUP
                    // If the transport constructor throws, the bridge is closed before rethrowing
                    // so the native session does not outlive the failure.
                    try {
                        activeTransport = RtcTransport(
                            context,
                            offer,
                            attemptId,
                            MediaConfig(
                                config.width,
                                config.height,
                                config.fps,
                                config.bitrate,
                                96,
                                config.codec,
                                null,
                            ),
                            paired.peerFingerprint(),
                            deadline,
                            (generation as Number).toLong(),
                            bridge,
                        )
                    } catch (e: Throwable) {
                        bridge.close()
                        throw e
                    }
                    // Smart media readiness is awaited in the background; the non-smart path goes
                    // straight to presentation.
                    scope.launch { awaitMediaReady() }
                } else {
                    enterPresentation(false)
                }
                break
            }
            if (!isLive() || System.nanoTime() >= deadline) {
                ErrorReporter.fail("LOCAL_RTC_SETUP_EXPIRED")
            }
            delay(200L)
            response = sendCommand(newCommand("sessionStatus").put("requestId", requestId), false)
        }
        // The monitor starts only after approval, and startSession then blocks until stopResult is
        // completed.
        scope.launch { watch() }
        stopResult.await()
    }

    suspend fun enterPresentation(smart: Boolean) {
        // Skips presentation if the session was already stopped while setup was finishing.
        if (stopResult.isCompleted) return
        state = SessionPhase.PRESENTATION
        withContext(Dispatchers.Main) { present(smart) }
    }

    /**
     * Returns false with no session info. Otherwise it polls every 200 ms for up to 8 seconds and
     * reports whether the host reached "stopped"; any exception also gives false.
     */
    suspend fun pollStopped(): Boolean {
        val session = sessionInfo ?: return false
        val started = System.nanoTime()
        return try {
            var status = pollStatus(session)
            while (status != "stopped" && System.nanoTime() < started + 8_000_000_000L) {
                delay(200L)
                status = pollStatus(session)
            }
            status == "stopped"
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Runs under the same lock as shutdown's flag flip. Kind 0 skips every scope check, while
     * other kinds need their scope bit and the granted "input" scope, using the same mapping as
     * sendMessage. Exceptions from task propagate.
     */
    fun tryAcquireInput(kind: Int, task: () -> Unit): Boolean = synchronized(cancelled) {
        if (!isCurrentGeneration) {
            false
        } else if (kind == 0) {
            task.invoke()
            true
        } else {
            val required = when (kind) {
                1 -> 2
                2, 3 -> 1
                4, 5, 6, 8, 9, 10 -> 4
                else -> 0
            }
            (required and scopeMask) != 0 &&
                sessionInfo?.getJSONObject("grantedScopes")?.let { ProtocolValidator.getBoolean("input", it) } == true &&
                run {
                    task.invoke()
                    true
                }
        }
    }

    /**
     * Polls with polling = true, so the status request does not use the shared control socket.
     */
    fun pollStatus(session: JSONObject): String {
        val statusRequest = newCommand("sessionStatus").put("requestId", requestId)
        return applyStatus(session, sendCommand(statusRequest, true))
    }

    /**
     * Only the body's status string is returned, read with the 160-character limit.
     */
    fun applyStatus(obj: JSONObject, response: CommandResponse): String {
        val body = response.body
        return ProtocolValidator.getSafeString(body, "status", 160)
    }

    /**
     * Throws if no pairing is set yet. Each request carries the pairing, its fingerprint, the
     * current scope mask and the request key.
     */
    fun sendCommand(request: JSONObject, polling: Boolean): CommandResponse {
        val current = requireNotNull(pairing)
        val fingerprint = current.peerFingerprint()
        val reference = if (polling) {
            null
        } else {
            controlSocket
        }
        val mask = scopeMask
        val requestKey = pairingRequest?.json?.let {
            ProtocolValidator.getSafeString(it, "requestId", 160)
        } ?: (inputGrant?.requestId ?: "")
        return CommandResponse.send(host, request, current, fingerprint, reference, mask, requestKey)
    }

    companion object {
        val lastRequest = AtomicReference<Any?>()
        @JvmField
        val currentSession = MutableStateFlow<LocalRtcSession?>(null)
        @JvmField
        val emptyText = MutableStateFlow("")

        @JvmStatic
        fun newCommand(command: String): JSONObject = ProtocolValidator.buildHello("SUN Stream Receiver")
            .put("receiverId", CertVerifier.localDeviceId())
            .put("command", command)
    }
}
