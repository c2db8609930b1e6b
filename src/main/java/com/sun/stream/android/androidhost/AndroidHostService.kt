/*
 * Runs an Android foreground service that mirrors the screen through MediaProjection into a
 * hardware video encoder, optionally captures playback audio, and streams the encoded output on
 * one of two paths. The smart path forwards frames through a pairing session's transport. The
 * direct path splits frames into paced UDP datagrams for a list of clients. onStartCommand with
 * ACTION_SMART claims the registry's session, goes foreground and launches runSmartCapture, which
 * waits for the transport and then runs the blocking loop in startVideoCapture. The loops, the
 * stop methods and releaseResources share the stopped flag, the activeRequest id and the nullable
 * resource fields. stateFlow publishes progress for observers.
 */
package com.sun.stream.android.androidhost

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.hardware.display.VirtualDisplay
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.util.Log
import android.view.Surface
import androidx.core.app.NotificationCompat
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Socket
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.LockSupport
import javax.net.ssl.SSLServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.AccessRegistry
import unnamed.AudioCaptureTask
import unnamed.AudioHelpers
import unnamed.AudioRoute
import unnamed.AudioSenderTask
import unnamed.CaptureProfile
import unnamed.ClientSession
import unnamed.CodecSpec
import unnamed.ConfigFields
import unnamed.HostRequest as ConfigHolder
import unnamed.DeviceCapabilities
import unnamed.ErrorReporter
import unnamed.Failures
import unnamed.FrameWriter
import unnamed.JsonSchema
import unnamed.ListUtils
import unnamed.ListenerHolder
import unnamed.LocalizedStrings
import unnamed.MathUtils2
import unnamed.MimeTypes
import unnamed.PacketHeader
import unnamed.PairingSession
import unnamed.PayloadExtractor
import unnamed.ReceiverTask
import unnamed.SessionException
import unnamed.SessionRegistry2
import unnamed.EncoderConfig as StreamConfig
import unnamed.StreamState
import unnamed.VideoFormat
import unnamed.WatchTask

class AndroidHostService : Service() {

