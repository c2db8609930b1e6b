/*
 * Packs many unrelated suspending bodies into one function object: the private constructor stores
 * an integer variant and four untyped slots, the public constructors fill those slots in different
 * orders, and invoke picks the body by variant and casts the slots back to the types that body
 * needs. The bodies cover starting a pinned TLS capture stream, probing and joining hosts, polling
 * session status, shared-stream start policies, animations, gesture and drag handling, table
 * observation, worker foreground updates and lock-guarded blocks. A slot filled with the wrong
 * type fails only when invoke runs, with a ClassCastException. Unlisted variant numbers fall
 * through to runGuarded.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.ScrollCaptureSession
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.sun.stream.android.androidhost.AndroidHostService
import java.io.DataInputStream
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import javax.net.ssl.SSLSocket
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared suspending block: [variant] selects which body runs, the other
 * fields hold the values that body captured.
 */
class NativeCaptureSession private constructor(
    private val variant: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val auxiliary: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Variant 13 (joinHost): request goes to primary, device to secondary, token to tertiary and
     * context to auxiliary.
     */
    constructor(request: ConnectionRequest, context: Context, device: PeerDevice, token: String) :
        this(13, request, device, token, context)

    /**
     * Variant 14 (runInfiniteAnimations): running goes to primary and animations to tertiary,
     * because that body reads those two slots.
     */
    constructor(running: MutableValue, animations: InfiniteAnimations) :
        this(14, running, null, animations, null)

    /**
     * Variant 4 (animateToTarget): spec goes to primary, listener to secondary, animated to
     * tertiary and target to auxiliary.
     */
    constructor(target: Any?, animated: AnimatedValue, spec: MutableValue, listener: MutableValue) :
        this(4, spec, listener, animated, target)

    /**
     * Only tertiary is filled, for bodies that read a single slot, such as variants 15 and 20.
     */
    constructor(captured: Any?, variant: Int) :
        this(variant, null, null, captured, null)

    /**
     * Fills primary, secondary and tertiary in argument order and leaves auxiliary null.
     */
    constructor(first: Any?, second: Any?, third: Any?, variant: Int) :
        this(variant, first, second, third, null)

    /**
     * Like the three-value form, but extra also goes to auxiliary.
     */
    constructor(extra: Any?, first: Any?, second: Any?, third: Any?, variant: Int) :
        this(variant, first, second, third, extra)

    /**
     * marker is ignored. It only gives a second overload, with extra in fourth position, that
     * stores the same slots as the one above.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, third: Any?, extra: Any?, variant: Int, marker: Boolean) :
        this(variant, first, second, third, extra)

    /**
     * 24 has no branch of its own in invoke, so it reaches runGuarded through else, which reads
     * section from secondary and block from tertiary.
     */
    constructor(section: GuardedSection, block: suspend (Any?) -> Any?) :
        this(24, null, section, block, null)

    /**
     * p1 is cast only by the bodies that take it. Any unlisted variant, including 5, 18 and 24,
     * runs runGuarded and needs p1 to be a CoroutineScope.
     */
    override suspend fun invoke(p1: Any?): Any? = when (variant) {
        0 -> watchHostStatus()
        1 -> probeConnection()
        2 -> startNativeCapture()
        3 -> runEffect(p1 as EffectReceiver)
        4 -> animateToTarget()
        6 -> captureScroll()
        7 -> watchConstraints()
        8 -> ConstraintTrackingWorker.b(
            auxiliary as ConstraintTrackingWorker,
            primary as WorkerTask,
            secondary as ConstraintWatcher,
            tertiary as WorkSpecRecord,
        )
        9 -> detectDrags(p1 as DragReceiver)
        10 -> finishDrag(p1 as CoroutineScope)
        11 -> applyShareCommand(p1 as ShareCommand)
        12 -> launchSharing()
        13 -> joinHost()
        14 -> runInfiniteAnimations(p1 as CoroutineScope)
        15 -> pollSessionStatus()
        16 -> runTransaction(p1 as CoroutineScope)
        17 -> runLatest(p1 as CoroutineScope)
        19 -> trackGestures(p1 as CoroutineScope)
        20 -> drainQueue(p1 as CoroutineScope)
        21 -> observeTables(p1 as ValueCollector)
        22 -> runFrameLoop()
        23 -> updateForeground()
        else -> runGuarded(p1 as CoroutineScope)
    }

    /**
     * Refreshes three flags once per second until the coroutine is cancelled. recentlyShown holds
     * only while the overlay is showing and was shown less than 15000 ms ago. For example,
     * lastShownAt 100000 with now 110000 gives 10000, so true. A lastShownAt of 0 counts as never
     * shown.
     */
    private suspend fun watchHostStatus(): Nothing {
        val context = auxiliary as Context
        val showing = primary as MutableValue
        val recentlyShown = secondary as MutableValue
        val listenerEnabled = tertiary as MutableValue
        while (true) {
            showing.value = OverlayMonitor.isShowing(context)
            recentlyShown.value = showing.value as Boolean && OverlayMonitor.lastShownAt > 0L &&
                SystemClock.elapsedRealtime() - OverlayMonitor.lastShownAt < 15000L
            // listenerEnabled is true only if the secure setting exists and one of its entries
            // parses as a component of this app's package. A missing setting gives false.
            val listeners = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
            listenerEnabled.value = listeners != null && listeners.split(*charArrayOf()).any {
                ComponentName.unflattenFromString(it)?.packageName == context.packageName
            }
            delay(1000L)
        }
    }

    /**
     * Cancellation is rethrown so it is not shown to the user as an error. Other failures set
     * error to the message or a localized fallback. Either way, busy and pending are cleared in
     * finally.
     */
    private suspend fun probeConnection() {
        val error = primary as MutableValue
        val busy = secondary as MutableValue
        val pending = tertiary as MutableValue
        try {
            ConnectionProbe.connect(auxiliary as HostEndpoint)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: localizedString("cannot_connect")
        } finally {
            busy.value = false
            pending.value = null
        }
    }

    /**
     * Sets up a direct stream in a fixed order: bind a client-authenticated TLS server socket,
     * announce the offer, accept and pin the peer, exchange the nonce and capability, send the
     * video config, wait for the ack, then start capture. Any failed require or I/O error lands in
     * the catch.
     */
    private suspend fun startNativeCapture() {
        val session = auxiliary as HostSession
        val service = primary as AndroidHostService
        val intent = secondary as Intent
        val options = tertiary as StreamOptions
        // The relay path returns before the try, so the finally below, which finishes the session
        // and releases the slot, does not run for relay grants.
        if (session.grant!!.usesRelay) {
            service.startRelayCapture(intent, session, options)
            return
        }
        val grant = checkNotNull(session.grant)
        try {
            require(!grant.usesRelay && grant.isValid() && session.isCurrent())
            val video = grant.video
            val config = AndroidHostService.captureConfigFor(grant)
            AndroidHostService.applyOptions(options)
            val tls = TlsSupport
            // The 12000 ms accept timeout bounds how long the announced peer has to connect; on
            // timeout accept throws and the catch handles it.
            val server = tls.newServerSocket()
            server.reuseAddress = true
            server.soTimeout = 12000
            server.needClientAuth = true
            server.bind(InetSocketAddress(48300))
            service.serverSocket = server
            // This assignment has to come after serverSocket is stored on the service.
            session.acceptTask = HostTask(service, grant, null, 0)
            val endpoint = HostEndpoint(0, 12, session.peerPort, session.peerAddress, session.trustAnchor)
            val offer = AccessGrant.toJson(grant)
                .put("hostAddress", session.localAddress)
                .put("hostPlatform", "android")
            // The offer is sent before accept blocks, so the peer learns where to connect.
            announce(endpoint, offer, CapturedAction(2, session))
            val socket = service.serverSocket!!.accept() as SSLSocket
            service.sockets.add(socket)
            // Only the expected, pinned peer may continue.
            require(
                session.isCurrent() &&
                    socket.inetAddress.hostAddress == session.peerAddress &&
                    tls.verify(socket, session.trustAnchor).length == 0 &&
                    TlsSupport.fingerprint(socket) == session.peerFingerprint
            )
            socket.soTimeout = 8000
            val nonce = ByteArray(16)
            SecureRandom().nextBytes(nonce)
            val hello = byteArrayOf() + nonce
            socket.outputStream.write(hello)
            hello.fill(0)
            // readFully needs exactly 24 bytes and throws EOFException if the peer closes early.
            val reply = ByteArray(24)
            DataInputStream(socket.inputStream).readFully(reply)
            val capability = parseMediaCapability(reply)
                ?: throw IllegalStateException("Invalid Native media capability")
            // The capability's token must equal the grant's token taken as an unsigned 64-bit
            // value and stored as a Long.
            require(capability.sessionToken == grant.sessionToken.toULong().toLong())
            val codec = video.codec
            // The peer's codec mask must contain the bit for the chosen codec. For example, "hevc"
            // gives 8: a mask of 10 passes because 10 and 8 is nonzero, while a mask of 2 fails.
            val codecBit = if (codec == "") 2 else if (codec == "hevc") 8 else 256
            require((capability.codecMask and codecBit) != 0 && session.isCurrent())
            val channel = CaptureChannel(
                endpoint,
                capability,
                socket,
                NonceCallback(3, nonce),
                NonceCallback(4, nonce),
                GrantCallback(2, session, grant),
            )
            // The local nonce buffer is zeroed once the channel has been built from it.
            nonce.fill(0, 0, 16)
            socket.outputStream.write(
                encodeVideoConfig(video.width, video.height, video.frameRate, options.bitrate, video.codec)
            )
            val ack = ByteArray(4)
            DataInputStream(socket.inputStream).readFully(ack)
            require(ack.contentEquals(byteArrayOf()) && session.isCurrent())
            socket.soTimeout = 0
            // The grant is marked used only after a successful ack, so earlier failures leave it
            // unused.
            grant.markUsed()
            HostStateStore.update(
                HostUiState.derive(
                    HostStateStore.ui.state.value as HostUiState,
                    "streaming", null, false, null, null, null, 1999,
                )
            )
            val projection = requireNotNull(AndroidHostService.projectionIntent(intent))
            // An unknown stored mode name makes valueOf throw, and the catch handles it like any
            // other startup failure.
            val mode = service.getSharedPreferences("sun_android_host", 0)
                .getString("latency_mode", "RESPONSIVE")!!
            service.startCapture(
                projection,
                config,
                listOf(channel),
                options,
                LatencyMode.valueOf(mode),
                session = session,
            )
        } catch (e: Exception) {
            // Failures of a session that is no longer current are not logged.
            if (session.isCurrent()) {
                Log.w("ExampleAndroidHost", "Native capture failed", e)
            }
        } finally {
            // Runs on every exit from the try, including after startCapture returns, so the
            // session is finished and the slot released each time.
            HostStateStore.finish(session, "failed")
            service.release(grant.slot)
        }
    }

    /**
     * runScoped runs the launched block. nothingReturned follows it to satisfy the Nothing return
     * type.
     */
    private suspend fun runEffect(receiver: EffectReceiver): Nothing {
        @Suppress("UNCHECKED_CAST")
        runScoped(
            LaunchedBlock(
                receiver,
                primary as (Any?) -> Any?,
                secondary as EffectState,
                tertiary as EffectHandle,
                null,
                1,
            )
        )
        nothingReturned()
    }

    /**
     * Does nothing when the target is already the target state. Otherwise the listener is called
     * with the value reached after animateTo returns, if a listener is set.
     */
    private suspend fun animateToTarget() {
        val animated = tertiary as AnimatedValue
        val target = auxiliary
        if (target == animated.targetState.value) {
            return
        }
        animated.animateTo(target, (primary as MutableValue).value as AnimationSpecValue)
        @Suppress("UNCHECKED_CAST")
        val listener = (secondary as MutableValue).value as ((Any?) -> Any?)?
        listener?.invoke(animated.currentValue())
    }

    /**
     * Converts the Rect to PixelBounds for the request and converts the returned bounds back
     * before passing them to the consumer.
     */
    private suspend fun captureScroll() {
        val handler = auxiliary as ScrollCaptureHandler
        val bounds = secondary as Rect
        val result = ScrollCaptureHandler.requestImage(
            handler,
            primary as ScrollCaptureSession,
            PixelBounds(bounds.left, bounds.top, bounds.right, bounds.bottom),
        ) as PixelBounds
        @Suppress("UNCHECKED_CAST")
        (tertiary as Consumer<Rect>).accept(toRect(result))
    }

    /**
     * Suspends until the constraints are reported unmet, stores the returned reason, then cancels
     * the pending future with interruption allowed.
     */
    private suspend fun watchConstraints() {
        val reason = awaitConstraintsUnmet(auxiliary as ConstraintWatcher, primary as WorkSpecRecord) as Number
        (secondary as AtomicInteger).set(reason.toInt())
        (tertiary as PendingFuture).cancel(true)
    }

    /**
     * Hands the drag events to a handler built from the receiver, node and axis; 5 is passed
     * through unchanged.
     */
    private suspend fun detectDrags(receiver: DragReceiver) {
        val events = primary as DragEvents
        events.detect(DragHandler(receiver, secondary as DragNode, 5, tertiary as Axis))
    }

    private suspend fun finishDrag(scope: CoroutineScope) {
        val node = primary as DragNode
        val onStopped = node.onStopped
        val velocity = (secondary as VelocityEvent).velocity
        // Velocity is negated for reversed nodes before the axis component is taken. For example,
        // x 300 and y -120, reversed, on the vertical axis gives 120.
        val scaled = scaleVelocity(if (node.reverseDirection) -1.0f else 1.0f, velocity)
        val speed = if (tertiary as Axis == Axis.Vertical) velocityY(scaled) else velocityX(scaled)
        onStopped(scope, speed)
    }

    /**
     * Command ordinal 0 starts collecting the upstream, 1 does nothing and 2 resets the state to
     * the initial value. A NoValue initial value cannot be reset, so it throws.
     */
    private suspend fun applyShareCommand(command: ShareCommand) {
        val shared = secondary as SharedState
        when (command.ordinal) {
            0 -> (primary as ValueStream).collect(shared)
            1 -> {}
            2 -> {
                val initialValue = tertiary
                if (initialValue === NoValue.marker) {
                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                }
                shared.updateState(null, initialValue)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Eager collects at once. Lazy first waits for a subscriber count that passes the filter, then
     * collects. Any other policy turns subscription counts into commands, filters and deduplicates
     * them, and handles each one with variant 11 through collectLatest, so a new command cancels
     * the handling of the previous one.
     */
    private suspend fun launchSharing() {
        val upstream = primary as ValueStream
        val shared = secondary as SharedState
        val started = auxiliary as StartPolicy
        when {
            started === StartPolicies.eager -> upstream.collect(shared)
            started === StartPolicies.lazy -> {
                firstMatching(shared.subscriptionCount(), PositiveFilter(2, null, 1))
                upstream.collect(shared)
            }
            else -> {
                val commands = LatestTransformStream(
                    CommandTransform(started, null),
                    shared.subscriptionCount(),
                    EmptyCoroutineContext,
                    -2,
                    OverflowPolicy.SUSPEND,
                )
                val filtered = FilteredStream(2, commands, CommandFilter(2, null, 2))
                collectLatestValues(
                    distinctValues(distinctValues(filtered)),
                    NativeCaptureSession(upstream, shared, tertiary, 11),
                )
            }
        }
    }

    /**
     * Turns the join outcome into a result object. Cancellation is rethrown. Busy, declined and
     * cancelled codes get their own results. Other failures get a message looked up by code and
     * peer version, falling back to a per-code localized string.
     */
    private suspend fun joinHost(): Any {
        val request = primary as ConnectionRequest
        val device = secondary as PeerDevice
        val context = auxiliary as Context
        val token = tertiary as String
        try {
            if (request.kind == "" && request.source == "invite") {
                AppKeys.invites.accept(context, request, device, token)
            } else {
                Connectors.direct.connect(context, request, device, token, null)
            }
            return JoinAccepted
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val code = (e as? RemoteFailure)?.code
            when (code) {
                "HOST_BUSY" -> return JoinBusy()
                "HOST_DECLINED", "CANCELLED" -> return JoinDeclined
            }
            val message = messageForFailure(code, device.versionCode) ?: when (code) {
                "CODEC_PENDING", "CODEC_UNVERIFIED" -> localizedString("codec_probe_unverified_error")
                "LOCAL_RTC_MEDIA_UNAVAILABLE", "VIDEO_PROFILE_UNAVAILABLE" ->
                    localizedString("video_no_shared_profile")
                else -> localizedString("stream_engine_connection_failed")
            }
            return JoinFailed(message)
        }
    }

    /**
     * The duration scale starts at 1 and is passed into each frame step. When a step leaves it at
     * 0, the loop suspends until the observed scale passes the filter before scheduling the next
     * frame.
     */
    private suspend fun runInfiniteAnimations(scope: CoroutineScope): Nothing {
        val durationScale = FloatBox()
        durationScale.value = 1.0f
        while (true) {
            val step = FrameStep(primary as MutableValue, tertiary as InfiniteAnimations, 4, durationScale, scope)
            if (coroutineContext[AppKeys.framePolicy] != null) {
                unsupportedFramePolicy()
            }
            frameClockOf(coroutineContext).withFrame(step)
            // Animations are off: wait until the scale becomes positive again.
            if (durationScale.value == 0.0f) {
                firstMatching(observeSnapshot(CapturedAction(20, scope)), PositiveScale(2, null))
            }
        }
    }

    /**
     * Each pass asks the schedule which targets are due, polls each in turn, records when it ran
     * and when it is next due, then sleeps 50 ms. nextAt is in nanoseconds: an interval of 500 ms
     * sets it to now plus 500,000,000.
     */
    private suspend fun pollSessionStatus() {
        val client = tertiary as StatusClient
        try {
            val schedule = PollSchedule(true)
            while (client.isRunning()) {
                val due = schedule.due(
                    System.nanoTime(),
                    client.controller.getSessionEstablished(),
                    client.nativeActive.read() as Boolean,
                    client.requestId.length > 0 || client.pendingRequest.get() != null,
                    (client.pollInterval.read() as Number).toLong(),
                ).iterator()
                while (due.hasNext()) {
                    val kind = due.next() as PollTarget
                    client.beforePoll()
                    try {
                        when (kind) {
                            PollTarget.Session -> {
                                // With no requestId, the stored pending request is sent instead;
                                // requireNotNull throws if that is also absent.
                                val request = if (client.requestId.length == 0) {
                                    requireNotNull(client.pendingRequest.get()) as JSONObject
                                } else {
                                    StatusClient.request("sessionStatus").put("requestId", client.requestId)
                                }
                                val response = client.send(request, false)
                                val failure = errorCodeOf(response)
                                if (failure != null) {
                                    throw RemoteFailure(failure)
                                }
                                StatusClient.applyStatus(client, response)
                            }
                            else -> client.poller.poll(client, kind)
                        }
                    } catch (e: Exception) {
                        // A tolerated backend outage on a non-Native target is swallowed, and its
                        // timestamps still advance below, so it is not retried at once.
                        if (kind == PollTarget.Native || !client.controller.permitsBackendOutage(e)) {
                            throw e
                        }
                    }
                    val now = System.nanoTime()
                    val established = client.controller.getSessionEstablished()
                    schedule.lastAt[kind.ordinal] = now
                    schedule.nextAt[kind.ordinal] = schedule.intervalMs(kind, established) * 1000000L + now
                }
                client.afterPoll()
                delay(50L)
            }
        } catch (e: CancellationException) {
        } catch (e: RemoteFailure) {
            client.fail(e.code, e)
        } catch (e: Exception) {
            client.stop(false, "BACKEND_UNAVAILABLE", e)
        }
    }

    /**
     * The scope's interceptor is required (!!). It is combined with a transaction marker and a
     * thread binding for the database's transaction thread-local, the block runs in that context,
     * and its result resumes the continuation.
     */
    private suspend fun runTransaction(scope: CoroutineScope) {
        val dispatcher = scope.coroutineContext[AppKeys.interceptor]!! as DispatcherElement
        val database = primary as DatabaseHost
        val base = combineContexts(dispatcher as ContextElementBase, TransactionMarker(dispatcher))
        val context = base + ThreadBinding(base, database.transactionThreadLocal)
        val resume = secondary as ResumableContinuation
        val result = withContext(context, tertiary as TransactionBlock)
        resume.resume(result)
    }

    /**
     * Stores this call as the running one. Any previous call's job is cancelled and joined before
     * the block runs on this call's value.
     */
    private suspend fun runLatest(scope: CoroutineScope): Any? {
        @Suppress("UNCHECKED_CAST")
        val current = secondary as AtomicReference<RunningCall?>
        @Suppress("UNCHECKED_CAST")
        val entry = RunningCall(jobOf(scope.coroutineContext), (primary as (Any?) -> Any?).invoke(scope))
        val previous = current.getAndSet(entry)
        if (previous != null) {
            val job = previous.job
            job.cancel(null)
            job.join()
        }
        try {
            @Suppress("UNCHECKED_CAST")
            return (tertiary as suspend (Any?) -> Any?).invoke(entry.value)
        } finally {
            // Clears the slot only while it still holds this entry, and gives up once another call
            // has replaced it.
            while (!current.compareAndSet(entry, null) && current.get() === entry) {}
        }
    }

    /**
     * Builds a tracker for the gesture scope and waits on gestures with the two callbacks taken
     * from secondary and tertiary.
     */
    private suspend fun trackGestures(scope: CoroutineScope) {
        val gestureScope = primary as GestureScope
        val tracker = GestureTracker(gestureScope)
        @Suppress("UNCHECKED_CAST")
        awaitGestures(
            gestureScope,
            GestureTask(
                scope,
                tracker,
                secondary as (Any?, Any?, Any?) -> Any?,
                tertiary as (Any?) -> Any?,
                null,
            ),
        )
    }

    /**
     * Receives one item at a time and delivers it with the owner read just before that receive.
     * job is cleared on every exit, cancellation included.
     */
    private suspend fun drainQueue(scope: CoroutineScope) {
        val worker = tertiary as QueueWorker
        try {
            while (scope.coroutineContext.isActive) {
                val owner = worker.owner
                val item = worker.inbox.receive()
                QueueWorker.deliver(worker, owner, item)
            }
        } finally {
            worker.job = null
        }
    }

    /**
     * Counts observers per table under the lock. A 0-to-1 change marks the counts pending, and a
     * sync runs first if anything is pending or forced. Duplicate ids are counted once per
     * occurrence: ids [3, 3] raise table 3 by two.
     */
    private suspend fun observeTables(collector: ValueCollector) {
        val owner = primary as InvalidationOwner
        val tableIds = secondary as IntArray
        val counts = owner.counts as TableCounts
        val needsSync: Boolean
        counts.lock.lock()
        try {
            var added = false
            for (id in tableIds) {
                if (counts.observers[id]++ == 0L) {
                    counts.pending = true
                    added = true
                }
            }
            needsSync = added || counts.pending || counts.forced
        } finally {
            counts.lock.unlock()
        }
        if (needsSync) {
            withContext(queryContext(owner.database), SyncTask(owner, null, 23))
        }
        try {
            val guard = ValueRef(0)
            @Suppress("UNCHECKED_CAST")
            (owner.observer as TableObserverHost).observe(
                TableObserver(guard, collector, tertiary as Array<String>, tableIds)
            )
            // Normal completion of observe is turned into an exception, so the catch below always
            // undoes the counts and then rethrows. A 1-to-0 change marks the counts pending again.
            throw ObserverStopped(0, 0)
        } catch (e: Throwable) {
            counts.lock.lock()
            try {
                for (id in tableIds) {
                    if (counts.observers[id]-- == 1L) {
                        counts.pending = true
                    }
                }
            } finally {
                counts.lock.unlock()
            }
            throw e
        }
    }

    /**
     * Records a snapshot of the loop state only when a marker is present, runs the frame work in
     * the loop's context with the current frame clock, and always removes the listener afterwards.
     */
    private suspend fun runFrameLoop() {
        val loop = primary as FrameLoop
        val host = secondary as ListenerHost
        val listener = tertiary as FrameListener
        val marker = (auxiliary as ValueRef).element as FrameMarker?
        if (marker != null) {
            marker.snapshot = snapshotOf(loop.state)
        }
        try {
            val work = FrameWork(loop, null)
            val clock = frameClockOf(coroutineContext)
            withContext(loop.context, LaunchedBlock(loop, work, clock, null, 5))
        } finally {
            host.listeners().remove(listener)
        }
    }

    /**
     * Fails with an error if the worker gives no foreground info. Otherwise it submits the
     * setForegroundAsync action on the updater's serial executor and suspends until that result is
     * ready.
     */
    private suspend fun updateForeground(): Any? {
        val worker = primary as WorkerTask
        val workerClassName = (secondary as WorkSpecRecord).workerClassName
        val info = awaitFuture(worker.foregroundInfoAsync, worker) as ForegroundDetails?
            ?: error("Worker was marked important ($workerClassName) but did not provide ForegroundInfo")
        WorkLog.get().debug(ForegroundLog.TAG, "Updating notification for $workerClassName")
        val updater = tertiary as ForegroundUpdater
        val context = auxiliary as Context
        val id = worker.id
        val executor = updater.executors.serial
        val action = ForegroundAction(updater, id, 6, info, context)
        val future = toFuture(NamedTask(executor, "setForegroundAsync", 2, action))
        return awaitResult(future)
    }

    /**
     * ensureActive runs before the lock is taken, so a cancelled caller never acquires it. The
     * unlock in finally releases it however the block ends.
     */
    private suspend fun runGuarded(scope: CoroutineScope): Any? {
        scope.coroutineContext.ensureActive()
        val lock = (secondary as GuardedSection).lock
        acquireLock(lock)
        try {
            @Suppress("UNCHECKED_CAST")
            return runScoped(tertiary as suspend (Any?) -> Any?)
        } finally {
            lock.unlock(null)
        }
    }
}
