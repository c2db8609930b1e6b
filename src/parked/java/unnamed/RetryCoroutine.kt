package unnamed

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
     * Resume point: 1 after scrolling to the start, 2 after resetInput, 3 after the delay, 4 after
     * the animation.
     */
    var label: Int = 0

    override fun invoke(value: Any?, completion: Any?): Any? {
        val scope = value as ScopeHandle
        return (create(completion as Completion, scope) as RetryCoroutine).invokeSuspend(UnitMarker.INSTANCE)
    }

    override fun create(completion: Completion, value: Any?): Completion {
        return RetryCoroutine(bridge, lastScrollDirection, rtc, diagnostics, delayMaxMs, consentRequired, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val scroll = bridge.offset
        val maxScroll = bridge.maxOffset
        val step = label
        val done = UnitMarker.INSTANCE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        run toAnimation@{
            run toDelay@{
                if (step != 0) {
                    if (step != 1) {
                        if (step != 2) {
                            if (step != 3) {
                                if (step == 4) {
                                    ResultGuard.throwOnFailure(result)
                                    return done
                                }
                                StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            ResultGuard.throwOnFailure(result)
                            return@toAnimation
                        }
                        ResultGuard.throwOnFailure(result)
                        return@toDelay
                    }
                    ResultGuard.throwOnFailure(result)
                } else {
                    ResultGuard.throwOnFailure(result)
                    label = 1
                    // Scrolls by the negative of the current offset, bringing it back to 0.
                    if (ScrollOps.scrollBy(bridge, -scroll.read(), this) === suspended) {
                        return suspended
                    }
                }
                // Stops after rewinding unless lastScrollDirection is set and consentRequired is
                // true.
                if (!lastScrollDirection || !(consentRequired.value as Boolean)) {
                    return done
                }
                label = 2
                if (rtc.resetInput(null, this) === suspended) {
                    return suspended
                }
            }
            // The animation is skipped when diagnostics is present or there is no room to scroll.
            if (diagnostics != null || maxScroll.read() <= 0) {
                return done
            }
            label = 3
            if (Delays.delay(4000L, this) === suspended) {
                return suspended
            }
        }
        val finalPx = maxScroll.read()
        // Duration grows with the distance: one second per 30 dp.
        val speedPxPerSecond = CoreUtils.roundToInt(maxScroll.read() / delayMaxMs.toPx(30.0f) * 1000.0f)
        // Example: maxScroll 900 px with 30 dp = 90 px gives 10 * 1000 = 10000 ms. A result that
        // rounds below 1 is raised to 1 ms.
        val durationMs = if (speedPxPerSecond >= 1) speedPxPerSecond else 1
        label = 4
        // The distance is measured from the current offset, which may have moved during the delay.
        if (ScrollOps.animateBy(
                bridge,
                finalPx - scroll.read(),
                TweenAnimation(durationMs, EasingCurves.standard),
                this
            ) === suspended
        ) {
            return suspended
        }
        return done
    }
}
