/*
 * Runs one streaming session with a paired host over an RtcTransport, from capability checks to
 * live media. start() launches coroutines that negotiate a video profile, send a single
 * requestSession over the "control" TLS channel and poll the host's reply until it leaves
 * "pending". Each reply passes through handleHostGrant, which checks it against the stored
 * request, the transport and earlier replies. An approved grant goes into grantState and is bound
 * to the transport by tryBind, which startMedia waits on. The cancelled flag, grantState and
 * pendingRequest are shared across these jobs, and finish() tears everything down exactly once.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import com.sun.stream.android.internet.RtcTransport
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Acts as the TransportHolder for one transport and reports progress as string events through
 * events; ProtocolErrors.fail never returns normally, since its result is used where a non-null
 * value is required.
 */
class HostSession(
    private val context: Context,
    override val transport: RtcTransport,
    private val config: StreamConfig,
    private val settings: SessionParams,
    private val dispatcher: DeviceAuthClient,
    private val scope: CoroutineScope,
    private val events: DispatchLambda,
    private val negotiator: JsonLookupUseCase,
    private val options: SessionOptions,
    private val retryPolicy: RetryPolicy,
    private val reconnectPolicy: RetryPolicy,
    private val registry: ResultCollector
) : TransportHolder {

    /**
     * Generated once per session, sent in requestSession, and required back unchanged in every
     * grant reply.
     */
    private val clientRequestId = ProtocolValidator.newRandomId()
    /**
     * One-way flag that finish() sets with compareAndSet, so teardown runs at most once; isActive
     * reads it.
     */
    private val cancelled = AtomicBoolean(false)
    /**
     * Lets startMedia run only once, and is passed to SecureInputChannel as a lambda that reads
     * the current value.
     */
    private val mediaStarted = AtomicBoolean(false)
    /**
     * tryBind returns early until the bind job sets this. An approved reply that arrives before
     * the bind job runs only stores the grant, and the bind job's own tryBind binds it later; in
     * the other order, the approved reply binds it.
     */
    private val grantChecked = AtomicBoolean(false)

    /**
     * Advances CAPABILITIES, CODEC, CONSENT, BACKEND_BINDING, NATIVE_BINDING, PRESENTATION and is
     * written into the failure log by finish().
     */
    @Volatile private var phase: SessionPhase = SessionPhase.RTC_SETUP

    private val jobs = mutableListOf<Job>()
    /**
     * Set to the single source the host reports during negotiation; every grant reply must carry
     * an equal "source".
     */
    private var hostSource: JSONObject = JSONObject()

    @Volatile var sourceName: String = ""
        private set

    /**
     * Empty until the first grant reply; from then on every reply must repeat the same requestId.
     */
    @Volatile private var lastRequestId: String = ""

    /**
     * Its value is read as an AtomicReference<GrantState> holding the stored grant plus installed
     * and cancelled flags; all changes go through compareAndSet or updateAndGet.
     */
    private val grantState = CapturedJob(3)
    /**
     * Set exactly once at the end of negotiateProfile, then resent on every poll and read here for
     * the requested input device mask.
     */
    private val pendingRequest = AtomicReference<JSONObject?>()

    @Volatile private var codec = config.connection.codec

    /**
     * The statusCode from the host capabilities; negotiateProfile also ANDs it with the configured
     * input mask.
     */
    @Volatile var hostStatus: Int? = null
        private set

    /** Set from bit 4 of the approved input device mask. */
    @Volatile var thirdInputDeviceGranted: Boolean = false
        private set

    /**
     * Created only when the installed grant's scopes include input.
     */
    @Volatile private var mediaHolder: SecureInputChannel? = null

    /**
     * Checks a grant reply in this order: exact key set, port and expiry ranges, same host,
     * request id and source, same RTC identity and media policy, stable requestId. It then acts on
     * "status".
     */
    private fun handleHostGrant(reply: JSONObject) {
        checkActive()
        ProtocolValidator.requireProductHello("SUN Stream Host", reply)
        ProtocolValidator.requireExactKeys(reply,
            "product", "protocolVersion", "desktopVersion", "status", "hostId",
            "clientRequestId", "requestId", "sessionId", "authorizationGeneration",
            "transportToken", "enginePort", "expiresInMs", "grantedScopes",
            "source", "rtc", "internetMedia", "inputDevices"
        )

        // A stored request must exist; the consent job only polls after negotiateProfile has
        // stored it.
        val req = checkNotNull(pendingRequest.get())
        val devFilter = ProtocolValidator.validateInputDevices(reply, req.getInt("inputDevices"))
        // Called for validation only; the values are not kept.
        ProtocolValidator.getBoundedInt(reply, "enginePort", 1, 65535)
        ProtocolValidator.getBoundedInt(reply, "expiresInMs", 0, 60_000)

        // Maps are compared, so key order inside "source" makes no difference.
        val st = ProtocolValidator.getSafeString(reply, "hostId", 160) == config.pairing.hostId &&
                 ProtocolValidator.getSafeString(reply, "clientRequestId", 160) == clientRequestId &&
                 JsonUtils.jsonToMap(reply.getJSONObject("source")) == JsonUtils.jsonToMap(hostSource)
        if (!st) ProtocolErrors.fail("NATIVE_TARGET_CHANGED")

        if (!(MathUtil.identityOf(reply.getJSONObject("rtc")) == transport.identity &&
            StringResources.parseVideoSpec(reply.getJSONObject("internetMedia")) == transport.policy)) {
            ProtocolErrors.fail("NATIVE_BINDING_INVALID")
        }

        val rid = ProtocolValidator.getSafeString(reply, "requestId", 160)
        ProtocolValidator.require("[0-9a-f]{32}".toRegex().matches(rid))
        // The first reply fixes lastRequestId; any later reply with a different id fails.
        if (!(lastRequestId.isEmpty() || lastRequestId == rid)) ProtocolErrors.fail("NATIVE_REQUEST_CHANGED")
        lastRequestId = rid

        when (ProtocolValidator.getSafeString(reply, "status", 160)) {
            "stopped" -> {
                // A stop is accepted only when grantState.validateGrant also reports "stopped". It
                // then ends the session through finish without a user flag and with an empty code.
                if (grantState.validateGrant(reply) == "stopped") {
                    finish(false, "", null)
                } else {
                    ProtocolErrors.fail("NATIVE_GRANT_CHANGED")
                }
            }
            "denied" -> ProtocolErrors.fail("HOST_DECLINED")
            "expired" -> ProtocolErrors.fail("PILOT_EXPIRED")
            "pending" -> {
                events.invoke("preparing_session")
                val s = reply.getJSONObject("grantedScopes")
                ProtocolValidator.requireExactKeys(s, "video", "audio", "input")
                // A pending reply must grant nothing yet: no stored or installed grant, empty
                // sessionId and authorizationGeneration, a transportToken of "0" and no scope flag
                // set.
                ProtocolValidator.require(
                    (grantState.value as AtomicReference<GrantState>).get().grant == null &&
                    currentGrant() == null &&
                    reply.getString("sessionId").isEmpty() &&
                    reply.getString("authorizationGeneration").isEmpty() &&
                    reply.getString("transportToken") == "0" &&
                    s.keys().asSequence().none { ProtocolValidator.hasFlag(it, s) })
            }
            "revoked" -> ProtocolErrors.fail("PAIRING_REVOKED")
            "approved" -> {
                // When a snapshot exists, the approved device mask must equal the configured mask
                // exactly.
                if (config.snapshot != null && devFilter != config.inputMask) {
                    ProtocolErrors.fail("NATIVE_SCOPE_CHANGED")
                }
                // Only the first approval, while nothing is installed, moves the phase to
                // BACKEND_BINDING.
                if (currentGrant() == null) {
                    phase = SessionPhase.BACKEND_BINDING
                    events.invoke("binding_permission")
                }

                ProtocolValidator.getBoundedInt(reply, "enginePort", 1, 65535)
                ProtocolValidator.validateNativeScope(reply.getJSONObject("grantedScopes"),
                    config.inputMask != 0)
                // Example: devFilter 5 gives 5 and 4 = 4, so the flag is true; devFilter 3 gives
                // 0, so it is false.
                thirdInputDeviceGranted = devFilter and 4 != 0
                if (!(RegexUtil.matches("[0-9a-f]{32}", ProtocolValidator.getSafeString(reply, "sessionId", 32)) &&
                    RegexUtil.matches("[0-9a-f]{32}",
                        ProtocolValidator.getSafeString(reply, "authorizationGeneration", 32)))) {
                    ProtocolErrors.fail("NATIVE_GRANT_CHANGED")
                }

                // The transport token must be a non-zero unsigned 64-bit number in canonical form.
                val tok = ProtocolValidator.getSafeString(reply, "transportToken", 20)
                val n = tok.toULongOrNull()
                // Examples: "42" passes; "042" parses to 42, but "42" differs from the text, so it
                // fails; "0" fails; "18446744073709551616" overflows to null and fails.
                if (n == null || n == 0UL || n.toString() != tok) {
                    ProtocolErrors.fail("NATIVE_GRANT_CHANGED")
                }

                val ref = grantState.value as AtomicReference<GrantState>
                // Compare-and-set loop. If a grant is already stored, this reply must repeat its
                // ids, port, devices and scopes, and then only retries binding. Otherwise it
                // stores a copy of the reply; if another thread changed the state in between, the
                // loop reads it again.
                while (true) {
                    val prior = ref.get()
                    if (prior.cancelled) break
                    val p = prior.grant
                    if (p != null) {
                        val same = listOf("sessionId", "authorizationGeneration", "transportToken",
                            "enginePort", "inputDevices").all { p.get(it) == reply.get(it) }
                        if (!same) ProtocolErrors.fail("NATIVE_GRANT_CHANGED")
                        val a = JsonUtils.jsonToMap(p.getJSONObject("grantedScopes"))
                        val b = JsonUtils.jsonToMap(reply.getJSONObject("grantedScopes"))
                        if (a != b) ProtocolErrors.fail("NATIVE_SCOPE_CHANGED")
                        tryBind()
                        return
                    }
                    // JSONObject(reply.toString()) stores a copy that is separate from the reply
                    // object.
                    if (ref.compareAndSet(prior, GrantState.update(prior, JSONObject(reply.toString()), 6))) {
                        tryBind()
                        return
                    }
                }
                // Reached only through the break when the state is already cancelled.
                ProtocolErrors.fail("CANCELLED")
            }
            else -> ProtocolErrors.fail("NATIVE_REQUEST_FAILED")
        }
    }

    /**
     * True only with a nonzero input mask, a ready input channel, an installed grant whose scopes
     * include input, and an active session.
     */
    override val isConnected: Boolean
        get() = config.inputMask != 0 &&
                mediaHolder?.ready == true &&
                currentGrant()
                    ?.takeIf { ProtocolValidator.hasFlag("input", it.getJSONObject("grantedScopes")) &&
                        isActive }?.let { true } == true

    /**
     * Before startMedia creates the input channel, the listener is dropped.
     */
    override fun setListener(listener: ChannelListener?) {
        mediaHolder?.let { it.pendingState = listener }
    }

    /**
     * A user stop passes fromUser = true, so finish skips the warning log.
     */
    override fun stop() = finish(true, "", null)

    override fun onError(code: String, failure: Throwable?) = finish(false, code, failure)

    /**
     * Turns false after finish() or once the transport is no longer live.
     */
    override val isActive: Boolean
        get() = !cancelled.get() && transport.live()

    override fun sendMessage(message: EventRecord): Boolean =
        isConnected && mediaHolder?.accepts(message) == true

    private fun checkActive() { ProtocolValidator.check("CANCELLED", isActive) }

    /**
     * Opens a fresh "control" TLS stream per call, writes one newline-terminated JSON request and
     * reads one reply line of at most 65,536. It checks the host hello, and the stream closes
     * through use. When l is true, the active checks before and after are skipped.
     */
    private fun exchangeControl(request: JSONObject, l: Boolean): JSONObject {
        if (!l) checkActive()
        return transport.tls("control").use { contract ->
            SwitchableOutputStream(contract).write(
                (request.toString() + "\n").toByteArray(Charsets.UTF_8))
            val ln = ProtocolValidator.readFrameLine(
                SslInputStream(contract), 65_536)
            val payload = JSONObject(ln)
            ProtocolValidator.requireProductHello("SUN Stream Host", payload)
            if (!l) checkActive()
            payload
        }
    }

    private fun buildRequest(command: String): JSONObject =
        ProtocolValidator.buildHello("SUN Stream Receiver")
            .put("receiverId", PairingStore.receiverId())
            .put("command", command)

    /**
     * Runs host checks, profile negotiation with user review, and transport setup, then builds and
     * stores the requestSession request. Any failed check ends it through ProtocolErrors.fail.
     */
    private suspend fun negotiateProfile() {
        phase = SessionPhase.CAPABILITIES
        events.invoke("checking_host")

        val capRequest = IntRange2.buildConnectionCapabilitiesRequest(
            PairingStore.receiverId(), config.pairing.hostId, config.connection)

        checkActive()
        val caps = IntRange2.tryParseHostCapabilities(
            config.pairing.hostId, exchangeControl(capRequest, false))
        hostStatus = caps.statusCode

        val s = caps.status
        // The host must be ok, must be the paired host and must not require desktop consent; busy
        // is checked separately so it gets its own code.
        if (!(ProtocolValidator.getSafeString(s, "status", 160) == "ok" &&
            ProtocolValidator.getSafeString(s, "hostId", 160) == config.pairing.hostId &&
            !ProtocolValidator.hasFlag("desktopConsentRequired", s))) {
            ProtocolErrors.fail("HOST_DESKTOP_UNAVAILABLE")
        }
        if (ProtocolValidator.hasFlag("busy", s)) ProtocolErrors.fail("HOST_BUSY")

        // Exactly one source is accepted, and it becomes hostSource.
        val sources = ProtocolValidator.toJsonObjectList(s.getJSONArray("sources"), 1)
        ProtocolValidator.require(sources.size == 1)
        hostSource = sources.first()
        sourceName = hostSource.optString("name")

        // With a snapshot, the host's source must equal the snapshot's source before any key
        // checks run.
        config.snapshot?.let { snap ->
            if (JsonUtils.jsonToMap(hostSource) != JsonUtils.jsonToMap(snap.getJSONObject("source"))) {
                ProtocolErrors.fail("HOST_SNAPSHOT_CHANGED")
            }
        }
        ProtocolValidator.requireExactKeys(hostSource,
            "id", "generation", "name", "x", "y", "width", "height", "dpi", "rotation")
        ProtocolValidator.require(
            ProtocolValidator.getSafeString(hostSource, "id", 160) == "default" &&
            RegexUtil.matches("[0-9a-f]{32}", ProtocolValidator.getSafeString(hostSource, "generation", 160)))

        val conn = config.connection
        ProtocolValidator.getBoundedInt(hostSource, "width", 1, 16384)
        ProtocolValidator.getBoundedInt(hostSource, "height", 1, 16384)

        val limits = caps.limits
        // Example: fpsMode "uncapped" reads fpsSanityLimit; any other mode reads maxFps.
        val fpsKey = if (conn.fpsMode == "uncapped") "fpsSanityLimit" else "maxFps"
        if (ProtocolValidator.getSafeString(limits, "status", 160) != "ok" ||
            ProtocolValidator.getSafeString(limits, "hostId", 160) != config.pairing.hostId ||
            ProtocolValidator.getBoundedInt(limits, "maxWidth", 2, 3840) <= 0 ||
            ProtocolValidator.getBoundedInt(limits, "maxHeight", 2, 2160) <= 0 ||
            ProtocolValidator.getBoundedInt(limits, fpsKey, 24, 1000) <= 0 ||
            ProtocolValidator.getBoundedInt(limits, "maxBitrateMbps", 3, 100) <= 0) {
            ProtocolErrors.fail("VIDEO_PROFILE_UNAVAILABLE")
        }

        phase = SessionPhase.CODEC
        events.invoke("checking_video")

        // Starts from buildSettings, so an existing transport policy takes precedence over the
        // configured connection.
        val requested = buildSettings(conn.codec).copy(optimization = "latency")
        val device = ControlServer.instance.deviceCapabilities(context, requested)
        val hostCodecs = caps.codecs
        // Only codecs allowed by both the transport mask and the host's rtpCodecMask stay in the
        // mask.
        val rtpCodecMask = transport.codecMask and
            ProtocolValidator.getBoundedInt(limits, "rtpCodecMask", 0, 266)
        // Example: source width 2560 and maxWidth 1920 give 1920.
        val maxWidth = minOf(ProtocolValidator.getBoundedInt(hostSource, "width", 1, 16384),
            ProtocolValidator.getBoundedInt(limits, "maxWidth", 2, 3840))
        val maxHeight = minOf(ProtocolValidator.getBoundedInt(hostSource, "height", 1, 16384),
            ProtocolValidator.getBoundedInt(limits, "maxHeight", 2, 2160))
        // Here fpsSanityLimit is used only when the requested mode is uncapped and the host also
        // sets the "uncapped" flag.
        val maxFps = ProtocolValidator.getBoundedInt(limits,
            if (requested.fpsMode == "uncapped" && ProtocolValidator.hasFlag("uncapped", limits))
                "fpsSanityLimit" else "maxFps", 24, 1000)
        val maxBitrate = ProtocolValidator.getBoundedInt(limits, "maxBitrateMbps", 3, 100)

        val negotiated = CompositionDefaults.negotiate(
            settings = requested,
            device = device,
            rawHostCodecMask = hostCodecs,
            cachedSafeProfile = NetworkProfile.SmartWan,
            rawRtpCodecMask = rtpCodecMask,
            hostScreenWidth = maxWidth,
            hostScreenHeight = maxHeight,
            hostMaxFps = maxFps,
            onProfileAdjusted = {},
            hostMaxBitrateMbps = maxBitrate
        )

        val (failure, profile) = negotiated
        val message = CompositionDefaults.failureMessage(failure)
        if (profile == null) ProtocolErrors.fail(message)

        // The negotiated profile is checked again against the raw limits. Example: width 2560
        // against maxWidth 1920 fails.
        if (profile.width > limits.getInt("maxWidth") ||
            profile.height > limits.getInt("maxHeight") ||
            profile.fps > limits.getInt(
                if (profile.fpsMode == "uncapped") "fpsSanityLimit" else "maxFps") ||
            profile.targetBitrate > limits.getInt("maxBitrateMbps")) {
            ProtocolErrors.fail("VIDEO_PROFILE_UNAVAILABLE")
        }

        val merged = ConnectionParams(profile.width, profile.height, profile.fps,
            profile.targetBitrate, profile.codec, profile.fpsMode, conn.hdr)

        JsonUtils.applyToContext(context, profile)
        events.invoke("profile_review")
        // The negotiator shows the merged profile with the failure kind name; a false answer
        // cancels the session.
        val approved = negotiator.invoke(merged, failure.kind.name) as Boolean
        if (!approved) ProtocolErrors.fail("CANCELLED")

        this.codec = merged.codec
        // The profile level is "high" for h264 and "main" for every other codec.
        transport.negotiate(WebRtcMediaPolicy(merged.width, merged.height, merged.fps,
            merged.bitrateMbps, this.codec,
            if (this.codec == "h264") "high" else "main", merged.fpsMode))

        // Example: inputMask 7 and statusCode 5 give 5. With a snapshot, that fails because 5
        // differs from 7.
        val deviceMask = config.inputMask and caps.statusCode
        if (config.snapshot != null && deviceMask != config.inputMask) {
            ProtocolErrors.fail("INPUT_UNAVAILABLE")
        }

        checkActive()
        events.invoke("checking_host")
        phase = SessionPhase.CONSENT

        val name = if (DeviceInfo.isTelevision(context)) "SUN Stream Android TV"
            else Build.MODEL.trim().ifEmpty { "SUN Stream Android" }

        val request = buildRequest("requestSession")
            .put("receiverName", name)
            .put("clientRequestId", clientRequestId)
            .put("sourceId", "default")
            .put("sourceGeneration", ProtocolValidator.getSafeString(hostSource, "generation", 160))
            .put("scopes", ProtocolValidator.buildScopes(deviceMask != 0))
            .put("media", JSONObject()
                .put("width", merged.width).put("height", merged.height)
                .put("fps", merged.fps).put("fpsMode", merged.fpsMode)
                .put("bitrateMbps", merged.bitrateMbps).put("codec", this.codec))
            .put("rtc", checkNotNull(transport.identity).toJson())
            .put("internetMedia", checkNotNull(transport.policy).toJson())
            .put("inputDevices", deviceMask)

        config.snapshot?.let { request.put("streamIntentId", ProtocolValidator.getSafeString(it, "id", 160)) }

        checkActive()
        // Only the first negotiation may store a request; a second one fails.
        if (!pendingRequest.compareAndSet(null, request)) {
            ProtocolErrors.fail("NATIVE_REQUEST_CHANGED")
        }
    }

    /**
     * Returns the grant only after tryBind has marked it installed; a stored but unbound grant
     * gives null.
     */
    fun currentGrant(): JSONObject? =
        (grantState.value as AtomicReference<GrantState>).get()
            .takeIf { it.installed }?.grant

    /**
     * Binds a stored, not yet installed grant to the transport once grantChecked is set. A
     * concurrent state change counts as cancellation. If installGrant or the checks before it
     * throw, the grant is cleared with ClearGrant and the exception is rethrown.
     */
    private fun tryBind() {
        val ref = grantState.value as AtomicReference<GrantState>
        if (!grantChecked.get()) return
        val prior = ref.get()
        if (prior.cancelled) ProtocolErrors.fail("CANCELLED")
        val grant = prior.grant
        if (grant == null || prior.installed) return
        if (!transport.matches(grant)) ProtocolErrors.fail("NATIVE_BINDING_INVALID")
        val next = GrantState.update(prior, null, 5)
        if (!ref.compareAndSet(prior, next)) ProtocolErrors.fail("CANCELLED")
        // Checked again after the swap, because finish() may have cancelled in between.
        if (ref.get().cancelled) ProtocolErrors.fail("CANCELLED")
        try {
            checkActive()
            phase = SessionPhase.NATIVE_BINDING
            events.invoke("binding_permission")
            transport.installGrant(grant)
        } catch (e: Exception) {
            (grantState.value as AtomicReference<GrantState>).updateAndGet(ClearGrant())
            throw e
        }
    }

    private suspend fun startMedia() {
        val grant = currentGrant() ?: ProtocolErrors.fail("NATIVE_BINDING_INVALID")
        // Media needs an active transport with mediaReady equal to 3.
        if (!(transport.active && transport.mediaReady == 3)) {
            ProtocolErrors.fail("MEDIA_BINDING_INVALID")
        }
        if (!mediaStarted.compareAndSet(false, true)) return

        phase = SessionPhase.PRESENTATION
        events.invoke("starting_media")

        val scopes = grant.getJSONObject("grantedScopes")
        if (ProtocolValidator.hasFlag("input", scopes)) {
            // The input channel receives the grant's device mask, bounded to 0..7, and reads
            // mediaStarted through the lambda.
            val channel = SecureInputChannel(transport, grant,
                { mediaStarted.get() }, ProtocolValidator.getBoundedInt(grant, "inputDevices", 0, 7))
            mediaHolder = channel
            channel.start()
        }

        // The "presenting" event is sent on the main dispatcher; earlier events are sent from the
        // IO job.
        withContext(Dispatchers.Main) {
            events.invoke("presenting")
        }
    }

    /**
     * Fields from the transport policy replace the config values. HDR and automatic resolution
     * stay on only when there is no policy, and the overlay and automatic fps are always off.
     */
    private fun buildSettings(codec: String): SessionParams {
        val c = config.connection
        return settings.copy(
            width = transport.policy?.width ?: c.width,
            height = transport.policy?.height ?: c.height,
            fps = transport.policy?.fps ?: c.fps,
            mbps = transport.policy?.bitrateMbps ?: c.bitrateMbps,
            hdr = transport.policy == null && c.hdr,
            streamName = config.streamName,
            fpsMode = transport.policy?.fpsMode ?: c.fpsMode,
            automaticResolution = transport.policy == null && settings.automaticResolution,
            codec = codec,
            statsOverlay = false,
            transportMode = 2,
            automaticFps = false
        )
    }

    /**
     * Launches three IO jobs: negotiation followed by the session request, repeated while the
     * host replies pending, the grant check followed by binding, and media start once both finish.
     */
    fun start() {
        // Registers this session under the transport's accessId; finish() removes it only if this
        // instance is still the one registered there.
        val accessId = transport.accessId
        ResultTransformer.enqueue { ConnectionState.sessions[accessId] = this@HostSession }
        synchronized(jobs) {
            val consentJob = scope.launch(Dispatchers.IO) {
                negotiateProfile()
                do {
                    val reply = exchangeControl(checkNotNull(pendingRequest.get()), false)
                    handleHostGrant(reply)
                    // Any status other than pending ends the loop or has already thrown; pending
                    // replies are polled again every 200 ms.
                    val pending = reply.optString("status") == "pending"
                    if (pending) delay(200L)
                } while (pending)
            }
            jobs += consentJob
            val bindJob = scope.launch(Dispatchers.IO) {
                grantChecked.set(true)
                tryBind()
            }
            jobs += bindJob
            // Waits for both jobs to finish. If no grant is installed, the wait loop exits at once
            // and startMedia fails with NATIVE_BINDING_INVALID.
            jobs += scope.launch(Dispatchers.IO) {
                consentJob.join()
                bindJob.join()
                // mediaReady turns 3 only when the transport reports media_ready after binding.
                while (currentGrant() != null && transport.mediaReady != 3) { checkActive(); delay(200L) }
                startMedia()
            }
        }
    }

    /**
     * Runs once. It unregisters the session, logs unless the user stopped it, clears the grant,
     * fences media, stops any input channel and sends "idle" on the IO dispatcher.
     */
    private fun finish(fromUser: Boolean, code: String, failure: Throwable?) {
        if (!cancelled.compareAndSet(false, true)) return
        ConnectionState.sessions.remove(transport.accessId, this)
        if (!fromUser) Log.w("SunInternet",
            TypefaceFactory.describeFailure(phase, code, failure))
        (grantState.value as AtomicReference<GrantState>).updateAndGet(ClearGrant())
        transport.fenceMedia()
        mediaHolder?.stopInternal()
        scope.launch(Dispatchers.IO) { events.invoke("idle") }
    }
}
