/*
 * StateHolder is one class that serves many unrelated roles. The integer kind chosen at
 * construction decides what the value field holds. Each interface method then casts value to the
 * type that role needs, such as a condition list, a response poster, an animation spec, a byte
 * cursor, a node set or a referrer reporter. Only dispatch, execute and toString switch on kind.
 * Every other method assumes the right value type is present, and calling it on an instance of
 * another kind ends in a ClassCastException. value is the only shared state, and prepareFrame is
 * the one method that swaps it for a new object.
 */
package unnamed

import android.app.Application
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import java.io.EOFException
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * Each secondary constructor fixes a kind and the matching value. Callers must then use only the
 * methods whose casts fit that value.
 */
class StateHolder(val kind: Int, var value: Any?) : SessionPoller, Cancelable, Resettable, Stoppable, ValueSink, ValueSource, Bindable, Releasable, MediationListener, ValueAcceptor, Tickable, CloseHandler, FlushHandler {

    /**
     * Kind 9 holds the list of tracked conditions that buildInterceptorChain filters and turns
     * into flows.
     */
    constructor(launchConfig: LaunchConfig) : this(9, buildListFromConfig(launchConfig))
    /**
     * Gives an instance of the given kind whose value starts as null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)
    /**
     * value is set after delegation because ResponsePoster needs this, which the primary
     * constructor call cannot pass. postResponse later posts through this poster's handler.
     */
    constructor(handler: Handler) : this(14, null) {
        value = ResponsePoster(this, handler)
    }
    constructor(n: ServiceBinder) : this(18, n)
    constructor(host: AdLoaderHost, n: AdListenerProxy) : this(19, n)
    constructor(n: ReferrerReporter) : this(26, n)
    /**
     * The default comes from defaultValueFor. For example, kind 11 gets the ByteCursor(10) that
     * peekId3Data uses as its scratch window, and kind 3 gets the AtomicReference that
     * validateGrant reads.
     */
    constructor(kind: Int) : this(kind, defaultValueFor(kind))
    /**
     * Kind 7 gets a pool with no core threads and no real thread cap, where idle threads end after
     * 60 seconds. SynchronousQueue stores no tasks, so a task that finds no idle thread starts a
     * new one.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(7, ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory))
    /**
     * Kind 8 holds an AnimationSpecBox, and the four animation methods below forward to it.
     */
    constructor(fraction: Float, maxDurationMs: Float, updateTimeTransform: AnimVector?) : this(8, buildSpringSpec(fraction, maxDurationMs, updateTimeTransform))

    companion object {
        // Builds the condition list for kind 9. The charging, battery and storage controllers come
        // first, followed by the network controllers that fit the API level.
        private fun buildListFromConfig(launchConfig: LaunchConfig): ArrayList<TrackedCondition> {
            val chargingTracker = launchConfig.chargingTracker
            val networkTracker = launchConfig.networkTracker
            val chargingController = TrackerController(chargingTracker, 0)
            val batteryController = TrackerController(launchConfig.batteryTracker)
            val list = arrayListOf<TrackedCondition>(chargingController, batteryController, TrackerController(launchConfig.storageTracker, 4))
            // From API 28, one NetworkRequestController built on the ConnectivityManager takes the
            // place of the four network-tracker controllers in the else branch.
            if (Build.VERSION.SDK_INT >= 28) {
                val manager = launchConfig.context.getSystemService("connectivity") as ConnectivityManager
                list.add(NetworkRequestController(manager))
            } else {
                list.addAll(listOf(TrackerController(networkTracker, 2), TrackerController(networkTracker, 3), RoamingController(networkTracker), MeteredController(networkTracker)))
            }
            return list
        }

        // Chooses the spring spec by argument shape and wraps it in an AnimationSpecBox with 12 as
        // its first argument.
        private fun buildSpringSpec(fraction: Float, maxDurationMs: Float, updateTimeTransform: AnimVector?): Any {
            val spec: Any = when {
                // Only the exact values 1.0 and 1500.0 with no transform reuse the shared
                // SpringDefaults.standard. For example, (1.0, 1000.0, null) falls through to a new
                // SpringParams.
                updateTimeTransform == null && fraction == 1.0f && maxDurationMs == 1500.0f -> SpringDefaults.standard
                // Any non-null transform wins over the numeric shortcut, so (1.0, 1500.0,
                // transform) builds a ValueBox.
                updateTimeTransform != null -> ValueBox(fraction, maxDurationMs, updateTimeTransform)
                else -> SpringParams(fraction, maxDurationMs)
            }

            return AnimationSpecBox(12, spec)
        }

        // Kind 1, like every kind not listed here, gets a NodeSet ordered by NodeOrder.comparator,
        // which is the value that add, remove and toString expect.
        private fun defaultValueFor(kind: Int): Any? {
            return when (kind) {
                3 -> AtomicReference(GrantState(null, false, false))
                11 -> ByteCursor(10)
                15 -> Collections.EMPTY_LIST
                17 -> ConcurrentHashMap<Any, Any>().also { AtomicInteger(0) }
                // The synchronized wrapper makes each single map call hold one lock, so threads
                // sharing the map don't interleave inside a call.
                20 -> Collections.synchronizedMap(CompactMap<Any, Any>(0))
                else -> NodeSet(NodeOrder.comparator)
            }
        }
    }

