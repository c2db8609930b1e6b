package unnamed

import android.content.Context
import android.util.Log
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.internet.RtcTransport
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class LocalRtcSession(
    val context: Context,
    val host: InviteRequest,
    requestedConfig: SessionParams,
    val receiverName: String,
    val pairingRequest: PairingRequest?,
) : TransportHolder {
    val attemptId = JsonUtils.newId()
    val cancelled = AtomicBoolean(false)
    val cancelHandle = AtomicReference<ActivityTask?>(null)
    val scope =
        SolidColorState.createScope(MathUtil.combine(JobFactory.newJob(), ThreadPool.dispatcher))
    val controlSocket = AtomicReference<Socket?>()
    val startResult = ResultFactory.create()
    val stopResult = ResultFactory.create()
    val generation = PairingStore.sessionGeneration.value
    var pairing: PairedHost? = null
    var config = requestedConfig
    var inputGrant: PendingGrant? = null
    var note = ""

    var requestId = ""
    var source = JSONObject()
    var activeTransport: RtcTransport? = null
    var engine: SecureInputChannel? = null

    @Volatile
    var sessionInfo: JSONObject? = null
    var scopeMask = 0
    val ready = true

    @Volatile
    var state = SessionPhase.CONSENT

    /**
     * The handle is stored before cancelled is read. If shutdown already ran, the handle is run
     * here at once. getAndSet(null) on both sides means it runs at most once.
     */
    fun setCancelHandle(handle: ActivityStopTask) {
        cancelHandle.set(handle)
        if (cancelled.get()) {
            cancelHandle.getAndSet(null)?.execute()
        }
    }

    fun shutdown(isQuiet: Boolean, message: String, throwable: Throwable?) {
        // Check and set happen under the same lock that tryAcquireInput holds, so once this
        // returns true no new input task can start. Only the first caller goes on; later calls
        // return here with no effect.
        val wasCancelled = synchronized(cancelled) { cancelled.compareAndSet(false, true) }
        if (!wasCancelled) return
        if (!isQuiet && message.isNotEmpty()) {
            Log.w("SunLocal", ValidationLog.describeFailure(state, message, throwable))
        }
        // Clear the shared slot only while it still points at this session, so a newer session
        // registered there is left alone.
        if (currentSession.value === this) {
            currentSession.set(null)
        }
        startResult.fail(SessionException("CANCELLED"))
        cancelHandle.getAndSet(null)?.execute()
        activeTransport?.fenceMedia()
        engine?.stopInternal()
        controlSocket.getAndSet(null)?.let {
            runCatching { it.close() }
        }
        // The two-argument remove drops the entry only if it still maps to this session.
        ConnectionState.attempts.remove(attemptId, this)
        if (!stopResult.isDone) {
            // The given throwable wins. Otherwise the message is used, or "CANCELLED" when it is
            // empty.
            stopResult.fail(throwable ?: SessionException(message.ifEmpty { "CANCELLED" }))
        }
        scope.launch(block = ShutdownNotifier(this, isQuiet, message, null))
    }

    override val isReady: Boolean
        get() = ready

    override val transport: RtcTransport
        get() = requireNotNull(activeTransport)

    override val isConnected: Boolean
        get() = isClosed && scopeMask != 0 &&
            sessionInfo?.getJSONObject("grantedScopes")?.let { JsonUtils.flag("input", it) } == true &&
            (activeTransport == null || engine?.isReady == true)

    override fun setListener(listener: InputListener?) {
        engine?.listener = listener
    }

    override fun onFailure(message: String, error: Throwable?) {
        // The error is not passed on, so the stop result gets a SessionException built from
        // message alone.
        shutdown(false, message, null)
    }

    override val isClosed: Boolean
        get() = !cancelled.get() && isPairingValid() && isPairingCommitted() &&
            activeTransport.let { it == null || it.live() }

    val isCurrentGeneration: Boolean
        get() = !cancelled.get() && generation == PairingStore.sessionGeneration.value

    /**
     * With no pairing request there is nothing to commit, so this counts as committed.
     */
    fun isPairingCommitted() = pairingRequest == null ||
        pairingRequest.status == "committed"

    override fun sendMessage(message: EventRecord): Boolean {
        if (!isConnected) return false
        // Scope bit each input kind requires
        val kindScope = when (message.kind) {
            1 -> 2
            2, 3 -> 1
            4, 5, 6, 8, 9, 10 -> 4
            else -> 0
        }
        // A kind passes only if its scope bit is in scopeMask. For example, kind 1 needs bit 2, so
        // a mask of 1 rejects it. Unknown kinds map to 0 and are always rejected.
        return (kindScope and scopeMask) != 0 && engine?.accepts(message) == true
    }

    override fun stop() {
        shutdown(true, "", null)
    }

    fun isPairingValid(): Boolean {
        // A generation change invalidates the session. Before pairing is set the check passes.
        // After that, the stored credential for the fingerprint must still equal the one in use.
        if (generation != PairingStore.sessionGeneration.value) return false
        val current = pairing ?: return true
        return PairingStore.find(
            current.fingerprint(),
            "player",
        )?.credential() == current.credential()
    }

    fun queryDesktopStatus(token: Long): String? {
        val current = pairing ?: return null
        if (!Strings.contains(host.platform, "windows") || !isClosed || token == 0L) return null
        // The token is compared as an unsigned decimal string, so -1L becomes
        // "18446744073709551615". A zero token is refused above.
        val wanted = token.toULong().toString()
        if (sessionInfo?.optString("transportToken") != wanted) return null
        val request = JSONObject()
            .put("product", "SUN Stream Receiver")
            .put("protocolVersion", 3)
            .put("command", "desktopStatus")
            .put("receiverId", PairingStore.receiverId())
            .put("hostId", host.hostId)
            .put("transportToken", wanted)
        return try {
            PairingStore.openSocket(host.addresses, host.port, host.hostId).use { socket ->
                // Only one control socket may be in use at a time.
                if (!controlSocket.compareAndSet(null, socket)) return@use null
                try {
                    // Re-check after connecting, and require the peer's fingerprint to match the
                    // paired host.
                    if (!isClosed || PairingStore.peerFingerprint(socket) != current.fingerprint()) {
                        null
                    } else {
                        socket.getOutputStream()
                            .write((request.toString() + "\n").toByteArray(Charsets.UTF_8))
                        val response = JSONObject(JsonUtils.readLine(socket.getInputStream(), 1024))
                        // A reply that arrives after the session closed is dropped.
                        if (isClosed) Lists.parseDesktopStatus(host.hostId, response) else null
                    }
                } finally {
                    // Release the slot only if this socket still holds it. shutdown may already
                    // have taken it.
                    controlSocket.compareAndSet(socket, null)
                }
            }
        } catch (_: Exception) {
            null
        }
    }

    suspend fun startSession() {
        if (!config.canPlayAudioOnPc()) {
            Failures.fail("LOCAL_RTC_MEDIA_UNAVAILABLE")
        }
        val known: PairedHost? = if (pairingRequest != null) {
            // An expired pairing request or a closed session aborts before any network work.
            if (!isClosed || System.nanoTime() >= pairingRequest.deadline) {
                Failures.fail("PAIRING_CHANGED")
            }
            if (PairingStore.pairingId(host.hostId, "player") !=
                pairingRequest.pairingId
            ) {
                Failures.fail("PAIRING_CHANGED")
            }
            PairingStore.find(pairingRequest.hostFingerprint, "player")
                ?: Failures.fail("PAIRING_REVOKED")
        } else {
            null
        }
        val usesDirectAuth = Strings.contains(host.platform, "android")
        val retainedInput = pairingRequest?.snapshot?.let { JsonRequests.maskOf("inputDevices", it) }
        // On android hosts a stored pairing with a non-empty token skips negotiation.
        val directHint = known?.takeIf {
            usesDirectAuth && it.token().length > 0
        }
        pairing = directHint ?: Handshake.negotiate(
            host,
            if (pairingRequest != null) null else ConsentPrompt(this, usesDirectAuth, null),
            null,
            HandshakeProgress(0, this),
            known,
            pairingRequest?.takeIf { usesDirectAuth },
            retainedInput,
            SessionCallback(this, 0),
        )
        val paired = requireNotNull(pairing)
        // A renegotiated pairing must keep the known fingerprint and pairId. Otherwise the host
        // identity changed.
        if (known != null && (
                known.fingerprint() != paired.fingerprint() ||
                    JsonUtils.boundedString(
                        known.record,
                        "pairId",
                        160,
                    ) != JsonUtils.boundedString(paired.record, "pairId", 160)
                )
        ) {
            Failures.fail("PAIRING_CHANGED")
        }
        state = SessionPhase.CAPABILITIES
        // 3 Mbps is also the lower bound used for maxBitrateMbps and the final media check.
        if (config.bitrateMbps() < 3) {
            Failures.fail("VIDEO_BITRATE_MINIMUM")
        }
        val media = ConnectionParams(
            config.width,
            config.height,
            config.fps,
            config.bitrateMbps(),
            config.codec,
            config.fpsMode,
            config.lowLatency,
        )
        val capabilityRequest =
            CapabilityRequests.build(PairingStore.receiverId(), host.hostId, media)
                .put("bitDepth", if (config.hdr) 10 else 8)
                .put("hdr", config.hdr)
        // Provisional mask from the pairing alone. It is narrowed once capabilities arrive.
        scopeMask = paired.inputMask()
        if (!isClosed) {
            Failures.fail("CANCELLED")
        }
        val capabilityResponse = sendCommand(capabilityRequest, false)
        val capabilities = CapabilityRequests.parse(host.hostId, capabilityResponse.body)
        // Only the first source is used. A missing or empty array throws.
        source = capabilities.info.getJSONArray("sources").getJSONObject(0)
        if (JsonUtils.flag("busy", capabilities.info)) {
            Failures.fail("HOST_BUSY")
        }
        val smart = JsonUtils.boundedString(capabilities.limits, "streamEngine", 160) == "smart"
        if (smart && !(InternetRtcNative.initialize(context) &&
                (InternetRtcNative.connectionModes() and 2) != 0)
        ) {
            Failures.fail("LOCAL_RTC_ENGINE_UNAVAILABLE")
        }
        state = SessionPhase.CODEC
        var offered = config
        if (smart) {
            offered = offered.copy(profile = "latency")
        }
        val codecMask = JsonUtils.boundedInt(capabilities.limits, "rtpCodecMask", 0, 266)
        val allowedCodecs = if (smart) {
            val supported = InternetRtcNative.codecMask() and codecMask
            (if (JsonUtils.flag("rtpH264High", capabilities.codecs)) 266 else 264) and supported
        } else if (usesDirectAuth) {
            codecMask
        } else {
            266
        }
        val localCodecs = DeviceCodecs.describe(context, offered)
        // Take the smaller of source and host limit. A 3840 source with maxWidth 1920 gives 1920.
        val width = min(
            JsonUtils.boundedInt(source, "width", 1, 16384),
            JsonUtils.boundedInt(capabilities.limits, "maxWidth", 2, 3840),
        )
        val height = min(
            JsonUtils.boundedInt(source, "height", 1, 16384),
            JsonUtils.boundedInt(capabilities.limits, "maxHeight", 2, 2160),
        )
        val maxFps = JsonUtils.boundedInt(
            capabilities.limits,
            if (offered.fpsMode == "uncapped" && JsonUtils.flag("uncapped", capabilities.limits)) {
                "fpsSanityLimit"
            } else {
                "maxFps"
            },
            24,
            1000,
        )
        val negotiated = CodecNegotiator.negotiate(
            offered,
            localCodecs,
            capabilities.codecs,
            if (smart) TransportKind.SmartLan else TransportKind.NativeLan,
            allowedCodecs,
            width,
            height,
            maxFps,
            if (smart) LinkProfile.SMART else null,
            JsonUtils.boundedInt(capabilities.limits, "maxBitrateMbps", 3, 100),
        )
        val choice = negotiated.choice as CodecChoice
        val chosen = negotiated.config as SessionParams?
        val failure = CodecNegotiator.failureCode(choice)
        if (chosen == null) {
            Failures.fail(failure)
        }
        config = chosen
        if (smart) {
            SmartSettings.save(context, chosen)
        }
        // Input is limited to scopes both the pairing and the host allow.
        scopeMask = paired.inputMask() and capabilities.inputMask()
        if (pairingRequest != null) {
            val snapshot = pairingRequest.snapshot
            val sameSource =
                JsonUtils.boundedString(snapshot, "sourceId", 160) == JsonUtils.boundedString(source, "id", 160) &&
                    JsonUtils.boundedString(snapshot, "sourceGeneration", 160) ==
                    JsonUtils.boundedString(source, "generation", 160) &&
                    JsonUtils.boundedString(snapshot, "sourceName", 256) ==
                    JsonUtils.boundedString(source, "name", 256) &&
                    snapshot.getInt("sourceWidth") == source.getInt("width") &&
                    snapshot.getInt("sourceHeight") == source.getInt("height")
            if (!sameSource) {
                Failures.fail("HOST_SNAPSHOT_CHANGED")
            }
            val retained = JsonRequests.maskOf("inputDevices", snapshot)
            // The retained mask must be a subset of scopeMask. With scopeMask 0b011 and retained
            // 0b101, inv() and retained is 0b100, so this fails. Otherwise the mask narrows to
            // retained.
            if ((scopeMask.inv() and retained) != 0) {
                Failures.fail("INPUT_UNAVAILABLE")
            }
            scopeMask = retained
        }
        // Runs after the snapshot check, so a grant must also fit inside any retained mask.
        inputGrant?.let { grant ->
            val granted = grant.inputMask
            if ((scopeMask.inv() and granted) != 0) {
                Failures.fail("INPUT_UNAVAILABLE")
            }
            scopeMask = granted
        }
        val smartMedia = if (smart) {
            VideoSpec(
                config.width,
                config.height,
                config.fps,
                config.bitrateMbps(),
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
            .put("sourceId", "default")
            .put("sourceGeneration", JsonUtils.boundedString(source, "generation", 160))
            .put("scopes", JsonUtils.scopes(scopeMask != 0))
        val mediaWidth = config.width
        val mediaHeight = config.height
        val mediaFps = config.fps
        val bitrate = config.bitrateMbps()
        val codec = config.codec
        val fpsMode = config.fpsMode
        // The same ranges as the host bounds above. Uncapped fps is accepted only with av1.
        JsonUtils.ensure(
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
        // Poll every 200 ms until approved, an error body, the session closing, or the one-minute
        // deadline.
        var response = sendCommand(sessionRequest, false)
        while (true) {
            JsonUtils.errorOf(response.body)?.let { Failures.fail(it) }
            Lists.logStatus(
                response.body,
                host.hostId,
                attemptId,
                requestId,
                source,
                smartMedia,
                scopeMask,
                response.grantedMask,
                false,
                null,
            )
            requestId = JsonUtils.boundedString(response.body, "requestId", 160)
            if (JsonUtils.boundedString(response.body, "status", 160) == "approved") {
                scopeMask = response.grantedMask
                // Parsing the string gives a separate copy of the body.
                sessionInfo = JSONObject(response.body.toString())
                if (smart) {
                    // The native setup gets whatever is left of the same deadline. Zero or less
                    // means it already expired.
                    val remainingMs = (deadline - System.nanoTime()) / 1_000_000L
                    if (remainingMs !in 1L..60_000L) {
                        Failures.fail("LOCAL_RTC_SETUP_EXPIRED")
                    }
                    val identity = PairingStore.localIdentity()
                    val offer = JSONObject()
                        .put("connection_kind", "local")
                        .put("role", "player")
                        .put("attempt_id", attemptId)
                        .put("host_native_id", host.hostId)
                        .put("player_native_id", PairingStore.receiverId())
                        .put("host_fingerprint", paired.fingerprint())
                        .put("player_fingerprint", identity.fingerprint)
                        .put("native_session_id", JsonUtils.boundedString(sessionInfo!!, "sessionId", 160))
                        .put(
                            "native_authorization_generation",
                            JsonUtils.boundedString(sessionInfo!!, "authorizationGeneration", 160),
                        )
                        .put("source_generation", JsonUtils.boundedString(source, "generation", 160))
                        .put("media", smartMedia!!.toJson())
                        .put("local_addresses", JSONArray(Lists.addressStrings(capabilityResponse.localAddresses)))
                        .put("peer_addresses", JSONArray(Lists.addressStrings(host.addresses)))
                        .put("ice_servers", JSONArray())
                        .put("remaining_ms", remainingMs)
                        .put("android_tv", true)
                    val info = sessionInfo!!
                    val callback = SessionCallback(this, 1)
                    val grantedMask = scopeMask
                    val requestKey = pairingRequest?.snapshot?.let {
                        JsonUtils.boundedString(it, "requestId", 160)
                    } ?: (inputGrant?.requestId ?: "")
                    val bridge = TransportBridge(host, offer, info, callback, grantedMask, requestKey)
                    state = SessionPhase.RTC_SETUP
                    try {
                        activeTransport = RtcTransport(
                            context,
                            offer,
                            attemptId,
                            ConnectionParams(
                                config.width,
                                config.height,
                                config.fps,
                                config.bitrateMbps(),
                                config.codec,
                                config.fpsMode,
                            ),
                            paired.fingerprint(),
                            deadline,
                            generation,
                            bridge,
                        )
                    } catch (e: Throwable) {
                        // The bridge is closed only when the transport constructor throws. The
                        // error is then rethrown.
                        bridge.close()
                        throw e
                    }
                    scope.launch(block = SharedTask(this, null, 23))
                } else {
                    enterPresentation(false)
                }
                break
            }
            if (!isClosed || System.nanoTime() >= deadline) {
                Failures.fail("LOCAL_RTC_SETUP_EXPIRED")
            }
            delay(200L)
            response = sendCommand(newCommand("sessionStatus").put("requestId", requestId), false)
        }
        scope.launch(block = SessionWatcher(this, null, 0))
        // startSession does not return until the session has stopped.
        stopResult.await()
    }

    suspend fun enterPresentation(smart: Boolean) {
        // A session that already stopped never enters presentation.
        if (stopResult.isDone) return
        state = SessionPhase.PRESENTATION
        withContext(MainDispatcherHolder.dispatcher, PresentationStep(this, smart, null))
    }

    suspend fun pollStopped(): Boolean {
        val session = sessionInfo ?: return false
        val started = System.nanoTime()
        return try {
            val status = pollStatus(session)
            // Wait up to 8 s from the start of the poll. True only if the status becomes
            // "stopped". Any exception gives false.
            StatusWaiter.awaitChange(status, started + 8_000_000_000L, StatusProbe(this, session, 0)) == "stopped"
        } catch (_: Exception) {
            false
        }
    }

    fun tryAcquireInput(kind: Int, task: ActivityTask): Boolean = synchronized(cancelled) {
        if (!isCurrentGeneration) {
            false
        } else if (kind == 0) {
            task.execute()
            true
        } else {
            // Same kind-to-bit table as sendMessage. The two must stay in step.
            val required = when (kind) {
                1 -> 2
                2, 3 -> 1
                4, 5, 6, 8, 9, 10 -> 4
                else -> 0
            }
            (required and scopeMask) != 0 &&
                sessionInfo?.getJSONObject("grantedScopes")?.let { JsonUtils.flag("input", it) } == true &&
                run {
                    task.execute()
                    true
                }
        }
    }

    fun pollStatus(session: JSONObject): String {
        val statusRequest = newCommand("sessionStatus").put("requestId", requestId)
        return applyStatus(session, sendCommand(statusRequest, true))
    }

    fun applyStatus(obj: JSONObject, response: CommandResponse): String {
        val body = response.body
        val media = if (obj.has(
                "smartMedia",
            )
        ) { StringResources.parseVideoSpec(obj.getJSONObject("smartMedia")) } else { null }
        Lists.logStatus(body, host.hostId, attemptId, requestId, source, media, scopeMask, response.grantedMask, true, obj)
        return JsonUtils.boundedString(body, "status", 160)
    }

    fun sendCommand(request: JSONObject, polling: Boolean): CommandResponse {
        val current = requireNotNull(pairing)
        val fingerprint = current.fingerprint()
        val guard = CommandGuard(this, polling, 3)
        // Polling requests do not use the control socket slot, so they can run alongside a
        // non-polling command.
        val reference = if (polling) {
            null
        } else {
            controlSocket
        }
        val mask = scopeMask
        // The snapshot's requestId wins, then the grant's, then an empty string.
        val requestKey = pairingRequest?.snapshot?.let {
            JsonUtils.boundedString(it, "requestId", 160)
        } ?: (inputGrant?.requestId ?: "")
        return PendingRequests.send(host, request, fingerprint, guard, reference, mask, requestKey)
    }

    companion object {
        val inputHelper = ControllerInputHelper(20)
        val lastRequest = AtomicReference<Any?>()
        val currentSession = StateFlowFactory.create<LocalRtcSession?>(null)
        val emptyText = StateFlowFactory.create("")

        @JvmStatic
        fun newCommand(command: String): JSONObject = JsonUtils.command("SUN Stream Receiver")
            .put("receiverId", PairingStore.receiverId())
            .put("command", command)
    }
}
