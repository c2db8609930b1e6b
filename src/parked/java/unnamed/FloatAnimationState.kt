/*
 * Drives a float value to zero frame by frame, dispatching actions to the frame clock taken from
 * the coroutine context and scaled by an optional scale element. The isAnimating flag keeps two
 * runs from overlapping, and the finally block resets the frame time and velocity.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class FloatAnimationState(
    spec: SpecFactory
) {
    val mutatorMutex: ConvertedSpec = spec.create(Converters.floatConverter)
    var value: Float = 0.0f
    var isAnimating = false
    var velocity: Vector1 = ZeroVelocity
    var lastFrameTimeNanos = Long.MIN_VALUE

    suspend fun runAnimation(
        animation: AnimationSpec,
        initializeVelocityVector: StateTask
    ) {
        // Rejects a second run while one is active.
        if (isAnimating) {
            Errors.illegalState("animateToZero called while previous animation is running")
        }
        // Without a scale element the scale is 1.
        val scale = coroutineContext[AnimationScaleElement.Key]?.scaleFactor() ?: 1.0f
        isAnimating = true
        try {
            // Step frame by frame until the value is near zero; a zero scale runs a single frame only.
            while (!(Math.abs(value) < 0.01f)) {
                ComposeUpdater.frameClockOf(coroutineContext).dispatch(FrameAction(this, scale, animation))
                initializeVelocityVector.invoke()
                if (scale == 0.0f) {
                    break
                }
            }
            // An exact zero ends the run; a small nonzero remainder, or a zero scale, gets one
            // final dispatch.
            if (Math.abs(value) == 0.0f) {
                return
            }
            val dispatcher = ComposeUpdater.frameClockOf(coroutineContext)
            dispatcher.dispatch(
                DispatchLambda(25, this, animation)
            )
            initializeVelocityVector.invoke()
        } finally {
            // Runs on return, throw and cancellation alike, so the next run starts fresh.
            lastFrameTimeNanos = Long.MIN_VALUE
            velocity = ZeroVelocity
            isAnimating = false
        }
    }

    companion object {
        @JvmField
        val ZeroVelocity = Vector1(0.0f)
    }
}
