/*
 * Wraps a downstream FlowCollector2 and forwards values in one of two ways chosen by the
 * constructor. The three-argument form sets variant 0, which forwards a value only if it differs
 * from the last one kept in the shared singletons slot. The two-argument form sets variant 1,
 * which forwards every value and stores any downstream failure in that slot before rethrowing it.
 * emit keeps each call's progress in a per-call frame, so a suspended downstream emit resumes into
 * the same branch.
 */
package unnamed

/**
 * Variant 0 forwards a value only when it differs from the last one;
 * variant 1 forwards every value and records the failure it rethrows.
 */
class DistinctUntilChangedCollector : FlowCollector2 {
    val variant: Int
    val collector: FlowCollector2
    /**
     * Shared slot: the last forwarded value (or Sentinel.UNSET) in variant 0, and the recorded
     * failure in variant 1.
     */
    val singletons: ValueRef

    constructor(source: DistinctFlow, singletons: ValueRef, collector: FlowCollector2) {
        variant = 0
        this.singletons = singletons
        this.collector = collector
    }

    override fun emit(value: Any?, completion: Completion): Any? {
        var owner = this
        // Result when nothing suspends, including a skipped duplicate in variant 0.
        var outcome: Any? = UnitMarker.INSTANCE
        val collector = this.collector
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                var found: DistinctEmitFrame? = null
                if (completion is DistinctEmitFrame) {
                    val pending = completion.label
                    // A frame whose label carries the Int.MIN_VALUE bit is taken as this call
                    // being resumed: the bit is cleared and the frame reused, while any other
                    // completion gets a new frame wrapping it.
                    if ((pending and Int.MIN_VALUE) != 0) {
                        completion.label = pending - Int.MIN_VALUE
                        found = completion
                    }
                }
                val frame = found ?: DistinctEmitFrame(this, completion)
                val state = frame.result
                val step = frame.label
                if (step != 0) {
                    if (step == 1) {
                        ResultGuard.throwOnFailure(state)
                    } else {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultGuard.throwOnFailure(state)
                    val holder = singletons
                    val lastValue = holder.value
                    // Example: after 5 was forwarded, emitting 5 again skips the downstream call
                    // and returns Unit, while emitting 6 stores 6 and forwards it; a slot holding
                    // UNSET lets any value through.
                    if (lastValue === Sentinel.UNSET || !Objects2.areEqual(lastValue, value)) {
                        // The slot is updated before forwarding, so it already holds the new value
                        // if the downstream call suspends or throws.
                        holder.value = value
                        frame.label = 1
                        if (collector.emit(value, frame) === suspended) {
                            outcome = suspended
                        }
                    }
                }
                return outcome
            }
            else -> {
                var found: CatchingEmitFrame? = null
                if (completion is CatchingEmitFrame) {
                    val pending = completion.label
                    if ((pending and Int.MIN_VALUE) != 0) {
                        completion.label = pending - Int.MIN_VALUE
                        found = completion
                    }
                }
                val frame = found ?: CatchingEmitFrame(this, completion)
                val state = frame.result
                val step = frame.label
                val error: Throwable
                if (step != 0) {
                    if (step != 1) {
                        StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the instance saved into the frame at step 0 is the one whose slot
                    // records the failure.
                    owner = frame.owner
                    error = try {
                        ResultGuard.throwOnFailure(state)
                        // A successful resume ends with Unit; a failure rethrown by throwOnFailure
                        // is caught and recorded below.
                        return outcome
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    ResultGuard.throwOnFailure(state)
                    error = try {
                        frame.owner = this
                        frame.label = 1
                        // An exception thrown at once by the downstream emit is caught the same
                        // way as a failure delivered on resume.
                        if (collector.emit(value, frame) === suspended) {
                            outcome = suspended
                        }
                        return outcome
                    } catch (e: Throwable) {
                        e
                    }
                }
                // Each caught failure, whether immediate or resumed, is stored in the shared slot
                // before it is rethrown to the caller.
                owner.singletons.value = error
                throw error
            }
        }
    }

    constructor(collector: FlowCollector2, singletons: ValueRef) {
        variant = 1
        this.collector = collector
        this.singletons = singletons
    }
}
