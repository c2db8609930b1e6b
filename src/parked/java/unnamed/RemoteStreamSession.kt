/*
 * Drives one remote stream session from host capability checks through a consent request, grant
 * binding and media start. start registers the session and launches two coroutines.
 * negotiateStream checks the host's capabilities, picks the single desktop source and a video
 * profile, and has the profile reviewed. It then stores a requestSession command in pendingRequest
 * and sets bindingRequested. handleHostStatus checks each host status against that pending request
 * and stores an approved grant in grantTracker's atomic snapshot. installPendingGrant binds that
 * grant to the transport, and a polling job starts media once the transport reports mediaReady 3.
 * shutdown runs once, guarded by the closed flag; it clears the grant, fences media and cancels
 * the jobs.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import com.sun.stream.android.internet.RtcTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class RemoteStreamSession(
  private val appContext: Context,
  override val transport: RtcTransport,
  private val config: HostConfig,
  private val defaultProfile: StreamingSettings,
  private val scheduler: TaskExecutor,
  sessionScope: SessionScope,
  private val statusReporter: StatusReporter,
  private val profileNegotiator: ProfileNegotiator,
  private val eventSink: EventSink,
  private val frameSource: CoroutineInvoker?,
  private val primaryGate: Gate,
  private val secondaryGate: Gate,
  val jsonTransport: JsonTransport
) : StreamSessionApi {
  private val coroutineScope: CoroutineScope = sessionScope
  /**
   * Fixed for the session's lifetime and sent in requestSession; every host status must echo it or
   * the session fails with NATIVE_TARGET_CHANGED.
   */
  private val clientRequestId = JsonSchema.newRequestId()
  /**
   * Once true the session is no longer live, and the compareAndSet in shutdown lets only the first
   * caller run teardown.
   */
  private val closed = AtomicBoolean(false)
  /**
   * Set by startMediaSession with compareAndSet, so the presentation steps run at most once even
   * if the start is reached twice.
   */
  private val mediaStarted = AtomicBoolean(false)
  /**
   * Set only as the last step of negotiateStream; until then installPendingGrant returns at once,
   * so a grant stored earlier is bound by a later call.
   */
  private val bindingRequested = AtomicBoolean(false)
  /**
   * Records the current stage; shutdown passes it to ErrorFormatter when logging a non-user
   * teardown.
   */
  @Volatile private var phase = SessionPhase.RTC_SETUP
  private val jobs = ArrayList<Job>()
  /**
   * Holds the one source object picked in negotiateStream; each host status must carry a source
   * that canonicalizes to the same map.
   */
  private var selectedSource = JSONObject()
  @Volatile var sourceName = ""
    private set
  /**
   * Empty until the first host status; after that every status must repeat the same id.
   */
  @Volatile private var requestId = ""
  /**
   * Its state is an AtomicReference of GrantSnapshot, with grant, bound and cancelled, which every
   * path here changes only by compareAndSet or updateAndGet.
   */
  private val grantTracker = GrantTracker(6)
  /**
   * Holds the requestSession command, stored once with compareAndSet(null, ...); handleHostStatus
   * reads its inputDevices as the requested mask.
   */
  private val pendingRequest = AtomicReference<JSONObject?>()
  /**
   * Starts as the configured codec and is replaced by the codec of the profile that was reviewed.
   */
  @Volatile private var streamCodec: String = config.profile.codec
  /**
   * Created only when the bound grant's scopes include input.
   */
  @Volatile private var mediaSession: MediaSession? = null
  /**
   * Set from bit 4 of the granted input mask: a mask of 6 gives true and a mask of 3 gives false.
   */
  @Volatile private var inputGranted = false
  @Volatile var desktopStatus: Int? = null
    private set


  /**
   * Registers the session on the UI thread under the transport's accessId, then launches both jobs
   * while holding the jobs lock, which shutdown also takes before cancelling.
   */
  fun start() {
    val accessId = transport.accessId
    UiThread.post { AccessRegistry.sessions.put(accessId, this) }
    synchronized(jobs) {
      jobs += coroutineScope.launch {
        negotiateStream()
      }
      jobs += coroutineScope.launch {
        installPendingGrant()
      }
    }
  }

  /**
   * Passes code CANCELLED with the current liveness to JsonSchema.ensure; it is checked between
   * long steps so work tied to a closed session or dead transport does not continue.
   */
  fun checkCancelled() {
    JsonSchema.ensure("CANCELLED", isLive())
  }

  override fun isLive(): Boolean {
    return !closed.get() && transport.live()
  }

  /**
   * True only when input devices are configured, an active media session exists, the bound grant
   * has input true in grantedScopes, and the session is still live.
   */
  override fun isInputReady(): Boolean {
    if (config.inputDevices != 0) {
      val session = mediaSession
      if (session != null && session.active) {
        val grant = getActiveGrant()
        if (grant != null) {
          val scopes = grant.getJSONObject("grantedScopes")
          if (scopes != null && JsonSchema.isTrue("input", scopes) && isLive()) {
            return true
          }
        }
      }
    }
    return false
  }

  /**
   * Has no effect before a media session exists, so a listener set earlier is not kept.
   */
  override fun setInputListener(listener: InputListener?) {
    val session = mediaSession
    if (session != null) {
      session.listener = listener
    }
  }

  override fun abort(reason: String, error: Throwable?) {
    shutdown(false, reason, error)
  }

  /**
   * Returns false when input is not ready or when the media session refuses the event.
   */
  override fun sendInput(event: InputEvent): Boolean {
    if (isInputReady()) {
      val session = mediaSession
      if (session != null && session.send(event)) {
        return true
      }
    }
    return false
  }

  /**
   * Counts as user-initiated, so shutdown writes no warning log.
   */
  override fun stop() {
    shutdown(true, "", null)
  }

  /**
   * A grant that handleHostStatus stored but installPendingGrant has not yet bound is reported as
   * null.
   */
  fun getActiveGrant(): JSONObject? {
    val snapshot = (grantTracker.state as AtomicReference<GrantSnapshot>).get()
    if (snapshot.bound) return snapshot.grant
    return null
  }

  /**
   * remove(key, value) drops the registry entry only while it still maps to this session, so it
   * leaves a newer session under the same accessId in place.
   */
  fun shutdown(userInitiated: Boolean, publicCode: String, throwable: Throwable?) {
    if (!closed.compareAndSet(false, true)) return
    AccessRegistry.sessions.remove(transport.accessId, this)
    if (!userInitiated) Log.w("SunInternet", ErrorFormatter.describe(phase, publicCode, throwable, ""))
    (grantTracker.state as AtomicReference<GrantSnapshot>).updateAndGet(GrantClearer())
    transport.fenceMedia()
    mediaSession?.close()
    // The jobs are cancelled from a new coroutine under the same lock that start and
    // installPendingGrant use when adding jobs.
    coroutineScope.launch {
      synchronized(jobs) {
        jobs.forEach { it.cancel() }
      }
    }
  }

  /**
   * Checks one host status message against the session's host, request, source, transport binding
   * and earlier grant, then acts on its status; any mismatch fails with a named code.
   */
  @Throws(JSONException::class, SessionException::class)
  internal fun handleHostStatus(message: JSONObject) {
    checkCancelled()
    JsonSchema.requireProduct("SUN Stream Host", message)
    JsonSchema.requireKeys(
      message,
      "product",
      "protocolVersion",
      "desktopVersion",
      "status",
      "hostId",
      "clientRequestId",
      "requestId",
      "sessionId",
      "authorizationGeneration",
      "transportToken",
      "enginePort",
      "expiresInMs",
      "grantedScopes",
      "source",
      "rtc",
      "internetMedia",
      "inputDevices"
    )
    // A status that arrives before negotiateStream has stored its request fails here.
    val pending = checkNotNull(pendingRequest.get())
    val inputDevices = JsonSchema.grantedInputDevices(message, pending.getInt("inputDevices"))
    JsonSchema.requireInt(message, "enginePort", 1, 65535)
    JsonSchema.requireInt(message, "expiresInMs", 0, 60000)
    // Sources are compared as canonical maps, so they must carry the same keys and values as the
    // selected source.
    val sameTarget = JsonSchema.requireString(message, "hostId", 160) == config.host.id &&
      JsonSchema.requireString(message, "clientRequestId", 160) == clientRequestId &&
      JsonCanonicalizer.toMap(message.getJSONObject("source")) == JsonCanonicalizer.toMap(selectedSource)
    if (!sameTarget) {
      SessionErrors.fail("NATIVE_TARGET_CHANGED")
      return
    }
    // The host must echo exactly the rtc identity and media policy that the transport negotiated.
    val sameBinding = RtcIdentities.fromJson(message.getJSONObject("rtc")) == transport.identity &&
      MediaPolicies.fromJson(message.getJSONObject("internetMedia")) == transport.policy
    if (!sameBinding) {
      SessionErrors.fail("NATIVE_BINDING_INVALID")
      return
    }
    val id = JsonSchema.requireString(message, "requestId", 160)
    // The request id must be 32 lowercase hex characters.
    JsonSchema.validate(Regex("[0-9a-f]{32}").matches(id))
    // The first valid status pins requestId; a later status with another id fails with
    // NATIVE_REQUEST_CHANGED.
    if (!(requestId.isEmpty() || requestId == id)) {
      SessionErrors.fail("NATIVE_REQUEST_CHANGED")
      return
    }
    requestId = id
    when (JsonSchema.requireString(message, "status", 160)) {
      "stopped" -> {
        // Ends the session quietly only when grantTracker confirms the final status as stopped;
        // otherwise the grant is treated as changed.
        if (grantTracker.finalStatus(message) == "stopped") {
          shutdown(false, "", null)
          return
        }
        SessionErrors.fail("NATIVE_GRANT_CHANGED")
        return
      }
      "denied" -> {
        SessionErrors.fail("HOST_DECLINED")
        return
      }
      "expired" -> {
        SessionErrors.fail("PILOT_EXPIRED")
        return
      }
      "pending" -> {
        statusReporter.report("preparing_session")
        val scopes = message.getJSONObject("grantedScopes")
        JsonSchema.requireKeys(scopes, "video", "audio", "input")
        // A pending grant carries no binding and no granted scope yet.
        var idle = false
        // Counts as idle only when no grant is stored or bound, sessionId and
        // authorizationGeneration are empty, transportToken is "0" and every scope is false; a
        // pending status with video true fails validation.
        if ((grantTracker.state as AtomicReference<GrantSnapshot>).get().grant == null &&
          getActiveGrant() == null &&
          message.getString("sessionId").isEmpty() &&
          message.getString("authorizationGeneration").isEmpty() &&
          message.getString("transportToken") == "0"
        ) {
          idle = scopes.keys().asSequence().none { JsonSchema.isTrue(it, scopes) }
        }
        JsonSchema.validate(idle)
        return
      }
      "revoked" -> {
        SessionErrors.fail("PAIRING_REVOKED")
        return
      }
      "approved" -> {
        // With a stream intent, the granted input mask must equal the configured mask exactly.
        if (config.streamIntent != null && inputDevices != config.inputDevices) {
          SessionErrors.fail("NATIVE_SCOPE_CHANGED")
          return
        }
        // The phase and status move to binding only while no grant is bound, so a repeated
        // approval does not reset them.
        if (getActiveGrant() == null) {
          phase = SessionPhase.BACKEND_BINDING
          statusReporter.report("binding_permission")
        }
        JsonSchema.requireInt(message, "enginePort", 1, 65535)
        JsonSchema.requireScopes(message.getJSONObject("grantedScopes"), config.inputDevices != 0)
        inputGranted = (inputDevices and 4) != 0
        if (!RegexUtil.matches("[0-9a-f]{32}", JsonSchema.requireString(message, "sessionId", 32)) ||
          !RegexUtil.matches("[0-9a-f]{32}", JsonSchema.requireString(message, "authorizationGeneration", 32))
        ) {
          SessionErrors.fail("NATIVE_GRANT_CHANGED")
          return
        }
        // The token "42" passes; "042" parses to 42, whose text differs, so it is rejected, as are
        // "0" and values beyond the ULong range.
        val token = JsonSchema.requireString(message, "transportToken", 20)
        // The token must be a non-zero unsigned decimal in canonical form.
        val parsed = token.toULongOrNull()
        if (parsed == null || parsed == 0uL || parsed.toString() != token) {
          SessionErrors.fail("NATIVE_GRANT_CHANGED")
          return
        }
        // Compare-and-set loop: if another thread changes the snapshot between get and
        // compareAndSet, the loop rereads it and checks again.
        val state = grantTracker.state as AtomicReference<GrantSnapshot>
        while (true) {
          val snapshot = state.get()
          if (snapshot.cancelled) break
          val grant = snapshot.grant
          // A repeated approval must match the stored grant on all five fields exactly, or the
          // session fails with NATIVE_GRANT_CHANGED.
          if (grant != null && !listOf(
              "sessionId",
              "authorizationGeneration",
              "transportToken",
              "enginePort",
              "inputDevices"
            ).all { grant.get(it) == message.get(it) }
          ) {
            SessionErrors.fail("NATIVE_GRANT_CHANGED")
            return
          }
          if (grant != null && JsonCanonicalizer.toMap(grant.getJSONObject("grantedScopes")) !=
            JsonCanonicalizer.toMap(message.getJSONObject("grantedScopes"))
          ) {
            SessionErrors.fail("NATIVE_SCOPE_CHANGED")
            return
          }
          // An identical approval stores nothing and only retries the install, which returns early
          // once the grant is bound.
          if (grant != null) {
            installPendingGrant()
            return
          }
          // Stores a copy rebuilt from the message text, so later changes to message do not reach
          // the stored grant.
          if (state.compareAndSet(snapshot, snapshot.copy(grant = JSONObject(message.toString())))) {
            installPendingGrant()
            return
          }
        }
        // Reached only by leaving the loop, which happens when the snapshot is cancelled.
        SessionErrors.fail("CANCELLED")
        return
      }
    }
    // A status not handled above, or an unknown status, fails here.
    SessionErrors.fail("NATIVE_REQUEST_FAILED")
  }

  /**
   * Runs from start: it checks the host's capabilities and picks a profile, and its last step
   * stores the consent request that handleHostStatus and installPendingGrant depend on.
   */
  private suspend fun negotiateStream() {
    phase = SessionPhase.CAPABILITIES
    statusReporter.report("checking_host")
    val request = HostRequestFactory.capabilitiesRequest(DeviceIdentity.receiverId(), config.host.id, config.profile)
    checkCancelled()
    val capabilities = HostRequestFactory.parseCapabilities(exchangeControlMessage(request, false), config.host.id, false)
    // Only a boolean true enables capture statistics; a missing feature leaves it false.
    transport.captureStatsSupported = capabilities.features.opt("captureStats") == true
    desktopStatus = capabilities.inputDevices()
    val desktop = capabilities.desktop
    // The desktop must report ok for this host and require no desktop consent.
    if (!(JsonSchema.requireString(desktop, "status", 160) == "ok" &&
        JsonSchema.requireString(desktop, "hostId", 160) == config.host.id &&
        !JsonSchema.isTrue("desktopConsentRequired", desktop))
    ) {
      SessionErrors.fail("HOST_DESKTOP_UNAVAILABLE")
      return
    }
    if (JsonSchema.isTrue("busy", desktop)) {
      SessionErrors.fail("HOST_BUSY")
      return
    }
    val sources = desktop.getJSONArray("sources")
    // Exactly one source object is accepted; zero or several fail validation.
    val candidates = JsonSchema.objects(sources, 1)
    JsonSchema.validate(candidates.size == 1)
    selectedSource = candidates.first()
    sourceName = selectedSource.optString("name")
    // With a stream intent, the host's current source must still equal the intent's source.
    val snapshot = config.streamIntent
    if (snapshot != null) {
      val selectedSnapshot = selectedSource
      val snapshotSource = snapshot.getJSONObject("source")
      if (JsonCanonicalizer.toMap(selectedSnapshot) != JsonCanonicalizer.toMap(
          snapshotSource,
        )
      ) {
        SessionErrors.fail("HOST_SNAPSHOT_CHANGED")
        return
      }
    }
    JsonSchema.requireKeys(
      selectedSource,
      "id",
      "generation",
      "name",
      "x",
      "y",
      "width",
      "height",
      "dpi",
      "rotation"
    )
    // The source id must be "default" and its generation 32 hex characters.
    JsonSchema.validate(
      JsonSchema.requireString(selectedSource, "id", 160) == "default" && RegexUtil.matches(
        "[0-9a-f]{32}",
        JsonSchema.requireString(selectedSource, "generation", 160)
      )
    )
    val profile = config.profile
    JsonSchema.requireInt(selectedSource, "width", 1, 16384)
    JsonSchema.requireInt(selectedSource, "height", 1, 16384)
    val videoCaps = capabilities.video
    // Each limit must lie in its range, for example maxWidth 2 to 3840 and maxBitrateMbps 3 to
    // 100, or video fails with VIDEO_PROFILE_UNAVAILABLE.
    if (JsonSchema.requireString(videoCaps, "status", 160) != "ok" ||
      JsonSchema.requireString(videoCaps, "hostId", 160) != config.host.id ||
      JsonSchema.requireInt(videoCaps, "maxWidth", 2, 3840) <= 0 ||
      JsonSchema.requireInt(videoCaps, "maxHeight", 2, 2160) <= 0 ||
      JsonSchema.requireInt(videoCaps, if (profile.fpsMode == "uncapped") "fpsSanityLimit" else "maxFps", 24, 1000) <= 0 ||
      JsonSchema.requireInt(videoCaps, "maxBitrateMbps", 3, 100) <= 0
    ) {
      SessionErrors.fail("VIDEO_PROFILE_UNAVAILABLE")
      return
    }
    phase = SessionPhase.CODEC
    statusReporter.report("checking_video")
    val localCaps =
      StreamingSettings.copyWith(getStreamSetting(profile.codec), 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, "latency", false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -524289, 15)
    // Probes which encodings this device supports with the local settings built above.
    val localManifest =
      VideoEncoderProbe.probe(appContext, localCaps, false)
    // With transport and host masks both 266, the result is 266 when rtpH264High is true and 264
    // when it is not, because 264 lacks the bit worth 2.
    val supportedProfiles = transport.codecMask and JsonSchema.requireInt(
      videoCaps,
      "rtpCodecMask",
      0,
      8 or 2 or 256
    ) and if (JsonSchema.isTrue("rtpH264High", capabilities.codecs)) 266 else 264
    val windowsProfilesSupported = config.host.platform == "windows"
    val codecs = capabilities.codecs
    // Capped by the host: a source 5120 wide with maxWidth 3840 plans at 3840.
    val selectedWidth = minOf(JsonSchema.requireInt(selectedSource, "width", 1, 16384), JsonSchema.requireInt(videoCaps, "maxWidth", 2, 3840))
    val selectedHeight = minOf(JsonSchema.requireInt(selectedSource, "height", 1, 16384), JsonSchema.requireInt(videoCaps, "maxHeight", 2, 2160))
    // The uncapped limit applies only when both the local settings and the host allow uncapped
    // fps.
    val maxFps = JsonSchema.requireInt(videoCaps, if (localCaps.fpsMode == "uncapped" && JsonSchema.isTrue("uncapped", videoCaps)) "fpsSanityLimit" else "maxFps", 24, 1000)
    val transportSelection = NetworkMode.SmartWan
    val maxBitrate = JsonSchema.requireInt(videoCaps, "maxBitrateMbps", 3, 100)
    val plan = ProfilePlanner.plan(localCaps, localManifest, codecs, transportSelection, supportedProfiles, selectedWidth, selectedHeight, true, maxFps, PresetTable.presets, maxBitrate, windowsProfilesSupported, windowsProfilesSupported && frameSource != null)
    val result = plan.resolve(appContext, frameSource)
    checkCancelled()
    val errorCode = ProfilePlanner.errorCode(plan.status)
    // A plan that resolves to nothing fails with the code mapped from the plan's status.
    if (result == null) {
      SessionErrors.fail(errorCode)
      return
    }
    // Checks the resolved profile against the host limits again, because resolution may differ
    // from the planner's inputs.
    if (result.width > videoCaps.getInt("maxWidth") ||
      result.height > videoCaps.getInt("maxHeight") ||
      result.fps > videoCaps.getInt(if (result.fpsMode == "uncapped") "fpsSanityLimit" else "maxFps") ||
      result.bitrateMbps() > videoCaps.getInt("maxBitrateMbps")
    ) {
      SessionErrors.fail("VIDEO_PROFILE_UNAVAILABLE")
      return
    }
    val selected = VideoProfile(result.width, result.height, result.fps, result.bitrateMbps(), result.codec, result.fpsMode, profile.adaptive)
    JsonCanonicalizer.rememberProfile(appContext, result)
    statusReporter.report("profile_review")
    // An unchanged profile reports None; otherwise the plan's reason is named to the reviewer.
    val adjustment = if (result == plan.requested) ProfileAdjustment.None else plan.status.reason
    val approved = profileNegotiator.review(selected, adjustment.name)
    if (!approved) {
      SessionErrors.fail("CANCELLED")
      return
    }
    streamCodec = selected.codec
    // The transport learns the reviewed media policy before the request is built, so the identity
    // and policy read below reflect it.
    transport.negotiate(
      MediaPolicy(
        selected.width,
        selected.height,
        selected.fps,
        selected.bitrateMbps,
        streamCodec,
        if (streamCodec == "h264") "high" else "main",
        selected.fpsMode
      )
    )
    // Takes only devices both sides have: config 7 and host 5 give 5, which fails with
    // INPUT_UNAVAILABLE when a stream intent is set.
    val inputDevices = config.inputDevices and capabilities.inputDevices()
    if (config.streamIntent != null && inputDevices != config.inputDevices) {
      SessionErrors.fail("INPUT_UNAVAILABLE")
      return
    }
    checkCancelled()
    statusReporter.report("checking_host")
    phase = SessionPhase.CONSENT
    val receiverName = if (DeviceInfo.isTelevision(appContext)) {
      "SUN Stream Android TV"
    } else {
      Build.MODEL.trim().ifEmpty { "SUN Stream Android" }
    }
    val command = createCommand("requestSession")
      .put("receiverName", receiverName)
      .put("clientRequestId", clientRequestId)
      .put("sourceId", "default")
      .put("sourceGeneration", JsonSchema.requireString(selectedSource, "generation", 160))
      .put("scopes", JsonSchema.scopes(inputDevices != 0))
      .put(
        "media",
        JSONObject()
          .put("width", selected.width)
          .put("height", selected.height)
          .put("fps", selected.fps)
          .put("fpsMode", selected.fpsMode)
          .put("bitrateMbps", selected.bitrateMbps)
          .put("codec", streamCodec)
      )
    val identity = checkNotNull(transport.identity)
    val withRtc = command.put("rtc", identity.toJson())
    val policy = checkNotNull(transport.policy)
    val pending = withRtc.put("internetMedia", policy.toJson()).put("inputDevices", inputDevices)
    val intent = config.streamIntent
    if (intent != null) {
      pending.put("streamIntentId", JsonSchema.requireString(intent, "id", 160))
    }
    checkCancelled()
    // Only one pending request may ever be stored; a second one fails rather than replace it.
    if (!pendingRequest.compareAndSet(null, pending)) {
      SessionErrors.fail("NATIVE_REQUEST_CHANGED")
      return
    }
    bindingRequested.set(true)
  }

  /**
   * Sends one JSON line on a fresh "control" TLS channel and reads one reply line, capped by the
   * 65536 limit; use closes the channel. allowDuringTeardown skips both liveness checks.
   */
  fun exchangeControlMessage(
    request: JSONObject,
    allowDuringTeardown: Boolean
  ): JSONObject {
    if (!allowDuringTeardown) checkCancelled()
    return transport.tls("control").use { channel ->
      val stream: OutputStream = ChannelOutputStream(channel)
      stream.write((request.toString() + "\n").toByteArray())
      val response = JSONObject(
        JsonSchema.readLine(
          ChannelInputStream(channel), 65536
        )
      )
      JsonSchema.requireProduct(
        "SUN Stream Host",
        response
      )
      if (!allowDuringTeardown) checkCancelled()
      response
    }
  }

  /**
   * Needs a bound grant and an active transport whose mediaReady is 3; the input media session is
   * created only when input is granted, and its callback stops this session.
   */
  private suspend fun startMediaSession() {
    val grant = getActiveGrant()
    if (grant == null) {
      SessionErrors.fail("NATIVE_BINDING_INVALID")
      return
    }
    val binding = transport.active && transport.mediaReady == 3
    if (!binding) {
      SessionErrors.fail("MEDIA_BINDING_INVALID")
      return
    }
    if (!mediaStarted.compareAndSet(false, true)) return
    phase = SessionPhase.PRESENTATION
    statusReporter.report("starting_media")
    if (JsonSchema.isTrue("input", grant.getJSONObject("grantedScopes"))) {
      MediaSession(transport, grant, { stop() }, JsonSchema.requireInt(grant, "inputDevices", 0, 7))
        .also { mediaSession = it }
        .start()
    }

    // The event sink is called on the main dispatcher.
    withContext(Dispatchers.Main) {
      eventSink.onPresentationStarted(grant)
    }
  }

  /**
   * Binds a stored grant at most once: it returns early until binding is requested, a grant exists
   * and it is unbound, and it fails when the session is cancelled or the transport rejects the
   * grant.
   */
  @Throws(JSONException::class, SessionException::class)
  fun installPendingGrant() {
    val state = grantTracker.state as AtomicReference<GrantSnapshot>
    val call = bindingRequested.get()
    if (!call) return
    val snapshot = state.get()
    if (snapshot.cancelled) {
      SessionErrors.fail(
        "CANCELLED"
      )
      return
    }
    val grant = snapshot.grant
    // Returning quietly makes repeated calls from start and handleHostStatus harmless.
    if (grant == null || snapshot.bound) return
    if (!transport.matches(
        grant
      )
    ) {
      SessionErrors.fail("NATIVE_BINDING_INVALID")
      return
    }
    // Marks the grant bound before installing it, so a concurrent call sees bound and returns.
    if (!state.compareAndSet(snapshot, snapshot.copy(bound = true))) {
      SessionErrors.fail("CANCELLED")
      return
    }
    if (state.get().cancelled) {
      SessionErrors.fail("CANCELLED")
      return
    }
    try {
      checkCancelled()
      phase = SessionPhase.NATIVE_BINDING
      statusReporter.report("binding_permission")
      transport.installGrant(
        grant
      )
    } catch (error: Exception) {
      // A failed install clears the grant state before the error is rethrown.
      state.updateAndGet(GrantClearer())
      throw error
    }
    synchronized(jobs) {
      // Polls every 200 ms and checks for cancellation on each pass until mediaReady reaches 3.
      jobs += coroutineScope.launch {
        // mediaReady turns 3 only when the transport reports media_ready after the install.
        while (transport.mediaReady != 3) { checkCancelled(); delay(200L) }
        startMediaSession()
      }
    }
  }

  /**
   * Each of width, height, fps, bitrate and fpsMode comes from the negotiated transport policy
   * when one exists, else from the configured profile; adaptive and autoQuality stay on only while
   * no policy exists.
   */
  fun getStreamSetting(codec: String): StreamingSettings {
    val settings = defaultProfile
    val config = this.config.profile
    val policy = transport.policy
    val width = policy?.width ?: config.width
    val policy2 = transport.policy
    val height = policy2?.height ?: config.height
    val policy3 = transport.policy
    val fps = policy3?.fps ?: config.fps
    val policy4 = transport.policy
    val bitrate = policy4?.bitrateMbps ?: config.bitrateMbps
    val policy5 = transport.policy
    val dvrEnabled = if (policy5 != null) false else config.adaptive
    val label = this.config.label
    val policy6 = transport.policy
    val access = policy6?.fpsMode ?: config.fpsMode
    val policy7 = transport.policy
    return StreamingSettings.copyWith(
      settings,
      width,
      height,
      fps,
      bitrate,
      dvrEnabled,
      codec,
      false,
      false,
      2,
      false,
      0,
      false,
      false,
      false,
      false,
      false,
      false,
      false,
      false,
      null,
      false,
      false,
      false,
      false,
      false,
      false,
      false,
      null,
      false,
      false,
      false,
      false,
      null,
      label,
      access,
      policy7 == null && settings.autoQuality,
      -262528,
      1
    )
  }

  companion object {
    @JvmStatic
    fun createCommand(command: String): JSONObject {
      return JsonSchema.newMessage("SUN Stream Receiver")
        .put("receiverId", DeviceIdentity.receiverId())
        .put("command", command)
    }
  }
}