    /**
     * For kind 22 the held ShowException becomes an error reported to a ShowCallback, and for kind
     * 23 the held AdInfo goes to a ShowListener. Every other kind treats p0 as a RewardListener
     * and passes it the held RewardData.
     */
    override fun dispatch(p0: Any?) {
        when (this.kind) {
            22 -> {
                val callback = p0 as ShowCallback
                // The exception's message may be null. In that case the callback receives
                // "Internal show error." with the same error code 12.
                val message = (this.value as ShowException).message
                callback.onFailure(
                        AdErrors.create(
                                12,
                                message ?: "Internal show error.",
                                null
                        )
                )
            }
            23 -> (p0 as ShowListener).onShown(this.value as AdInfo)
            else -> (p0 as RewardListener).onReward(this.value as RewardData)
        }
    }

    /**
     * The response is closed by use before the callback runs. Every outcome other than a parsed
     * 200 response yields Availability.UNAVAILABLE.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val result = response.use {
            var availability = Availability.UNAVAILABLE
            if (it.code == 200) {
                try {
                    // peekBody reads at most 8192 bytes without consuming the body. Any parse or
                    // lookup exception is swallowed, and availability stays UNAVAILABLE.
                    val json = JSONObject(it.peekBody(8192L).readText())
                    val state = json.optString("state")
                    availability = TaskHelpers.availabilityOf(json.opt("isPro"), state)
                } catch (ignored: Exception) {
                }
            }
            availability
        }

        (this.value as AvailabilityCallback).onResult(result)
    }

    /**
     * A transport failure is reported the same way as an unusable response, so the callback gets a
     * result on both paths.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        (this.value as AvailabilityCallback).onResult(Availability.UNAVAILABLE)
    }

    /**
     * Copies the session id from the held SessionUpdate into the nested tap of the message's
     * activity. The inner builders are built first because each outer setter takes an already
     * built message: tap into activity, then activity into the message.
     */
    override fun applySession(message: SessionMessageWrapper) {
        val activityTrip = (message.instance as SessionMessage).activity().toBuilder() as ActivityBuilder

        val activityTap = (message.instance as SessionMessage).activity().tap().toBuilder() as TapBuilder

        val sessionId = ((this.value as SessionUpdate).info.state as SessionState).id
        // copyOnWrite is called on each builder just before its instance is set.
        activityTap.copyOnWrite()
        (activityTap.instance as TapMessage).setSessionId(sessionId)

        activityTrip.copyOnWrite()
        (activityTrip.instance as ActivityMessage).setTap(activityTap.build() as TapMessage)
        message.copyOnWrite()
        (message.instance as SessionMessage).setActivity(activityTrip.build() as ActivityMessage)
    }

    /**
     * Forwards each item, cast to SessionUpdate, to the listener of the held SessionTracker.
     */
    override fun accept(item: Any?) {
        val sessionUpdatedPlayback = (this.value as SessionTracker).listener
        sessionUpdatedPlayback.onSessionUpdate(item as SessionUpdate)
    }

    override fun register(listener: RequestListener) {
        (this.value as ListenerRegistry).add(listener)
    }

    // Returns x in the high and y in the low 32 bits.
    override fun calculatePosition(unconsumed: PixelBounds, minTouchTargetSize: Long, layoutDirection: Direction, preferredSize: Long): Long {
        // The stored offset packs x in the high 32 bits and y in the low 32. For example,
        // 0x0000000500000003 gives oldX = 5 and oldY = 3.
        val axisOffset = ((this.value as OffsetState).read() as PackedOffset).packed
        val oldX = (axisOffset shr 32).toInt()
        // The horizontal alignment follows the layout direction, while the vertical call below
        // always passes true.
        val alignment = PopupMath.align(unconsumed.left + oldX, (preferredSize shr 32).toInt(), (minTouchTargetSize shr 32).toInt(), layoutDirection == Direction.Ltr)
        val oldY = (axisOffset and 0xFFFFFFFFL).toInt()
        val crossAxisAlignment = PopupMath.align(unconsumed.top + oldY, (preferredSize and 0xFFFFFFFFL).toInt(), (minTouchTargetSize and 0xFFFFFFFFL).toInt(), true)
        // Masking y to 32 bits stops a negative y from sign-extending into the x half. For
        // example, y = -1 adds only 0xFFFFFFFF, so x stays intact in the top bits.
        return (crossAxisAlignment.toLong() and 0xFFFFFFFFL) or (alignment.toLong() shl 32)
    }

