/*
 * Runs one of many suspendable bodies, picked by kind, as a resumable state machine: q switches on
 * kind and then on label, which records where the last suspension happened. Before each suspending
 * call a body stores what it needs afterwards in receiver or first and sets label, so re-entering
 * q with the resumed result continues at the matching case. o builds a fresh instance carrying the
 * fields a given kind reads, and k uses it to start a run through q. Some bodies call the HTTP
 * client and JSON helpers for stream intents, pairings and access requests; others drive flows,
 * channels, locks and Android network callbacks.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import com.sun.stream.android.androidhost.AndroidHostService
import com.sun.stream.android.internet.RtcTransport
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock

/**
 * Message handed to i6.l when q is entered with a label the current kind does not expect; that
 * call then returns null.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

/** Suspend block shared by several call sites; [kind] selects the body that [q] runs. Kind 4 is in src/main/java/unnamed/inbuild/StreamCoroutine.kt. */
class StreamCoroutine : ox2, lr0 {
    /**
     * Resume point within the current kind's body. It is 0 on first entry, then the value set just
     * before each suspending call, so re-entering q after a suspension continues at the right
     * case.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed selector for the body q runs; o copies it into each new instance, except that kinds
     * above 27 become 28.
     */
    @JvmField val kind: Int
    /**
     * Besides being an input for some kinds, receiver is reused to keep values across a
     * suspension, such as the countdown state, a channel, an iterator, a caught failure or a held
     * lock.
     */
    @JvmField var receiver: Any? = null
    /**
     * Second input slot; some kinds overwrite it while suspended, for example with a channel
     * iterator or the table-state holder.
     */
    @JvmField var first: Any? = null
    /**
     * Third input, never changed after construction.
     */
    @JvmField val second: Any?

    constructor(receiver: Any?, first: Any?, second: Any?, completion: p40?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.first = first
        this.second = second
    }

