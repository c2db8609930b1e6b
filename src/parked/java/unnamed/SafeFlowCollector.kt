/*
 * Runs an upstream collect into the sink and then a completion action, as a suspend state machine
 * whose state lives in a [CollectContinuation]. Label 1 resumes after the upstream, 2 after the
 * failure handler and 3 after the completion action. On failure, the error is passed to
 * [ActionCalls.invokeSafely] and then rethrown. On success, the action runs with a [ContextSink]
 * that is released whether the action succeeds or throws.
 */
package unnamed

// Collects the upstream, then runs the completion action; on failure the action gets the error first.
class SafeFlowCollector(
    val collector: UpstreamSource,
    val action: CompletionAction
) : ValueSource {

    override fun collect(sink: ValueSink?, completion: Resumable?): Any? {
        var owner = this
        var currentSink = sink
        // The completion is reused as this call's own state when the sign bit of its label is set,
        // and that bit is cleared. Otherwise a new continuation wraps the completion.
        val continuation = if (completion is CollectContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            completion
        } else {
            CollectContinuation(this, completion)
        }
        val result = continuation.result
        val scoped: ContextSink
        when (continuation.label) {
            0, 1 -> {
                var failure: Throwable? = null
                if (continuation.label == 0) {
                    ResultHelper.throwOnFailure(result)
                    try {
                        // Saved so the resumed call can recover the owner and sink after a
                        // suspension.
                        continuation.saved = this
                        continuation.sink = sink
                        continuation.label = 1
                        if (collector.collect(sink, continuation) === CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    currentSink = continuation.sink
                    owner = continuation.saved as SafeFlowCollector
                    try {
                        ResultHelper.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure != null) {
                    val scopedCollector = ScopedCollector(failure)
                    val completionAction = owner.action
                    continuation.saved = failure
                    continuation.sink = null
                    continuation.label = 2
                    // If the handler finishes without suspending, the original failure is rethrown
                    // at once. Otherwise label 2 rethrows it on resume, after checking the
                    // handler's result.
                    if (ActionCalls.invokeSafely(scopedCollector, completionAction, failure, continuation) !== CoroutineState.COROUTINE_SUSPENDED) {
                        throw failure
                    }
                    return CoroutineState.COROUTINE_SUSPENDED
                }
                scoped = ContextSink(currentSink, continuation.context)
                try {
                    val completionAction = owner.action
                    continuation.saved = scoped
                    continuation.sink = null
                    continuation.label = 3
                    if (completionAction.run(scoped, null, continuation) === CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                } catch (e: Throwable) {
                    scoped.release()
                    throw e
                }
            }
            2 -> {
                val failure = continuation.saved as Throwable
                ResultHelper.throwOnFailure(result)
                throw failure
            }
            3 -> {
                scoped = continuation.saved as ContextSink
                try {
                    ResultHelper.throwOnFailure(result)
                } catch (e: Throwable) {
                    scoped.release()
                    throw e
                }
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Released on the normal path, after the completion action has finished.
        scoped.release()
        return UnitValue.INSTANCE
    }
}