    /**
     * Loops over plans until the call is canceled. A plan that is already connected is finished at
     * once. Otherwise connectFirst runs, and connectSecond runs only if the first produced neither
     * a next plan nor a failure. A returned failure is thrown, and a returned next plan is pushed
     * to the front of deferredPlans so the following plan() can pick it up.
     */
    override fun find(): Connection? {
        var priorException: IOException? = null
        while (!(this.value as RouteFinder).call.canceled) {
            try {
                val exchange = (this.value as RouteFinder).plan()
                if (!exchange.isConnected()) {
                    var exchangeRead = exchange.connectFirst()
                    if (exchangeRead.nextPlan == null && exchangeRead.failure == null) {
                        exchangeRead = exchange.connectSecond()
                    }

                    val responseBody = exchangeRead.nextPlan
                    val heldBuffer = exchangeRead.failure
                    if (heldBuffer != null) {
                        throw heldBuffer
                    }

                    if (responseBody != null) {
                        (this.value as RouteFinder).deferredPlans.addFirst(responseBody)
                        continue
                    }
                }
                return exchange.finish()
            } catch (e: IOException) {
                // The first IOException is kept and later ones are attached to it as suppressed.
                // That first exception is what gets thrown, either on a FatalConnectException or
                // once hasMoreRoutes reports no routes left.
                if (priorException == null) {
                    priorException = e
                } else {
                    LayoutNodes.addSuppressed(priorException, e)
                }
                if (e is FatalConnectException) {
                    throw priorException
                }
                if (!(this.value as RouteFinder).hasMoreRoutes(null)) {
                    throw priorException
                }
            }

        }
        // Reached only after the loop sees the call canceled. It reports "Canceled" through
        // ErrorLogger.throwIo before the null return.
        ErrorLogger.throwIo("Canceled")
        return null
    }

    override fun routeFinder(): RouteFinder {
        return this.value as RouteFinder
    }

    /**
     * This and the next three methods forward directly to the AnimationSpecBox held by kind 8
     * instances.
     */
    override fun velocityAtNanos(playTimeNanos: Long, start: AnimVector, end: AnimVector, velocity: AnimVector): AnimVector {
        return (this.value as AnimationSpecBox).velocityAtNanos(playTimeNanos, start, end, velocity)
    }

    override fun endVelocity(start: AnimVector, end: AnimVector, velocity: AnimVector): AnimVector {
        return (this.value as AnimationSpecBox).endVelocity(start, end, velocity)
    }

    override fun durationNanos(start: AnimVector, end: AnimVector, velocity: AnimVector): Long {
        return (this.value as AnimationSpecBox).durationNanos(start, end, velocity)
    }

    override fun valueAtNanos(playTimeNanos: Long, start: AnimVector, end: AnimVector, velocity: AnimVector): AnimVector {
        return (this.value as AnimationSpecBox).valueAtNanos(playTimeNanos, start, end, velocity)
    }

    /**
     * Kind 18 disconnects the held binder's connection. Every other kind saves the held FlagStore
     * and watches the returned call on the background executor.
     */
    override fun execute() {
        when (kind) {
            18 -> (value as ServiceBinder).connection.disconnect()
            else -> {
                val call = (value as FlagStore).save()

                // The flag only chooses how the save result is observed: a TaskRunnable listener
                // with a "persistFlags" callback, or TaskHelpers.logFailures. The save has already
                // started either way.
                if (FlagHolder.instance.registry.read(Flags.PERSIST_FLAGS_ASYNC) as Boolean) {
                    val callback = NamedCallback("persistFlags", 3)
                    val executor = AppExecutors.background
                    call.addListener(TaskRunnable(0, call, callback), executor)
                } else {
                    TaskHelpers.logFailures(call, "persistFlags", AppExecutors.background)
                }
            }
        }
    }

    override fun request(): RequestInfo {
        return (value as RequestSource).currentRequest()
    }

    /**
     * Always reports a finite animation, so durationNanos is expected to give a real length.
     */
    override fun isInfinite(): Boolean {
        return false
    }

    /**
     * A RemoteException from the listener proxy is logged as a warning and not rethrown, so a
     * failed notification stops here.
     */
    override fun onFailedToLoad(dataRow: AdErrorInfo) {
        try {
            (value as AdListenerProxy).onAdFailedToLoad(dataRow.toInternalError())
        } catch (e: RemoteException) {
            AdLogger.warn("", e)
        }
    }

    /**
     * Builds a new AppContainer from the held AppHolder's application on every call.
     */
    override fun create(): Any {
        val application = (value as AppHolder).application as Application
        return AppContainer(application)
    }

