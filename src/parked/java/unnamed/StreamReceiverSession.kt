/*
 * Runs one receiver-side streaming session against a host. The companion's connect obtains or
 * reuses a player identity, asks the host for capabilities and negotiates a media config. It then
 * polls until the host approves the session and, on the smart engine path, builds an RtcTransport
 * before suspending on completion. The instance methods gate input, capture and desktop commands
 * on shared volatile state: closed, stopping, grant, inputMask, transport and the epoch captured
 * at construction. stop and fail lead into close, which wins the closed flag under its lock and
 * then tears down callbacks, media, sockets and signals. The exception is fail during a live
 * sign-in stream, which only records a deferred PendingError.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.internet.RtcTransport
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * config is replaced by the negotiated config during connect. When previousSession is set, connect
 * reuses its player and requires the same engine kind and source id.
 */
class StreamReceiverSession(
    val context: Context,
    val hostInfo: HostInfo,
    var config: StreamConfig,
    val receiverName: String,
    val pairing: PairingRecord? = null,
    @Volatile var previousSession: StreamReceiverSession? = null,
) : SessionHandle {
    /**
     * Random id fixed for the session's life. It is sent as clientRequestId and attempt_id, passed
     * to RtcTransport, and used as the key when close removes the session from AccessRegistry.
     */
    val clientRequestId = JsonUtil.randomId()

    /**
     * Keeps the reference passed to the constructor, because connect later assigns the negotiated
     * config to config.
     */
    val initialConfig = config
    /**
     * Flipped from false to true only inside close. It is also the monitor that requestCapture,
     * fail and close lock on, so a capture action or a deferred error cannot interleave with the
     * flip.
     */
    val closed = AtomicBoolean(false)
    /**
     * Holds at most one callback. Whichever of attachHandle or close takes it with getAndSet(null)
     * runs it, so a callback that was set runs once even if attach races close.
     */
    val pendingCallback = AtomicReference<ActionCallback?>(null)
    /**
     * IO-dispatcher scope used for the transport task, the completion task and the follow-up task
     * that close launches.
     */
    val scope = ScopeFactory.create(ScopeContext.combine(JsonMapper.newJob(), DispatcherKind.io))
    /**
     * Holds the socket of the handleCommand call in flight. send passes this reference on unless
     * permitStale is true, and close closes whatever it still holds.
     */
    val socketRef = AtomicReference<Socket?>()
    /**
     * Created lazily. closeSockets only touches it after initialization, so teardown never forces
     * it into existence.
     */
    val sockets = LazySockets(SocketFactory(24))
    /**
     * Completed exceptionally with CANCELLED by close.
     */
    val cancelSignal = ChannelFactory.create()
    /**
     * connect suspends on this at its end. close completes it exceptionally if it is not already
     * done, and fail and presentPhase branch on whether it is done.
     */
    val completion = ChannelFactory.create()
    /**
     * Device epoch at construction. isOpen and isSignedIn compare it with the current value, so
     * after the epoch changes the session reports neither open nor signed in.
     */
    val epoch = DeviceIdentity.epoch.value
    @Volatile
    var transport: RtcTransport? = null
    /**
     * requestId from the latest bind or status reply, sent back in sessionStatus polls. It stays
     * empty until the first reply.
     */
    var requestId = ""
    @Volatile
    var grant: JSONObject? = null
    var statusText = ""
    var playerInfo: PlayerInfo? = null
    var receiverSource: ReceiverSource? = null
    var mediaSession: MediaSession? = null
    var source = JSONObject()
    @Volatile
    var captureStatsSupported = false
    /**
     * Bit mask of input devices. connect narrows it step by step and finally sets it to the host's
     * grantedInputs on approval. Zero blocks all key events.
     */
    var inputMask = 0
    @Volatile
    var phase = SessionPhase.CONSENT
    @Volatile
    var stopping = false
    val enabled: Boolean = true
    @Volatile
    var pendingError: PendingError? = null
    @Volatile
    var stopRequested = false

    /**
     * Throws IllegalStateException while no transport exists, that is, before RTC setup or on the
     * non-smart path.
     */
    override fun currentTransport(): RtcTransport = checkNotNull(transport)

    override fun isEnabled(): Boolean = enabled

    /**
     * Open means close has not run and the device epoch is unchanged since construction.
     */
    fun isOpen(): Boolean = !closed.get() && epoch == DeviceIdentity.epoch.value

    /**
     * Input needs every gate to pass: not in sign-in mode, live, a non-zero mask and an input flag
     * in the grant's scopes. With a transport, a media session reporting inputReady is also
     * required; without one, the media session is not checked.
     */
    override fun canSendInput(): Boolean {
        if (stopping) return false
        if (!isLiveCheck()) return false
        if (inputMask == 0) return false
        val gt = grant ?: return false
        // getJSONObject throws JSONException if the grant lacks grantedScopes.
        if (!JsonUtil.flag("input", gt.getJSONObject("grantedScopes"))) return false
        if (transport != null) {
            val r = mediaSession
            if (r == null) return false
            if (!r.inputReady) return false
        }
        return true
    }

    /**
     * A missing transport counts as live. With one, live() must not return false.
     */
    override fun isLiveCheck(): Boolean {
        if (closed.get() || !isSignedIn() || !checkSource()) return false
        return transport?.live() != false
    }

    override fun setInputTarget(mode: CaptureMode) {
        mediaSession?.inputTarget = mode
    }

    /**
     * The handle is stored before closed is checked, so a handle attached after close has run is
     * taken back and performed at once rather than left waiting.
     */
    fun attachHandle(handle: CallbackHandle) {
        pendingCallback.set(handle)
        if (closed.get()) {
            val callback = pendingCallback.getAndSet(null)
            callback?.perform()
        }
    }

    /**
     * A pairing record must be in state committed, and a predecessor session must not have had
     * stop called. With neither present, the check passes.
     */
    fun checkSource(): Boolean {
        val et = pairing
        if (et != null && et.state != "committed") return false
        val et2 = previousSession
        return et2 == null || !et2.stopRequested
    }

    /**
     * True only in sign-in mode, after approval, with no deferred error, and with either no
     * transport or a transport whose mediaReady equals 3, while the session is still live.
     */
    fun isReady(): Boolean {
        if (!stopping || grant == null || pendingError != null) return false
        val rt = transport
        return (rt == null || rt.mediaReady == 3) && isLiveCheck()
    }

    override fun onKeyEvent(event: InputEvent): Boolean {
        if (!canSendInput()) return false
        // The event kind's mask must share a bit with inputMask. For example, a kind mapping to 2
        // against an inputMask of 1 gives 0, and the event is dropped.
        if ((JsonUtil.inputMaskFor(event.kind) and inputMask) == 0) return false
        return mediaSession?.sendInput(event) == true
    }

    /**
     * Without a grant the answer is false. Otherwise it passes a deadline 8 s (8,000,000,000 ns)
     * past now to Timeouts.poll and reports whether the result equals stopped. Any exception
     * yields false.
     */
    suspend fun awaitStop(): Boolean {
        val gt = grant ?: return false
        val now = System.nanoTime()
        return try {
            val status = statusFor(gt)
            val request = StatusRequest(this, gt, 0)
            Timeouts.poll(status, now + 8000000000L, request) == "stopped"
        } catch (e: Exception) {
            false
        }
    }

    override fun stop() {
        // Set before closing so that a successor's checkSource sees the stop. Mask 12 has bits 4
        // and 8 set, so the close drops the error and does not announce.
        stopRequested = true
        close(this, true, "", null, 12)
    }

    fun requestCapture(inputKind: Int, action: ActionCallback): Boolean {
        // Holding the closed lock means close cannot flip closed between the check and the action.
        // Kind 0 needs only an open session; other kinds also need non-sign-in mode, a matching
        // mask bit and an input scope in the grant.
        synchronized(closed) {
            val bl = isOpen()
            if (!bl) return false
            if (inputKind != 0) {
                if (stopping || (JsonUtil.inputMaskFor(inputKind) and inputMask) == 0) return false
                val gt = grant ?: return false
                if (!JsonUtil.flag("input", gt.getJSONObject("grantedScopes"))) return false
            }
            action.perform()
            return true
        }
    }

    override fun fail(s: String, e: Throwable?) {
        // In sign-in mode with a transport and a finished completion, the failure is deferred. The
        // session stays open while media is fenced and the lazy sockets are closed. Otherwise the
        // session closes with mask 8, which keeps the error and does not announce.
        if (stopping && transport != null && completion.isDone()) {
            synchronized(closed) {
                if (closed.get()) return
                if (pendingError != null) return
                // Deadline 4 s after the failure, stored with the reason and the cause.
                pendingError = PendingError(System.nanoTime() + 4000000000L, s, e)
            }
            transport?.fenceMedia()
            closeSockets()
            return
        }
        close(this, false, s, e, 8)
    }

    suspend fun presentPhase(initial: Boolean) {
        // Does nothing once completion is done, so the presentation job is not started after
        // teardown.
        if (!completion.isDone()) {
            phase = SessionPhase.PRESENTATION
            Coroutines.withContext(IoDispatcher.dispatcher, PresentationJob(this, initial, null))
        }
    }

    fun transportStatus(obj: JSONObject, mf: CommandResult): String {
        // The optional smartMedia block of the passed JSON is parsed and recorded along with the
        // reply. The returned status is bounded to 160 characters.
        val smartMedia = if (obj.has("smartMedia")) {
            val jsonObject = obj.getJSONObject("smartMedia")
            PolicyParser.parseSmartMedia(jsonObject)
        } else {
            null
        }
        ListUtils.recordStatus(
            mf.response,
            hostInfo.id,
            clientRequestId,
            requestId,
            source,
            smartMedia,
            inputMask,
            mf.grantedInputs,
            true,
            obj,
            stopping,
        )
        return JsonUtil.boundedString(mf.response, "status", 160)
    }

    fun closeSockets() {
        val m = sockets
        if (m.isInitialized()) {
            // getAndSet(null) lets each socket and channel be closed by one caller only, and
            // runCatching swallows errors from close.
            m.value.socket.getAndSet(null)?.let { runCatching { it.close() } }
            m.value.channel.getAndSet(null)?.let { runCatching { it.close() } }
        }
    }

    @Throws(JSONException::class)
    fun handleCommand(token: Long): String? {
        // Desktop status is asked only of Windows hosts, after a player is known, outside sign-in
        // mode, while live and for a non-zero token.
        val player = playerInfo ?: return null
        if (stopping) return null
        if (!StringUtil.contains(hostInfo.platform, "windows")) return null
        if (!isLiveCheck()) return null
        if (token == 0L) return null
        // The token is compared as an unsigned decimal string.
        val string = token.toULong().toString()
        val gt = grant
        if (gt?.optString("transportToken") != string) return null
        val objectCommand = JSONObject().put("product", "SUN Stream Receiver").put("protocolVersion", 3)
            .put("command", "desktopStatus").put("receiverId", DeviceIdentity.receiverId())
            .put("hostId", hostInfo.id).put("transportToken", string)
        val socket = try {
            DeviceIdentity.openSocket(hostInfo.addresses, hostInfo.port, hostInfo.id, 16)
        } catch (e: Exception) {
            return null
        }
        return try {
            socket.use {
                // Only one command socket is registered at a time. If another is already
                // registered, use closes this one and the result is null.
                if (!socketRef.compareAndSet(null, socket)) return@use null
                try {
                    // The peer must present the paired player's fingerprint, and the session must
                    // still be live after connecting.
                    if (!isLiveCheck() || DeviceIdentity.peerFingerprint(socket) != player.fingerprint()) return@use null
                    val output = socket.getOutputStream()
                    val bytes = (objectCommand.toString() + "\n").toByteArray(Charsets.UTF_8)
                    output.write(bytes)
                    val input = socket.getInputStream()
                    // The single reply line is read with a limit of 1024, and JSONObject throws if
                    // it is not valid JSON, which the outer catch turns into null.
                    val string2 = JsonUtil.readLine(input, 1024)
                    val response = JSONObject(string2)
                    // Liveness is checked again after the round trip, so a session closed
                    // meanwhile returns null.
                    if (isLiveCheck()) ListUtils.desktopStatus(hostInfo.id, response) else null
                } finally {
                    // Unregisters the socket only while the reference still holds this socket,
                    // leaving any other registration untouched.
                    while (!socketRef.compareAndSet(socket, null) && socketRef.get() === socket) {}
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun statusFor(object0: JSONObject): String {
        val statusCommand = command("sessionStatus").put("requestId", requestId)
        // permitStale is true, so the status query is sent without the session's socket reference.
        val result = send(statusCommand, true)
        return transportStatus(object0, result)
    }

    fun send(
        command: JSONObject,
        permitStale: Boolean,
    ): CommandResult {
        // Throws IllegalStateException if no player has been set yet.
        val info = checkNotNull(playerInfo)
        val fingerprint = info.fingerprint()
        val local = RequestCallback(this, permitStale, 3)
        val socketRef = if (permitStale) null else this.socketRef
        val neg = inputMask
        val pairingRequest = pairing?.request
        // The request id comes from the pairing request when one exists, else from receiverSource,
        // else it is empty.
        val requestId = if (pairingRequest != null) {
            JsonUtil.boundedString(pairingRequest, "requestId", 160)
        } else {
            receiverSource?.requestId ?: ""
        }
        val result = HostRequestFactory.send(
            hostInfo, command, fingerprint,
            local, socketRef, neg, requestId
        )
        return result
    }

    fun isSignedIn(): Boolean {
        if (epoch != DeviceIdentity.epoch.value) return false
        // Before a player is known, only the epoch matters. Afterwards, the stored player peer's
        // pairingToken must equal the session player's, so a revoked or re-paired peer ends
        // liveness.
        val player = playerInfo ?: return true
        val rf = DeviceIdentity.findPeer(player.fingerprint(), "player")
        return rf?.pairingToken() == player.pairingToken()
    }

    companion object {
        @JvmField
        val BRIDGE = SessionBridge(21)
        @JvmField
        val SESSION_REF = AtomicReference<Any?>()
        @JvmField
        val ACTIVE_SESSION = StateFlowSymbols.create(null)
        @JvmField
        val STATUS_TEXT = StateFlowSymbols.create("")

        // Pairs with the host, negotiates the media profile, binds the session and waits for it to end.
        @JvmStatic
        suspend fun connect(session: StreamReceiverSession, prompt: ConfigPrompt?) {
            if (!session.config.mediaAvailable()) return Failures.fail("LOCAL_RTC_MEDIA_UNAVAILABLE")
            val pairingRecord = session.pairing
            val storedPeer: PlayerInfo?
            if (pairingRecord != null) {
                // A pairing record is usable only while live and before its expiresAt, which is
                // compared with System.nanoTime.
                if (!session.isLiveCheck() || System.nanoTime() >= pairingRecord.expiresAt) {
                    return Failures.fail("PAIRING_CHANGED")
                }
                // The stored pairing key for this host must still equal the one captured in the
                // record.
                if (DeviceIdentity.pairingKey(session.hostInfo.id, "player") != pairingRecord.pairingKey) {
                    return Failures.fail("PAIRING_CHANGED")
                }
                storedPeer = DeviceIdentity.findPeer(pairingRecord.hostFingerprint, "player")
                    ?: return Failures.fail("PAIRING_REVOKED")
            } else {
                storedPeer = null
            }
            val isAndroid = StringUtil.contains(session.hostInfo.platform, "android")
            // Null when there is no pairing request; otherwise the requested input mask is read
            // from its inputDevices field.
            val requestedInputs = session.pairing?.request?.let { Coroutines.inputDeviceMask("inputDevices", it) }
            val previous = session.previousSession
            val previousPlayer: PlayerInfo?
            if (previous != null) {
                previousPlayer = checkNotNull(previous.playerInfo)
                // A predecessor must still be signed in and not stopped, and the host's stored
                // pairing key must equal its player's fingerprint joined to its pairingToken.
                if (!previous.isSignedIn() || previous.stopRequested ||
                    DeviceIdentity.pairingKey(session.hostInfo.id, "player") !=
                    previousPlayer.fingerprint() + previousPlayer.pairingToken()
                ) {
                    return Failures.fail("PAIRING_CHANGED")
                }
            } else {
                previousPlayer = null
            }
            // A stored peer is reused without pairing only for Android hosts with a non-empty
            // credential. The pairing prompt is offered only when there is no pairing record, and
            // the record itself is passed only for Android hosts.
            session.playerInfo = if (previousPlayer == null) {
                val reusable =
                    if (storedPeer != null && isAndroid && storedPeer.credential().length > 0) storedPeer else null
                reusable ?: PairingFlow.pair(
                    session.hostInfo,
                    if (session.pairing != null) null else PairingPrompt(session, isAndroid, null),
                    null,
                    PairingStep(0, session),
                    storedPeer,
                    if (session.pairing == null || !isAndroid) null else session.pairing,
                    requestedInputs,
                    SessionListener(session, 0),
                    10,
                )
            } else {
                previousPlayer
            }
            val player = checkNotNull(session.playerInfo)
            // When a stored peer exists, the resulting player must match its fingerprint and
            // pairId, so pairing cannot silently land on a different host identity.
            val samePairing = storedPeer == null ||
                (storedPeer.fingerprint() == player.fingerprint() &&
                    JsonUtil.boundedString(storedPeer.record, "pairId", 160) ==
                    JsonUtil.boundedString(player.record, "pairId", 160))
            if (!samePairing) return Failures.fail("PAIRING_CHANGED")
            session.phase = SessionPhase.CAPABILITIES
            // The requested bitrate must be at least 3 Mbps before any host request is made.
            if (session.config.bitrateMbps() < 3) return Failures.fail("VIDEO_BITRATE_MINIMUM")
            val requested = session.config
            val profile = MediaProfile(
                requested.width,
                requested.height,
                requested.fps,
                requested.bitrateMbps(),
                session.config.codec,
                session.config.fpsMode,
                session.config.adaptive,
            )
            val capabilityRequest = HostProtocol.capabilitiesRequest(DeviceIdentity.receiverId(), session.hostInfo.id, profile)
                .put("bitDepth", if (session.config.hdr) 10 else 8).put("hdr", session.config.hdr)
            // Provisional mask from the player record. It is intersected with the host's devices
            // after negotiation.
            session.inputMask = player.inputDevices()
            if (!session.isLiveCheck()) return Failures.fail("CANCELLED")
            val isWindows = JsonUtil.boundedString(player.record, "platform", 64) == "windows"
            // Retry window of 4 s that bounds the busy and desktop-unavailable retries below.
            val retryDeadline = System.nanoTime() + 4000000000L
            var capabilitiesResult = session.send(capabilityRequest, false)
            var capabilities: HostCapabilities
            // The loop ends on the first parse that succeeds. For example, a resumed session whose
            // host keeps reporting HOST_BUSY retries every 150 ms until 4 s after the first
            // request, then rethrows. A new session rethrows at once.
            while (true) {
                try {
                    capabilities = HostProtocol.parseCapabilities(
                        capabilitiesResult.response,
                        session.hostInfo.id,
                        session.stopping,
                    )
                    break
                } catch (p1: NetworkException) {
                    if (p1.code == "WINDOWS_SIGN_IN_AVAILABLE") {
                        // Only the Windows sign-in screen is reachable; retry with a restricted request.
                        JsonUtil.require(
                            "HOST_DESKTOP_UNAVAILABLE",
                            isWindows && !session.stopping && previousPlayer == null && session.pairing == null &&
                                session.receiverSource == null && (player.inputDevices() and 2) != 0,
                        )
                        session.stopping = true
                        // Sign-in mode restricts input to bit 2 alone, which the require above
                        // demands the player supports.
                        session.inputMask = 2
                        capabilityRequest.put("windows_sign_in", true)
                    } else {
                        if (previousPlayer == null || System.nanoTime() >= retryDeadline ||
                            !setOf("HOST_BUSY", "HOST_DESKTOP_UNAVAILABLE").contains(p1.code)
                        ) {
                            throw p1
                        }
                        Delays.delay(150L)
                    }
                    capabilitiesResult = session.send(capabilityRequest, false)
                }
            }
            session.captureStatsSupported = capabilities.features.opt("captureStats") == true
            // Only the first source is used. getJSONArray and getJSONObject throw if the list is
            // missing or empty.
            val firstSource = capabilities.state.getJSONArray("sources").getJSONObject(0)
            session.source = firstSource
            if (JsonUtil.flag("busy", capabilities.state)) return Failures.fail("HOST_BUSY")
            val smart = JsonUtil.boundedString(capabilities.limits, "streamEngine", 160) == "smart"
            // A resumed session must keep the same engine kind, with smart matching a transport on
            // the predecessor, and the same source id.
            if (previous != null && (smart != (previous.transport != null) ||
                    JsonUtil.boundedString(session.source, "id", 160) !=
                    JsonUtil.boundedString(previous.source, "id", 160))
            ) {
                return Failures.fail("HOST_SNAPSHOT_CHANGED")
            }
            if (smart) {
                // The smart engine needs the native RTC layer to initialize and to offer
                // connection mode bit 2.
                if (!(InternetRtcNative.initialize(session.context) &&
                        (InternetRtcNative.connectionModes() and 2) != 0)
                ) {
                    return Failures.fail("LOCAL_RTC_ENGINE_UNAVAILABLE")
                }
            }
            session.phase = SessionPhase.CODEC
            var offered = session.config
            if (smart) {
                // On the smart path the offered config gets the latency preset.
                offered = offered.copy(preset = "latency")
            }
            // The host mask is bounded to 0..266.
            val hostCodecMask = JsonUtil.boundedInt(capabilities.limits, "rtpCodecMask", 0, 266)
            // Smart: native mask and host mask are intersected, then limited to 266 when the host
            // flags rtpH264High, else to 264. Android hosts use the host mask; other hosts use
            // 266.
            val codecMask = if (smart) {
                val supported = InternetRtcNative.codecMask() and hostCodecMask
                (if (JsonUtil.flag("rtpH264High", capabilities.codecs)) 266 else 264) and supported
            } else if (isAndroid) {
                hostCodecMask
            } else {
                266
            }
            val localCodecs = CodecSupport.localCodecs(session.context, offered, !smart)
            // Each dimension is the smaller of source and host limit; for example, a 5120 wide
            // source with maxWidth 3840 gives 3840.
            val width = minOf(
                JsonUtil.boundedInt(session.source, "width", 1, 16384),
                JsonUtil.boundedInt(capabilities.limits, "maxWidth", 2, 3840),
            )
            val height = minOf(
                JsonUtil.boundedInt(session.source, "height", 1, 16384),
                JsonUtil.boundedInt(capabilities.limits, "maxHeight", 2, 2160),
            )
            // The fpsSanityLimit key is used only when uncapped was requested and the host allows
            // it; otherwise maxFps is used. The value is bounded to 24..1000.
            val maxFps = JsonUtil.boundedInt(
                capabilities.limits,
                if (offered.fpsMode == "uncapped" && JsonUtil.flag("uncapped", capabilities.limits)) "fpsSanityLimit"
                else "maxFps",
                24,
                1000,
            )
            val tuning = if (smart) StreamTuning.SMART else null
            val negotiation = Negotiation.create(
                offered,
                localCodecs,
                capabilities.codecs,
                if (smart) LinkKind.SmartLan else LinkKind.NativeLan,
                codecMask,
                width,
                height,
                true,
                maxFps,
                tuning,
                JsonUtil.boundedInt(capabilities.limits, "maxBitrateMbps", 3, 100),
                isWindows,
                isWindows && prompt != null,
            )
            val negotiated = negotiation.negotiate(session.context, prompt)
            if (!session.isLiveCheck()) return Failures.fail("CANCELLED")
            // The failure code is taken from the negotiation state before the null check, so a
            // null result fails with the reason negotiation recorded.
            val failure = Negotiation.failureCode(negotiation.state)
            if (negotiated == null) return Failures.fail(failure)
            session.config = negotiated
            if (smart) {
                ConfigStore.save(session.context, negotiated)
            }
            // Example: player devices 3 and host devices 2 give a mask of 2.
            session.inputMask = player.inputDevices() and capabilities.inputDevices()
            if (session.stopping) {
                session.inputMask = session.inputMask and 2
                // Sign-in mode fails unless bit 2 survived the intersection.
                if (session.inputMask != 2) return Failures.fail("INPUT_UNAVAILABLE")
            }
            val record = session.pairing
            if (record != null) {
                val request = record.request
                // The host's source must still match the paired request's id, generation, name and
                // size; any difference fails with HOST_SNAPSHOT_CHANGED.
                if (JsonUtil.boundedString(request, "sourceId", 160) != JsonUtil.boundedString(session.source, "id", 160) ||
                    JsonUtil.boundedString(request, "sourceGeneration", 160) !=
                    JsonUtil.boundedString(session.source, "generation", 160) ||
                    JsonUtil.boundedString(request, "sourceName", 256) !=
                    JsonUtil.boundedString(session.source, "name", 256) ||
                    request.getInt("sourceWidth") != session.source.getInt("width") ||
                    request.getInt("sourceHeight") != session.source.getInt("height")
                ) {
                    return Failures.fail("HOST_SNAPSHOT_CHANGED")
                }
                val pairedInputs = Coroutines.inputDeviceMask("inputDevices", request)
                // Any requested bit missing from the mask fails. For example, mask 2 with
                // requested 3 gives inv(2) and 3 = 1, which is non-zero, so the request fails.
                // Otherwise the mask narrows to the requested bits.
                if ((session.inputMask.inv() and pairedInputs) != 0) return Failures.fail("INPUT_UNAVAILABLE")
                session.inputMask = pairedInputs
            }
            val receiverSource = session.receiverSource
            if (receiverSource != null) {
                val sourceInputs = receiverSource.inputDevices
                if ((session.inputMask.inv() and sourceInputs) != 0) return Failures.fail("INPUT_UNAVAILABLE")
                session.inputMask = sourceInputs
            }
            val smartProfile = if (smart) {
                val current = session.config
                val codec = session.config.codec
                SmartMediaProfile(
                    current.width,
                    current.height,
                    current.fps,
                    current.bitrateMbps(),
                    codec,
                    if (codec == "h264") "high" else "main",
                    session.config.fpsMode,
                )
            } else {
                null
            }
            val sessionRequest = command("requestSession").put("receiverName", session.receiverName)
                .put("clientRequestId", session.clientRequestId)
                .put("sourceId", JsonUtil.boundedString(session.source, "id", 160))
                .put("sourceGeneration", JsonUtil.boundedString(session.source, "generation", 160))
                .put("scopes", JsonUtil.scopes(session.inputMask != 0))
            val media = session.config
            val mediaWidth = media.width
            val mediaHeight = media.height
            val mediaFps = media.fps
            val mediaBitrate = media.bitrateMbps()
            val codec = session.config.codec
            val fpsMode = session.config.fpsMode
            // Final range check on the negotiated media: 2..3840 by 2..2160, 24..1000 fps, 3..100
            // Mbps, a known codec, and uncapped fps only with av1.
            JsonUtil.ensure(
                2 <= mediaWidth && mediaWidth < 3841 && 2 <= mediaHeight && mediaHeight < 2161 &&
                    24 <= mediaFps && mediaFps < 1001 && 3 <= mediaBitrate && mediaBitrate < 101 &&
                    setOf("auto", "h264", "hevc", "av1").contains(codec) &&
                    (fpsMode == "normal" || fpsMode == "uncapped" && codec == "av1")
            )
            val mediaRequest = sessionRequest.put(
                "media",
                JSONObject().put("width", mediaWidth).put("height", mediaHeight).put("fps", mediaFps)
                    .put("fpsMode", fpsMode).put("bitrateMbps", mediaBitrate).put("codec", session.config.codec),
            )
            if (session.stopping) {
                // Sign-in streams accept only normal fps mode at 120 fps or less, and their scopes
                // request no audio.
                if (!(session.config.fpsMode == "normal" && session.config.fps <= 120)) {
                    return Failures.fail("HOST_PROFILE_UNAVAILABLE")
                }
                mediaRequest.put("windows_sign_in", true).getJSONObject("scopes").put("audio", false)
            }
            if (smart) {
                mediaRequest.put("localEngine", "smart").put("smartMedia", smartProfile!!.toJson())
            }
            // Host approval and RTC setup share one 60 s deadline.
            val setupDeadline = System.nanoTime() + 60000000000L
            session.phase = SessionPhase.NATIVE_BINDING
            var bindResult = session.send(mediaRequest, false)
            // Any error code in a reply ends connect. Otherwise, each pass records the reply,
            // takes its requestId, and either proceeds on approved or polls sessionStatus again
            // after 200 ms until the deadline passes or liveness ends.
            while (true) {
                val error = JsonUtil.errorCode(bindResult.response)
                if (error != null) return Failures.fail(error)
                ListUtils.recordStatus(
                    bindResult.response,
                    session.hostInfo.id,
                    session.clientRequestId,
                    session.requestId,
                    session.source,
                    smartProfile,
                    session.inputMask,
                    bindResult.grantedInputs,
                    false,
                    null,
                    session.stopping,
                )
                session.requestId = JsonUtil.boundedString(bindResult.response, "requestId", 160)
                if (JsonUtil.boundedString(bindResult.response, "status", 160) == "approved") {
                    session.inputMask = bindResult.grantedInputs
                    // The grant is a separate copy made by reparsing the reply text.
                    session.grant = JSONObject(bindResult.response.toString())
                    if (smart) {
                        // The milliseconds left before the shared deadline must fall in 1..60000,
                        // or the setup counts as expired.
                        val remainingMs = (setupDeadline - System.nanoTime()) / 1000000L
                        if (!(1L <= remainingMs && remainingMs < 60001L)) {
                            return Failures.fail("LOCAL_RTC_SETUP_EXPIRED")
                        }
                        val identity = DeviceIdentity.localIdentity()
                        val binding = JSONObject().put("connection_kind", "local").put("role", "player")
                            .put("attempt_id", session.clientRequestId).put("host_native_id", session.hostInfo.id)
                            .put("player_native_id", DeviceIdentity.receiverId())
                            .put("host_fingerprint", player.fingerprint())
                            .put("player_fingerprint", identity.fingerprint)
                            .put("native_session_id", JsonUtil.boundedString(session.grant!!, "sessionId", 160))
                            .put(
                                "native_authorization_generation",
                                JsonUtil.boundedString(session.grant!!, "authorizationGeneration", 160),
                            )
                            .put("source_generation", JsonUtil.boundedString(session.source, "generation", 160))
                            .put("media", smartProfile!!.toJson())
                        val localAddresses = checkNotNull(capabilitiesResult).localAddresses
                        val rtcSetup = binding
                            .put("local_addresses", JSONArray(ListUtils.addressList(localAddresses)))
                            .put("peer_addresses", JSONArray(ListUtils.addressList(session.hostInfo.addresses)))
                            .put("ice_servers", JSONArray()).put("remaining_ms", remainingMs)
                            .put("android_tv", true)
                        if (session.stopping) {
                            rtcSetup.put("windows_sign_in", true)
                        }
                        val grant = session.grant!!
                        val listener = SessionListener(session, 1)
                        val inputs = session.inputMask
                        val pairingRequest = session.pairing?.request
                        val sourceRequestId = if (pairingRequest != null) {
                            JsonUtil.boundedString(pairingRequest, "requestId", 160)
                        } else {
                            session.receiverSource?.requestId ?: ""
                        }
                        val signaling =
                            SignalingChannel(session.hostInfo, rtcSetup, grant, listener, inputs, sourceRequestId)
                        session.phase = SessionPhase.RTC_SETUP
                        // If building the transport throws, the signaling channel is closed before
                        // the error propagates.
                        try {
                            val transportProfile = MediaProfile(
                                session.config.effectiveWidth(),
                                session.config.effectiveHeight(),
                                session.config.effectiveFps(),
                                session.config.bitrateMbps(),
                                64,
                                session.config.effectiveCodec(),
                                session.config.effectiveFpsMode(),
                            )
                            session.transport = RtcTransport(
                                session.context,
                                rtcSetup,
                                session.clientRequestId,
                                transportProfile,
                                player.fingerprint(),
                                setupDeadline,
                                session.epoch,
                                signaling,
                            )
                        } catch (e: Throwable) {
                            signaling.close()
                            throw e
                        }
                        // Copies the capture stats support flag that the host's features reported
                        // onto the new transport.
                        session.currentTransport().captureStatsSupported = session.captureStatsSupported
                        Coroutines.launch(session.scope, null, null, SessionTask(session, null, 23), 3)
                    } else {
                        session.presentPhase(false)
                    }
                    break
                }
                if (!session.isLiveCheck() || System.nanoTime() >= setupDeadline) {
                    return Failures.fail("LOCAL_RTC_SETUP_EXPIRED")
                }
                Delays.delay(200L)
                bindResult = session.send(command("sessionStatus").put("requestId", session.requestId), false)
            }
            // The completion task is launched in the session scope, and connect then suspends
            // until completion finishes or close completes it exceptionally.
            Coroutines.launch(session.scope, null, null, CompletionTask(session, null), 3)
            session.completion.await()
        }

        @JvmStatic
        fun command(s: String): JSONObject {
            // Every command carries the receiver id and the command name on top of the base
            // command object.
            val o = JsonUtil.baseCommand("SUN Stream Receiver")
            return o.put("receiverId", DeviceIdentity.receiverId()).put("command", s)
        }

        // Bit 4 of the mask drops the error, bit 8 clears the announce flag.
        @JvmStatic
        fun close(
            session: StreamReceiverSession,
            silent: Boolean,
            reason: String,
            error: Throwable?,
            mask: Int,
        ) {
            // Example: stop passes 12, so the cause is dropped and there is no announce; fail
            // passes 8, so the cause is kept and there is still no announce.
            val cause = if ((mask and 4) != 0) null else error
            val announce = (mask and 8) == 0
            val compareAndSet: Boolean
            synchronized(session.closed) {
                // Only the first caller flips closed. Later calls return here, so teardown runs
                // once.
                compareAndSet = session.closed.compareAndSet(false, true)
            }
            if (!compareAndSet) return
            // A warning is logged only when the close is not silent and a reason was given.
            if (!silent && reason.isNotEmpty()) {
                Log.w("SunLocal", ErrorFormatter.format(session.phase, reason, cause, ""))
            }

            val dp = ACTIVE_SESSION
            // The global active session is cleared only if it still points at this session.
            if (dp.value === session) {
                dp.set(null)
            }
            session.cancelSignal.completeExceptionally(NetworkException("CANCELLED"))

            // A pending callback runs here, and because getAndSet empties the slot, attachHandle
            // cannot run it again.
            session.pendingCallback.getAndSet(null)?.perform()
            session.transport?.fenceMedia()
            session.mediaSession?.release()
            session.socketRef.getAndSet(null)?.let { runCatching { it.close() } }
            session.closeSockets()
            AccessRegistry.sessions.remove(session.clientRequestId, session)
            // The cause is used when kept; otherwise the reason is used, with an empty reason
            // becoming CANCELLED.
            if (!session.completion.isDone()) {
                session.completion.completeExceptionally(cause ?: NetworkException(reason.ifEmpty { "CANCELLED" }))
            }

            // The follow-up task receives silent, the reason and the announce flag derived from
            // the mask.
            Coroutines.launch(
                session.scope,
                null,
                null,
                CoroutineTaskRunner(session, silent, reason, announce, null),
                3
            )
        }
    }
}
