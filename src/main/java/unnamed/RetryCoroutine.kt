/*
 * Runs a resumable sequence that scrolls the ScrollState back to offset zero. If
 * lastScrollDirection and the consentRequired state are both true, it then brings the requester
 * into view, waits four seconds and animates a tween scroll to the end, provided diagnostics is
 * null and there is range to scroll. invoke starts a fresh copy made by create at step 0. Each
 * later resume re-enters invokeSuspend, which uses label to jump past the suspension point it
 * stopped at. The private helpers below wrap scrollBy, animateScrollBy, delay and bringIntoView so
 * each returns its result or COROUTINE_SUSPENDED, with this coroutine as continuation.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec as TweenAnimation
import androidx.compose.foundation.ScrollState as ScrollModel
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.relocation.BringIntoViewRequester as ItemDispatcher
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density as PixelDensity
import androidx.compose.ui.unit.dp
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope as ScopeHandle

/**
 * Scrolls back to the start and, when enabled, animates slowly towards the end.
 */
class RetryCoroutine(
    val bridge: ScrollModel,
    val lastScrollDirection: Boolean,
    val rtc: ItemDispatcher,
    val diagnostics: ActivityTask?,
    val delayMaxMs: PixelDensity,
    val consentRequired: ObservableValue,
    completion: Completion,
) : SuspendBlock(2, completion), BinaryBlock {

    /**
     * Index of the suspension point to resume from: 0 before the first run, then 1 to 4 for the
     * scroll to start, bring-into-view, delay and end animation; invokeSuspend sets it just before
     * each suspending call.
     */
    var label: Int = 0

    /**
     * The first argument must be a CoroutineScope and the second the caller's continuation; the
     * work runs in a new instance from create, so this instance's label is not advanced by invoke.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val scope = value as ScopeHandle
        return (create(scope, completion as Continuation<*>) as RetryCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * Copies every captured field into a fresh coroutine bound to the new completion; value is not
     * used, and the copy's label starts at 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RetryCoroutine(bridge, lastScrollDirection, rtc, diagnostics, delayMaxMs, consentRequired, completion)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Both readings are live: each read() queries the ScrollState again, so after a resume
        // they report the current offset and end rather than the values seen at the start.
        val scroll = bridge.offset
        val maxScroll = bridge.maxOffset
        val step = label
        val done = Unit
        val suspended = COROUTINE_SUSPENDED
        run toAnimation@{
            run toDelay@{
                // Dispatch on the saved step: step 1 falls through to the flag checks, step 2
                // leaves toDelay for the diagnostics check, step 3 leaves toAnimation to start the
                // animation, and step 4 finishes; getOrThrow rethrows any failure the suspended
                // call resumed with.
                if (step != 0) {
                    if (step != 1) {
                        if (step != 2) {
                            if (step != 3) {
                                if (step == 4) {
                                    result.getOrThrow()
                                    return done
                                }
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            result.getOrThrow()
                            return@toAnimation
                        }
                        result.getOrThrow()
                        return@toDelay
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    // Scrolling by the negated current offset moves to zero, so an offset of 250
                    // scrolls by -250; if the call completes at once, execution goes straight on
                    // to the flag checks.
                    if (ScrollOps.scrollBy(bridge, -scroll.read(), this) === suspended) {
                        return suspended
                    }
                }
                // lastScrollDirection is tested first, so the state is read only when it is true,
                // and its value must be a Boolean or the cast throws.
                if (!lastScrollDirection || !(consentRequired.value as Boolean)) {
                    return done
                }
                label = 2
                // Label 2 is stored before the call so a suspended bring-into-view resumes at the
                // diagnostics check below.
                if (rtc.resetInput(null, this) === suspended) {
                    return suspended
                }
            }
            // Nothing more happens when a diagnostics callback is present or the content cannot
            // scroll (maximum offset 0 or less).
            if (diagnostics != null || maxScroll.read() <= 0) {
                return done
            }
            label = 3
            // A resume after this pause lands at step 3 and goes straight to the animation.
            if (Delays.delay(4000L, this) === suspended) {
                return suspended
            }
        }
        // finalPx is the end position as read after the delay; the distance below subtracts the
        // offset read at the same moment.
        val finalPx = maxScroll.read()
        // Duration grows with the distance: one second per 30 dp.
        val speedPxPerSecond = (maxScroll.read() / delayMaxMs.toPx(30.0f) * 1000.0f).roundToInt()
        // The tween needs a positive duration, so 0 is raised to 1 ms. Example at density 3: 30 dp
        // is 90 px, so a maximum offset of 900 px gives 900 / 90 * 1000 = 10000 ms, and 20 px
        // gives 222 ms.
        val durationMs = if (speedPxPerSecond >= 1) speedPxPerSecond else 1
        label = 4
        // Animates over the remaining distance from the current offset to the end with
        // FastOutSlowInEasing, resuming at step 4.
        if (ScrollOps.animateBy(
                bridge,
                finalPx - scroll.read(),
                TweenAnimation(durationMs, easing = FastOutSlowInEasing),
                this
            ) === suspended
        ) {
            return suspended
        }
        return done
    }
}

private typealias Completion = Continuation<*>?
private typealias BinaryBlock = Function2<Any?, Any?, Any?>
private typealias ActivityTask = () -> Unit
private typealias ObservableValue = State<*>

/** The scroll state's offset and end as the compiled lambda reads them, in pixels. */
private val ScrollModel.offset get() = PixelReading { value.toFloat() }
private val ScrollModel.maxOffset get() = PixelReading { maxValue.toFloat() }

/**
 * Lets the offset and end be read repeatedly without caching; each read() evaluates its lambda
 * anew.
 */
private fun interface PixelReading {
    fun read(): Float
}

/**
 * Converts a dp amount to pixels with this density, giving the 30 dp unit of the animation
 * duration.
 */
private fun PixelDensity.toPx(dp: Float): Float = dp.dp.toPx()

/**
 * A suspend call made as the compiled lambda makes it, with its continuation handed on: the call's
 * result, or COROUTINE_SUSPENDED and the lambda resumed with the result later.
 */
@Suppress("UNCHECKED_CAST")
private fun suspendCall(completion: Continuation<*>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)

/**
 * Each function returns the scroll's result, or COROUTINE_SUSPENDED when the passed continuation
 * will be resumed after the scroll finishes.
 */
private object ScrollOps {
    fun scrollBy(state: ScrollModel, value: Float, completion: Continuation<*>): Any? =
        suspendCall(completion) { state.scrollBy(value) }

    fun animateBy(state: ScrollModel, value: Float, spec: AnimationSpec<Float>, completion: Continuation<*>): Any? =
        suspendCall(completion) { state.animateScrollBy(value, spec) }
}

private object Delays {
    /**
     * Returns COROUTINE_SUSPENDED when the delay waits, so the caller must return that marker and
     * wait to be resumed.
     */
    fun delay(millis: Long, completion: Continuation<*>): Any? = suspendCall(completion) { kotlinx.coroutines.delay(millis) }
}

/** Brings the text into view (its whole bounds) before the glide. */
private fun ItemDispatcher.resetInput(rect: Rect?, completion: Continuation<*>): Any? =
    suspendCall(completion) { bringIntoView(rect) }