    /**
     * Builds one TrackNode per track in the group, where track i takes tracks[i]. tracks must
     * therefore hold at least group.length entries.
     */
    override fun createTracks(rendererIndex: Int, group: TrackSet, tracks: IntArray): ImmutableSeq {
        Args.checkNonnegative(4, "initialCapacity")
        // The array starts with 4 slots and grows through Capacities.grow when needed. With six
        // tracks, the fifth insert (needed = 5) is the first to copy into a larger array.
        var items = arrayOfNulls<Any>(4)
        var i = 0
        var added = 0
        while (i < group.length) {
            val trackNode = TrackNode(rendererIndex, group, i, this.value as TrackParams, tracks[i])
            val length = items.size
            val needed = added + 1
            val capacity = Capacities.grow(length, needed)
            if (capacity > length) {
                items = Arrays.copyOf(items, capacity)
            }
            items[added] = trackNode
            i++
            added = needed
        }
        // Only the first added slots go into the result, so spare capacity left by growth never
        // shows up as null entries.
        return ImmutableArray.of(items, added)
    }

    /**
     * Kind 1 prints its NodeSet. Every other kind uses Object's default string.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> {
                (value as NodeSet).toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Errors delivered here are dropped without any action.
     */
    override fun onError(e: Throwable) {
    }

    /**
     * Returns "" when no grant is stored. Otherwise it checks message against the grant: message
     * must carry every grant key, expiresInMs must be 0–60000, and enginePort must be 1–65535. The
     * input devices are checked against the grant's inputDevices (0–7), and the granted scopes
     * against the grant's "input" scopes. Source, rtc and internetMedia are checked too, and six
     * ids go through requireString with the argument 160.
     */
    fun validateGrant(message: JSONObject): String? {
        val grant = ((value as AtomicReference<*>).get() as GrantState).grant ?: return ""

        ProtocolValidator.requireObject(message)
        val keys = grant.keys().asSequence().toList().toTypedArray()
        ProtocolValidator.requireKeys(message, *keys)
        ProtocolValidator.requireIntInRange(message, "expiresInMs", 0, 60_000)
        ProtocolValidator.requireIntInRange(message, "enginePort", 1, 65_535)
        ProtocolValidator.checkInputDevices(message, ProtocolValidator.requireIntInRange(grant, "inputDevices", 0, 7))
        ProtocolValidator.checkGrantedScopes(
                message.getJSONObject("grantedScopes"),
                ProtocolValidator.scopeEntries("input", grant.getJSONObject("grantedScopes"))
        )

        ProtocolValidator.checkSource(message.getJSONObject("source"))
        MathUtil.checkRtc(message.getJSONObject("rtc"))
        MediaUtils.checkInternetMedia(message.getJSONObject("internetMedia"))

        listOf("hostId", "clientRequestId", "requestId", "sessionId", "authorizationGeneration", "transportToken").forEach {
            ProtocolValidator.requireString(message, it, 160)
        }

        // Only status and expiry may differ from the granted state.
        val expected = JSONObject(message.toString())
                .put("status", grant.get("status"))
                .put("expiresInMs", grant.get("expiresInMs"))
        // The copy of message takes status and expiresInMs from the grant, so the two canonical
        // forms match only if every other field equals the grant's. The message's own status is
        // then returned.
        if (LayoutNodes.canonical(expected) == LayoutNodes.canonical(grant)) {
            return ProtocolValidator.requireString(message, "status", 160)
        }

        // Any difference outside status and expiry is reported as NATIVE_GRANT_CHANGED, and null
        // is returned.
        ErrorReporter.fail("NATIVE_GRANT_CHANGED")
        return null
    }

    /**
     * Maps SESSION_ENDED to CONNECTION_LOST. While a grant is stored and the reason is one of the
     * listed closing reasons, it validates the current host message. If that message's status is
     * "stopped", it returns "". For example, "STREAM_CLOSED" with a valid stopped message gives
     * "", while "TIMEOUT" comes back unchanged.
     */
    fun reportError(reason: String, getHostId: JsonSource): String {
        var reasonMapping = reason
        if ("SESSION_ENDED" == reason) {
            reasonMapping = "CONNECTION_LOST"
        }

        if (((value as AtomicReference<*>).get() as GrantState).grant != null && setOf("CONNECTION_LOST", "CONNECTION_CLOSED", "STREAM_CLOSED", "TLS_CLOSED", "NATIVE_PERMISSION_ENDED", "SESSION_ENDED").contains(reason)) {
            // Any exception from the supplier or validation counts as not stopped, so the mapped
            // reason is kept.
            val success = runCatching {
                validateGrant(getHostId.get() as JSONObject) == "stopped"
            }.getOrDefault(false)

            if (success) {
                reasonMapping = ""
            }
        }

        return reasonMapping
    }