    /**
     * stateFlow is the only writable copy of the stream state, and every status change in the
     * service goes through it; stateHolder and state are the same read-only view for observers,
     * and because they live in the companion they outlive any one service instance.
     */
    companion object {
        val stateFlow = MutableStateFlow(StreamState())
        val stateHolder = stateFlow.asStateFlow()
        val state = stateHolder

        /**
         * ACTION_STOP is the intent the notification's stop button sends back to this service;
         * ACTION_SMART carries a "smartRequest" extra naming the registry request to serve.
         */
        const val ACTION_STOP = "com.sun.stream.android.androidhost.STOP"
        const val ACTION_SMART = "com.sun.stream.android.androidhost.SMART"
        const val NOTIFICATION_ID = 48300

        const val CHANNEL_ID = "sun_android_host"

        /**
         * Raises only when the route captures audio: playback capture needs Android Q or later,
         * and an Opus encoder must exist because startAudioCapture later calls requireNotNull on
         * findOpusEncoder; the return after each raise keeps the second check from running.
         */
        fun checkAudioRequirements(route: AudioRoute) {
            if (route.captureAudio) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Failures.raise(LocalizedStrings.get("app_message_23"))
                    return
                }
                if (findOpusEncoder() == null) {
                    Failures.raise(LocalizedStrings.get("android_97"))
                    return
                }
            }
        }

        /**
         * Scans the regular codec list and returns the name of the first encoder that lists
         * "audio/opus", compared ignoring case, or null when there is none.
         */
        fun findOpusEncoder(): String? =
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.firstOrNull { info ->
                info.isEncoder && info.supportedTypes.any { it.equals("audio/opus", true) }
            }?.name

        /**
         * Recomputes the capture profile and its capability evidence from the request's settings,
         * and requires the result to equal the evidence stored in the request, so a change in
         * device capabilities since the request was built throws IllegalArgumentException. The
         * frame rate fills both the fps and target-fps slots, and the bitrate comes from the
         * profile rather than the settings.
         */
        fun buildEncoderConfig(holder: ConfigHolder): StreamConfig {
            val settings = holder.settings
            val profile = ListUtils.profileFor(settings, holder.smart)
            val evidence = ListUtils.evidence(profile, DeviceCapabilities.forProfile(profile, false))
            require(evidence == holder.evidence) { "Encoder evidence changed" }
            return StreamConfig(
                settings.width,
                settings.height,
                settings.fps,
                settings.fps,
                profile.format.bitrate,
                holder.evidence,
                settings.encoder
            )
        }

        /**
         * Reads the screen-capture consent Intent from the "projectionData" extra, using the typed
         * getParcelableExtra on Android 13 and later and the untyped deprecated call before that;
         * the result is null when the extra is missing.
         */
        fun getProjectionData(intent: Intent): Intent? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("projectionData", Intent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("projectionData")
            }
    }

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and the IO dispatcher
     * suits the blocking encoder loop that runs here; onDestroy cancels the whole scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * These resource fields are owned by the service: the capture methods set them and
     * releaseResources closes and nulls them under the service lock.
     */
    var mediaProjection: MediaProjection? = null
    var virtualDisplay: VirtualDisplay? = null
    var videoCodec: MediaCodec? = null
    var audioCodec: MediaCodec? = null
    var audioRecord: AudioRecord? = null
    var audioThread: Thread? = null
    /**
     * savedVolume holds the music stream volume from before muting; releaseResources restores it
     * once and clears it, so a second release does not touch the volume again.
     */
    var savedVolume: Int? = null

    var inputSurface: Surface? = null

    var serverSocket: SSLServerSocket? = null
    /**
     * In the direct path this socket sends media packets and keep-alives, and it is also handed to
     * the ReceiverTask thread.
     */
    var feedbackSocket: DatagramSocket? = null
    var socket: DatagramSocket? = null
    val clientSockets = CopyOnWriteArrayList<Socket>()

    /**
     * stopped is set by every stop path and polled by both capture loops; syncRequested is set by
     * sendFrame or the feedback task and consumed by the direct loop, which then asks the encoder
     * for a key frame.
     */
    val stopped = AtomicBoolean(false)
    val syncRequested = AtomicBoolean(false)

    /**
     * activeRequest is the request id currently served, or "" when idle; both stop methods compare
     * against it so that a stale stop cannot end a newer session, and it is volatile because
     * capture threads and the main thread read it.
     */
    @Volatile
    var activeRequest = ""

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * smartJob is non-null while a smart capture job exists; ACTION_SMART uses it to refuse a
     * second start, and stopWithReason clears it.
     */
    @Volatile
    var smartJob: Job? = null

    /**
     * Tears everything down in a fixed order, wrapping each step so that one failure does not skip
     * the rest. The audio recorder is stopped before its thread is interrupted and joined, so a
     * blocking read can return. The virtual display is released before the projection and the
     * encoder, so rendering into the encoder surface ends first. Finally all fields are nulled,
     * which makes a repeated call mostly a no-op.
     */
    @Synchronized
    fun releaseResources() {
        // The field is cleared before the join so that a later call finds no thread to interrupt
        // or join again.
        val thread = audioThread
        audioThread = null
        try {
            audioRecord?.stop()
        } catch (e: Throwable){
        }
        thread?.interrupt()
        // The join is skipped on the audio thread itself, because a thread joining itself would
        // just wait out the whole 1000 ms timeout.
        if (thread != Thread.currentThread() && thread != null) {
            try {
                thread.join(1000L)
            } catch (e: Throwable){
            }
        }
        try {
            audioRecord?.release()
        } catch (e: Throwable){
        }
        try {
            audioCodec?.stop()
        } catch (e: Throwable){
        }
        try {
            audioCodec?.release()
        } catch (e: Throwable){
        }
        try {
            socket?.close()
        } catch (e: Throwable){
        }
        savedVolume?.let { volume ->
            savedVolume = null
            getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }
        try {
            virtualDisplay?.release()
        } catch (e: Throwable){
        }
        try {
            mediaProjection?.stop()
        } catch (e: Throwable){
        }
        try {
            videoCodec?.stop()
        } catch (e: Throwable){
        }
        try {
            videoCodec?.release()
        } catch (e: Throwable){
        }
        try {
            inputSurface?.release()
        } catch (e: Throwable){
        }
        try {
            feedbackSocket?.close()
        } catch (e: Throwable){
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so sockets added during the loop are
        // not closed here, although clear() below still drops them.
        for (s in clientSockets) {
            try {
                s.close()
            } catch(e: Throwable){
            }
        }
        try {
            serverSocket?.close()
        } catch (e: Throwable){
        }
        virtualDisplay = null
        mediaProjection = null
        videoCodec = null
        audioCodec = null
        audioRecord = null
        inputSurface = null
        feedbackSocket = null
        socket = null
        clientSockets.clear()
        serverSocket = null
    }

    /**
     * Starts Opus playback-audio capture for the direct path. It needs mediaProjection to be set
     * already, so startVideoCapture must have assigned it first. SMOOTH uses 960-sample frames and
     * other profiles use 480, and the maximum encoder input is samples × 4 (for example 960 × 4 =
     * 3840 bytes). Without RECORD_AUDIO it raises and returns before creating anything.
     */
    @SuppressLint("MissingPermission")
    fun startAudioCapture(route: AudioRoute, clients: List<ClientSession>, profile: CaptureProfile) {
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Failures.raise(LocalizedStrings.get("android_98"))
            return
        }
        val audioSamples = if (profile == CaptureProfile.SMOOTH) 960 else 480
        val audioPayloadBytes = audioSamples * 4
        audioRecord = AudioHelpers.playbackRecord(requireNotNull(mediaProjection), audioSamples)
        // Despite its name, this local variable is the Opus format description (48 kHz, two
        // channels, 128 kbit/s), and it shadows the audioCodec field until the field is assigned
        // just below.
        val audioCodec = MediaFormat.createAudioFormat("audio/opus", 48000, 2).apply {
            setInteger(MediaFormat.KEY_BIT_RATE, 128_000)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, audioPayloadBytes)
        }
        val encoderName = requireNotNull(findOpusEncoder())
        this.audioCodec = MediaCodec.createByCodecName(encoderName).apply {
            configure(audioCodec, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            start()
        }
        // Unless the route keeps local audio, the device's music stream is muted and its old level
        // is kept for releaseResources to restore.
        if (!route.keepLocalAudio) {
            val audioManager = getSystemService(AudioManager::class.java)!!
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        }
        audioRecord!!.startRecording()
        // The request id is captured once here so the sender task stays tied to the request that
        // started it.
        val request = activeRequest
        audioThread = Thread(AudioSenderTask(this, clients, audioSamples, request), "SUN-AndroidHost-Audio").apply {
            priority = Thread.MAX_PRIORITY
            start()
        }
    }

    /**
     * Does nothing unless requestId still matches activeRequest. Otherwise it marks the service
     * stopped, releases every resource, clears the id and the published state, removes the
     * notification and stops the service. It does not check the stopped flag, so it still
     * completes after stopWithError has already run.
     */
    @Synchronized
    fun stopWithReason(requestId: String) {
        if (activeRequest != requestId) return
        stopped.set(true)
        releaseResources()
        activeRequest = ""
        stateFlow.value = StreamState()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        smartJob = null
    }

    /**
     * Only the first stop for the current request wins, through the compare-and-set on stopped.
     * This method publishes the error message and frees resources but leaves activeRequest, the
     * foreground notification and the service in place, so stopWithReason (for example from
     * runSmartCapture's finally block) has to finish the shutdown.
     */
    @Synchronized
    fun stopWithError(message: String?, requestId: String) {
        if (activeRequest != requestId) return
        if (!stopped.compareAndSet(false, true)) return
        stateFlow.value = StreamState(status = message)
        releaseResources()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_STOP -> {
                // The registry session is declined only if it belongs to the request being served,
                // and the stop then goes through stopWithError with a localized message.
                val request = activeRequest
                SessionRegistry2.current()?.takeIf { it.request?.requestId == request }
                    ?.let { SessionRegistry2.decline(session = it) }
                stopWithError(LocalizedStrings.get("android_80"), request)
                return START_NOT_STICKY
            }
            ACTION_SMART -> {
                // While a job exists, a repeat of the same request is declined as HOST_BUSY, while
                // a different request id falls through to START_NOT_STICKY with no action.
                if (smartJob != null) {
                    val session = SessionRegistry2.current()
                    if (session?.request?.requestId == intent.getStringExtra("smartRequest")) {
                        SessionRegistry2.decline("HOST_BUSY")
                        return START_NOT_STICKY
                    }
                } else {
                    val session = SessionRegistry2.current()
                    if (session != null && session.request?.requestId == intent.getStringExtra("smartRequest")) {
                        // The start is refused when the other host service is running or the
                        // access registry reports a client or activity, because only one capture
                        // may own the screen.
                        if (DirectMediaHostService.stateHolder.value.running ||
                            AccessRegistry.activeClient() != null || AccessRegistry.isRunning()
                        ) {
                            SessionRegistry2.decline("HOST_BUSY")
                            stopSelf(startId)
                            return START_NOT_STICKY
                        }
                        // The request id is claimed and stopped is reset before anything else, so
                        // that later stop calls match and the loops do not exit at once.
                        activeRequest = session.request!!.requestId
                        stopped.set(false)
                        DeviceCapabilities.register(this)
                        val mode = if (session.request!!.smart) "smart" else "push"
                        val target = SessionRegistry2.settings.value.displayName
                        stateFlow.value = StreamState(
                            status = "Connecting",
                            target = target,
                            clients = 1,
                            mode = mode
                        )

                        // An unknown or missing saved route name makes valueOf throw, and
                        // runCatching then falls back to OUTPUT.
                        val route = runCatching {
                            AudioRoute.valueOf(
                                getSharedPreferences("sun_android_host", MODE_PRIVATE)
                                    .getString("audio_route", "OUTPUT")!!
                            )
                        }.getOrDefault(AudioRoute.OUTPUT)

                        val manager = getSystemService(NotificationManager::class.java)!!
                        val sdk = Build.VERSION.SDK_INT
                        if (sdk >= Build.VERSION_CODES.O) {
                            manager.createNotificationChannel(
                                NotificationChannel(
                                    CHANNEL_ID,
                                    LocalizedStrings.get("android_83"),
                                    NotificationManager.IMPORTANCE_LOW
                                )
                            )
                        }
                        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(android.R.drawable.ic_menu_share)
                            .setContentTitle("SUN Stream Host")
                            .setContentText(LocalizedStrings.get("android_84"))
                            .setOngoing(true)
                        val stopTitle = LocalizedStrings.get("android_85")
                        val stopIntent = Intent(this, AndroidHostService::class.java).apply { action = ACTION_STOP }
                        val stopPending = PendingIntent.getService(this, 1, stopIntent, 201326592)
                        val notification = builder
                            .addAction(android.R.drawable.ic_media_pause, stopTitle, stopPending)
                            .build()
                        // Android Q and later need a foreground service type. The microphone type
                        // is added only on R or later, when the route captures audio and
                        // RECORD_AUDIO is granted; otherwise only the media-projection type is
                        // declared.
                        if (sdk >= Build.VERSION_CODES.Q) {
                            startForeground(
                                NOTIFICATION_ID, notification,
                                if (sdk >= Build.VERSION_CODES.R && route.captureAudio && checkSelfPermission(
                                        Manifest.permission.RECORD_AUDIO
                                    ) == PackageManager.PERMISSION_GRANTED) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                                else ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                            )
                        } else startForeground(NOTIFICATION_ID, notification)
                        // The job is created lazily and started only after smartJob is assigned,
                        // so the field is set before the body can reach stopWithReason, which
                        // clears it.
                        scope.launch(start = CoroutineStart.LAZY) {
                            runSmartCapture(intent, session, route)
                        }.also { smartJob = it }.start()
                        return START_NOT_STICKY
                    }
                    // No matching registry session was found, so this start id is stopped.
                    stopSelf(startId)
                }
            }
        }
        return START_NOT_STICKY
    }

    /**
     * Polls every 10 ms until the transport is active and permits RTC, or until the session ends.
     * It then builds the encoder config and runs startVideoCapture, which blocks until capture
     * ends. An exception is logged only while the session is still active. The finally block runs
     * on every exit, including a normal return, so the registry always receives finish("failed",
     * ...) and the service is stopped for this request.
     */
    suspend fun runSmartCapture(intent: Intent, session: PairingSession, route: AudioRoute) {
        try {
            val request = requireNotNull(session.request)
            // Wait until the RTC transport is up and allowed to carry media.
            while (session.isActive() && (session.transport?.getActive() != true || session.transport?.rtcPermitted() != true)) {
                delay(10)
            }
            require(session.isActive())
            val config = buildEncoderConfig(request)
            val projectionData = requireNotNull(getProjectionData(intent))
            startVideoCapture(projectionData, config, emptyList(), route, smart = session)
        } catch (exception: Exception) {
            if (session.isActive()) {
                Log.w("SunAndroidHost", "Smart capture failed", exception)
            }
        } finally {
            SessionRegistry2.finish("failed", session)
            stopWithReason(requireNotNull(session.request).requestId)
        }
    }

    /**
     * The registry session is finished only if it belongs to the active request. Cancelling the
     * scope also cancels any smart job still waiting or running.
     */
    override fun onDestroy() {
        SessionRegistry2.current()?.takeIf { it.request?.requestId == activeRequest }
            ?.let { SessionRegistry2.finish("failed", it) }
        stopped.set(true)
        releaseResources()
        scope.cancel()
        DeviceCapabilities.unregister(this)
        super.onDestroy()
    }

    /**
     * Creates and starts the encoder and its input surface, obtains the projection and renders it
     * into that surface through a virtual display. Under the registry lock it checks that the
     * session is still current and marks captureStarted. It then runs the smart or the direct send
     * loop on the calling thread until stop. At least one client or a smart session is required,
     * and if the projection cannot be obtained it reports the failure and returns with the encoder
     * still started.
     */
    @SuppressLint("WrongConstant")
    fun startVideoCapture(
        intent: Intent, config: StreamConfig, clients: List<ClientSession>, route: AudioRoute,
        profile: CaptureProfile = CaptureProfile.RESPONSIVE, smart: PairingSession? = null, direct: PairingSession? = null
    ) {
        require(clients.isNotEmpty() || smart != null)
        videoCodec = MediaCodec.createByCodecName(config.encoderName)
        val videoFormat = VideoFormat(config.width, config.height, config.fps, config.bitrate)
        // The "high" profile name is used only for H.264 on the smart path; every other case
        // passes an empty name.
        val profileName = if (smart != null && config.codec == "h264") "high" else ""
        val mime = MimeTypes.forCodec(config.codec)
        val mediaFormat = AudioHelpers.videoFormat(videoFormat, profileName, mime, videoCodec!!.codecInfo)
        videoCodec!!.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        inputSurface = videoCodec!!.createInputSurface()
        videoCodec!!.start()
        val projectionManager = getSystemService(MediaProjectionManager::class.java)!!
        val session = requireNotNull(smart ?: direct)
        val requestId = requireNotNull(session.request).requestId
        val projection = projectionManager.getMediaProjection(-1, intent)
        if (projection == null) {
            ErrorReporter.fail(LocalizedStrings.get("android_93"))
            return
        }
        // The projection callback runs on the main looper and carries the session, the service and
        // the request id, so it can end this request.
        projection.registerCallback(ListenerHolder(session, this, requestId), Handler(Looper.getMainLooper()))
        mediaProjection = projection
        virtualDisplay = projection.createVirtualDisplay(
            "SUN Stream Android Host",
            config.width,
            config.height,
            resources.displayMetrics.densityDpi,
            0x10,
            inputSurface,
            null,
            null,
        )
        // Locking the registry object makes the currency check and setting captureStarted a single
        // step with respect to other code that locks it; a mismatch throws SessionException, which
        // ends capture.
        synchronized(SessionRegistry2) {
            val request = requireNotNull(session.request)
            // The session must still be the registry's active one and come from the same source generation.
            if (!(SessionRegistry2.activeSession === session && session.isActive() && request.isCurrent() &&
                    ConfigFields.read(SessionRegistry2.snapshot(), "generation") == ConfigFields.read(request.source, "generation"))
            ) {
                throw SessionException("SOURCE_CHANGED")
            }
            session.captureStarted = true
        }
        if (smart != null) {
            val transport = requireNotNull(smart.transport)
            val codec = requireNotNull(videoCodec)
            // require throws when RECORD_AUDIO is missing. The recorder uses 480-sample buffers,
            // and the music stream is muted unless the route keeps local audio.
            if (route.captureAudio) {
                require(checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                audioRecord = AudioHelpers.playbackRecord(requireNotNull(mediaProjection), 480)
                if (!route.keepLocalAudio) {
                    val audioManager = getSystemService(AudioManager::class.java)!!
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                }
                audioRecord!!.startRecording()
            }
            // The audio task thread is stored in audioThread so that releaseResources interrupts
            // and joins it.
            val thread = Thread(AudioCaptureTask(smart, this, transport), "SUN-Smart-Capture-Audio")
            thread.start()
            audioThread = thread
            // Loop state: configBytes is the latest codec configuration; dropping mirrors the
            // encoder's drop-input-frames setting; awaitingKeyFrame and resumeAtUs gate output
            // after a resume; lastEpoch is the minPresentationUs value at the last successful
            // send.
            var configBytes = ByteArray(0)
            val request = requireNotNull(smart.request)
            val spec = ListUtils.profileFor(request.settings, true)
            val packer = PayloadExtractor(config.codec)
            val writer = FrameWriter(5, false)
            writer.buffer = ByteBuffer.allocateDirect(65536)
            val info = MediaCodec.BufferInfo()
            var dropping = false
            var configMatches = false
            var awaitingKeyFrame = false
            var resumeAtUs = Long.MIN_VALUE
            var lastEpoch = 0L
            while (smart.isActive() && !stopped.get()) {
                // getAndSet(null) consumes at most one pending rate change per pass, and only the
                // latest posted value survives.
                val rate = smart.controls.pendingRate.getAndSet(null)
                if (rate != null) {
                    var bitrate = rate.first
                    val fps = rate.second
                    if (!smart.isActive() || stopped.get()) {
                        return
                    }
                    // A zero bitrate or frame rate pauses the encoder by dropping input frames.
                    val paused = bitrate == 0 || fps == 0.0
                    if (!paused) {
                        val bundle = Bundle()
                        // The requested bitrate is clamped to the configured one: a request for
                        // 12,000,000 with a config of 8,000,000 sets 8,000,000. The fps value is
                        // only used to detect a pause.
                        if (bitrate > config.bitrate) {
                            bitrate = config.bitrate
                        }
                        bundle.putInt("video-bitrate", bitrate)
                        codec.setParameters(bundle)
                    }
                    val nowUs = System.nanoTime() / 1000L
                    var resumed = false
                    // Parameters change only on a transition between paused and running. Resuming
                    // records the resume time, sets awaitingKeyFrame and asks for a key frame on
                    // the next check below.
                    if (paused != dropping) {
                        val bundle = Bundle()
                        bundle.putInt("drop-input-frames", if (paused) 1 else 0)
                        codec.setParameters(bundle)
                        if (!paused) {
                            resumeAtUs = nowUs
                            awaitingKeyFrame = true
                        }
                        resumed = !paused
                        dropping = paused
                    }
                    if (resumed) {
                        smart.controls.keyFrameRequested.set(true)
                    }
                }
                if (smart.controls.keyFrameRequested.getAndSet(false)) {
                    val bundle = Bundle()
                    bundle.putInt("request-sync", 0)
                    codec.setParameters(bundle)
                }
                // The 10 ms dequeue timeout keeps the loop checking rate changes, key-frame
                // requests and stop between frames.
                val index = codec.dequeueOutputBuffer(info, 10000L)
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // duplicate() copies csd-0 and csd-1 without moving the format's own buffers,
                    // and the combined configuration is checked against the profile.
                    val csd = listOf("csd-0", "csd-1").mapNotNull { key ->
                        codec.outputFormat.getByteBuffer(key)?.duplicate()?.let { copy ->
                            ByteArray(copy.remaining()).also { copy.get(it) }
                        }
                    }
                    configBytes = MimeTypes.codecConfig(config.codec, csd)
                    configMatches = MimeTypes.matches(spec, listOf(configBytes))
                } else if (index >= 0) {
                    try {
                        val output = codec.getOutputBuffer(index)
                        if (output != null && info.size > 0) {
                            (output as Buffer).position(info.offset)
                            (output as Buffer).limit(info.offset + info.size)
                            if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                                val raw = ByteArray(output.remaining())
                                output.get(raw)
                                configBytes = MimeTypes.codecConfig(config.codec, listOf(raw))
                                configMatches = MimeTypes.matches(spec, listOf(configBytes))
                            } else if (smart.isActive() && !stopped.get() && transport.getMediaReady() == 3) {
                                val keyFrame = info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
                                val epoch = smart.minPresentationUs
                                val ptsUs = info.presentationTimeUs
                                // Frames before the epoch are skipped, and after the epoch moves
                                // only a key frame may restart output. For example, with lastEpoch
                                // 0 and a new epoch of 5,000,000, a delta frame at 5,100,000 is
                                // dropped, while a key frame at 5,000,000 or later is sent.
                                if (ptsUs < epoch || epoch != lastEpoch && !keyFrame) {
                                    continue
                                }
                                val send: Boolean
                                if (!dropping && ptsUs >= resumeAtUs && (!awaitingKeyFrame || keyFrame)) {
                                    send = true
                                    awaitingKeyFrame = false
                                } else {
                                    send = false
                                }
                                if (!send) {
                                    continue
                                }
                                // When the configuration alone did not match, the first key frame
                                // together with the config can establish a match. A delta frame
                                // leaves it false, and the require then throws, which ends capture
                                // through runSmartCapture.
                                if (!configMatches) {
                                    configMatches = if (keyFrame) {
                                        val frame = output.duplicate()
                                        val frameBytes = ByteArray(frame.remaining())
                                        frame.get(frameBytes)
                                        MimeTypes.matches(spec, listOf(configBytes, frameBytes))
                                    } else {
                                        false
                                    }
                                }
                                require(configMatches) { "Encoder output profile mismatch" }
                                packer.load(output, configBytes, keyFrame)
                                val packet = writer.write(packer)
                                if (info.presentationTimeUs < smart.minPresentationUs) {
                                    continue
                                }
                                // A failed hand-off asks for a new key frame, and lastEpoch
                                // advances only on success, so the epoch check keeps waiting for a
                                // key frame.
                                if (transport.captureVideo(packet, packet.remaining(), info.presentationTimeUs, keyFrame)) {
                                    lastEpoch = epoch
                                } else {
                                    smart.controls.keyFrameRequested.set(true)
                                }
                            }
                        }
                    } finally {
                        // The finally block returns the buffer to the encoder on every path,
                        // including the continue statements above.
                        codec.releaseOutputBuffer(index, false)
                    }
                }
                // The state is rewritten on every pass, timeouts included; bitrateMbps is bits
                // divided by 1E06, so 8,000,000 becomes 8.0.
                val current = stateFlow.value
                stateFlow.value = current.copy(
                    status = if (transport.getMediaReady() == 3) "SUN Smart Engine" else "Connecting",
                    width = config.width,
                    height = config.height,
                    fps = config.fps,
                    targetFps = config.fps,
                    bitrateMbps = config.bitrate / 1E06,
                    mode = null,
                    codec = config.codec
                )
            }
            // The smart path ends here and never reaches the UDP path below.
            return
        }
        // The unbound UDP socket gets an ephemeral port, and its 250 ms timeout applies to the
        // feedback receiver's reads.
        val feedback = DatagramSocket()
        feedback.soTimeout = 250
        feedbackSocket = feedback
        if (route.captureAudio && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) startAudioCapture(route, clients, profile)
        syncRequested.set(false)
        // acknowledged collects client session ids, and the full ready state is announced once its
        // size reaches the client count. With a direct session it is filled at once, so the
        // announcement happens on the first loop pass.
        val acknowledged = ConcurrentHashMap.newKeySet<Long>()
        if (direct != null) {
            acknowledged.addAll(clients.map { it.endpoint.sessionId })
        }
        val feedbackThread = Thread(
            ReceiverTask(config, this, feedbackSocket!!, clients, syncRequested, acknowledged, 0),
            "SUN-AndroidHost-Feedback"
        )
        val title = LocalizedStrings.get(if (clients.size == 1) "android_95" else "android_96")
        val readyStatus = JsonSchema.join(
            title,
            LocalizedStrings.format("app_message_20", "arg1" to profile.label, "arg2" to route.label)
        )
        val names = clients.joinToString { it.address.hostAddress }
        val readyState = StreamState(
            status = readyStatus,
            target = names,
            clients = clients.size,
            width = config.width,
            height = config.height,
            fps = config.fps,
            targetFps = config.targetFps,
            bitrateMbps = config.bitrate / 1E06,
            profile = profile,
            codec = config.codec
        )
        // Until every client acknowledges, observers see readyState with a waiting status; the
        // full readyState replaces it in the loop below.
        stateFlow.value = readyState.copy(status = LocalizedStrings.get("app_message_21"))
        for (client in clients) {
            Thread(WatchTask(client, this, session, requestId), "SUN-Direct-Watch").start()
        }
        feedbackThread.start()
        var configBytes = ByteArray(0)
        // Unlike the smart path, the expected codec spec here is built straight from the config's
        // size, rate, bitrate and MIME type.
        val spec = CodecSpec(
            VideoFormat(config.width, config.height, config.fps, config.bitrate),
            MimeTypes.forCodec(config.codec)
        )
        // Each client has its own packet sequence counter, which advances by the frame's chunk
        // count after every frame sent to that client.
        val sequences = LinkedHashMap<ClientSession, Int>()
        var lastKeepAlive = System.nanoTime()
        var windowStart = lastKeepAlive
        var bytesSent = 0L
        var cpuStart = Process.getElapsedCpuTime()
        var nextSendAt = 0L
        // The deadline is 10 s after start; if clients have not all acknowledged by then, error()
        // throws IllegalStateException and capture ends.
        val readyDeadline = lastKeepAlive + 10000000000L
        val packer = PayloadExtractor(config.codec)
        // The staging buffer grows to fit a larger frame and is never shrunk.
        var staging = ByteBuffer.allocateDirect(65536)
        val info = MediaCodec.BufferInfo()

        // Splits one encoded frame into packets of at most the client's packet size and paces them out.
        fun sendFrame(buffer: ByteBuffer, codecConfig: ByteArray, keyFrame: Boolean, ptsUs: Long, frameIndex: Int) {
            packer.load(buffer, codecConfig, keyFrame)
            for (client in clients) {
                // Dead clients are skipped, and so are frames stamped before the session's current
                // epoch.
                if (client.alive() && ptsUs >= session.minPresentationUs) {
                    // A client waiting for a key frame gets nothing until a key frame arrives
                    // whose parameters are present, either in codecConfig or in the packer's
                    // parameter sets; meanwhile syncRequested asks the encoder for one.
                    if (client.needsKeyFrame.get()) {
                        if (!keyFrame || codecConfig.isEmpty() && !packer.hasParameterSets) {
                            syncRequested.set(true)
                            continue
                        }
                        client.needsKeyFrame.set(false)
                    }
                    val sequence = sequences.getOrPut(client) { 0 }
                    val size = packer.size
                    val chunkCount: Int
                    if (size <= 0) {
                        chunkCount = 0
                    } else {
                        // Each packet reserves 40 header bytes. With a packet size of 1400 the
                        // capacity is 1360, and a 3000-byte frame needs (3000 + 1359) / 1360 = 3
                        // chunks, the last carrying 280 bytes.
                        val chunkCapacity = client.endpoint.packetSize - 40
                        require(chunkCapacity > 0)
                        chunkCount = (size + chunkCapacity - 1) / chunkCapacity
                        require(chunkCount in 1..65535)
                    }
                    for (chunk in 0 until chunkCount) {
                        if (client.alive()) {
                            val packet = client.packet
                            val endpoint = client.endpoint
                            require(packet.size >= endpoint.packetSize)
                            require(chunk in 0 until chunkCount)
                            val capacity = endpoint.packetSize - 40
                            // Offsets count through one logical stream: the prepended config
                            // bytes, when present, then the payload.
                            var offset = chunk * capacity
                            var length = Math.min(capacity, packer.size - offset)
                            require(length > 0)
                            PacketHeader.write(
                                packet, 1, if (keyFrame) 1 else 0, endpoint.sessionId, sequence + chunk,
                                frameIndex, ptsUs, chunk, chunkCount, length, 0
                            )
                            require(offset >= 0 && length >= 0 && offset + length <= packer.size)
                            val packetLength = 40 + length
                            require(packetLength <= packet.size)
                            if (length != 0) {
                                val configLength = if (packer.prependConfig) packer.config.size else 0
                                val writeAt: Int
                                // A chunk that starts inside the config copies the config part
                                // first. For example, with a 30-byte config and a 1360-byte chunk
                                // 0, 30 config bytes go to index 40 and 1330 payload bytes follow,
                                // starting at payload offset 0.
                                if (offset < configLength) {
                                    val fromConfig = Math.min(length, configLength - offset)
                                    System.arraycopy(packer.config, offset, packet, 40, fromConfig)
                                    offset += fromConfig
                                    writeAt = 40 + fromConfig
                                    length -= fromConfig
                                } else {
                                    writeAt = 40
                                }
                                if (length != 0) {
                                    val start = offset - configLength
                                    val limit = packer.payload.limit()
                                    val end = start + length
                                    // The payload's limit is restored and its position reset to 0
                                    // in the finally block, so the next chunk or client slices it
                                    // from a known state.
                                    try {
                                        (packer.payload as Buffer).position(start)
                                        (packer.payload as Buffer).limit(end)
                                        packer.payload.get(packet, writeAt, length)
                                    } finally {
                                        (packer.payload as Buffer).limit(limit)
                                        (packer.payload as Buffer).position(0)
                                    }
                                    // Replace start codes that fall into this chunk with 00 00 00 01.
                                    if (packer.rewriteStartCodes) {
                                        // The loop stops at the first offset at or beyond the
                                        // chunk end, which relies on startCodeOffsets being
                                        // ascending. A code that straddles the chunk start is
                                        // patched byte by byte: with start 1330 and a code at
                                        // 1328, only bytes 1330 (set to 0) and 1331 (set to 1)
                                        // fall into this packet.
                                        val count = packer.startCodeCount
                                        for (n in 0 until count) {
                                            val codeAt = packer.startCodeOffsets[n]
                                            if (codeAt >= end) {
                                                break
                                            }
                                            if (codeAt + 4 > start) {
                                                for (b in 0 until 4) {
                                                    val pos = codeAt + b
                                                    if (start <= pos && pos < end) {
                                                        packet[pos + writeAt - start] = if (b == 3) 1.toByte() else 0.toByte()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            val now = System.nanoTime()
                            // Sending is paced: the send time never falls more than 1 ms behind
                            // now, so at most 1 ms of backlog is made up in a burst, and the
                            // thread parks until that time.
                            val sendAt = Math.max(now - 1000000L, nextSendAt)
                            if (sendAt > now) {
                                LockSupport.parkNanos(sendAt - now)
                            }
                            if (ptsUs >= session.minPresentationUs) {
                                feedbackSocket!!.send(DatagramPacket(client.packet, packetLength, client.address, client.endpoint.port))
                                bytesSent += packetLength.toLong()
                                // The next slot spaces packets at 125% of bitrate × clients, with
                                // a floor of 20 Mbit/s. For one client at 8 Mbit/s the rate is
                                // max(20e6, 10e6) = 20e6, so a 1440-byte packet waits 1440 × 8e9 /
                                // 2e7 = 576,000 ns.
                                nextSendAt = packetLength.toLong() * 8000000000L /
                                    Math.max(20000000L, config.bitrate.toLong() * Math.max(1, clients.size) * 5L / 4L) + sendAt
                            }
                        }
                    }
                    // The sequence advances by the full chunk count even when some chunks were
                    // skipped because the client died or the epoch moved.
                    sequences[client] = sequence + chunkCount
                }
            }
            // Any call to sendFrame resets the keep-alive timer, so keep-alives are sent only
            // after one second with no frame sends.
            lastKeepAlive = System.nanoTime()
        }

        try {
            var announced = false
            var configMatches = false
            var frameIndex = 0
            var lastEpoch = 0L
            var framesSent = 0L
            while (!stopped.get()) {
                // One dead client ends the whole direct stream; the finally block then interrupts
                // the feedback thread.
                if (clients.any { !it.alive() }) {
                    return
                }
                val nanoTime = System.nanoTime()
                if (!announced && acknowledged.size >= clients.size) {
                    stateFlow.value = readyState
                    announced = true
                } else if (!announced && nanoTime >= readyDeadline) {
                    error(LocalizedStrings.get("app_message_22"))
                }
                // A key-frame request from the session controls or a sync request from the
                // feedback side each triggers one request-sync.
                val keyFrameRequested = session.controls.keyFrameRequested.getAndSet(false)
                if (syncRequested.getAndSet(false) || keyFrameRequested) {
                    videoCodec?.let { codec ->
                        val bundle = Bundle()
                        bundle.putInt("request-sync", 0)
                        codec.setParameters(bundle)
                    }
                }
                val index = videoCodec!!.dequeueOutputBuffer(info, 10000L)
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    val outputFormat = videoCodec!!.outputFormat
                    val csd = listOf("csd-0", "csd-1").mapNotNull { key ->
                        outputFormat.getByteBuffer(key)?.duplicate()?.let { copy ->
                            ByteArray(copy.remaining()).also { copy.get(it) }
                        }
                    }
                    configBytes = MimeTypes.codecConfig(config.codec, csd)
                    configMatches = MimeTypes.matches(spec, listOf(configBytes))
                } else if (index >= 0) {
                    val ptsUs = info.presentationTimeUs
                    val keyFrame = info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
                    // The frame is copied into staging before the finally block hands the encoder
                    // buffer back, because the codec may reuse that memory.
                    val frame: ByteBuffer? = try {
                        val output = videoCodec!!.getOutputBuffer(index)
                        if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0 && info.size > 0 && output != null) {
                            (output as Buffer).position(info.offset)
                            (output as Buffer).limit(info.offset + info.size)
                            val raw = ByteArray(output.remaining())
                            output.get(raw)
                            configBytes = MimeTypes.codecConfig(config.codec, listOf(raw))
                            configMatches = MimeTypes.matches(spec, listOf(configBytes))
                            null
                        } else if (info.size > 0 && output != null) {
                            (output as Buffer).position(info.offset)
                            (output as Buffer).limit(info.offset + info.size)
                            if (!configMatches) {
                                configMatches = if (keyFrame) {
                                    val copy = output.duplicate()
                                    val frameBytes = ByteArray(copy.remaining())
                                    copy.get(frameBytes)
                                    MimeTypes.matches(spec, listOf(configBytes, frameBytes))
                                } else {
                                    false
                                }
                            }
                            require(configMatches) { "Encoder output profile mismatch" }
                            val remaining = output.remaining()
                            // Frames must hold between 1 byte and 16 MiB, and anything outside
                            // that range throws.
                            require(remaining in 1..16777216)
                            if (staging.capacity() < remaining) {
                                staging = ByteBuffer.allocateDirect(remaining)
                            }
                            (staging as Buffer).clear()
                            staging.put(output.duplicate())
                            (staging as Buffer).flip()
                            staging
                        } else {
                            null
                        }
                    } finally {
                        videoCodec!!.releaseOutputBuffer(index, false)
                    }
                    val epoch = session.minPresentationUs
                    // The epoch rule matches the smart path: once the epoch moves, only a key
                    // frame at or after it restarts sending, and lastEpoch and frameIndex advance
                    // only when sendFrame runs.
                    if (frame != null && !stopped.get() && ptsUs >= epoch && (epoch == lastEpoch || keyFrame)) {
                        System.nanoTime()
                        sendFrame(frame, configBytes, keyFrame, ptsUs, frameIndex)
                        System.nanoTime()
                        framesSent += 1L
                        frameIndex++
                        lastEpoch = epoch
                    }
                }
                // Keep-alive: "SKA2", version 2, three reserved bytes, then the client's session id.
                if (System.nanoTime() - lastKeepAlive >= 1000000000L) {
                    for (client in clients) {
                        val sessionId = client.endpoint.sessionId
                        require(sessionId != 0L)
                        // The packet is 16 bytes: 4 tag bytes, 1 version byte, 3 zero bytes and an
                        // 8-byte big-endian session id, which must be non-zero.
                        val keepAlive = ByteBuffer.allocate(16).order(ByteOrder.BIG_ENDIAN)
                        keepAlive.put("SKA2".toByteArray(Charsets.US_ASCII))
                        keepAlive.put(2.toByte())
                        keepAlive.put(ByteArray(3))
                        keepAlive.putLong(sessionId)
                        val bytes = keepAlive.array()
                        feedbackSocket!!.send(DatagramPacket(bytes, bytes.size, client.address, client.endpoint.port))
                    }
                    lastKeepAlive = System.nanoTime()
                }
                val now = System.nanoTime()
                val elapsed = now - windowStart
                // Statistics are computed over windows of at least 2 s. For example, 120 frames
                // and 4,000,000 bytes in 2.0 s give 60 fps and 16 Mbit/s. The CPU figure is
                // process CPU milliseconds divided by elapsed milliseconds, times 100.
                if (elapsed >= 2000000000L) {
                    val elapsedNanos = elapsed.toDouble()
                    val seconds = elapsedNanos / 1E09
                    stateFlow.value = stateFlow.value.copy(
                        sentFps = framesSent / seconds,
                        throughputMbps = bytesSent * 8.0 / seconds / 1E06,
                        cpuPercent = MathUtils2.round(
                            (Process.getElapsedCpuTime() - cpuStart) / (elapsedNanos / 1E06) * 100.0
                        )
                    )
                    bytesSent = 0L
                    cpuStart = Process.getElapsedCpuTime()
                    windowStart = now
                    framesSent = 0L
                }
            }
        } finally {
            // The feedback thread is interrupted on every exit from the direct loop, whether it
            // returns or throws.
            feedbackThread.interrupt()
        }
    }
}
