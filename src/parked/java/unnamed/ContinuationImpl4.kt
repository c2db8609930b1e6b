/*
 * Runs four suspend blocks as one resumable state machine, with [variant] set by whichever
 * constructor built the instance. [create] copies the captured values into a fresh instance, and
 * [invoke] builds one and starts it by calling [invokeSuspend] with a unit result. Whenever an
 * inner call returns COROUTINE_SUSPENDED, the block first stores its locals in [held] and
 * [argument] and sets [label], so the next [invokeSuspend] call jumps to the matching step.
 * Variants 0 and 3 await a clock request and then trigger a key action. Variant 1 runs a block in
 * a database transaction and may schedule a tracker refresh. Variant 2 stops and tears down a
 * stream receiver session and may launch a successor.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

// Several suspend blocks share this class: [variant] picks the block and [label] is its resume point.
class ContinuationImpl4 : AbstractSuspendLambda, CoroutineInvoker {
    /**
     * Resume point within the chosen block; 0 means not started yet. A label that a block never
     * sets ends in an illegal-state error.
     */
    var label: Int = 0
    /**
     * Only the constructors set this, to 0, 1, 2 or 3, so the else branches of [create] and
     * [invokeSuspend] serve variant 3.
     */
    val variant: Int
    /**
     * Holds the lock state (variant 0), session source (1), stream session (2) or pending state
     * (3).
     */
    val target: Any?
    val firstFlag: Boolean
    /**
     * Holds the pending state (variant 0), click action (1), reason string (2) or fallback key
     * action (3).
     */
    val extra: Any?
    val secondFlag: Boolean
    /**
     * Holds the captured policy in variants 0 and 3. Variant 1 uses it to carry the transaction
     * mode across a suspension, and variant 2 uses it to carry the caught failure.
     */
    var held: Any? = null
    /**
     * Holds the captured key action in variants 0 and 3. In variants 1 and 2 it first receives the
     * value passed to [create], then carries the connection, transaction result or caller scope
     * across suspensions.
     */
    var argument: Any? = null

    /**
     * Builds variant 0. The policy and action go into [held] and [argument] because those fields
     * are mutable and are not set by every constructor.
     */
    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        policy: ConnectionPolicy?,
        action: KeyAction?,
        lockState: MutableValueState?,
        pendingState: MutableValueState?,
        completion: Resumable?
    ) : super(2, completion) {
        variant = 0
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        held = policy
        argument = action
        target = lockState
        extra = pendingState
    }

    /**
     * Builds variant 1. [argument] stays null until [create] stores the connection value there.
     */
    constructor(
        completion: Resumable?,
        block: ClickAction?,
        database: SessionSource?,
        firstFlag: Boolean,
        secondFlag: Boolean
    ) : super(2, completion) {
        variant = 1
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        target = database
        extra = block
    }

    /**
     * Builds variant 2. A non-empty reason later triggers a recovery attempt and becomes the
     * recorded error if recovery fails.
     */
    constructor(
        session: StreamReceiverSession?,
        firstFlag: Boolean,
        reason: String?,
        secondFlag: Boolean,
        completion: Resumable?
    ) : super(2, completion) {
        variant = 2
        target = session
        this.firstFlag = firstFlag
        extra = reason
        this.secondFlag = secondFlag
    }

    /**
     * Builds variant 3. Unlike variant 0, the pending state goes into [target] and [extra] holds a
     * fallback action.
     */
    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        policy: ConnectionPolicy?,
        action: KeyAction?,
        fallbackAction: KeyAction?,
        pendingState: MutableValueState?,
        completion: Resumable?
    ) : super(2, completion) {
        variant = 3
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        held = policy
        argument = action
        extra = fallbackAction
        target = pendingState
    }

    /**
     * Makes a fresh instance for each call, so the [label] and saved locals of one run never leak
     * into another.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? = (create(p2 as Resumable?, p1) as ContinuationImpl4).invokeSuspend(UnitValue.INSTANCE)

    /**
     * Copies the captured values into a new instance whose label is 0. Only variants 1 and 2 keep
     * [value], storing it in [argument]; variants 0 and 3 drop it.
     */
    override fun create(
        completion: Resumable?,
        value: Any?
    ): Resumable = when (variant) {
        0 -> ContinuationImpl4(
            firstFlag,
            secondFlag,
            held as ConnectionPolicy?,
            argument as KeyAction?,
            target as MutableValueState?,
            extra as MutableValueState?,
            completion
        )
        1 -> ContinuationImpl4(
            completion,
            extra as ClickAction?,
            target as SessionSource?,
            firstFlag,
            secondFlag
        ).also { it.argument = value }
        2 -> ContinuationImpl4(
            target as StreamReceiverSession?,
            firstFlag,
            extra as String?,
            secondFlag,
            completion
        ).also { it.argument = value }
        else -> ContinuationImpl4(
            firstFlag,
            secondFlag,
            held as ConnectionPolicy?,
            argument as KeyAction?,
            extra as KeyAction?,
            target as MutableValueState?,
            completion
        )
    }

    /**
     * Called first with a unit result, then once per resumption with the awaited call's result.
     * Each branch reads [label] to know where to continue.
     */
    override fun invokeSuspend(
        result: Any?
    ): Any? {
        when (variant) {
            0 -> {
                val pendingState = extra as MutableValueState
                if (label == 0) {
                    ResultHelper.throwOnFailure(result)
                    val lockState = target as MutableValueState
                    // Work happens only when the lock state is false, the pending state is true
                    // and [firstFlag] is set. The wait and trigger also need [secondFlag] or
                    // policy level 2, but the pending flag is cleared in either case.
                    if (!(lockState.value as Boolean) && (pendingState.value as Boolean) && firstFlag) {
                        // Example: with secondFlag false and level 1, the wait and trigger are
                        // skipped and only the pending flag is cleared.
                        if (secondFlag || (held as PolicyState).level() == 2) {
                            val request = Request(27, 0.toByte())
                            // Set before the await so that, if it suspends, the resumed call
                            // enters the label 1 branch, which triggers the action and clears the
                            // flag.
                            label = 1
                            if (Objects2.clockOf(context).await(request, this) === CoroutineState.COROUTINE_SUSPENDED) {
                                return CoroutineState.COROUTINE_SUSPENDED
                            }
                            // Reached only when the await completed without suspending.
                            KeyAction.trigger(argument as KeyAction?)
                        }
                        pendingState.value = false
                    }
                } else if (label == 1) {
                    ResultHelper.throwOnFailure(result)
                    KeyAction.trigger(argument as KeyAction?)
                    pendingState.value = false
                } else {
                    // Any other label means a resume arrived for a state this block never sets.
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                return UnitValue.INSTANCE
            }
            1 -> {
                val block = extra as ClickAction
                val database = target as SessionSource
                // When true, the transaction is deferred and its result is returned right after
                // the transaction, skipping the final in-transaction check and the refresh.
                val deferred = secondFlag
                val outcome: Any?
                val stillInTransaction: Any?
                if (label == 4) {
                    outcome = argument
                    ResultHelper.throwOnFailure(result)
                    stillInTransaction = result
                } else {
                    val connection: ConnectionScope
                    val transactionResult: Any?
                    when (label) {
                        // Labels 0 to 2 share the path up to starting the transaction: 0 starts
                        // fresh, 1 resumes after the first isInTransaction check, and 2 resumes
                        // after the tracker sync.
                        0, 1, 2 -> {
                            val step = label
                            val mode: TransactionMode
                            var inTransaction: Any? = null
                            var checkTransaction = false
                            if (step == 0) {
                                ResultHelper.throwOnFailure(result)
                                connection = argument as ConnectionScope
                                // Without [firstFlag], the block runs on the raw connection with
                                // no transaction and no tracker work.
                                if (!firstFlag) {
                                    return block.perform((connection as ConnectionWrapper).rawConnection())
                                }
                                mode = if (deferred) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE
                                // Only immediate mode asks whether a transaction is already open;
                                // deferred mode goes straight to the transaction.
                                if (!deferred) {
                                    // Connection and mode are saved before the call because the
                                    // locals are lost if it suspends.
                                    argument = connection
                                    held = mode
                                    label = 1
                                    inTransaction = connection.isInTransaction(this)
                                    if (inTransaction === CoroutineState.COROUTINE_SUSPENDED) {
                                        return CoroutineState.COROUTINE_SUSPENDED
                                    }
                                    checkTransaction = true
                                }
                            } else {
                                mode = held as TransactionMode
                                connection = argument as ConnectionScope
                                ResultHelper.throwOnFailure(result)
                                // Label 2 has no result to use, so [checkTransaction] stays false
                                // and the sync is not repeated.
                                if (step == 1) {
                                    inTransaction = result
                                    checkTransaction = true
                                }
                            }
                            // Outside a transaction, bring the change tracker up to date first.
                            if (checkTransaction && !(inTransaction as Boolean)) {
                                val tracker = database.tracker()
                                argument = connection
                                held = mode
                                label = 2
                                if (tracker.sync(this) === CoroutineState.COROUTINE_SUSPENDED) {
                                    return CoroutineState.COROUTINE_SUSPENDED
                                }
                            }
                            val transactionBlock = TransactionBlock(0, null, block)
                            argument = connection
                            // Cleared because the mode is not needed once label 3 is reached.
                            held = null
                            label = 3
                            transactionResult = connection.runInTransaction(mode, transactionBlock, this)
                            if (transactionResult === CoroutineState.COROUTINE_SUSPENDED) {
                                return CoroutineState.COROUTINE_SUSPENDED
                            }
                        }
                        3 -> {
                            connection = argument as ConnectionScope
                            ResultHelper.throwOnFailure(result)
                            transactionResult = result
                        }
                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // Deferred mode ends here, so it never reaches label 4.
                    if (deferred) {
                        return transactionResult
                    }
                    outcome = transactionResult
                    argument = transactionResult
                    label = 4
                    stillInTransaction = connection.isInTransaction(this)
                    if (stillInTransaction === CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                }
                // Once the connection is outside any transaction, a tracker refresh is scheduled
                // unless the atomic flag shows one is already pending.
                if (!(stillInTransaction as Boolean)) {
                    val tracker = database.tracker()
                    if (!(tracker.store.refreshState.pending as AtomicBoolean).get()) {
                        tracker.refresher.schedule(tracker.refreshScope, tracker.refreshTask)
                    }
                }
                // Returns the transaction's result, not the in-transaction flag.
                return outcome
            }
            2 -> {
                val session = target as StreamReceiverSession
                // The caller scope from [create] is written back into [argument] before each
                // suspension.
                val callerScope = argument
                // Labels: 0 is the start, 1 follows the stop-status wait, and 2 follows recovery.
                // 3 and 5 follow the main-dispatcher task, and 4 and 6 follow the successor
                // launch; 5 and 6 mean a failure is stored in [held].
                val resumedFrom = label
                var failure: Throwable? = null
                var released: Any? = null
                when (resumedFrom) {
                    0, 1, 2 -> {
                        try {
                            var recovered: Any? = null
                            var checkRecovery = false
                            // Label 2 skips the stop and status handling and goes straight to the
                            // recovery check.
                            if (resumedFrom == 2) {
                                ResultHelper.throwOnFailure(result)
                                recovered = result
                                checkRecovery = true
                            } else {
                                var status: Any? = null
                                var hasStatus = false
                                if (resumedFrom == 0) {
                                    ResultHelper.throwOnFailure(result)
                                    val callInfo = session.callInfo
                                    // The call is released only if call info exists, there is no
                                    // active session and the session epoch matches the current
                                    // one. Errors from the release are ignored.
                                    if (callInfo != null && session.activeSession == null &&
                                        session.epoch == (SessionEpochs.current.value as Number).toLong()
                                    ) {
                                        try {
                                            CallNotifier.release(session.host, session.channel, callInfo)
                                        } catch (ignored: Throwable) {
                                        }
                                    }
                                    // With [firstFlag] and a connection, an active session gets a
                                    // stop message. Otherwise a cancel is sent if the request id
                                    // is non-empty; with neither, nothing is sent.
                                    if (firstFlag && session.connection != null) {
                                        try {
                                            val active = session.activeSession
                                            val message = if (active != null) {
                                                StreamReceiverSession.newMessage("stopSession")
                                                    .put("sessionId", JsonUtils.stringField(active, "sessionId", 160))
                                                    .put(
                                                        "authorizationGeneration",
                                                        JsonUtils.stringField(active, "authorizationGeneration", 160)
                                                    )
                                                    .put("actionId", JsonUtils.newActionId())
                                            } else if (session.requestId.length > 0) {
                                                StreamReceiverSession.newMessage("cancelSession")
                                                    .put("requestId", session.requestId)
                                            } else {
                                                null
                                            }
                                            if (message != null) {
                                                val reply = session.sendMessage(message, true)
                                                // Wait at most 8 seconds for the stop to be confirmed.
                                                val deadline = System.nanoTime() + 8000000000L
                                                // Only a stop of an active session waits for a
                                                // status; a cancel is sent without waiting.
                                                if (active != null) {
                                                    val key = session.replyKeyFor(active, reply)
                                                    val query = StatusQuery(session, active, 1)
                                                    argument = callerScope
                                                    held = null
                                                    label = 1
                                                    status = ReplyWaiter.await(key, deadline, query, this)
                                                    if (status === CoroutineState.COROUTINE_SUSPENDED) {
                                                        return CoroutineState.COROUTINE_SUSPENDED
                                                    }
                                                    hasStatus = true
                                                }
                                            }
                                        } catch (e: Exception) {
                                            // Any exception while sending or waiting records an
                                            // unconfirmed stop. compareAndSet from null keeps
                                            // whichever error was recorded first.
                                            StreamReceiverSession.lastError.compareAndSet(null, "STOP_UNCONFIRMED")
                                        }
                                    }
                                } else {
                                    // For label 1, the status is taken from the resumed result
                                    // below.
                                    hasStatus = true
                                }
                                if (hasStatus) {
                                    try {
                                        if (resumedFrom == 1) {
                                            ResultHelper.throwOnFailure(result)
                                            status = result
                                        }
                                        // Example: "revoked" records ACCESS_ENDED and "stopped"
                                        // records nothing. Any other string, a non-string value or
                                        // a failed resume records STOP_UNCONFIRMED.
                                        when (status as String) {
                                            "revoked" -> StreamReceiverSession.lastError.compareAndSet(null, "ACCESS_ENDED")
                                            "failed" -> StreamReceiverSession.lastError.compareAndSet(null, "NATIVE_REQUEST_FAILED")
                                            "stopped" -> {
                                            }
                                            else -> throw SessionException("STOP_UNCONFIRMED")
                                        }
                                    } catch (e: Exception) {
                                        StreamReceiverSession.lastError.compareAndSet(null, "STOP_UNCONFIRMED")
                                    }
                                }
                                // A non-empty reason triggers a recovery attempt. If recovery
                                // returns false, the reason itself becomes the recorded error.
                                if ((extra as String).length > 0) {
                                    argument = callerScope
                                    held = null
                                    label = 2
                                    recovered = session.tryRecover(this)
                                    if (recovered === CoroutineState.COROUTINE_SUSPENDED) {
                                        return CoroutineState.COROUTINE_SUSPENDED
                                    }
                                    checkRecovery = true
                                }
                            }
                            if (checkRecovery && !(recovered as Boolean)) {
                                StreamReceiverSession.lastError.compareAndSet(null, extra as String)
                            }
                        } catch (e: Throwable) {
                            // The failure is held rather than thrown, so the cleanup below still
                            // runs; it is rethrown at the very end.
                            failure = e
                        }
                        // Cleanup runs on every path through labels 0 to 2, whether or not an
                        // error occurred.
                        session.signalingChannel?.close()
                        session.transport?.close()
                        val current = StreamReceiverSession.current
                        // Clears the global current session only if it is this one. The loop
                        // retries while the slot still holds this session and stops once another
                        // session has replaced it.
                        while (!current.compareAndSet(session, null) && current.get() === session) {
                        }
                        val task = SessionTask(session, null, 4)
                        argument = callerScope
                        held = failure
                        // The failure is saved in [held] and the label records whether one exists,
                        // so the resumed call can restore it.
                        label = if (failure == null) 3 else 5
                        // Runs the session task on the main dispatcher. Its Boolean result is read
                        // below as [releasedOk].
                        released = Coroutines.withDispatcher(MainDispatcherHolder.dispatcher, task, this)
                        if (released === CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                    }
                    3, 5 -> {
                        if (resumedFrom == 5) {
                            failure = held as Throwable
                        }
                        ResultHelper.throwOnFailure(result)
                        released = result
                    }
                    // After a successor launch, the launch's own failure is ignored; only the
                    // stored failure matters.
                    4, 6 -> {
                        if (resumedFrom == 6) {
                            failure = held as Throwable
                        }
                        try {
                            ResultHelper.throwOnFailure(result)
                        } catch (ignored: Throwable) {
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A restart is considered only after the main-dispatcher step, never when resuming
                // from a launch at label 4 or 6.
                if (resumedFrom != 4 && resumedFrom != 6) {
                    val releasedOk = released as Boolean
                    val restart = try {
                        // A restart needs [secondFlag], a true task result, shouldRestart and an
                        // open session. If evaluating this throws, the scope is cancelled and that
                        // error is thrown instead of any stored failure.
                        secondFlag && releasedOk && session.shouldRestart() && !session.closed
                    } catch (e: Throwable) {
                        ScopeUtils.cancel(session.scope, null)
                        throw e
                    }
                    if (restart) {
                        // A failed restart must not hide the original outcome.
                        try {
                            // The new session reuses config, host, endpoint and listener and is
                            // given this session.
                            val next = StreamReceiverSession(
                                session.config,
                                session.host,
                                session.endpoint,
                                session.listener,
                                null,
                                session,
                                16
                            )
                            argument = null
                            held = failure
                            // Label 4 or 6 again records whether a failure is pending, so the
                            // failure survives the suspension.
                            label = if (failure == null) 4 else 6
                            if (StreamReceiverSession.launcher.launch(next, null, this) === CoroutineState.COROUTINE_SUSPENDED) {
                                return CoroutineState.COROUTINE_SUSPENDED
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                }
                // The session scope is cancelled on every exit that reaches here, before any
                // stored failure is rethrown.
                ScopeUtils.cancel(session.scope, null)
                if (failure != null) {
                    throw failure
                }
                return UnitValue.INSTANCE
            }
            else -> {
                val pendingState = target as MutableValueState
                if (label == 0) {
                    ResultHelper.throwOnFailure(result)
                    // Both flags and a true pending state are needed; otherwise the block returns
                    // without touching anything.
                    if (!firstFlag || !secondFlag) {
                        return UnitValue.INSTANCE
                    }
                    if (!(pendingState.value as Boolean)) {
                        return UnitValue.INSTANCE
                    }
                    (held as PolicyState).request()
                    // The policy's request is made before the wait, whereas variant 0 only reads
                    // the level.
                    val request = Request(27, 0.toByte())
                    label = 1
                    if (Objects2.clockOf(context).await(request, this) === CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                } else if (label == 1) {
                    ResultHelper.throwOnFailure(result)
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // The captured action takes priority; the fallback in [extra] is triggered only
                // when it is null.
                val action = argument as KeyAction?
                KeyAction.trigger(action ?: extra as KeyAction?)
                // The pending flag is cleared only after the trigger, and only on the path that
                // passed the checks above.
                pendingState.value = false
                return UnitValue.INSTANCE
            }
        }
    }
}