    /**
     * Validates the host message first and falls back to the inbound message only if that throws.
     * It then waits up to timeoutMillis through ResultFactory.awaitState with a kind 27 ResultTask
     * holding this and the inbound supplier.
     */
    suspend fun awaitStatus(timeoutMillis: Long, getHostId: JsonSupplier, getInboundMessage: JsonSupplier): String {
        try {
            val expireTimerTask = runCatching { validateGrant(getHostId.get() as JSONObject) }

            val stateString = (if (expireTimerTask.exceptionOrNull() != null) {
                validateGrant(getInboundMessage.get() as JSONObject)
            } else {
                expireTimerTask.getOrNull()
            }) as String?

            val task = ResultTask(27, this, getInboundMessage)
            val state = ResultFactory.awaitState(stateString, timeoutMillis, task) as String

            // Maps the final state to a reason: "stopped" gives "", "failed" gives
            // NATIVE_REQUEST_FAILED and "revoked" gives ACCESS_ENDED. Any other state, or any
            // exception above, gives STOP_UNCONFIRMED.
            return when (state) {
                "stopped" -> ""
                "failed" -> "NATIVE_REQUEST_FAILED"
                "revoked" -> "ACCESS_ENDED"
                else -> "STOP_UNCONFIRMED"
            }
        } catch (e: Exception) {
            return "STOP_UNCONFIRMED"
        }
    }

    /**
     * Works on the kind 9 list in two passes. The first keeps the conditions whose appliesTo
     * accepts spec, in list order. The second turns each kept condition into a flow over
     * spec.constraints. The flows are combined by a FlowBuilder with 2 as its first argument and
     * then passed through distinct.
     */
    fun buildInterceptorChain(spec: TaskSpec): StateStream {
        val enabledInterceptors = ArrayList<Any?>()
        val conditions = this.value as ArrayList<*>
        var index = 0
        val count = conditions.size
        while (index < count) {
            val element = conditions[index]
            ++index
            if ((element as TrackedCondition).appliesTo(spec)) {
                enabledInterceptors.add(element)
            }
        }

        val flows = ArrayList<StateStream>(SizingUtils.sizeHint(enabledInterceptors))
        var position = 0
        val enabledCount = enabledInterceptors.size
        while (position < enabledCount) {
            val item = enabledInterceptors[position]
            ++position
            flows.add((item as TrackedCondition).track(spec.constraints))
        }
        return CompositionDefaults.distinct(FlowBuilder(2, CollectionUtils.snapshot(flows).toTypedArray()))
    }

