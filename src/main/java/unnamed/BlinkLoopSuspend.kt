/*
 * Animates a float from 0 up to a pixel amount at a fixed speed, then reports visibility through
 * the callback held in a MutableState. Each cycle animates, waits a second, signals true and, when
 * repeating, hides and resets before the next delay.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.math.ceil

private suspend fun BlinkLoopSuspend(
    target: Animatable<Float, AnimationVector1D>,
    enabled: Boolean,
    amount: Float,
    delayMillis: Long,
    density: Density,
    repeat: Boolean,
    visibleState: MutableState<(Boolean) -> Unit>
) {
    // The callback gets false and the value returns to 0 before any early exit, so a disabled call
    // leaves both reset.
    visibleState.value(false)
    target.snapTo(0f)
    if (!enabled) return
    if (amount <= 0f) {
        visibleState.value(true)
        return
    }

    delay(delayMillis)
    var keepGoing = true
    while (keepGoing) {
        // Animate at a constant speed of 30 dp per second.
        val pxPerSecond: Float = with(density) { 30.dp.toPx() }
        // At density 3, 30 dp is 90 px, so an amount of 45 gives 500 ms. The minimum of 1 keeps
        // the tween duration positive.
        val durationMs = ceil(amount / pxPerSecond * 1000f).toInt().coerceAtLeast(1)
        val anim = TweenSpec<Float>(durationMillis = durationMs, easing = LinearEasing)

        target.animateTo(amount, animationSpec = anim)
        delay(1000L)
        visibleState.value(true)
        // The value stays visible for one second before it hides and snaps back to 0 for the next
        // cycle.
        if (repeat) { delay(1000L); visibleState.value(false); target.snapTo(0f) }
        keepGoing = repeat
        if (keepGoing) delay(delayMillis)
    }
}
