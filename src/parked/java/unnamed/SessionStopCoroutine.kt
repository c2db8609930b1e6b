/*
 * Holds four resumable routines in one class, chosen by kind, which each constructor fixes. Kind 0
 * triggers an effect after a frame, and kind 1 forwards input to a handler and notifies a tracker
 * when a gesture does not finish. Kind 2 stops or cancels a remote session and tears the local one
 * down, and kind 3 advances a cyclic index after a delay once two states are ready. invoke casts
 * its argument to the scope type the kind expects and runs a copy from create at step 0. The
 * untyped fields hold per-kind inputs, and carried and saved also keep locals across suspensions.
 */
package unnamed

import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Suspend lambda body shared by four call sites; [kind] selects which one runs.
 */
class SessionStopCoroutine : SuspendBlock, BinaryBlock {
    /**
     * Resume point within the selected routine; 0 on the first run, set just before each
     * suspending call.
     */
    var label: Int = 0
    /**
     * Fixed by the constructor used, as 0, 1, 2 or 3.
     */
    val kind: Int
    /**
     * Meaning depends on kind: kinds 0 and 3 do nothing unless it is true, kind 1 returns after
     * the first awaited event when it is true, and kind 2 contacts the remote side only when it is
     * true.
     */
    val mode: Boolean
    /**
     * target is the selection state (kind 0), controller (kind 1), session (kind 2) or ready state
     * (kind 3); detail is the cycle index, handler, failure code or cycle index respectively.
     */
    val target: Any?
    val detail: Any?
    var carried: Any? = null
    /**
     * carried and saved start as inputs for kinds 0 and 3 (effect list and effect, item list and
     * second state) and serve as spill slots in kinds 1 and 2; kind 2 keeps the failure to rethrow
     * in saved across step 4.
     */
    var saved: Any? = null