    /**
     * Peeks past the ID3 tags at the start of the input and decodes only the first one. It then
     * looks for a frame header and rewinds the peek position to just after the tags. The 20-byte
     * scratch holds a 10-byte window, and while no header is found the window slides one byte at a
     * time, up to maxSkip steps.
     */
    fun peekId3Data(input: PeekableInput, framePredicate: FramePredicate?, maxSkip: Int): TagMetadata? {
        val scratch = this.value as ByteCursor
        var peekedId3Bytes = 0
        var metadata: TagMetadata? = null
        while (true) {
            var skipped = 0
            while (true) {
                // The window moves through the 20-byte buffer. skipped = 1 reads byte data[10]
                // into window [1, 11), and skipped = 9 reads data[18] into [9, 19). At skipped =
                // 10 the last nine bytes shift to the front, and the new byte lands in data[9].
                var limit = skipped % 10
                var frameHeaderSize = 10
                val position: Int
                if (limit == 0) {
                    if (skipped != 0) {
                        // Keeps the last nine bytes for the next one-byte step.
                        val data = scratch.data
                        System.arraycopy(data, 10, data, 0, 9)
                    }
                    position = 0
                } else {
                    position = limit
                }
                var useUnsignedFrameSize = true
                // The first pass peeks a full 10-byte header. Each later step peeks one new byte
                // onto the window's end.
                val readLength = if (skipped == 0) 10 else 1
                try {
                    val data = scratch.data
                    limit += 10
                    input.peekFully(data, limit - readLength, readLength)
                } catch (e: EOFException) {
                    // Running out of input ends the scan with whatever metadata was decoded. The
                    // peek position is left just past the ID3 bytes counted so far.
                    input.resetPeekPosition()
                    input.advancePeekPosition(peekedId3Bytes)
                    return metadata
                }
                scratch.setPosition(position)
                scratch.setLimit(limit)
                // With fewer than three bytes there is no marker to read. The range is reported as
                // an illegal argument, and null is returned.
                if (scratch.bytesLeft() < 3) {
                    val current = scratch.position
                    val end = scratch.limit
                    val length = current.toString().length
                    val length1 = end.toString().length
                    Checks.illegalArgument(TextUtil.formatRange(current, end, "position=", ", limit=", StringBuilder(length + 17 + length1)))
                    return null
                }
                val id = scratch.readUnsignedInt24()
                // Steps back over the marker so that start and the later skip or readWord begin at
                // the window's first byte.
                scratch.position -= 3
                val start = scratch.position
                // 4801587 is "ID3"
                if (id == 4801587) {
                    // Skips the marker, two version bytes and the flags byte to reach the 4-byte
                    // synchsafe size. That size uses 7 bits per byte, so bytes 00 00 02 01 give 2
                    // × 128 + 1 = 257. fullSize adds the 10-byte header.
                    scratch.skipBytes(6)
                    val tagSize = scratch.readSynchSafeInt()
                    val fullSize = tagSize + 10
                    run decode@{
                        // Only the first tag is decoded. Later tags are passed over with
                        // advancePeekPosition(tagSize), since their 10 header bytes are already
                        // peeked.
                        if (metadata == null) {
                            val tagData = ByteArray(fullSize)
                            System.arraycopy(scratch.data, start, tagData, 0, 10)
                            // The header bytes come from the window, and the body is peeked
                            // straight after them into the same array.
                            input.peekFully(tagData, 10, tagSize)
                            val frames = ArrayList<TagFrame>()
                            val tag = ByteCursor(fullSize, tagData)
                            var header: TagHeader? = null
                            run parseHeader@{
                                if (tag.bytesLeft() < 10) {
                                    Logs.warn("Id3Decoder", "Data too short to be an ID3 tag")
                                    header = null
                                } else {
                                    val marker = tag.readUnsignedInt24()
                                    if (marker == 4801587) {
                                        val majorVersion = tag.readUnsignedByte()
                                        tag.skipBytes(1)
                                        val flags = tag.readUnsignedByte()
                                        var framesSize = tag.readSynchSafeInt()
                                        if (majorVersion == 2) {
                                            // Version 2 flag 0x40 marks compression, which has no
                                            // defined scheme here, so the tag is skipped.
                                            if ((flags and 0x40) != 0) {
                                                Logs.warn("Id3Decoder",
                                                        "Skipped ID3 tag with majorVersion=2 and undefined compression scheme")
                                                header = null
                                                return@parseHeader
                                            }
                                        } else if (majorVersion == 3) {
                                            if ((flags and 0x40) != 0) {
                                                // A version 3 extended-header size excludes its own
                                                // 4 bytes, so 4 more are taken from framesSize.
                                                val extendedHeaderSize = tag.readInt()
                                                tag.skipBytes(extendedHeaderSize)
                                                framesSize -= extendedHeaderSize + 4
                                            }
                                        } else {
                                            if (majorVersion != 4) {
                                                val length = majorVersion.toString().length
                                                TextUtil.appendAndWarn(StringBuilder(length + 46),
                                                        "Skipped ID3 tag with unsupported majorVersion=", majorVersion,
                                                        "Id3Decoder")
                                                header = null
                                                return@parseHeader
                                            }
                                            if ((flags and 0x40) != 0) {
                                                // A version 4 extended-header size includes its own
                                                // 4 bytes, which were just read, so only the rest is
                                                // skipped. The 0x10 flag marks a 10-byte footer that
                                                // holds no frames.
                                                val extendedHeaderSize = tag.readSynchSafeInt()
                                                tag.skipBytes(extendedHeaderSize - 4)
                                                framesSize -= extendedHeaderSize
                                            }
                                            if ((flags and 0x10) != 0) {
                                                framesSize -= 10
                                            }
                                        }
                                        // Tag-wide unsynchronization through flag 0x80 is honoured
                                        // only below version 4.
                                        val unsynchronized = majorVersion < 4 && (flags and 0x80) != 0
                                        header = TagHeader(majorVersion, unsynchronized, framesSize)
                                    } else {
                                        Logs.warn("Id3Decoder",
                                                "Unexpected first three bytes of ID3 tag header: 0x" + String.format("%06X", marker))
                                        header = null
                                    }
                                }
                            }
                            val tagHeader = header
                            if (tagHeader != null) {
                                val majorVersion = tagHeader.majorVersion
                                val framesStart = tag.position
                                if (majorVersion == 2) {
                                    // Version 2 frame headers are 6 bytes, and versions 3 and 4
                                    // keep 10.
                                    frameHeaderSize = 6
                                }
                                val unsynchronized = tagHeader.unsynchronized
                                var framesSize = tagHeader.framesSize
                                if (unsynchronized) {
                                    framesSize = TagDecoder.removeUnsynchronization(framesSize, tag)
                                }
                                tag.setLimit(framesStart + framesSize)
                                // Validation runs first with false as its last argument, and
                                // passing it sets useUnsignedFrameSize to false. Only version 4
                                // retries with true, and then frames are decoded with it left
                                // true. A tag that fails both ends with null metadata, but its
                                // bytes still count toward peekedId3Bytes.
                                if (!TagDecoder.validateFrames(tag, majorVersion, frameHeaderSize, false)) {
                                    if (majorVersion != 4 || !TagDecoder.validateFrames(tag, 4, frameHeaderSize, true)) {
                                        val length = majorVersion.toString().length
                                        TextUtil.appendAndWarn(StringBuilder(length + 45),
                                                "Failed to validate ID3 tag with majorVersion=", majorVersion, "Id3Decoder")
                                        metadata = null
                                        return@decode
                                    }
                                } else {
                                    useUnsignedFrameSize = false
                                }
                                // Decodes while a full frame header remains. A frame that
                                // decodeFrame returns as null, including one refused by
                                // framePredicate, is left out.
                                while (tag.bytesLeft() >= frameHeaderSize) {
                                    val frame = TagDecoder.decodeFrame(majorVersion, tag, useUnsignedFrameSize, framePredicate)
                                    if (frame != null) {
                                        frames.add(frame)
                                    }
                                }
                                metadata = TagMetadata(frames)
                            } else {
                                metadata = null
                            }
                        } else {
                            input.advancePeekPosition(tagSize)
                        }
                    }
                    // The tag's whole size is counted, whether it was decoded, skipped or failed.
                    // The outer loop then restarts at skipped = 0 to look for another tag right
                    // after it.
                    peekedId3Bytes += fullSize
                    break
                }
                // A frame size of -1 means the window doesn't start with a valid header. The first
                // miss resets the scratch to 20 bytes for sliding, and each miss uses one step of
                // maxSkip.
                if (MathUtil.frameSize(scratch.readWord()) == -1) {
                    if (skipped == 0) {
                        scratch.reset(20)
                    }
                    if (++skipped <= maxSkip) {
                        continue
                    }
                }
                // When a header is found or the steps run out, the peek position is rewound to
                // just after the ID3 bytes, not to where the header was found.
                input.resetPeekPosition()
                input.advancePeekPosition(peekedId3Bytes)
                return metadata
            }
        }
    }

