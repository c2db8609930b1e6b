/*
 * Runs one WebRTC peer connection through a native handle (rtc). Without a LocalSession it also
 * runs a native signaling handle (signal). Native callbacks and local-session messages go into a
 * bounded queue, and one coordinator thread drains it, dispatching to signalEvent, rtcEvent or
 * receiveStream. The session advances in order: "ready" sets route and identity, negotiate or the
 * local session supplies the policy, activate/installGrant or the signaling "binding" event supply
 * binding and grant, and submit binds them once. "bound" then sets active, and "media_ready" sets
 * mediaReady to 3, which gates capture, rendering, audio and input. Whether capture is null picks
 * the receiver or capture role. terminal() stops the session once, and close() also joins the
 * thread and destroys the handles.
 */
package com.sun.stream.android.internet

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.SurfaceView
import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoFrame
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Objects
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import javax.net.ssl.SSLException
import kotlin.math.min
import kotlinx.coroutines.channels.Channel
import unnamed.CaptureBackend
import unnamed.CaptureSource
import unnamed.ClockInfo
import unnamed.CodecState
import unnamed.DefaultSettings
import unnamed.DeviceCapabilities
import unnamed.CertVerifier
import unnamed.DeviceIdentity
import unnamed.DtlsIdentity
import unnamed.ErrorFormatter
import unnamed.ErrorReporter
import unnamed.JsonEvent as EventMessage
import unnamed.IdentityParser
import unnamed.SignalingMessage as InboundMessage
import unnamed.JsonCanonicalizer
import unnamed.JsonSchema
import unnamed.KnownException
import unnamed.ListUtils
import unnamed.LocalSession
import unnamed.MediaConfig
import unnamed.MediaTransport
import unnamed.NativeLibraries
import unnamed.NetworkException
import unnamed.PolicyParser
import unnamed.RenderSample
import unnamed.RtcReport
import unnamed.RtcStatisticsTracker
import unnamed.ServiceState
import unnamed.SessionBinding
import unnamed.SessionPhase
import unnamed.TlsStreamWriter as StreamPipe
import unnamed.TlsSocket as TlsSession
import unnamed.VideoOutput

