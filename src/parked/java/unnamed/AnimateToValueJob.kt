/*
 * Moves an animated float state toward a target value and keeps doing so while further changes are
 * flagged. Each pass measures the gap between the target and the current animated value. A small
 * gap, or an immediate threshold, is applied directly. A larger gap gets one step at once and a
 * short linear animation for the rest. The pass then waits for another change through
 * Animator.awaitChange, whose result decides whether the loop runs again.
 */
package unnamed

internal class AnimateToValueJob(
    private val target: FloatHolder,
    private val animationState: OperationState,
    private val threshold: OperationState,
    private val stepSize: Float,
    private val animator: Animator,
    private val speed: Float,
    private val spec: TweenSpec
) : suspend (MotionScope) -> Unit {
    override suspend operator fun invoke(owner: MotionScope) {
        // The flag starts true so the loop runs at least once. It is shared with the frame
        // callback below.
        val pendingFlag = Flag(0)
        pendingFlag.value = true
        while (pendingFlag.value) {
            pendingFlag.value = false
            val delta = target.value - (animationState.value as AnimatedValue).state.value
            // With stepSize 10, a delta of 4 is applied directly and a delta of 25 takes the
            // stepped path.
            if ((threshold.value as Threshold).immediate || Math.abs(delta) < stepSize) {
                animator.applyDelta(owner, delta)
            } else {
                // Move by one step at once, then animate the remaining distance
                val step = stepSize * Math.signum(delta)
                animator.applyDelta(owner, step)
                val current = animationState.value as AnimatedValue
                val animatedValue = DefaultCapabilities.withValue(current, current.state.value + step)
                animationState.value = animatedValue
                // Remaining distance divided by speed, rounded: a remaining 30 at speed 0.5 gives
                // 60, and 300 would be capped to 100.
                var duration = FloatUtils.roundToInt(Math.abs(target.value - animatedValue.state.value) / speed)
                if (duration > 100) duration = 100
                val from = animationState.value as AnimatedValue
                val goal = target.value
                val stopCheck = FrameCallback(animator, threshold, target, spec, pendingFlag, 3)
                val previous = FloatHolder()
                previous.value = from.state.value
                DefaultCapabilities.animateTo(
                    from,
                    goal,
                    DurationSpec(duration, Easings.linear),
                    AnimateFrameBlock(previous, animator, 7, owner, stopCheck)
                )
                // If nothing set the flag during the animation, wait only for what is left of the
                // 50 after the animation's duration.
                if (!pendingFlag.value) {
                    pendingFlag.value = Animator.awaitChange(animator, threshold, target, spec, animationState, 50L - duration)
                }
                continue
            }
            pendingFlag.value = Animator.awaitChange(animator, threshold, target, spec, animationState, 50L)
        }
    }
}