    /**
     * Records the setup result code, shifting 0–3 to 3–6 and mapping everything else to 7. Only
     * code 0 fetches the referrer details, and only from a client that is ready. The service is
     * unbound after every response code.
     */
    fun onInstallReferrerSetupFinished(responseCode: Int) {
        val reporter = this.value as ReferrerReporter
        try {
            val builder = ReferrerRecord.newBuilder()
            val code = when (responseCode) {
                0 -> 3
                1 -> 4
                2 -> 5
                3 -> 6
                else -> 7
            }
            builder.copyOnWrite()
            (builder.instance as ReferrerRecord).setResponseCode(code)
            if (responseCode == 0) {
                val holder = reporter.clientHolder
                // A RemoteException while fetching details is treated as having no details, so
                // only the response code is recorded.
                val details: ValueBox? = try {
                    val client = holder.client
                    if (client != null && client.isReady()) {
                        client.fetchDetails()
                    } else {
                        null
                    }
                } catch (e: RemoteException) {
                    null
                }
                if (details != null) {
                    val clickTimestamp = (details.value as Bundle).getLong("referrer_click_timestamp_seconds")
                    builder.copyOnWrite()
                    (builder.instance as ReferrerRecord).setClickTimestamp(clickTimestamp)
                    val installBeginTimestamp = (details.value as Bundle).getLong("install_begin_timestamp_seconds")
                    builder.copyOnWrite()
                    (builder.instance as ReferrerRecord).setInstallBeginTimestamp(installBeginTimestamp)
                    val instant = (details.value as Bundle).getBoolean("google_play_instant")
                    builder.copyOnWrite()
                    (builder.instance as ReferrerRecord).setInstantExperience(instant)
                    val serverClickTimestamp = (details.value as Bundle).getLong("referrer_click_timestamp_server_seconds")
                    builder.copyOnWrite()
                    (builder.instance as ReferrerRecord).setServerClickTimestamp(serverClickTimestamp)
                    val serverInstallBeginTimestamp = (details.value as Bundle).getLong("install_begin_timestamp_server_seconds")
                    builder.copyOnWrite()
                    (builder.instance as ReferrerRecord).setServerInstallBeginTimestamp(serverInstallBeginTimestamp)
                    // The referrer and install version strings are copied only when non-empty. The
                    // numeric and boolean fields are copied as the Bundle returns them.
                    if (!TextUtils.isEmpty((details.value as Bundle).getString("install_referrer"))) {
                        val referrer = (details.value as Bundle).getString("install_referrer")
                        builder.copyOnWrite()
                        (builder.instance as ReferrerRecord).setReferrer(referrer)
                    }
                    if (!TextUtils.isEmpty((details.value as Bundle).getString("install_version"))) {
                        val installVersion = (details.value as Bundle).getString("install_version")
                        builder.copyOnWrite()
                        (builder.instance as ReferrerRecord).setInstallVersion(installVersion)
                    }
                }
            }
            val client = reporter.clientHolder.client
            // Moves the client to state 3 and drops its connection and service, so the reporter
            // holds no binding afterwards.
            client.state = 3
            if (client.connection != null) {
                CompositionDefaults.logInfo("Unbinding from service.")
                client.context.unbindService(client.connection)
                client.connection = null
            }
            client.service = null
            val pingClient = reporter.pingClient
            // The record bytes are encoded with flag 1, which is Base64.NO_PADDING. The ping
            // carrying them is sent only while REFERRER_PING is on.
            val encoded = Base64.encodeToString((builder.build() as ReferrerRecord).toByteArray(), 1)
            if (FlagHolder.instance.registry.read(Flags.REFERRER_PING) as Boolean) {
                val ping = pingClient.newPing()
                ping.put("action", "irda")
                ping.put("irdd", encoded)
                ping.send()
            }
            // completion is signaled only after every step above succeeds. An exception skips it
            // and goes to the logging below.
            reporter.completion.signal()
        } catch (e: Exception) {
            // Each logger is created on first use and kept on the reporter. The flag decides
            // whether the unsampled logger or the sampled one receives the exception.
            if (FlagHolder.instance.registry.read(Flags.REFERRER_ERRORS_UNSAMPLED) as Boolean) {
                if (reporter.unsampledLogger == null) {
                    reporter.unsampledLogger = ErrorLoggers.createUnsampled(reporter.context)
                }
                reporter.unsampledLogger.report("InstallReferrerUnsampled.onInstallReferrerSetupFinished", e)
                return
            }
            if (reporter.sampledLogger == null) {
                reporter.sampledLogger = ErrorLoggers.create(reporter.context)
            }
            reporter.sampledLogger.report("InstallReferrer.onInstallReferrerSetupFinished", e)
        }
    }