/** A libwebrtc peer connection together with its signaling, data streams and media output. */
@Keep
class RtcTransport(
    context: Context,
    config: JSONObject,
    private val accessId: String,
    private val media: MediaConfig,
    private val peerKey: String,
    private val deadlineNs: Long,
    private val epoch: Long,
    private val local: LocalSession? = null,
    private val capture: CaptureSource? = null,
) : AutoCloseable, MediaTransport {
    /**
     * Serializes updates to policy, binding and grant (negotiate, installGrant, activate,
     * signaling "binding"); those paths then take nativeLock inside matches and submit, so the
     * order is stateLock before nativeLock.
     */
    private val stateLock = Any()
    private val pipesLock = Any()
    /**
     * Open streams by id, guarded by pipesLock together with mediaControlId; open and stream_open
     * both cap it at 16 entries.
     */
    private val pipes = linkedMapOf<String, StreamPipe>()
    /**
     * Set from two-byte capture-stats messages and reset to UNKNOWN when that stream closes.
     */
    @Volatile private var captureBackend = CaptureBackend.UNKNOWN
    /**
     * Holds every inbound message until the coordinator thread takes it; a full queue makes
     * enqueue end the session rather than block a callback.
     */
    private val incoming = ArrayBlockingQueue<InboundMessage>(256)
    /**
     * Running byte size of queued messages: enqueue adds, run subtracts the same length, and a
     * total above 4_194_304 ends the session.
     */
    private val incomingBytes = AtomicLong()
    /**
     * Packets from rtcPacket waiting for inputPacket; when all 128 slots are full, offer fails and
     * the packet is dropped without a wake.
     */
    private val inputPackets = ArrayBlockingQueue<ByteArray>(128)
    /**
     * At most one registered wake callback, invoked on packet arrival, recovery, fencing, end of
     * input and close.
     */
    private val inputWake = AtomicReference<(() -> Unit)?>()
    private val inputEnded = AtomicBoolean()
    /**
     * Set once by terminal; every live() check fails from then on, which ends the coordinator
     * loop.
     */
    private val closed = AtomicBoolean()
    /**
     * Set once by close so a second close returns at once.
     */
    private val disposed = AtomicBoolean()
    private val effectsStopped = AtomicBoolean()
    /**
     * Lets submit hand the binding to native code only once.
     */
    private val submitted = AtomicBoolean()
    /**
     * Its state goes 0 to 1 in markMediaReady and to 2 in terminal; sessionEstablished means state
     * 1 while live.
     */
    private val services = ServiceState()
    private var output: VideoOutput? = null
    /**
     * Receiver role on a television device; such receivers parse stats only once media is ready.
     */
    private val tvReceiver: Boolean = capture == null && DeviceCapabilities.isTelevision(context)
    /**
     * Processor count is passed only on the receiver side; the lambda samples renderer counters
     * and process CPU time, and yields null when there is no output.
     */
    private val statisticsTracker = RtcStatisticsTracker(
        media.frameRate,
        if (capture == null) Runtime.getRuntime().availableProcessors().coerceAtLeast(1) else null,
    ) {
        output?.let {
            val renderer = it.renderer
            RenderSample(
                renderer.presented.get(),
                renderer.dropped.get(),
                renderer.decoded.get(),
                android.os.Process.getElapsedCpuTime(),
            )
        }
    }
    /**
     * Events for the consumer; rtcEvent treats a failed trySend as fatal, and terminal posts a
     * final closed event and closes it.
     */
    private val events = Channel<EventMessage>(256)
    /**
     * Id of the remote "input-ordered" stream used by sendPacket(ordered = true); cleared by
     * endInput.
     */
    @Volatile private var orderedInput: String? = null
    /**
     * Native signaling handle; stays 0 with a local session and is zeroed by close under
     * nativeLock.
     */
    private var signal = 0L
    @Volatile private var reason = ""
    private val nativeLock = Any()
    /**
     * Native peer connection handle; every native call rechecks it for 0 under nativeLock, because
     * close swaps it to 0 before destroying it.
     */
    private var rtc = 0L
    @Volatile private var ready = false
    @Volatile private var active = false
    /**
     * 0 or 3; only markMediaReady sets 3, while enterRecovery and fenceMedia reset it to 0.
     */
    @Volatile private var mediaReady = 0
    @Volatile private var identity: DtlsIdentity? = null
    @Volatile private var policy: ClockInfo? = null
    @Volatile private var route = ""
    @Volatile private var phase = ""
    /**
     * Copy of the accepted binding descriptor; later descriptors must equal it after
     * canonicalization.
     */
    @Volatile private var binding: JSONObject? = null
    @Volatile private var statistics: RtcReport? = null
    @Volatile private var captureStatsSupported = false
    private var captureStatsId: String? = null
    private var mediaControlId: String? = null
    @Volatile private var nativeGrant: JSONObject? = null
    /**
     * Long.MAX_VALUE until "media_ended"; once passed, run ends the session with
     * NATIVE_PERMISSION_ENDED.
     */
    private var drainUntil = Long.MAX_VALUE
    /**
     * Earliest time for the next frame-pipeline log; each log pushes it 5 s ahead.
     */
    private var nextFrameDiagnosticNs = 0L
    /**
     * Starts at deadlineNs; activate can only lower it, and markMediaReady lifts it to
     * Long.MAX_VALUE so live() stops expiring.
     */
    @Volatile private var leaseDeadline = deadlineNs
    @Volatile private var recovering = false
    private var coordinator: Thread? = null

    /**
     * Runs after the fields above and before hostFormats. It fails when there is no local session
     * and native signaling is unavailable, or when the RTC native layer does not initialize; ||
     * short-circuits, so initialize is skipped in the first case.
     */
    init {
        NativeLibraries.load("libwebrtc")
        if (local == null && !InternetNative.available || !InternetRtcNative.initialize(context)) {
            ErrorReporter.fail("TRANSPORT_UNAVAILABLE")
        }
    }

    // Codecs offered by the capture side: verified hardware codecs the native layer supports.
    private val hostFormats: List<VideoCodecInfo> = if (capture == null) emptyList() else
        ListUtils.snapshot(DeviceCapabilities.codecEvidence(), true).filter {
            it.state == CodecState.Verified &&
                it.supported == true &&
                (
                    InternetRtcNative.codecMask() and when (it.codec.mimeType) {
                        "video/avc" -> 2
                        "video/hevc" -> 8
                        else -> 256
                    }
                    ) != 0
        }.map { it.codec.mimeType }.distinct().map {
            when (it) {
                "video/hevc" -> VideoCodecInfo("H265", mapOf("profile-id" to "1"), emptyList())
                "video/av01" -> VideoCodecInfo("AV1", mapOf("profile" to "0"), emptyList())
                else -> VideoCodecInfo(
                    "H264",
                    mapOf(
                        "profile-level-id" to "64002a",
                        "packetization-mode" to "1",
                        "level-asymmetry-allowed" to "1",
                    ),
                    emptyList(),
                )
            }
        }

    init {
        // A local session also needs bit 2 in the native connection modes.
        if (local != null && (InternetRtcNative.connectionModes() and 2) == 0) {
            ErrorReporter.fail("TRANSPORT_UNAVAILABLE")
        }
        // Any failure below runs close, which releases handles and the thread created so far, then
        // rethrows.
        try {
            // Defaults overridden by the requested media; hdr, lowLatency and upscale are forced
            // off and audio is fixed at two channels.
            val settings = DefaultSettings.load(context).copy(
                width = media.width,
                height = media.height,
                frameRate = media.frameRate,
                bitrate = media.bitrate,
                hdr = false,
                codec = media.codec,
                lowLatency = false,
                audioChannels = 2,
                upscale = false,
                profile = media.profile,
            )
            if (capture == null) {
                // opt returns the raw value, so only a JSON boolean true counts, not the string
                // "true".
                val signInWindows = local?.config?.opt("windows_sign_in") == true
                // Receiver side: the first lambda lets output render only while mediaReady is 3
                // and the session is permitted; audio or decoder failures end the session.
                output = VideoOutput(
                    context,
                    settings,
                    { mediaReady == 3 && rtcPermitted() },
                    { terminal("RTC_AUDIO_FAILED") },
                    { terminal("RTC_DECODER_FAILED") },
                    !signInWindows,
                    {
                        // Read whenever output asks for settings: the negotiated policy wins over
                        // the local session's policy, and checkNotNull throws if neither exists.
                        val current = checkNotNull(policy ?: local?.mediaPolicy)
                        settings.copy(
                            width = current.width,
                            height = current.height,
                            frameRate = current.frameRate,
                            bitrate = current.bitrate,
                            codec = current.codec,
                            profile = current.profile,
                        )
                    },
                )
            } else if (!(InternetRtcNative.hostSurfaceVersion() == 2 && getSupportedCodecs().contains(media.codec))) {
                throw NetworkException("TRANSPORT_UNAVAILABLE")
            }
            val source = local?.config ?: config
            // Copies through a string so the caller's JSONObject is not modified.
            var rtcConfig = JSONObject(source.toString()).put("transport_epoch", 1)
            if (local == null) {
                // Passes this object as the target for native callbacks; a 0 handle means creation
                // failed.
                signal = InternetNative.create(rtcConfig.toString(), this)
                if (signal == 0L) throw NetworkException("TRANSPORT_FAILED")
            }
            if (local == null) {
                // Replaces the whole config with the one returned by native signaling.
                rtcConfig = JSONObject(requireNotNull(InternetNative.rtcConfig(signal)))
            }
            var formats = hostFormats
            // The receiver offers its decoder factory's codecs; the capture side keeps
            // hostFormats.
            output?.decoderFactory?.codecs?.let { formats = it.toList() }
            if (formats.isEmpty()) throw NetworkException("CODEC_UNVERIFIED")
            rtcConfig.put(
                "video_formats",
                JSONArray(
                    formats.map {
                        JSONObject().put("name", it.name).put("parameters", JSONObject(it.params))
                    },
                ),
            )
            // Receives the codec list as "video_formats" and this object for callbacks.
            rtc = InternetRtcNative.create(rtcConfig.toString(), this, output?.decoderFactory)
            if (rtc == 0L) throw NetworkException("TRANSPORT_FAILED")
            // Started only after rtc exists, because run's first health check treats a 0 handle as
            // RTC_CALLBACK_FAILED.
            val thread = Thread({ run() }, "SUN-Internet-RTC-owner")
            thread.start()
            coordinator = thread
            if (local != null) {
                // The local session supplies the policy directly, so negotiate's policy == null
                // precondition then fails.
                policy = local.mediaPolicy
                local.listen { enqueue(InboundMessage(true, it.toString(), null, null, 0)) }
                // The receiver sends the first offer over the local session itself; without one,
                // the offer waits for the "joined" signaling event.
                if (capture == null) {
                    val offered = synchronized(nativeLock) {
                        (if (rtc != 0L && live()) InternetRtcNative.offer(rtc, false) else -1) == 1
                    }
                    if (!offered) throw NetworkException("RTC_DESCRIPTION_FAILED")
                }
            }
        } catch (e: Throwable) {
            close()
            throw e
        }
    }

    /**
     * Main thread only and a no-op on the capture side. It throws if output is closed or already
     * has a view, marks the view secure, and passes the surface to the renderer only when
     * keepPrevious is set. compareAndSet on pcmStarted starts the PCM thread only once.
     */
    fun attach(view: SurfaceView, fence: Boolean, keepPrevious: Boolean) {
        val output = output ?: return
        check(Looper.myLooper() == Looper.getMainLooper())
        synchronized(output.lock) {
            if (output.closed.get() || output.view != null) {
                throw NetworkException("RTC_OUTPUT_CLOSED")
            }
            view.setSecure(true)
            if (keepPrevious) {
                output.renderer.setSurface(view.holder.surface, fence)
            }
            output.view = view
            output.attached = true
        }
        if (output.audioEnabled && output.pcmStarted.compareAndSet(false, true)) {
            val thread = Thread({ output.playPcm() }, "SUN-Internet-PCM")
            thread.start()
            output.pcmThread = thread
        }
    }

    /**
     * Acts only for the view currently attached and while output is open.
     */
    fun resumeVideoSurface(view: SurfaceView, fence: Boolean) {
        val output = output ?: return
        synchronized(output.lock) {
            if (output.view === view && !output.closed.get()) {
                output.renderer.setSurface(view.holder.surface, fence)
            }
        }
    }

    /**
     * Takes output.lock and then the renderer lock, clearing the surface, bumping its generation
     * and cancelling any pending work together.
     */
    fun suspendVideoSurface(view: SurfaceView) {
        val output = output ?: return
        synchronized(output.lock) {
            if (output.view === view && !output.closed.get()) {
                val renderer = output.renderer
                synchronized(renderer) {
                    renderer.surface = null
                    renderer.generation.incrementAndGet()
                    renderer.pending.get()?.cancel()
                }
            }
        }
    }

    /**
     * Registers wake only if no callback is set. If another one is set, ensure fails with
     * INPUT_UNAVAILABLE. The loop retries when compareAndSet fails but the slot has since become
     * empty.
     */
    fun attachInputWake(wake: () -> Unit) {
        var attached: Boolean
        while (true) {
            if (inputWake.compareAndSet(null, wake)) {
                attached = true
                break
            }
            if (inputWake.get() != null) {
                attached = false
                break
            }
        }
        JsonSchema.ensure("INPUT_UNAVAILABLE", attached)
    }

    /**
     * Clears the slot only if it still holds this exact callback, retrying while it does.
     */
    fun detachInputWake(wake: () -> Unit) {
        do {
            if (inputWake.compareAndSet(wake, null)) return
        } while (inputWake.get() === wake)
    }

    fun detach() {
        output?.detach()
    }

    /**
     * The grant must pass matches, and its rtc identity and internetMedia policy must equal the
     * current ones. A copy is stored and submit may then bind.
     */
    fun installGrant(grant: JSONObject) {
        synchronized(stateLock) {
            val valid = matches(grant) &&
                IdentityParser.parse(grant.getJSONObject("rtc")) == identity &&
                PolicyParser.parse(grant.getJSONObject("internetMedia")) == policy
            if (!valid) throw NetworkException("NATIVE_BINDING_INVALID")
            nativeGrant = JSONObject(grant.toString())
            submit()
        }
    }

    fun getAccessId(): String = accessId

    fun getReady(): Boolean = ready

    override fun getActive(): Boolean = active

    override fun getMediaReady(): Int = mediaReady

    fun getIdentity(): DtlsIdentity? = identity

    fun getPolicy(): ClockInfo? = policy

    /**
     * Accepted only once (policy still null), after "ready" set identity, for a supported codec
     * and a positive frame rate.
     */
    fun negotiate(policy: ClockInfo) {
        synchronized(stateLock) {
            JsonSchema.ensure(
                "MEDIA_BINDING_INVALID",
                this.policy == null && ready && identity != null &&
                    getSupportedCodecs().contains(policy.codec) && policy.frameRate > 0,
            )
            this.policy = policy
        }
    }

    fun getRoute(): String = route

    fun getMedia(): MediaConfig = media

    fun getPhase(): String = phase

    fun getStatistics(): RtcReport? = statistics

    fun getCaptureBackend(): CaptureBackend = captureBackend

    fun getCodecMask(): Int = InternetRtcNative.codecMask()

    fun getEvents(): Channel<EventMessage> = events

    fun getReason(): String = reason

    /**
     * Maps codec names to lowercase ids, with any name other than AV1 or H265 reported as h264.
     * Example: decoder codecs H264 and H265 give {"h264", "hevc"}.
     */
    fun getSupportedCodecs(): Set<String> {
        val formats = if (capture != null) hostFormats else
            (output?.decoderFactory?.codecs ?: emptyArray()).toList()
        return formats.map {
            when (it.name) {
                "AV1" -> "av1"
                "H265" -> "hevc"
                else -> "h264"
            }
        }.toSet()
    }

    /**
     * Needs lifetime "host_consent", engine "libwebrtc", and identity and policy equal to the
     * current ones. A repeated call must carry a descriptor canonically equal to the stored
     * binding. With a local session signal is 0, so the native activate step is never reached and
     * this throws.
     */
    fun activate(source: SessionBinding) {
        synchronized(stateLock) {
            val descriptor = requireNotNull(source.findBindingForRequest(accessId))
            val lifetime = JsonSchema.string(descriptor.getJSONObject("binding"), "session_lifetime", 160)
            NativeLibraries.load("libwebrtc")
            if (lifetime != "host_consent") throw NetworkException("NATIVE_BINDING_INVALID")
            val valid = live() &&
                JsonSchema.string(descriptor.getJSONObject("binding"), "transport_engine", 32) == "libwebrtc" &&
                IdentityParser.parse(descriptor.getJSONObject("binding").getJSONObject("rtc")) == identity &&
                PolicyParser.parse(descriptor.getJSONObject("binding").getJSONObject("media")) == policy
            if (!valid) throw NetworkException("NATIVE_BINDING_INVALID")
            val current = binding
            // Canonical maps make the comparison ignore key order.
            if (current != null && JsonCanonicalizer.jsonToMap(current) != JsonCanonicalizer.jsonToMap(descriptor)) {
                throw NetworkException("NATIVE_BINDING_INVALID")
            }
            val now = System.nanoTime()
            val currentMonotonic = SystemClock.elapsedRealtimeNanos()
            // Milliseconds left, less a two-second margin.
            val leaseMs = source.checkExpiryForRequest(currentMonotonic, accessId) - 2_000L
            // Example: 30_000 ms left gives 28_000 ms of lease.
            if (leaseMs <= 0L) throw NetworkException("PILOT_EXPIRED")
            val request = JSONObject()
                .put("descriptor", descriptor)
                .put("response_time", source.toJson(currentMonotonic))
            val accepted = synchronized(nativeLock) {
                signal != 0L && InternetNative.activate(signal, request.toString())
            }
            if (!accepted) throw NetworkException("NATIVE_BINDING_INVALID")
            // Converts to nanoseconds from now and only ever shortens the lease: 28_000 ms becomes
            // now + 28_000_000_000 ns unless the current deadline is sooner.
            leaseDeadline = min(leaseDeadline, leaseMs * 1_000_000L + now)
            binding = JSONObject(descriptor.toString())
            submit()
        }
    }

    /**
     * Capture side only, after media is ready; true only when the native layer returns 1.
     */
    override fun captureAudio(samples: ShortArray, timestamp: Long): Boolean {
        if (capture != null && mediaReady == 3 && rtcPermitted()) {
            val result = synchronized(nativeLock) {
                if (rtc != 0L && live()) InternetRtcNative.captureAudio(rtc, samples, timestamp) else 0
            }
            if (result == 1) return true
        }
        return false
    }

    /**
     * Same gating as captureAudio; the buffer is handed to native code while nativeLock is held.
     */
    override fun captureVideo(buffer: ByteBuffer, length: Int, timestamp: Long, keyframe: Boolean): Boolean {
        if (capture != null && mediaReady == 3 && rtcPermitted()) {
            val result = synchronized(nativeLock) {
                if (rtc != 0L && live()) {
                    InternetRtcNative.surfaceFrame(rtc, buffer, length, timestamp, keyframe)
                } else {
                    0
                }
            }
            if (result == 1) return true
        }
        return false
    }

    /**
     * terminal runs first, so closed is set, pipes are aborted and the loop exits. The thread is
     * joined before the handles are destroyed. Handles are swapped to 0 under nativeLock, so
     * concurrent callers see 0 and skip, and cancel/destroy run outside the lock.
     */
    override fun close() {
        if (!disposed.compareAndSet(false, true)) return
        terminal("LOCAL_CANCELLED")
        effectsStopped.set(true)
        inputWake.getAndSet(null)?.invoke()
        local?.close()
        coordinator?.interrupt()
        coordinator?.join()
        coordinator = null
        output?.close()
        val engine: Long
        val network: Long
        synchronized(nativeLock) {
            engine = rtc
            network = signal
            rtc = 0L
            signal = 0L
        }
        if (engine != 0L) {
            InternetRtcNative.cancel(engine)
            InternetRtcNative.destroy(engine)
        }
        if (network != 0L) {
            InternetNative.cancel(network)
            InternetNative.destroy(network)
        }
        output = null
        incoming.clear()
        incomingBytes.set(0)
        events.close(null)
        inputPackets.clear()
    }

    /**
     * Coordinator loop. Each pass checks rtc health, and signaling health until the session is
     * established. It also checks the drain deadline and then waits up to 5 ms for a message.
     * Bytes go to receiveStream, signaling text to signalEvent and other text to rtcEvent.
     */
    private fun run() {
        try {
            while (live()) {
                val healthy = synchronized(nativeLock) {
                    rtc != 0L && live() && InternetRtcNative.healthy(rtc)
                }
                if (!healthy) throw NetworkException("RTC_CALLBACK_FAILED")
                if (!sessionEstablished) {
                    val signaling = local?.healthy()
                        ?: synchronized(nativeLock) {
                            signal != 0L && InternetNative.healthy(signal)
                        }
                    if (!signaling) throw NetworkException("SIGNALING_CALLBACK_FAILED")
                }
                if (System.nanoTime() >= drainUntil) {
                    terminal("NATIVE_PERMISSION_ENDED")
                    break
                }
                val next = incoming.poll(5, TimeUnit.MILLISECONDS) ?: continue
                // Subtracts the same length that enqueue added: the byte array size, or the
                // string's encoded size.
                incomingBytes.addAndGet(-(next.bytes?.size ?: next.json!!.toByteArray().size).toLong())
                val bytes = next.bytes
                when {
                    bytes != null -> receiveStream(requireNotNull(next.extra), bytes)
                    next.signaling -> signalEvent(JSONObject(Objects.requireNonNull(next.json)))
                    else -> rtcEvent(JSONObject(Objects.requireNonNull(next.json)))
                }
            }
            // The loop also ends when live() turns false without terminal; an expired lease then
            // reports PILOT_EXPIRED and any other cause, such as a changed process epoch,
            // AUTH_CHANGED.
            if (!closed.get()) {
                terminal(if (System.nanoTime() >= leaseDeadline) "PILOT_EXPIRED" else "AUTH_CHANGED")
            }
        } catch (e: InterruptedException) {
        } catch (e: Exception) {
            terminal((e as? NetworkException)?.code ?: "RTC_OPERATION_FAILED", e)
        }
    }

    /**
     * Kept entry points that only queue, so handling happens on the coordinator thread; the
     * boolean marks signaling messages.
     */
    @Keep
    fun signalEvent(json: String) =
        enqueue(InboundMessage(true, json, null, null, 0))

    @Keep
    fun rtcEvent(json: String) =
        enqueue(InboundMessage(false, json, null, null, 0))

    @Keep
    fun rtcStream(id: String, bytes: ByteArray) =
        enqueue(InboundMessage(false, null, id, bytes, 0))

    /**
     * Drops messages once closed. A message must be 1 to 1_048_576 bytes for local-session text,
     * or 1 to 65_536 otherwise; an empty one fails too. Example: a 70_000-byte native signaling
     * JSON exceeds 65_536 and ends the session with RECEIVE_QUEUE_LIMIT.
     */
    private fun enqueue(message: InboundMessage) {
        if (closed.get()) return
        val text = message.json
        val length = message.bytes?.size ?: text?.toByteArray()?.size ?: 0
        if (
            length !in 1..(if (local != null && text != null) 1_048_576 else 65_536) ||
            incomingBytes.addAndGet(length.toLong()) > 4_194_304L ||
            !incoming.offer(message)
        ) {
            terminal("RECEIVE_QUEUE_LIMIT")
        }
    }

    fun getRecovering(): Boolean = recovering

    fun getCaptureStatsSupported(): Boolean = captureStatsSupported

    fun setCaptureStatsSupported(supported: Boolean) {
        captureStatsSupported = supported
    }

    /**
     * Used for both "media_ready" and "recovered". Service state may move 0 to 1 or already be 1.
     * The lease is lifted, recovery cleared and output enabled. On the receiver side with capture
     * stats supported, one capture-stats stream is opened; its id is cleared if native open does
     * not return 1.
     */
    private fun markMediaReady() {
        JsonSchema.verify(
            active && rtcPermitted() && binding?.getJSONObject("binding")
                ?.let { JsonSchema.string(it, "session_lifetime", 160) } == "host_consent",
        )
        JsonSchema.verify(services.state.compareAndSet(0, 1) || services.state.get() == 1)
        leaseDeadline = Long.MAX_VALUE
        local?.markMediaReady()
        phase = ""
        recovering = false
        mediaReady = 3
        output?.ready = true
        if (
            capture == null && captureStatsSupported &&
            captureStatsId == null
        ) {
            val id = JsonSchema.randomId()
            captureStatsId = id
            val opened = synchronized(nativeLock) {
                if (rtc != 0L && live()) InternetRtcNative.open(rtc, "capture-stats", id) else -1
            }
            if (opened != 1) {
                captureStatsId = null
            }
        }
    }

    /**
     * Clears mediaReady and both statistics values so the first report after recovery starts
     * without a baseline; waiters are woken to notice.
     */
    private fun enterRecovery(event: String) {
        phase = event
        mediaReady = 0
        recovering = true
        inputWake.get()?.invoke()
        output?.wake()
        statisticsTracker.last = null
        statistics = null
    }

    /**
     * One-way; wakes the input waiter so it can observe inputEnded.
     */
    private fun endInput() {
        if (!inputEnded.compareAndSet(false, true)) return
        orderedInput = null
        inputWake.get()?.invoke()
    }

    /**
     * Capture-stats payloads must be two bytes starting with 1; the second byte selects the
     * backend by code, and an unknown code leaves it unchanged.
     */
    private fun receiveStream(id: String, bytes: ByteArray) {
        if (id == captureStatsId) {
            // A capture-stats message is a status tag followed by the backend code.
            if (bytes.size == 2 && bytes[0].toInt() == 1 && rtcPermitted()) {
                val backend = CaptureBackend.entries.firstOrNull {
                    it.code == bytes[1].toInt()
                }
                if (backend != null) captureBackend = backend
            }
            return
        }
        // Other streams must be registered, else requireNotNull throws and run ends the session.
        // For media-control, a missing pipe is ignored, and a delivery NetworkException closes
        // that pipe after pipesLock is released.
        var failed: StreamPipe? = null
        synchronized(pipesLock) {
            val pipe = pipes[id]
            if (id != mediaControlId) {
                requireNotNull(pipe).deliver(bytes)
                return
            }
            if (pipe != null) {
                try {
                    pipe.deliver(bytes)
                } catch (e: NetworkException) {
                    failed = pipe
                }
            }
        }
        failed?.close()
    }

    /**
     * "control" needs ready, other kinds need active and no recovery. Without a pipe one is
     * opened, and the boolean passed to the engine is true in that case. The engine aborts once
     * live() is false. On failure the pipe is closed, and a KnownException anywhere in the cause
     * chain becomes IDENTITY_CHANGED.
     */
    fun tls(kind: String, pipe: StreamPipe? = null): TlsSession {
        val authorized = live() && (if (kind == "control") ready else active && !recovering)
        if (!authorized) ErrorReporter.fail("STREAM_NOT_AUTHORIZED")
        val peer = pipe ?: open(kind)
        return try {
            val engine = CertVerifier.createSslEngine(
                peerKey,
                pipe == null,
                capture != null && local == null,
            ) { live() }
            TlsSession(peer, engine).also { it.handshake() }
        } catch (e: Throwable) {
            peer.close()
            if (generateSequence(e) { it.cause }.any { it is KnownException }) {
                ErrorReporter.fail("IDENTITY_CHANGED")
            } else {
                throw e
            }
        }
    }

    /**
     * Descriptions and candidates are forwarded to the peer. Other events update state and are
     * posted to events, except "stats" and "closed", and stream_open cases that return early.
     */
    private fun rtcEvent(obj: JSONObject) {
        val event = JsonSchema.string(obj, "event", 40)
        if (event != "description" && event != "candidate") {
            var pipe: StreamPipe? = null
            when (event) {
                "ready" -> {
                    // The receiver puts the remote fingerprint first and the capture side its
                    // local one, so both peers' identities lead with the capture side's
                    // fingerprint.
                    identity = if (capture == null) {
                        DtlsIdentity(
                            JsonSchema.string(obj, "remote_dtls_sha256", 64),
                            JsonSchema.string(obj, "local_dtls_sha256", 64),
                            "libwebrtc",
                            1,
                        )
                    } else {
                        DtlsIdentity(
                            JsonSchema.string(obj, "local_dtls_sha256", 64),
                            JsonSchema.string(obj, "remote_dtls_sha256", 64),
                            "libwebrtc",
                            1,
                        )
                    }
                    val candidatePath = JsonSchema.string(obj, "route", 8)
                    JsonSchema.verify(candidatePath in setOf("direct", "relay"))
                    route = candidatePath
                    ready = true
                    if (local != null) {
                        // A local session accepts only a direct route, then tries submit since
                        // ready was one of its preconditions.
                        if (route != "direct") ErrorReporter.fail("TRANSPORT_EVENT_INVALID")
                        submit()
                    }
                }
                "bound" -> {
                    // Confirms the native binding digest equals the stored binding's digest before
                    // enabling streams and media.
                    val digest = JsonSchema.string(obj, "binding_digest", 64)
                    val currentBinding = binding
                    JsonSchema.verify(
                        digest ==
                            currentBinding?.let {
                                JsonSchema.string(it, "binding_digest", 64)
                            } &&
                            rtcPermitted(),
                    )
                    active = true
                }
                "media_ready", "recovered" -> markMediaReady()
                "media_ended" -> {
                    fenceMedia()
                    // Example: with the lease 3 s away, draining ends in 3 s rather than 8 s.
                    drainUntil = min(leaseDeadline, System.nanoTime() + 8_000_000_000L)
                }
                "route" -> {
                    val candidatePath = JsonSchema.string(obj, "route", 8)
                    JsonSchema.verify(candidatePath in setOf("direct", "relay"))
                    route = candidatePath
                }
                "stats" -> {
                    // Parse failures are swallowed and keep the previous report; while recovering
                    // no report is stored.
                    if (!recovering && (!tvReceiver || mediaReady == 3)) {
                        runCatching {
                            statisticsTracker.parseReport(obj, System.nanoTime(), policy)
                        }.getOrNull()?.let { statistics = it }
                    }
                    val now = System.nanoTime()
                    if (!recovering && mediaReady == 3 && now >= nextFrameDiagnosticNs) {
                        nextFrameDiagnosticNs = now + 5_000_000_000L
                        // Logs at most every 5 s: native receive-pipeline data, four RTP frame
                        // counters when present, and renderer stats.
                        runCatching {
                            val diagnostic = JSONObject().put("sampled_us", now / 1_000)
                            obj.optJSONObject("receive_pipeline")
                                ?.let { diagnostic.put("native", it) }
                            val video = obj.optJSONObject("receiver")?.optJSONObject("video")
                            diagnostic.put(
                                "rtp",
                                JSONObject().apply {
                                    listOf(
                                        "framesReceived",
                                        "framesDecoded",
                                        "framesRendered",
                                        "framesDropped",
                                    ).forEach { key ->
                                        if (video != null && video.has(key)) put(key, video.get(key))
                                    }
                                },
                            )
                            output?.let { diagnostic.put("renderer", it.rendererStats(now)) }
                            Log.i("SunFramePipeline", diagnostic.toString())
                        }
                    }
                    return
                }
                "recovering", "reconnecting" -> enterRecovery(event)
                "input_released" -> output?.let {
                    // rtcFrame shows only frames whose generation equals inputGeneration, so
                    // older-generation frames are skipped from here on.
                    it.inputGeneration++
                    it.wake()
                }
                "stream_open" -> {
                    val id = JsonSchema.string(obj, "id", 32)
                    val kind = JsonSchema.string(obj, "kind", 32)
                    // Ids must be exactly 32 lowercase hex characters.
                    JsonSchema.verify(Pattern.compile("[0-9a-f]{32}").matcher(id).matches())
                    // Our own capture-stats stream and plain "input" streams get no pipe or event.
                    if (kind == "capture-stats" && id == captureStatsId || kind == "input") return
                    if (kind == "input-ordered") {
                        if (!inputEnded()) orderedInput = id
                        return
                    }
                    synchronized(pipesLock) {
                        var existing = pipes[id]
                        // A locally opened media-control stream that was already removed is
                        // ignored.
                        if (existing == null && id == mediaControlId) return
                        if (existing == null) {
                            // New remote streams need the incoming flag, fewer than 16 pipes, and
                            // the role's kind: "control" after ready on the capture side,
                            // "callback" after active on the receiver.
                            val allowed = JsonSchema.flag("incoming", obj) &&
                                pipes.size < 16 &&
                                (
                                    capture != null && kind == "control" && ready ||
                                        capture == null && kind == "callback" && active
                                    )
                            if (!allowed) throw NetworkException("CALLBACK_DENIED")
                            existing = StreamPipe(id, this)
                            pipes[id] = existing
                        }
                        pipe = existing
                    }
                }
                "stream_closed" -> {
                    // Closing our capture-stats stream forgets its id and backend without posting
                    // an event.
                    if (
                        JsonSchema.string(obj, "kind", 32) == "capture-stats" &&
                        JsonSchema.string(obj, "id", 32) == captureStatsId
                    ) {
                        captureStatsId = null
                        captureBackend = CaptureBackend.UNKNOWN
                        return
                    }
                    if (
                        JsonSchema.string(obj, "kind", 32) in
                        setOf("input", "input-ordered", "media-control")
                    ) {
                        endInput()
                    }
                    synchronized(pipesLock) {
                        pipes[JsonSchema.string(obj, "id", 32)]?.remoteClosed()
                    }
                }
                "closed" -> {
                    val reasonValue = JsonSchema.string(obj, "reason", 64)
                    val operationValue = obj.optString("operation")
                    terminal(reasonValue, operation = operationValue)
                    return
                }
                else -> ErrorReporter.fail("TRANSPORT_EVENT_INVALID")
            }
            if (events.trySend(EventMessage(obj, pipe)).isFailure) {
                ErrorReporter.fail("EVENT_QUEUE_LIMIT")
            }
            return
        }
        // Local descriptions and candidates go out over the signaling channel.
        if (local != null) {
            if (!local.send(obj) && !sessionEstablished) {
                ErrorReporter.fail("SIGNALING_SEND_FAILED")
            }
            return
        }
        // Version 12 and epoch 1 are the same values signalEvent requires on inbound signal
        // payloads.
        val payload = JSONObject()
            .put("transport_version", 12)
            .put("transport_epoch", 1)
            .put("negotiation_epoch", JsonSchema.integer(obj, "negotiation_epoch", 1, Int.MAX_VALUE))
        val type = if (event == "description") JsonSchema.string(obj, "type", 16) else "candidate"
        if (event == "description") {
            payload.put("type", type).put("sdp", obj.getString("sdp"))
        } else {
            payload.put("candidate", JsonSchema.string(obj, "candidate", 8192))
                .put("mid", JsonSchema.string(obj, "mid", 64))
                .put("mline", JsonSchema.integer(obj, "mline", 0, 16))
        }
        val message = JSONObject().put("type", type).put("payload", payload)
        val sent = synchronized(nativeLock) {
            signal != 0L && InternetNative.send(signal, message.toString()) == 1
        }
        if (!sent && !sessionEstablished) {
            ErrorReporter.fail("SIGNALING_SEND_FAILED")
        }
    }

    /**
     * With a local session, descriptions and candidates go to native code, and "binding" accepts
     * the transcript, which must match any stored binding. The grant then comes from the local
     * session and submit may bind.
     */
    private fun signalEvent(obj: JSONObject) {
        if (local != null) {
            when (JsonSchema.string(obj, "event", 160)) {
                "description" -> {
                    val result = synchronized(nativeLock) {
                        if (rtc != 0L && live()) {
                            InternetRtcNative.description(
                                rtc,
                                JsonSchema.string(obj, "type", 160),
                                obj.getString("sdp"),
                                JsonSchema.integer(obj, "negotiation_epoch", 1, Int.MAX_VALUE),
                            )
                        } else {
                            -1
                        }
                    }
                    if (result != 1) ErrorReporter.fail("RTC_SIGNAL_FAILED")
                }
                "closed" -> terminal(JsonSchema.string(obj, "reason", 64))
                "binding" -> synchronized(stateLock) {
                    val transcript = obj.getJSONObject("transcript")
                    local.acceptBinding(transcript)
                    val current = binding
                    if (current != null &&
                        JsonCanonicalizer.jsonToMap(current) != JsonCanonicalizer.jsonToMap(transcript)
                    ) {
                        throw NetworkException("NATIVE_BINDING_CHANGED")
                    }
                    binding = JSONObject(transcript.toString())
                    nativeGrant = JSONObject(local.grant().toString())
                    submit()
                }
                "candidate" -> {
                    val result = synchronized(nativeLock) {
                        if (rtc != 0L && live()) {
                            InternetRtcNative.candidate(
                                rtc,
                                JsonSchema.string(obj, "mid", 160),
                                JsonSchema.integer(obj, "mline", 0, 16),
                                obj.getString("candidate"),
                                JsonSchema.integer(obj, "negotiation_epoch", 1, Int.MAX_VALUE),
                            )
                        } else {
                            -1
                        }
                    }
                    if (result != 1) ErrorReporter.fail("RTC_SIGNAL_FAILED")
                }
                else -> ErrorReporter.fail("TRANSPORT_EVENT_INVALID")
            }
            return
        }
        // Without a local session, signaling closes and cancels end the session only before it is
        // established.
        when (JsonSchema.string(obj, "event", 40)) {
            "peer_signaling_disconnected" -> return
            "closed" -> {
                val reasonValue = JsonSchema.string(obj, "reason", 64)
                if (!sessionEstablished) terminal(reasonValue)
            }
            "joined" -> if (capture == null) {
                val result = synchronized(nativeLock) {
                    if (rtc != 0L && live()) InternetRtcNative.offer(rtc, false) else -1
                }
                if (result != 1) ErrorReporter.fail("RTC_DESCRIPTION_FAILED")
            }
            "signal" -> {
                val type = JsonSchema.string(obj, "type", 16)
                val payload = obj.getJSONObject("payload")
                JsonSchema.verify(
                    JsonSchema.integer(payload, "transport_version", 12, 12) == 12 &&
                        JsonSchema.integer(payload, "transport_epoch", 1, 1) == 1,
                )
                if (type == "cancel") {
                    if (!sessionEstablished) terminal("PEER_CANCELLED")
                    return
                }
                val negotiation = JsonSchema.integer(payload, "negotiation_epoch", 1, Int.MAX_VALUE)
                val result = if (type == "candidate") {
                    synchronized(nativeLock) {
                        if (rtc != 0L && live()) {
                            InternetRtcNative.candidate(
                                rtc,
                                JsonSchema.string(payload, "mid", 64),
                                JsonSchema.integer(payload, "mline", 0, 16),
                                JsonSchema.string(payload, "candidate", 8192),
                                negotiation,
                            )
                        } else {
                            -1
                        }
                    }
                } else {
                    // The receiver accepts only answers and the capture side only offers.
                    JsonSchema.verify(type == if (capture == null) "answer" else "offer")
                    synchronized(nativeLock) {
                        if (rtc != 0L && live()) {
                            InternetRtcNative.description(rtc, type, payload.getString("sdp"), negotiation)
                        } else {
                            -1
                        }
                    }
                }
                if (result != 1) ErrorReporter.fail("RTC_SIGNAL_FAILED")
            }
            else -> ErrorReporter.fail("TRANSPORT_EVENT_INVALID")
        }
    }

    /**
     * Registers the pipe before native open, so a stream_open echo finds and reuses it.
     * media-control may exist once and not after input ended. Native failure closes the pipe and
     * throws STREAM_OPEN_FAILED.
     */
    fun open(kind: String): StreamPipe {
        val authorized = live() && (
            if (kind == "control") ready
            else active && !recovering && rtcPermitted()
            )
        if (!authorized) ErrorReporter.fail("STREAM_NOT_AUTHORIZED")
        val newId = JsonSchema.randomId()
        val pipe = StreamPipe(newId, this)
        synchronized(pipesLock) {
            if (pipes.size >= 16) throw NetworkException("STREAM_LIMIT")
            if (kind == "media-control") {
                if (mediaControlId != null || inputEnded()) {
                    throw NetworkException("INPUT_UNAVAILABLE")
                }
                mediaControlId = newId
            }
            pipes[newId] = pipe
        }
        val opened = synchronized(nativeLock) {
            if (rtc != 0L && live()) InternetRtcNative.open(rtc, kind, newId) else -1
        }
        if (opened != 1) {
            pipe.close()
            ErrorReporter.fail("STREAM_OPEN_FAILED")
        }
        return pipe
    }

    /**
     * Closing media-control ends input for the rest of the session.
     */
    fun closeStream(id: String) {
        var endInputStream = false
        synchronized(pipesLock) {
            pipes.remove(id)
            if (id == mediaControlId) endInputStream = true
        }
        if (endInputStream) endInput()
        synchronized(nativeLock) {
            if (rtc != 0L && live()) {
                InternetRtcNative.closeStream(rtc, id)
            }
        }
    }

    /**
     * Every gate must hold: effects not stopped, capture not stopped, grant and binding present,
     * and live.
     */
    @Keep
    override fun rtcPermitted(): Boolean = !effectsStopped.get() &&
        capture?.let { !it.stopped.get() } ?: true &&
        nativeGrant != null && binding != null && live()

    /**
     * Also false once the process epoch differs from the one given at construction.
     */
    fun live(): Boolean = !closed.get() &&
        System.nanoTime() < leaseDeadline &&
        DeviceIdentity.processEpoch.value == epoch

    /**
     * 0 means the lease deadline. Otherwise now plus the timeout, capped by the lease: 500 ms with
     * the lease 200 ms away yields the lease deadline.
     */
    fun ioDeadline(timeoutMs: Int): Long =
        min(leaseDeadline, if (timeoutMs == 0) leaseDeadline else timeoutMs * 1_000_000L + System.nanoTime())

    /**
     * False without a binding, on any parsing error, or when binding or digest differ canonically
     * from the stored copy.
     */
    @Keep
    fun rtcVerify(json: String): Boolean = runCatching {
        val current = binding ?: return@runCatching false
        val obj = JSONObject(json)
        JsonSchema.requireKeys(obj, "binding", "binding_digest")
        rtcPermitted() &&
            JsonCanonicalizer.jsonToMap(obj.getJSONObject("binding")) ==
            JsonCanonicalizer.jsonToMap(current.getJSONObject("binding")) &&
            JsonSchema.string(obj, "binding_digest", 64) ==
            JsonSchema.string(current, "binding_digest", 64)
    }.getOrDefault(false)

    /**
     * Records a keyframe request for the capture loop; true only while live.
     */
    @Keep
    fun rtcEncoderKeyframe(): Boolean {
        val value = capture ?: return false
        if (value.stopped.get()) return false
        value.keyframeRequested.set(true)
        return live()
    }

    /**
     * Rejects bitrates outside 0..100_000_000 and non-finite frame rates or ones outside 0..1000.
     * Example: 2_500_000 and 60.0 are stored as a pair.
     */
    @Keep
    fun rtcEncoderRates(bitrate: Int, frameRate: Double): Boolean {
        val value = capture ?: return false
        if (
            value.stopped.get() || bitrate !in 0..100_000_000 ||
            !frameRate.isFinite() || frameRate !in 0.0..1_000.0
        ) {
            return false
        }
        value.rates.set(bitrate to frameRate)
        return live()
    }

    /**
     * A frame is displayed only when output is open, attached, ready, permitted, has a view and
     * surface, and its generation matches. Counters update either way: lock wait and display time,
     * each measured from System.nanoTime; a lock taken 2 ms after entry records 2_000_000 ns.
     */
    @Keep
    fun rtcFrame(frame: VideoFrame, generation: Int) {
        if (!rtcPermitted() || mediaReady != 3) return
        val output = output ?: return
        val start = System.nanoTime()
        synchronized(output.lock) {
            val locked = System.nanoTime()
            val view = output.view
            val shown = !output.closed.get() && output.attached && output.ready && output.permitted() &&
                generation == output.inputGeneration && view != null && output.renderer.surface != null
            if (shown) {
                (frame.buffer as? InternetSurfaceBuffer)?.display()
            }
            val stats = output.frameStats
            val waited = locked - start
            val displayed = System.nanoTime() - locked
            stats.frames.incrementAndGet()
            (if (shown) stats.displayed else stats.skipped).incrementAndGet()
            stats.lockWait.record(waited)
            stats.displayTime.record(displayed)
        }
    }

    /**
     * Queues only buffers of exactly 960 samples.
     */
    @Keep
    fun rtcAudio(samples: ShortArray) {
        if (!rtcPermitted() || mediaReady != 3) return
        val output = output ?: return
        if (output.audioEnabled && !output.closed.get() && output.ready && output.attached &&
            output.permitted() && samples.size == 960
        ) {
            output.audio.offer(samples)
        }
    }

    /**
     * Clamped to 0..500; 0 without output.
     */
    @Keep
    fun rtcDelay(): Int = output?.let { it.delayMs.get().coerceIn(0, 500) } ?: 0

    /**
     * 0 once established, since the lease is lifted then. Otherwise whole seconds left, rounded
     * down: 2_700_000_000 ns gives 2.
     */
    fun remainingSeconds(): Int = if (sessionEstablished) 0 else
        ((leaseDeadline - System.nanoTime()).coerceAtLeast(0) / 1_000_000_000L)
            .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()

    /**
     * Needs a policy and live(); a local session checks the grant itself, otherwise native
     * signaling does.
     */
    fun matches(grant: JSONObject): Boolean = synchronized(nativeLock) {
        val currentPolicy = policy
        if (currentPolicy == null || !live()) return@synchronized false
        if (local != null) {
            return@synchronized local.matchesGrant(grant, currentPolicy)
        }
        return@synchronized signal != 0L && InternetNative.matchesGrant(
            signal,
            grant.toString(),
            currentPolicy.toJson().toString(),
        )
    }

    /**
     * Accepts 1 to 1200 bytes and wakes the reader only when the packet was queued.
     */
    @Keep
    fun rtcPacket(packet: ByteArray) {
        if (!rtcPermitted() || mediaReady != 3) return
        if (packet.size in 1 until 1201 && inputPackets.offer(packet)) {
            inputWake.get()?.invoke()
        }
    }

    /**
     * Same 1 to 1200 byte limit; ordered packets go through write on the remote input-ordered
     * stream, others through native input.
     */
    fun sendPacket(packet: ByteArray, ordered: Boolean = false): Boolean = active && !recovering &&
        mediaReady == 3 && rtcPermitted() && !inputEnded() && packet.size in 1 until 1201 && if (ordered) {
        orderedInput?.let { write(it, packet) == 1 } ?: false
    } else synchronized(nativeLock) {
        rtc != 0L && live() && InternetRtcNative.input(rtc, packet) == 1
    }

    /**
     * Returns -1 when the handle is gone or the session is not live, otherwise the native result.
     */
    fun write(id: String, bytes: ByteArray): Int = synchronized(nativeLock) {
        if (rtc != 0L && live()) InternetRtcNative.write(rtc, id, bytes) else -1
    }

    fun inputPending(): Boolean = inputPackets.isNotEmpty()

    fun orderedInputReady(): Boolean = orderedInput != null && !inputEnded()

    fun inputEnded(): Boolean = inputEnded.get()

    fun inputPacket(): ByteArray? = inputPackets.poll()

    /**
     * Callers are installGrant, activate, signaling "binding" and a local "ready", so whichever
     * supplies the last precondition triggers the bind. matches is checked on every call, but bind
     * is sent only once.
     */
    private fun submit() {
        val currentBinding = binding ?: return
        val grant = nativeGrant ?: return
        if (local != null) {
            if (!ready) return
            if (IdentityParser.parse(currentBinding.getJSONObject("binding").getJSONObject("rtc")) != identity) {
                ErrorReporter.fail("NATIVE_BINDING_INVALID")
            }
        }
        if (!matches(grant)) ErrorReporter.fail("NATIVE_BINDING_INVALID")
        if (!submitted.compareAndSet(false, true)) return
        val request = JSONObject()
            .put("binding", currentBinding.getJSONObject("binding"))
            .put(
                "binding_digest",
                JsonSchema.string(currentBinding, "binding_digest", 64),
            )
        val accepted = synchronized(nativeLock) {
            (if (rtc != 0L && live()) InternetRtcNative.bind(rtc, request.toString()) else -1) == 1
        }
        if (!accepted) ErrorReporter.fail("NATIVE_BINDING_INVALID")
    }

    /**
     * Runs once. It logs the phase reached, for example NATIVE_BINDING when active but media not
     * ready, then fences media, aborts every pipe and posts a final closed event before closing
     * the channel.
     */
    private fun terminal(reason: String, cause: Throwable? = null, operation: String = "") {
        if (!closed.compareAndSet(false, true)) return
        services.state.set(2)
        val publicPhase = when {
            mediaReady == 3 -> SessionPhase.MEDIA_READY
            active -> SessionPhase.NATIVE_BINDING
            ready -> SessionPhase.BACKEND_BINDING
            else -> SessionPhase.RTC_SETUP
        }
        Log.w(
            "SunInternet",
            ErrorFormatter.format(publicPhase, reason, cause, operation),
        )
        this.reason = reason
        fenceMedia()
        synchronized(pipesLock) { pipes.values.forEach { it.abort() } }
        events.trySend(
            EventMessage(
                JSONObject().put("event", "closed").put("reason", reason),
                null,
            ),
        )
        events.close(null)
    }

    /**
     * Stops capture, clears requested encoder rates and wakes waiters; effectsStopped keeps
     * rtcPermitted false from then on.
     */
    fun fenceMedia() {
        effectsStopped.set(true)
        mediaReady = 0
        active = false
        inputWake.get()?.invoke()
        capture?.let {
            it.stopped.set(true)
            it.rates.set(null)
        }
        output?.wake()
    }

    fun getDeadlineNs(): Long = deadlineNs

    val sessionEstablished: Boolean
        get() = live() && services.state.get() == 1

    /**
     * Only after establishment. 429, 5xx or BACKEND_UNAVAILABLE qualify unless the status is 401
     * or 403. SSLException is tested before IOException because it is a subclass. Example: 503
     * gives true.
     */
    fun permitsBackendOutage(error: Exception): Boolean =
        sessionEstablished && services.state.get() == 1 && when (error) {
            is NetworkException -> error.status !in setOf(401, 403) &&
                (error.status == 429 || error.status in 500..599 || error.code == "BACKEND_UNAVAILABLE")
            is SSLException -> false
            is IOException -> true
            else -> false
        }
}