    /**
     * Builds the frame-then-trigger routine; the effect goes into saved and the list into carried.
     */
    constructor(
        mode: Boolean,
        effect: Effect,
        effects: List<*>,
        selection: ObservableValue,
        cycle: CycleIndex,
        completion: Completion,
    ) : super(2, completion) {
        kind = 0
        this.mode = mode
        saved = effect
        carried = effects
        target = selection
        detail = cycle
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = UnitMarker.INSTANCE
        return when (kind) {
            // Only kind 1 expects an InputScope and the others a CoroutineScope; in each branch
            // the cast throws if value has another type.
            0 -> (create(completion as Completion, value as ScopeHandle) as SessionStopCoroutine).invokeSuspend(unit)
            1 -> (create(completion as Completion, value as InputScope) as SessionStopCoroutine).invokeSuspend(unit)
            2 -> (create(completion as Completion, value as ScopeHandle) as SessionStopCoroutine).invokeSuspend(unit)
            else -> (create(completion as Completion, value as ScopeHandle) as SessionStopCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Copies the captured fields into a new instance for the given completion. Kinds 1 and 2 keep
     * the scope argument in carried, where kind 1 later reads it as its InputScope, and kinds 0
     * and 3 ignore it.
     */
    override fun create(completion: Completion, value: Any?): Completion {
        val flag = mode
        val extra = detail
        val primary = target
        when (kind) {
            0 -> {
                return SessionStopCoroutine(
                    mode,
                    saved as Effect,
                    carried as List<*>,
                    primary as ObservableValue,
                    extra as CycleIndex,
                    completion,
                )
            }
            1 -> {
                val copy = SessionStopCoroutine(completion, extra as EventHandler, primary as Controller, flag)
                copy.carried = value
                return copy
            }
            2 -> {
                val copy = SessionStopCoroutine(primary as LocalRtcSession, flag, extra as String, completion)
                copy.carried = value
                return copy
            }
            else -> {
                return SessionStopCoroutine(
                    mode,
                    carried as List<*>,
                    primary as ObservableValue,
                    saved as ObservableValue,
                    extra as CycleIndex,
                    completion,
                )
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val step = label
        when (kind) {
            // Waits for one frame, then triggers either the saved effect or the one at the current index.
            0 -> {
                if (step != 0) {
                    if (step != 1) {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultGuard.throwOnFailure(result)
                } else {
                    ResultGuard.throwOnFailure(result)
                    // With mode false the routine ends at once, without waiting for a frame or
                    // triggering anything.
                    if (!mode) {
                        return UnitMarker.INSTANCE
                    }
                    val callback = FrameCallback(28, 0.toByte())
                    label = 1
                    // The frame wait resumes at step 1, which goes straight to the trigger below.
                    if (CoreUtils.frameClockOf(context).withFrame(callback, this) === suspended) {
                        return suspended
                    }
                }
                // A non-negative selection picks the saved effect; otherwise the effect at the
                // cycle index is used, so selection -1 with index 2 triggers the list's third
                // entry.
                Effect.trigger(
                    if (((target as ObservableValue).value as Number).toInt() >= 0) saved as Effect
                    else (carried as List<*>)[(detail as CycleIndex).read()] as Effect
                )
                return UnitMarker.INSTANCE
            }
            // Forwards input to the handler and restores the tracker when the gesture did not finish.
            1 -> {
                val handler = detail as EventHandler
                val controller = target as Controller
                val stopAfterEvent = mode
                // What the routine returns: the handler's result at step 0, otherwise the awaited
                // event result.
                var outcome: Any? = null
                if (step != 0) {
                    var finished: Any? = null
                    run finishCheck@{
                        lateinit var scope: InputScope
                        run afterEvent@{
                            val token: InputToken
                            if (step != 1) {
                                if (step != 2) {
                                    if (step != 3) {
                                        // Step 4 resumes from awaitFinish: the event result was
                                        // parked in carried, and result tells whether the gesture
                                        // finished.
                                        if (step == 4) {
                                            outcome = carried
                                            ResultGuard.throwOnFailure(result)
                                            finished = result
                                            return@finishCheck
                                        }
                                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                                        return null
                                    }
                                    // Step 3 resumes from awaitEvent with its result, which
                                    // becomes outcome.
                                    scope = carried as InputScope
                                    ResultGuard.throwOnFailure(result)
                                    outcome = result
                                    return@afterEvent
                                }
                                // Step 2 resumes after the tracker was activated and goes on to
                                // wait for the next event with the same token.
                                token = saved as InputToken
                                scope = carried as InputScope
                                ResultGuard.throwOnFailure(result)
                            } else {
                                token = saved as InputToken
                                scope = carried as InputScope
                                ResultGuard.throwOnFailure(result)
                                // Step 1 resumes with a Boolean; false activates the controller's
                                // tracker first, saving scope and token so step 2 can restore
                                // them.
                                if (!(result as Boolean)) {
                                    val tracker = controller.tracker()
                                    carried = scope
                                    saved = token
                                    label = 2
                                    if (tracker.activate(this) === suspended) {
                                        return suspended
                                    }
                                }
                            }
                            // The awaited event goes to a forwarding function bound to the
                            // handler; saved is cleared because the token is not needed after this
                            // call.
                            val forward = ForwardingLambda(1, null, handler)
                            carried = scope
                            saved = null
                            label = 3
                            outcome = scope.awaitEvent(token, forward, this)
                            if (outcome === suspended) {
                                return suspended
                            }
                        }
                        // With stopAfterEvent true, the event result is returned without waiting
                        // for the gesture to finish.
                        if (stopAfterEvent) {
                            return outcome
                        }
                        // The event result is parked in carried so step 4 can return it after
                        // awaitFinish.
                        carried = outcome
                        label = 4
                        finished = scope.awaitFinish(this)
                        if (finished === suspended) {
                            return suspended
                        }
                    }
                    // The listener gets the tracker's first and second values only when the
                    // gesture did not finish and the tracker's owner is not marked stopped.
                    if (!(finished as Boolean)) {
                        val tracker = controller.tracker()
                        if (!(tracker.owner.state.stopped as AtomicBoolean).get()) {
                            tracker.listener.notifyChange(tracker.first, tracker.second)
                        }
                    }
                } else {
                    // At step 0 the handler processes the scope's current event, and its result is
                    // returned without suspending.
                    ResultGuard.throwOnFailure(result)
                    val scope = carried as InputScope
                    outcome = handler.handle((scope as InputScopeImpl).currentEvent())
                }
                return outcome
            }
            // Stops or cancels the remote session, optionally restarts, then tears down the local session.
            2 -> {
                // The nested run labels mark where control can jump: toUnconfirmed ends before the
                // STOP_UNCONFIRMED post, toRestart before the restart attempt, toRestartResult
                // before its result check, toErrorCleanup before the teardown that rethrows, and
                // toCleanup before normal teardown.
                val session = target as LocalRtcSession
                lateinit var failure: Throwable
                run toCleanup@{
                    run toErrorCleanup@{
                        var restarted: Any? = null
                        run toRestartResult@{
                            run toRestart@{
                                run toUnconfirmed@{
                                    var status: Any? = null
                                    if (step != 0) {
                                        if (step != 1) {
                                            if (step != 2) {
                                                if (step != 3) {
                                                    // Step 4 resumes after the failure path's
                                                    // main-thread task: the scope is cancelled and the
                                                    // saved failure rethrown.
                                                    if (step == 4) {
                                                        val error = saved as Throwable
                                                        ResultGuard.throwOnFailure(result)
                                                        CoroutineKit.cancel(session.scope, null)
                                                        throw error
                                                    }
                                                    StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                                                    return null
                                                }
                                                // Step 3 resumes after the normal teardown task, and
                                                // cancelling the session scope ends the routine.
                                                ResultGuard.throwOnFailure(result)
                                                CoroutineKit.cancel(session.scope, null)
                                                return UnitMarker.INSTANCE
                                            }
                                            // Step 2 resumes from restart with a Boolean saying
                                            // whether it succeeded.
                                            try {
                                                ResultGuard.throwOnFailure(result)
                                                restarted = result
                                                return@toRestartResult
                                            } catch (e: Throwable) {
                                                failure = e
                                                return@toErrorCleanup
                                            }
                                        }
                                        // Step 1 resumes with the confirmation status; an
                                        // Exception here counts as unconfirmed, while other
                                        // Throwables go to the rethrowing teardown.
                                        try {
                                            ResultGuard.throwOnFailure(result)
                                            status = result
                                        } catch (ignored: Exception) {
                                            return@toUnconfirmed
                                        } catch (e: Throwable) {
                                            failure = e
                                            return@toErrorCleanup
                                        }
                                    } else {
                                        ResultGuard.throwOnFailure(result)
                                        var active: JSONObject? = null
                                        try {
                                            val pending = session.pendingRequest
                                            // The pending request is stored only while no session
                                            // is active and the session still belongs to the
                                            // current generation.
                                            if (pending != null && session.activeSession == null &&
                                                session.generation == (SessionConfig.currentGeneration.value as Number).toLong()
                                            ) {
                                                // Persisting the pending request is best effort.
                                                try {
                                                    RequestStore.save(session.appContext, session.storage, pending)
                                                } catch (ignored: Throwable) {
                                                }
                                            }
                                            // Without mode or an open connection, nothing is sent
                                            // and control moves to the restart stage.
                                            if (!mode) {
                                                return@toRestart
                                            }
                                            if (session.connection == null) {
                                                return@toRestart
                                            }
                                            active = session.activeSession
                                        } catch (e: Throwable) {
                                            failure = e
                                            return@toErrorCleanup
                                        }
                                        try {
                                            // An active session is stopped by id and authorization
                                            // generation with a fresh action id; otherwise a
                                            // non-empty requestId is cancelled; with neither there
                                            // is nothing to send.
                                            val request: JSONObject? = if (active != null) {
                                                LocalRtcSession.command("stopSession")
                                                    .put("sessionId", JsonFields.readString(active, "sessionId", 160))
                                                    .put(
                                                        "authorizationGeneration",
                                                        JsonFields.readString(active, "authorizationGeneration", 160)
                                                    )
                                                    .put("actionId", JsonFields.newActionId())
                                            } else if (session.requestId.length > 0) {
                                                LocalRtcSession.command("cancelSession")
                                                    .put("requestId", session.requestId)
                                            } else {
                                                null
                                            }
                                            if (request == null) {
                                                return@toRestart
                                            }
                                            val outgoing = session.send(request, true)
                                            // The confirmation deadline is 8 seconds
                                            // (8,000,000,000 ns) after the send.
                                            val deadline = System.nanoTime() + 8000000000L
                                            // A cancel is sent without waiting for a reply; only
                                            // stopping an active session waits for a status.
                                            if (active == null) {
                                                return@toRestart
                                            }
                                            val topic = session.responseTopic(active, outgoing)
                                            val check = SessionStatusCheck(session, active, 1)
                                            carried = null
                                            saved = null
                                            label = 1
                                            // Waits on the reply topic for a status accepted by
                                            // SessionStatusCheck until the deadline, resuming at
                                            // step 1.
                                            status = Replies.awaitUntil(topic, deadline, check, this)
                                            if (status === suspended) {
                                                return suspended
                                            }
                                        } catch (ignored: Exception) {
                                            return@toUnconfirmed
                                        } catch (e: Throwable) {
                                            failure = e
                                            return@toErrorCleanup
                                        }
                                    }
                                    try {
                                        // revoked and failed each post their event, and stopped
                                        // posts nothing, before the restart stage; an
                                        // unrecognised, null or non-String status ends in an error
                                        // caught below, which reaches the STOP_UNCONFIRMED post if
                                        // it is an Exception and the rethrowing teardown
                                        // otherwise.
                                        when (status as String) {
                                            "revoked" -> {
                                                LocalRtcSession.EVENTS.post(null, "ACCESS_ENDED")
                                                return@toRestart
                                            }
                                            "failed" -> {
                                                LocalRtcSession.EVENTS.post(null, "NATIVE_REQUEST_FAILED")
                                                return@toRestart
                                            }
                                            "stopped" -> return@toRestart
                                        }
                                        throw SessionError("STOP_UNCONFIRMED")
                                    } catch (ignored: Exception) {
                                    } catch (e: Throwable) {
                                        failure = e
                                        return@toErrorCleanup
                                    }
                                }
                                try {
                                    // Reached when the stop could not be confirmed; after posting,
                                    // control continues to the restart stage.
                                    LocalRtcSession.EVENTS.post(null, "STOP_UNCONFIRMED")
                                } catch (e: Throwable) {
                                    failure = e
                                    return@toErrorCleanup
                                }
                            }
                            try {
                                // An empty failure code skips the restart and goes directly to
                                // normal teardown.
                                if ((detail as String).length <= 0) {
                                    return@toCleanup
                                }
                                carried = null
                                saved = null
                                label = 2
                                // restart yields a Boolean; a suspended restart resumes at step 2.
                                restarted = session.restart(this)
                                if (restarted === suspended) {
                                    return suspended
                                }
                            } catch (e: Throwable) {
                                failure = e
                                return@toErrorCleanup
                            }
                        }
                        try {
                            // A failed restart is reported by posting the failure code itself as
                            // the event.
                            if (!(restarted as Boolean)) {
                                LocalRtcSession.EVENTS.post(null, detail as String)
                            }
                            return@toCleanup
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // Failure teardown mirrors the normal one below but keeps the Throwable in
                    // saved, so step 4 can rethrow it after the main-thread task.
                    val error = failure
                    session.channel?.close()
                    session.transport?.close()
                    val current = LocalRtcSession.CURRENT
                    // Clears the global current-session reference only while it still points at
                    // this session: a failed compareAndSet is retried while the reference still
                    // holds this session, and the loop stops once it is null or holds another
                    // session.
                    while (!current.compareAndSet(session, null) && current.get() === session) {
                    }
                    val task = SessionTask(session, null, 4)
                    carried = null
                    saved = error
                    label = 4
                    // SessionTask runs on the main dispatcher; if it finishes without suspending,
                    // the scope is cancelled and the error rethrown here instead of at step 4.
                    if (ContextSwitch.runIn(MainContext.dispatcher, task, this) !== suspended) {
                        CoroutineKit.cancel(session.scope, null)
                        throw error
                    }
                    return suspended
                }
                session.channel?.close()
                session.transport?.close()
                val current = LocalRtcSession.CURRENT
                while (!current.compareAndSet(session, null) && current.get() === session) {
                }
                val task = SessionTask(session, null, 4)
                carried = null
                saved = null
                label = 3
                // Normal teardown resumes at step 3 if the main-thread task suspends; otherwise
                // the scope is cancelled and Unit returned at once.
                if (ContextSwitch.runIn(MainContext.dispatcher, task, this) === suspended) {
                    return suspended
                }
                CoroutineKit.cancel(session.scope, null)
                return UnitMarker.INSTANCE
            }
            // After a delay and once both states are ready, advances the index to the next item.
            else -> {
                val done = UnitMarker.INSTANCE
                // The item list is read from carried on every entry, because kind 3 stores it
                // there at construction.
                val items = carried as List<*>
                run advance@{
                    if (step != 0) {
                        if (step != 1) {
                            if (step == 2) {
                                ResultGuard.throwOnFailure(result)
                                return@advance
                            }
                            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultGuard.throwOnFailure(result)
                    } else {
                        ResultGuard.throwOnFailure(result)
                        // Cycling needs mode true and at least two items; otherwise the routine
                        // ends at once.
                        if (!mode || items.size < 2) {
                            return done
                        }
                        label = 1
                        // Ten seconds pass before the states are checked, resuming at step 1.
                        if (Delays.delay(10000L, this) === suspended) {
                            return suspended
                        }
                    }
                    val first = target as ObservableValue
                    val second = saved as ObservableValue
                    // A snapshot flow built from the two states is collected until ReadyPredicate
                    // accepts a value, resuming at step 2 when that suspends.
                    val changes = CoroutineKit.snapshot(StateReader(first, second, 5))
                    val predicate = ReadyPredicate(2, null, 1)
                    label = 2
                    if (FlowOps.first(changes, predicate, this) === suspended) {
                        return suspended
                    }
                }
                val index = detail as CycleIndex
                // Wraps around: with 3 items, index 2 becomes 0 and index 0 becomes 1.
                index.write((index.read() + 1) % items.size)
                return done
            }
        }
    }

    /**
     * Builds the session stop routine; carried and saved stay null until create or invokeSuspend
     * fill them.
     */
    constructor(session: LocalRtcSession, mode: Boolean, failureCode: String, completion: Completion) : super(2, completion) {
        kind = 2
        target = session
        this.mode = mode
        detail = failureCode
    }

    /**
     * Builds the input routine; the InputScope arrives later through create, which stores it in
     * carried.
     */
    constructor(completion: Completion, handler: EventHandler, controller: Controller, mode: Boolean) : super(2, completion) {
        kind = 1
        this.mode = mode
        target = controller
        detail = handler
    }

    /**
     * Builds the index-advancing routine; the item list, second state and index are kept so create
     * can copy them.
     */
    constructor(
        mode: Boolean,
        items: List<*>,
        ready: ObservableValue,
        other: ObservableValue,
        cycle: CycleIndex,
        completion: Completion,
    ) : super(2, completion) {
        kind = 3
        this.mode = mode
        carried = items
        target = ready
        saved = other
        detail = cycle
    }
}