    /**
     * Marks the request as delivered under its lock before posting, so code synchronizing on that
     * lock sees the flag set. The DeliveryTask runs later on the poster's handler.
     */
    fun postResponse(request: NetworkRequest, response: NetworkResponse, runnable: TaskRunnable?) {
        synchronized(request.lock) {
            request.responseDelivered = true
        }
        request.addMarker("post-response")
        val task = DeliveryTask(request, response, 4, runnable)
        (value as ResponsePoster).handler.post(task)
    }

    /**
     * Checks that the node is attached before inserting it into the kind 1 NodeSet, which orders
     * nodes by NodeOrder.comparator.
     */
    fun add(p0: LayoutNodeRef) {
        if (!p0.isAttached()) {
            Assertions.fail("DepthSortedSet.add called on an unattached node")
        }
        val value = this.value as NodeSet
        value.add(p0)
    }

    fun prepareFrame(frame: FrameData): ByteBuffer? {
        val size = frame.size
        // Only sizes from 1 to 16777216 are accepted. A size of 0 or 16777217 goes to the failure
        // at the end.
        if (1 <= size && size < 16777217) {
            // The direct buffer is replaced only when too small, so later smaller frames reuse it.
            // A 100-byte frame after a 4096-byte buffer keeps the 4096 buffer.
            if ((this.value as ByteBuffer).capacity() < size) {
                value = ByteBuffer.allocateDirect(size)
            }

            (this.value as ByteBuffer as Buffer).clear()
            val buffer = this.value as ByteBuffer

            if (buffer.remaining() >= frame.size) {
                if (frame.hasPrefix) {
                    buffer.put(frame.prefix)
                }

                val start = buffer.position()
                buffer.put(frame.data.duplicate())
                if (frame.writeStartCodes) {
                    var i = 0
                    val count = frame.startCodeCount
                    while (i < count) {
                        // Offsets count from where the frame data starts, after any prefix. With a
                        // 2-byte prefix, offset 5 rewrites bytes 7–10 as 00 00 00 01.
                        val index = frame.startCodeOffsets[i] + start
                        buffer.put(index, 0.toByte())
                        buffer.put(index + 1, 0.toByte())
                        buffer.put(index + 2, 0.toByte())
                        buffer.put(index + 3, 1.toByte())
                        ++i
                    }
                }

                (buffer as Buffer).flip()
                return buffer
            } else {
                Failures.illegalArgument("Failed requirement.")
                return null
            }
        } else {
            Failures.illegalArgument("Failed requirement.")
            return null
        }

    }

    /**
     * Checks attachment the same way as add, then returns whether the NodeSet held the node.
     */
    fun remove(p0: LayoutNodeRef): Boolean {
        if (!p0.isAttached()) {
            Assertions.fail("DepthSortedSet.remove called on an unattached node")
        }
        val value = this.value as NodeSet
        return value.remove(p0)
    }
}