    /**
     * Leaves receiver null; for most kinds o then sets receiver to the start value.
     */
    constructor(first: Any?, second: Any?, completion: p40?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Only second is set, so receiver and first stay null until o or the running body fills them.
     */
    constructor(second: Any?, completion: p40?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.second = second
    }

    /**
     * Starts a run by building a fresh instance for value and completion through o, then calling
     * its q with kb3.a as the first result, so label begins at 0 on the new instance.
     */
    override fun k(value: Any?, completion: Any?): Any? =
        (o(completion as p40?, value) as StreamCoroutine).q(kb3.a)

    /**
     * Branches are tried top to bottom, so the explicit lists take precedence over the 0..27
     * range. For example, kind 6 is not listed, so its copy gets first and second from this
     * instance plus receiver = value, which kind 6 reads as its scope. Kind 31 becomes kind 28
     * with value in first.
     */
    override fun o(completion: p40?, value: Any?): p40 = when (kind) {
        // These kinds read receiver as an input, so it is copied rather than replaced by the start
        // value.
        0, 4, 5, 8, 9, 12, 25 -> StreamCoroutine(receiver, first, second, completion, kind)
        // Kind 10 needs only second; its receiver and first are filled during the run.
        10 -> StreamCoroutine(second, completion, 10)
        // Kinds 14, 23 and 27 leave receiver empty for a value they save across a suspension.
        14, 23, 27 -> StreamCoroutine(first, second, completion, kind)
        in 0..27 -> StreamCoroutine(first, second, completion, kind).also { it.receiver = value }
        else -> StreamCoroutine(second, completion, 28).also { it.first = value }
    }

    /**
     * Each branch passes the incoming result to g80.w on its starting and resuming cases, works up
     * to the next suspending call, and returns the marker if that call did not finish at once.
     * Otherwise it falls through and returns kb3.a or a wrapped outcome.
     */
    override fun q(result: Any?): Any? {
        // Every suspending call's return is compared with this marker by identity.
        val suspended = z50.COROUTINE_SUSPENDED
        when (kind) {
            // Waits for source.a(target) and only then disposes the optional second value; if
            // source.a throws, the dispose is skipped.
            0 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val source = receiver as lo1
                        val target = first as z32
                        // Set before the call so that a later resume lands in case 1 and goes
                        // straight on to the dispose.
                        label = 1
                        if (source.a(target, this) === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                (second as me0?)?.dispose()
                return kb3.a
            }
            // Ends the access request whose id is in second.m with a POST and an empty JSON body.
            // Exceptions from the call or from the resumed result are caught and passed to y92,
            // and the caller receives z92(outcome) instead of a throw.
            1 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        g80.w(result)
                        val client = first as AccessClient
                        val requestId = second as c82
                        outcome = try {
                            // Example: an id of abc gives the path /v1/access-requests/abc/end.
                            val path = "/v1/access-requests/" + requestId.m + "/end"
                            val body = JSONObject()
                            // Cleared before suspending so that nothing is held in receiver while
                            // the request is pending.
                            receiver = null
                            label = 1
                            val response = ApiClient.request(client.api, "POST", path, body, null, this, 8)
                            if (response === suspended) return suspended
                            response
                        } catch (e: Throwable) {
                            y92(e)
                        }
                    }
                    1 -> outcome = try {
                        g80.w(result)
                        result
                    } catch (e: Throwable) {
                        y92(e)
                    }
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return z92(outcome)
            }
            // Deletes the pairing request whose id is the string in second, with no body; failures
            // are captured through y92 the same way as in kind 1.
            2 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        g80.w(result)
                        val client = first as AccessClient
                        val requestId = second as String
                        outcome = try {
                            // Example: second = r7 gives the path /v1/pairing/requests/r7.
                            val path = "/v1/pairing/requests/$requestId"
                            receiver = null
                            label = 1
                            val response = ApiClient.request(client.api, "DELETE", path, null, null, this, 12)
                            if (response === suspended) return suspended
                            response
                        } catch (e: Throwable) {
                            y92(e)
                        }
                    }
                    1 -> outcome = try {
                        g80.w(result)
                        result
                    } catch (e: Throwable) {
                        y92(e)
                    }
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return z92(outcome)
            }
            // Publishes a countdown into state until the session for this grant is up or the time
            // runs out. State starts as null, and a grant with deadlineNanos 0 has no countdown,
            // so in that case the body returns at once.
            3 -> {
                val unit = kb3.a
                val state = receiver as r42
                when (label) {
                    0 -> {
                        g80.w(result)
                        state.value = null
                        if ((first as AccessGrant).deadlineNanos == 0L) return unit
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                // Publishes the remaining seconds once per second until the session is up or time runs out.
                while (true) {
                    // The client's connection is read again on every tick, because it is looked up
                    // fresh from second each time.
                    var connection = (second as AccessClient).connection
                    val transport: RtcTransport? = if (connection != null) {
                        val grant = first as AccessGrant
                        // A connection that belongs to a different grant is treated as absent, so
                        // its transport cannot end this countdown.
                        if (connection.descriptor.grant.id != grant.id) connection = null
                        connection?.transport
                    } else {
                        null
                    }
                    // Once the transport reports an established session, the countdown is cleared
                    // to null and the loop stops.
                    if (transport != null && transport.sessionEstablished) {
                        state.value = null
                        break
                    }
                    val deadline = (first as AccessGrant).deadlineNanos
                    val now = System.nanoTime()
                    // Seconds left are rounded down and capped at 120. A deadline 250.7 s ahead
                    // gives 250, which is capped to 120; 3.9 s ahead gives 3; a deadline already
                    // passed gives 0.
                    val seconds: Int? = when {
                        deadline == 0L -> null
                        deadline <= now -> 0
                        else -> {
                            var left = (deadline - now) / 1000000000L
                            if (left > 120L) left = 120L
                            left.toInt()
                        }
                    }
                    val shown: Int? = if (seconds != null) {
                        // The smaller of the two values is shown. With 120 from the deadline and
                        // 45 from the transport, 45 is shown; without a transport, the deadline
                        // value is used as is.
                        minOf(seconds, transport?.remainingSeconds() ?: seconds)
                    } else {
                        null
                    }
                    state.value = shown
                    // The stop check reads state.m rather than the value just written. When it
                    // reads 0, the loop ends and the last value stays in place.
                    val current = state.m.value as Int?
                    if (current != null && current == 0) break
                    // state is saved and label is set to 1 before the one-second pause, so that
                    // the resumed call re-enters the loop.
                    receiver = state
                    label = 1
                    if (h61.j(1000L, this) === suspended) return suspended
                }
                return unit
            }
            // Brings the requested bounds into view through the request queue of node.A and waits
            // until this request's continuation is resumed. If request.a() gives null, or c40.T0
            // returns true for the bounds, nothing is queued and the body returns kb3.a.
            5 -> {
                val unit = kb3.a
                val node = receiver as lq
                when (label) {
                    0 -> {
                        g80.w(result)
                        val scroller = node.A
                        val request = jq(node, first as or1, second as u6)
                        // label is set to 1 before anything can suspend, so that a resume goes to
                        // case 1.
                        label = 1
                        val bounds = request.a() as u72?
                        val outcome: Any?
                        if (bounds != null && !c40.T0(scroller, bounds, 0L, 0L, 3)) {
                            val continuation = uu(1, i61.A(this))
                            continuation.t()
                            // Each queued entry pairs a request with its continuation; the scan
                            // below reads them back as z30, through .a for the request and .b for
                            // the continuation.
                            val pending = z30(request, continuation)
                            val requests = scroller.F
                            val queue = requests.a
                            val target = request.a() as u72?
                            if (target == null) {
                                continuation.f(unit)
                            } else {
                                // x(16, requests, pending) is registered on the continuation
                                // through v before the request enters the queue.
                                continuation.v(x(16, requests, pending))
                                // The scan walks from the last queued index n down to m, comparing
                                // each queued request's bounds with the new target.
                                val range = d35.X(0, queue.o)
                                val lowest = range.m
                                var index = range.n
                                // Inserts the request after the newest queued one that already contains it.
                                run enqueue@{
                                    if (lowest <= index) {
                                        while (true) {
                                            val existing = (queue.m[index] as z30).a.a() as u72?
                                            if (existing != null) {
                                                val overlap = target.e(existing)
                                                // When target.e(existing) equals target, the new
                                                // request is inserted right after that entry and the
                                                // scan ends.
                                                if (overlap == target) {
                                                    index++
                                                    queue.a(index, pending)
                                                    return@enqueue
                                                }
                                                if (overlap != existing) {
                                                    val interruption = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                                    var last = queue.o - 1
                                                    if (last <= index) {
                                                        while (true) {
                                                            (queue.m[index] as z30).b.n(interruption)
                                                            if (last == index) break
                                                            last++
                                                        }
                                                    }
                                                }
                                            }
                                            // If the scan reaches m without placing the request,
                                            // it goes to the front at index 0.
                                            if (index == lowest) break
                                            index--
                                        }
                                    }
                                    queue.a(0, pending)
                                }
                                // U0(0L) is called after queuing only when scroller.I is false.
                                if (!scroller.I) {
                                    scroller.U0(0L)
                                }
                            }
                            // If s() returns anything other than the marker, this call completes
                            // with kb3.a; otherwise the body suspends.
                            val waited = continuation.s()
                            outcome = if (waited !== suspended) unit else waited
                        } else {
                            outcome = unit
                        }
                        if (outcome === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return unit
            }
            // Starts a producer for flow in the given scope and hands it to collector through
            // za2.n, suspending until that call finishes.
            6 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val scope = receiver as y50
                        val collector = first as fm0
                        val flow = second as mv
                        val context = flow.m
                        val capacity = flow.n
                        // A capacity of -3 becomes -2 for the channel; any other capacity, such as
                        // 0 or 64, is passed on unchanged.
                        val bufferSize = if (capacity == -3) -2 else capacity
                        val overflow = flow.o
                        val start = b60.ATOMIC
                        val block = y(flow, null, 12)
                        val channel = v41.h(bufferSize, 4, overflow)
                        val producerContext = bi5.w(scope, context)
                        // The producer runs block y(flow, null, 12) with start mode ATOMIC and is
                        // built over the channel made by v41.h.
                        val producer = s42(producerContext, channel)
                        producer.m0(start, producer, block)
                        label = 1
                        if (za2.n(collector, producer, true, this) === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return kb3.a
            }
            // Sets flag d of first to true for as long as the block runs. It is reset to false on
            // normal completion and on any throw, whether the throw happens at the first call or
            // on resume.
            7 -> {
                val active = (first as m90).d
                when (label) {
                    0 -> {
                        g80.w(result)
                        val scope = receiver as te2
                        active.value = true
                        try {
                            val block = second as lr0
                            label = 1
                            if (block.k(scope, this) === suspended) return suspended
                        } catch (e: Throwable) {
                            active.value = false
                            throw e
                        }
                    }
                    1 -> try {
                        g80.w(result)
                    } catch (e: Throwable) {
                        active.value = false
                        throw e
                    }
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                active.value = false
                return kb3.a
            }
            // Builds a kind 7 body whose first is owner, so owner's d flag follows that body. It
            // is then run through rp1 with the input, owner.c and owner.b, and this body suspends
            // until that finishes.
            8 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val owner = receiver as m90
                        val pointer = owner.c
                        val handler = owner.b
                        val input = first as mp1
                        val body = StreamCoroutine(owner, second, null, 7)
                        label = 1
                        if (q26.q(rp1(input, pointer, body, handler, null), this) === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return kb3.a
            }
            // Same shape as kind 0 for an x31 target: wait for source.a, then dispose the optional
            // second value.
            9 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val source = receiver as lo1
                        val target = first as x31
                        label = 1
                        if (source.a(target, this) === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                (second as me0?)?.dispose()
                return kb3.a
            }
            // Consumes channel second one element at a time. For each element it clears cu0.b,
            // then checks om2.j.h under om2.c; om2.a() runs outside that lock, and only when the
            // value is non-null and h() is true. The channel gets g(null) after a normal end, or
            // g(cause) before any throw is rethrown.
            10 -> {
                val channel: lv
                when (label) {
                    0 -> {
                        g80.w(result)
                        // On first entry the channel is second; after a suspension it is read back
                        // from receiver.
                        channel = second as dr
                    }
                    1 -> channel = receiver as lv
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                try {
                    val iterator: ar
                    var hasNext: Any?
                    if (label == 0) {
                        iterator = ar(second as dr)
                        // The channel and iterator are saved before every b(this) call, so the
                        // resume branch can read them back.
                        receiver = channel
                        first = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) return suspended
                    } else {
                        iterator = first as ar
                        g80.w(result)
                        hasNext = result
                    }
                    // b(this) yields a Boolean, or the marker when it suspends; the loop repeats
                    // until it yields false.
                    while (hasNext as Boolean) {
                        iterator.c()
                        cu0.b.set(false)
                        val pending = synchronized(om2.c) {
                            val applied = om2.j.h
                            applied != null && applied.h()
                        }
                        if (pending) {
                            om2.a()
                        }
                        receiver = channel
                        first = iterator
                        label = 1
                        hasNext = iterator.b(this)
                        if (hasNext === suspended) return suspended
                    }
                } catch (e: Throwable) {
                    // A failure that is not a CancellationException is wrapped in one, with the
                    // original error as its cause. The channel therefore receives a
                    // CancellationException either way, while the caller still sees the original
                    // throwable.
                    val cause = e as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                    channel.g(cause)
                    throw e
                }
                channel.g(null)
                return kb3.a
            }
            // Runs block in scope and reports the outcome to completer second. A value goes
            // through a(value), a CancellationException marks d and tries to cancel future b, and
            // any other throwable goes through b(e).
            11 -> {
                val completer = second as rs
                if (label == 0) {
                    g80.w(result)
                } else if (label != 1) {
                    i6.l(RESUME_BEFORE_INVOKE)
                    return null
                }
                try {
                    val value: Any?
                    if (label == 0) {
                        val scope = receiver as y50
                        val block = first as lr0
                        label = 1
                        value = block.k(scope, this)
                        if (value === suspended) return suspended
                    } else {
                        g80.w(result)
                        value = result
                    }
                    completer.a(value)
                } catch (e: CancellationException) {
                    completer.d = true
                    val future = completer.b
                    // The three fields are cleared only when b exists and n.cancel(true) returns
                    // true; otherwise they keep their values.
                    if (future != null && future.n.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } catch (e: Throwable) {
                    completer.b(e)
                }
                return kb3.a
            }
            // Passes the Uri and input event to manager.E, where manager is the a field of
            // receiver, and waits for that call.
            12 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val manager = (receiver as yi1).a
                        val uri = first as Uri
                        val event = second as InputEvent
                        label = 1
                        if (manager.E(uri, event, this) === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return kb3.a
            }
            // Turns the constraints in first into a NetworkRequest, registers a listener for it
            // with ConnectivityManager, then suspends in wr4.l with an action that undoes the
            // registration. When constraints.a() gives no request and the network type is
            // NOT_REQUIRED, scope.b(null) is called and the body ends without registering
            // anything.
            13 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val scope = receiver as s42
                        val constraints = first as m30
                        var request: NetworkRequest? = constraints.a()
                        if (request == null) {
                            val networkType = constraints.a
                            if (networkType != fr1.NOT_REQUIRED) {
                                // Base request for every network type other than NOT_REQUIRED: two
                                // capabilities added and two removed, given as raw capability
                                // numbers.
                                var builder = NetworkRequest.Builder().addCapability(12)
                                    .addCapability(16).removeCapability(15).removeCapability(13)
                                // On API 30 or newer, TEMPORARILY_UNMETERED adds one more
                                // capability and skips the ordinal switch. Below 30, that type
                                // goes through the switch by ordinal like the others.
                                if (Build.VERSION.SDK_INT >= 30 && networkType == fr1.TEMPORARILY_UNMETERED) {
                                    request = builder.addCapability(25).build()
                                } else {
                                    // Ordinals 2 and 3 each add one capability, and ordinal 4 adds
                                    // one transport type; any other ordinal builds the base
                                    // request unchanged.
                                    when (networkType.ordinal) {
                                        2 -> builder = builder.addCapability(11)
                                        3 -> builder = builder.addCapability(18)
                                        4 -> builder = builder.addTransportType(0)
                                    }
                                    request = builder.build()
                                }
                            }
                        }
                        if (request == null) {
                            scope.b(null)
                            return kb3.a
                        }
                        val monitor = second as br1
                        val job = xj3.I(scope, null, null, y(monitor, scope, null, 27), 3)
                        // The listener is built around the job started from monitor and scope,
                        // together with scope.
                        val listener = x(29, job, scope)
                        val unregister: wq0
                        // On API 30 and up, a single shared default-network callback serves all
                        // listeners, which are kept in oj2.c under the lock oj2.b.
                        if (Build.VERSION.SDK_INT >= 30) {
                            val shared = oj2.a
                            val manager: ConnectivityManager = monitor.a
                            synchronized(oj2.b) {
                                val listeners = oj2.c
                                val wasEmpty = listeners.isEmpty()
                                listeners.put(listener, request)
                                // Only the listener added to an empty map registers the shared
                                // callback. A later listener is given a result at once, but only
                                // while oj2.e is set and oj2.f is non-null: p30.a when
                                // oj2.a(request, oj2.d) is true, and q30(7) otherwise.
                                if (wasEmpty) {
                                    kg1.f().a(sh3.a, "NetworkRequestConstraintController register shared callback")
                                    manager.registerDefaultNetworkCallback(shared)
                                } else if (oj2.e && oj2.f != null) {
                                    kg1.f().a(sh3.a, "NetworkRequestConstraintController send initial capabilities")
                                    listener.e(if (oj2.a(request, oj2.d)) p30.a else q30(7))
                                }
                            }
                            // bc1(4, listener, manager) is the action that undoes this
                            // registration when the scope closes.
                            unregister = bc1(4, listener, manager)
                        } else {
                            // Below API 30, each listener gets its own t11 callback registered for
                            // the request.
                            val manager: ConnectivityManager = monitor.a
                            val callback = t11(listener)
                            val registered = y72(0)
                            try {
                                kg1.f().a(sh3.a, "NetworkRequestConstraintController register callback")
                                manager.registerNetworkCallback(request, callback)
                                // registered.m becomes true only after a successful register, and
                                // it is passed to vc together with the callback for the later
                                // unregister.
                                registered.m = true
                            } catch (e: RuntimeException) {
                                // The exception is matched by class-name suffix. Only
                                // TooManyRequestsException is logged and reported to the listener
                                // as q30(7); any other RuntimeException propagates.
                                if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                                    throw e
                                }
                                kg1.f().c(sh3.a, "NetworkRequestConstraintController couldn't register callback", e)
                                listener.e(q30(7))
                            }
                            unregister = vc(registered, manager, 9, callback)
                        }
                        val onClose = c2(2, unregister)
                        label = 1
                        if (wr4.l(scope, onClose, this) === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return kb3.a
            }
            // Awaits deferred second and stores its value in holder.m; holder is kept in receiver
            // across the suspension.
            14 -> {
                val holder: c82
                val value: Any?
                when (label) {
                    0 -> {
                        g80.w(result)
                        holder = first as c82
                        val deferred = second as u22
                        receiver = holder
                        label = 1
                        value = deferred.a(this)
                        if (value === suspended) return suspended
                    }
                    1 -> {
                        holder = receiver as c82
                        g80.w(result)
                        value = result
                    }
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                holder.m = value
                return kb3.a
            }
            15 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val scope = receiver as y50
                        val target = first as n72
                        val block = second as kg
                        label = 1
                        // The target resumes this continuation itself, so this call always reports suspension.
                        target.d(scope, block, this)
                        return suspended
                    }
                    1 -> {
                        g80.w(result)
                        return kb3.a
                    }
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
            }
            // Runs block in scope and completes deferred first with the result:
            // deferred.X(outcome) when z92.a finds no error, otherwise deferred.k0(error). A throw
            // from the block, or from its resumption, is captured through y92 instead of leaving
            // this body.
            16 -> {
                val deferred: hz
                val outcome: Any?
                when (label) {
                    0 -> {
                        g80.w(result)
                        val scope = receiver as y50
                        deferred = first as hz
                        val block = second as lr0
                        outcome = try {
                            receiver = deferred
                            label = 1
                            val value = block.k(scope, this)
                            if (value === suspended) return suspended
                            value
                        } catch (e: Throwable) {
                            y92(e)
                        }
                    }
                    1 -> {
                        deferred = receiver as hz
                        outcome = try {
                            g80.w(result)
                            result
                        } catch (e: Throwable) {
                            y92(e)
                        }
                    }
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                val error = z92.a(outcome)
                if (error == null) {
                    deferred.X(outcome)
                } else {
                    deferred.k0(error)
                }
                return kb3.a
            }
            // Passes the handler et1(5, scope, target) to source.k and waits for that call to
            // return.
            17 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val scope = receiver as mf2
                        val source = first as lg0
                        val target = second as of2
                        val handler = et1(5, scope, target)
                        label = 1
                        if (source.k(handler, this) === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return kb3.a
            }
            // Stores the scope in owner.k before running block against owner.l, so owner.k is
            // already set when the block starts.
            18 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val scope = receiver as te2
                        val owner = first as of2
                        owner.k = scope
                        val block = second as lr0
                        val inner = owner.l
                        label = 1
                        if (block.k(inner, this) === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return kb3.a
            }
            // Collects q26.K(yg2(source, 1)) with the collector wm0(4, second, scope) and waits
            // for the collection to end.
            19 -> {
                when (label) {
                    0 -> {
                        g80.w(result)
                        val scope = receiver as y50
                        val source = first as jo2
                        val flow = q26.K(yg2(source, 1))
                        val collector = wm0(4, second as sg, scope)
                        label = 1
                        if (flow.a(collector, this) === suspended) return suspended
                    }
                    1 -> g80.w(result)
                    else -> {
                        i6.l(RESUME_BEFORE_INVOKE)
                        return null
                    }
                }
                return kb3.a
            }
            // Kinds 20 to 27 run in the private methods below, each with its own label cases.
            20 -> return cancelStreamIntent(result)
            21 -> return disableInternetAvailability(result)
            22 -> return cancelPendingStreamIntent(result)
            23 -> return revokePairings(result)
            24 -> return collectIntoState(result)
            25 -> return invokeFollowUp(result)
            26 -> return joinThenInvoke(result)
            27 -> return runWithHooks(result)
            else -> {
                val unit = kb3.a
                val states: vs1
                val lock: ReentrantLock
                // On resume from the apply step, the lock and states are read back from receiver
                // and first. f is cleared and the lock released even when the resumed result
                // throws.
                if (label == 2) {
                    lock = receiver as ReentrantLock
                    states = first as vs1
                    try {
                        g80.w(result)
                    } catch (e: Throwable) {
                        states.f = false
                        lock.unlock()
                        throw e
                    }
                } else {
                    val connection: s53
                    val closed: Any?
                    when (label) {
                        0 -> {
                            g80.w(result)
                            connection = first as s53
                            // connection is kept in first so that case 1 can read it back.
                            first = connection
                            label = 1
                            closed = connection.b(this)
                            if (closed === suspended) return suspended
                        }
                        1 -> {
                            connection = first as s53
                            g80.w(result)
                            closed = result
                        }
                        else -> {
                            i6.l(RESUME_BEFORE_INVOKE)
                            return null
                        }
                    }
                    // A true result from connection.b ends the body before any lock is taken.
                    if (closed as Boolean) return unit
                    val tracker = second as b73
                    states = tracker.h as vs1
                    lock = states.e
                    // Lock states.e is held from here until the end of the body or until an error
                    // path releases it, and f is true for the same span.
                    lock.lock()
                    val syncLock: ReentrantLock
                    try {
                        states.f = true
                        // states.a is an inner lock, held only while the flags are compared.
                        syncLock = states.a
                        syncLock.lock()
                    } catch (e: Throwable) {
                        lock.unlock()
                        throw e
                    }
                    // Works out which observed tables changed since the last sync.
                    var ops: Array<us1?>?
                    try {
                        // Flag d marks pending changes and is reset as soon as they are read. When
                        // d is unset, no operations are produced.
                        if (states.d) {
                            states.d = false
                            val count = states.b.size
                            ops = arrayOfNulls(count)
                            var changed = false
                            for (index in 0 until count) {
                                // A table counts as observed when its count in b is above 0.
                                // Example: b = [2, 0, 1] and c = [false, false, true] give ADD,
                                // NO_OP, NO_OP, and c becomes [true, false, true].
                                val observed = states.b[index] > 0L
                                val flags = states.c
                                val op: us1
                                if (observed != flags[index]) {
                                    flags[index] = observed
                                    op = if (observed) us1.ADD else us1.REMOVE
                                    changed = true
                                } else {
                                    op = us1.NO_OP
                                }
                                ops[index] = op
                            }
                            // When every entry is NO_OP the array is dropped, so nothing is
                            // applied.
                            if (!changed) {
                                ops = null
                            }
                        } else {
                            ops = null
                        }
                    } catch (e: Throwable) {
                        // On failure, the inner lock is released first and then the outer one, and
                        // the error is rethrown.
                        try {
                            syncLock.unlock()
                            throw e
                        } catch (inner: Throwable) {
                            lock.unlock()
                            throw inner
                        }
                    }
                    try {
                        syncLock.unlock()
                    } catch (e: Throwable) {
                        lock.unlock()
                        throw e
                    }
                    // The apply step runs with the outer lock still held. states and lock are
                    // saved before it, so a resume at label 2 can release them.
                    if (ops != null && ops.isNotEmpty()) {
                        val pending: Any?
                        try {
                            val mode = r53.IMMEDIATE
                            val block = a73(ops, tracker, connection, null)
                            first = states
                            receiver = lock
                            label = 2
                            pending = connection.a(mode, block, this)
                        } catch (e: Throwable) {
                            // A failure while starting the apply step clears f and releases the
                            // outer lock before rethrowing.
                            states.f = false
                            lock.unlock()
                            throw e
                        }
                        if (pending === suspended) return suspended
                    }
                }
                states.f = false
                lock.unlock()
                return unit
            }
        }
    }

    /**
     * Cancels the stream intent whose id is in the JSON object second, posting an empty body. Any
     * failure, including an id rejected by requirePathSegment, is dropped, and the body returns
     * kb3.a.
     */
    private fun cancelStreamIntent(result: Any?): Any? {
        when (label) {
            0 -> {
                g80.w(result)
                val controller = first as HostController
                val intent = second as JSONObject
                val response = try {
                    val api = controller.api
                    // The id must pass requirePathSegment before it is put into the path; for
                    // example, id s1 gives /v1/stream-intents/s1/cancel.
                    val intentId = JsonUtils.optString(intent, "id", 160)
                    JsonUtils.requirePathSegment(intentId)
                    val path = "/v1/stream-intents/$intentId/cancel"
                    val body = JSONObject()
                    receiver = null
                    label = 1
                    ApiClient.request(api, "POST", path, body, null, this, 8)
                } catch (e: Throwable) {
                    // Cancelling is best effort; failures are ignored.
                    return kb3.a
                }
                if (response === z50.COROUTINE_SUSPENDED) return response
            }
            1 -> try {
                g80.w(result)
            } catch (e: Throwable) {
                // Cancelling is best effort; failures are ignored.
            }
            else -> {
                i6.l(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return kb3.a
    }

    /**
     * Waits for the optional job first through S. Then, if the API has credentials, it reports
     * internet availability as disabled with a PUT of enabled = false. A null job skips the wait,
     * and any failure of the report is swallowed.
     */
    private fun disableInternetAvailability(result: Any?): Any? {
        val suspended = z50.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                g80.w(result)
                val job = first as d71?
                if (job != null) {
                    label = 1
                    if (job.S(this) === suspended) return suspended
                }
            }
            1 -> g80.w(result)
            // Label 2 is the resume after the PUT; an error at this point is dropped.
            2 -> {
                try {
                    g80.w(result)
                } catch (e: Throwable) {
                    // Reporting is best effort; failures are ignored.
                }
                return kb3.a
            }
            else -> {
                i6.l(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        val controller = second as HostController
        try {
            // Without credentials, nothing is sent and the body returns kb3.a.
            if (controller.api.hasCredentials()) {
                val api = controller.api
                val body = JSONObject().put("enabled", false)
                receiver = null
                label = 2
                if (ApiClient.request(api, "PUT", "/v1/devices/me/internet-availability", body, null, this, 8) === suspended) {
                    return suspended
                }
            }
        } catch (e: Throwable) {
            // Reporting is best effort; failures are ignored.
        }
        return kb3.a
    }

    /**
     * Cancels the stream intent whose id is in second.m with the same endpoint as kind 20. Here,
     * though, failures are captured through y92 and returned via z92 rather than being dropped.
     */
    private fun cancelPendingStreamIntent(result: Any?): Any? {
        val outcome: Any?
        when (label) {
            0 -> {
                g80.w(result)
                val controller = first as HostController
                val requestId = second as c82
                outcome = try {
                    val api = controller.api
                    // Example: an id of 42 gives the path /v1/stream-intents/42/cancel.
                    val path = "/v1/stream-intents/" + requestId.m + "/cancel"
                    val body = JSONObject()
                    receiver = null
                    label = 1
                    val response = ApiClient.request(api, "POST", path, body, null, this, 8)
                    if (response === z50.COROUTINE_SUSPENDED) return response
                    response
                } catch (e: Throwable) {
                    y92(e)
                }
            }
            1 -> outcome = try {
                g80.w(result)
                result
            } catch (e: Throwable) {
                y92(e)
            }
            else -> {
                i6.l(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return z92(outcome)
    }

    /**
     * Deletes every pairing in which this device is the target and the given peer is the
     * requester. The pairing list is fetched first, then each match is deleted in turn. Before
     * each delete, an active access session with the same peer key is ended.
     */
    private fun revokePairings(result: Any?): Any? {
        val peer = second as PeerDevice
        val controller = first as HostController
        val suspended = z50.COROUTINE_SUSPENDED
        val pending: Iterator<*>
        when (label) {
            0, 1 -> {
                val response: Any?
                if (label == 0) {
                    g80.w(result)
                    val api = controller.api
                    val callback = HostCallback(controller, 9)
                    label = 1
                    response = api.fetch(callback, this)
                    if (response === suspended) return suspended
                } else {
                    g80.w(result)
                    response = result
                }
                // The response body must be a JSON object that holds a pairings array. Example:
                // three pairings, two of which have target_id equal to this device's id and
                // requester_id equal to peer.id, lead to two DELETE requests.
                val pairings: JSONArray = ((response as ApiResponse).body as JSONObject).getJSONArray("pairings")
                val all = JsonUtils.objectList(pairings, 256)
                val matches = ArrayList<Any?>()
                for (item in all) {
                    val pairing = item as JSONObject
                    if (JsonUtils.optString(pairing, "target_id", 160) == controller.api.deviceId()
                        && JsonUtils.optString(pairing, "requester_id", 160) == peer.id
                    ) {
                        matches.add(item)
                    }
                }
                // The iterator is kept in receiver across each DELETE, so a resume at label 2
                // continues with the next match.
                pending = matches.iterator()
            }
            2 -> {
                pending = receiver as Iterator<*>
                g80.w(result)
            }
            else -> {
                i6.l(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        while (pending.hasNext()) {
            val pairing = pending.next() as JSONObject
            val manager = AccessManager.INSTANCE
            val active = manager.current()
            // When current() gives null or a different peer key, no session is ended for this
            // pairing.
            if (active?.peerKey == peer.peerKey) {
                AccessManager.end(manager, "revoked", null, 2)
            }
            val api = controller.api
            val pairingId = JsonUtils.optString(pairing, "id", 160)
            // The pairing id must pass requirePathSegment before it is used in the path; example
            // id p9 gives /v1/pairings/p9.
            JsonUtils.requirePathSegment(pairingId)
            val path = "/v1/pairings/$pairingId"
            val callback = HostCallback(controller, 10)
            receiver = pending
            label = 2
            if (ApiClient.request(api, "DELETE", path, null, callback, this, 4) === suspended) return suspended
        }
        return kb3.a
    }

    /**
     * Collects flow second into state receiver, either directly or through xj3.e0 under context.
     */
    private fun collectIntoState(result: Any?): Any? {
        val flow = second as em0
        val context = first as p50
        val suspended = z50.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                g80.w(result)
                val state = receiver as r42
                // Without an extra context the flow is collected in place.
                if (context == ij0.m) {
                    val collector = wm2(state, 0)
                    label = 1
                    if (flow.a(collector, this) === suspended) return suspended
                } else {
                    // In the other case, collection is wrapped in block jy1 and run through xj3.e0
                    // under context. It uses label 2, and both labels resume into the same end.
                    val block = jy1(flow, state, null, 8)
                    label = 2
                    if (xj3.e0(context, block, this) === suspended) return suspended
                }
            }
            1, 2 -> g80.w(result)
            else -> {
                i6.l(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return kb3.a
    }

    /**
     * Creates an l13 that shares owner's t, u and v, with this instance as its completion, and
     * sets its r and s to target and second.c. Its q is then run directly, and this body waits
     * until it finishes.
     */
    private fun invokeFollowUp(result: Any?): Any? {
        val unit = kb3.a
        when (label) {
            0 -> {
                g80.w(result)
                val owner = receiver as l13
                val target = first as y32
                val value = (second as l22).c
                label = 1
                val next = l13(owner.t, owner.u, owner.v, this)
                next.r = target
                next.s = value
                if (next.q(unit) === z50.COROUTINE_SUSPENDED) return z50.COROUTINE_SUSPENDED
            }
            1 -> g80.w(result)
            else -> {
                i6.l(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        return unit
    }

    /**
     * Suspends in S of job first, then runs block second with the saved scope; label 2 is the
     * resume after the block.
     */
    private fun joinThenInvoke(result: Any?): Any? {
        val suspended = z50.COROUTINE_SUSPENDED
        val scope: y50
        when (label) {
            0 -> {
                g80.w(result)
                scope = receiver as y50
                val job = first as d71
                label = 1
                if (job.S(this) === suspended) return suspended
            }
            1 -> {
                scope = receiver as y50
                g80.w(result)
            }
            2 -> {
                g80.w(result)
                return kb3.a
            }
            else -> {
                i6.l(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        val block = second as lr0
        // scope survived the first suspension in receiver and is cleared once it has been read.
        receiver = null
        label = 2
        if (block.k(scope, this) === suspended) return suspended
        return kb3.a
    }

    /**
     * Runs action second on owner between two optional hooks, D before and E after. E runs whether
     * the action succeeds or throws; on failure, the error is rethrown once E has finished.
     */
    private fun runWithHooks(result: Any?): Any? {
        val owner = first as s03
        val unit = kb3.a
        val suspended = z50.COROUTINE_SUSPENDED
        val step = label
        when (step) {
            0 -> g80.w(result)
            // Labels 1 and 2 pass their result to g80.w inside the try below, so a failure on
            // resume still reaches the closing hook.
            1, 2 -> {}
            3 -> {
                g80.w(result)
                return unit
            }
            // Label 4 is the resume after E ran on a failure; the saved throwable is rethrown
            // here.
            4 -> {
                val failure = receiver as Throwable
                g80.w(result)
                throw failure
            }
            else -> {
                i6.l(RESUME_BEFORE_INVOKE)
                return null
            }
        }
        try {
            if (step == 2) {
                g80.w(result)
            } else {
                if (step == 1) {
                    g80.w(result)
                } else {
                    val before = owner.D
                    // Without a D hook, the action runs at once.
                    if (before != null) {
                        label = 1
                        if (before.e(this) === suspended) return suspended
                    }
                }
                val action = second as m03
                label = 2
                if (action.a(owner, this) === suspended) return suspended
            }
        } catch (e: Throwable) {
            // The closing hook runs on failure too before the error is rethrown.
            val after = owner.E
            if (after != null) {
                // The failure is saved in receiver so that it can be rethrown after E resumes at
                // label 4.
                receiver = e
                label = 4
                if (after.e(this) === suspended) return suspended
            }
            throw e
        }
        // On success with no E hook, the body ends here; otherwise E runs under label 3.
        val after = owner.E ?: return unit
        label = 3
        if (after.e(this) === suspended) return suspended
        return unit
    }
}
