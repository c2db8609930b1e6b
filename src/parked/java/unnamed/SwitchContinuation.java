/*
 * Runs one of several small callbacks chosen by an integer, using four captured values that each
 * branch casts to the types it needs. Most branches make a small change to UI or app state: they
 * submit a task, apply an updated config, retarget an animated range, show a status message, clear
 * a dialog's state, or encrypt and send one UDP datagram. The largest branch drains a MediaCodec
 * decoder, keeps only the newest frame it is allowed to keep, picks a presentation time from
 * vsync, frame pacing and the audio clock, and then renders or drops that frame. Every throwable,
 * checked or not, leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared body for several small callbacks; {@link #kind} selects which one runs
 * and the four captured values are interpreted accordingly.
 */
public final class SwitchContinuation implements Invokable {
    /**
     * Values 0 to 6 each have their own case, and every other value, negative ones included, runs
     * the default branch that moves work to the foreground.
     */
    public final int kind;
    /**
     * The type of this field and the next three depends on kind. For example, for kind 4 they are
     * the activity, codec, render target and frame counters. If a value does not match its branch,
     * the cast throws ClassCastException, and the catch below rethrows it.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The parameter order differs from the field order, because kind comes third, between second
     * and third.
     */
    public SwitchContinuation(Object first, Object second, int kind, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Returns UnitValue.INSTANCE from most branches. Kind 4 returns a boxed Integer, 1 when a
     * frame was rendered and 0 otherwise, and the default branch returns null.
     */
    @Override
    public final Object invoke() {
        // The catch covers every branch, so an IOException from socket.send in kind 5 can escape
        // even though invoke declares no checked exceptions.
        try {
            // Only kind 4 assigns this. It stays 0 whenever no frame was held, the frame was
            // dropped, or rendering did not happen.
            int result = 0;
            switch (this.kind) {
                // Only forwards the three captured values to the runner and does no work of its
                // own.
                case 0:
                    ((TaskRunner) this.first).submit((Invokable) this.second, (TaskContext) this.third,
                            (TaskState) this.fourth);
                    return UnitValue.INSTANCE;
                case 1: {
                    ClickAction action = (ClickAction) this.first;
                    StreamConfig config = (StreamConfig) this.second;
                    String item = (String) this.third;
                    ((MutableValue) this.fourth).setValue(Boolean.FALSE);
                    // The first mask has every bit set except bit 27, which is the position of
                    // item in the argument list. The second mask, 15, covers the last four
                    // arguments, so item is the only argument whose bit is clear.
                    action.apply(StreamConfig.copy$default(config, 0, 0, 0, 0, false, null, false, false, 0, false, 0,
                            false, false, false, false, false, false, false, false, null, false, false, false, false,
                            false, false, false, item, false, false, false, false, null, null, null, false,
                            -134217729, 15));
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    Float lower = (Float) this.first;
                    AnimatedRange range = (AnimatedRange) this.second;
                    Float upper = (Float) this.third;
                    TransitionSpec spec = (TransitionSpec) this.fourth;
                    // Float.equals compares boxed values, so calling again with the same bounds
                    // leaves a running transition alone. Under equals, NaN matches NaN, while 0.0f
                    // and -0.0f count as different.
                    if (!lower.equals(range.lower) || !upper.equals(range.upper)) {
                        range.lower = lower;
                        range.upper = upper;
                        // The new transition replaces any earlier one and runs from lower to upper
                        // with the given spec and the standard easing. Bounds and animation are
                        // updated before the flags below are set.
                        range.animation = new RangeTransition(spec, Easings.STANDARD, lower, upper, null);
                        range.state.active.setValue(Boolean.TRUE);
                        range.settled = false;
                        range.dirty = true;
                    }
                    return UnitValue.INSTANCE;
                }
                case 3: {
                    BooleanFlag shown = (BooleanFlag) this.first;
                    SunNativeStreamActivity activity = (SunNativeStreamActivity) this.second;
                    String title = (String) this.third;
                    String detail = (String) this.fourth;
                    // Nothing happens while the flag is false. The view stays in whatever
                    // visibility it had before.
                    if (shown.value) {
                        View statusView = activity.status;
                        // The status field is null-checked again before each use.
                        // Checks.throwUninitialized reports the field by name.
                        if (statusView == null) {
                            Checks.throwUninitialized("status");
                            throw null;
                        }
                        // 0 is View.VISIBLE.
                        statusView.setVisibility(0);
                        TextView statusText = activity.status;
                        if (statusText == null) {
                            Checks.throwUninitialized("status");
                            throw null;
                        }
                        // Title and detail appear on two lines, for example "Paused" and "Waiting"
                        // become "Paused\nWaiting".
                        statusText.setText(title + "\n" + detail);
                    }
                    return UnitValue.INSTANCE;
                }
                // Drains every output buffer the decoder has ready, holding at most one buffer
                // index at a time. When a newer buffer arrives, the older one goes to dropFrame.
                // The buffer that is finally held is then scheduled, and it is either rendered,
                // released unrendered or dropped.
                case 4: {
                    SunNativeStreamActivity activity = (SunNativeStreamActivity) this.first;
                    MediaCodec codec = (MediaCodec) this.second;
                    RenderTarget target = (RenderTarget) this.third;
                    FrameCounters counters = (FrameCounters) this.fourth;
                    // The activity's BufferInfo is overwritten by each dequeue, so only the fields
                    // of the latest dequeued buffer are valid at any point.
                    MediaCodec.BufferInfo info = activity.bufferInfo;
                    // The index sits in a holder so that FrameRenderTask can read it, and the
                    // value -1 means no buffer is held.
                    IntHolder pendingIndex = new IntHolder(0);
                    pendingIndex.value = -1;
                    // The first dequeue waits up to 10 ms. Once a buffer has been taken, the
                    // timeout becomes 0, so the loop only collects buffers that are already ready
                    // and never blocks twice.
                    long timeoutUs = 10000L;
                    // This records the pts of the last buffer kept while draining went on. It
                    // becomes ptsUs when the loop ends on a negative index, and it stays 0 if
                    // nothing was kept.
                    long lastDrainedPtsUs = 0L;
                    // This is the time recorded when the matching input was submitted, or the
                    // current time if no entry exists. PacingPolicy.latestDeadline receives it
                    // later.
                    long dequeuedNs = 0L;
                    Long avOffset;
                    long ptsUs;
                    while (true) {
                        int index = codec.dequeueOutputBuffer(info, timeoutUs);
                        if (index >= 0) {
                            // Mask 6 combines the codec-config (2) and end-of-stream (4) flags.
                            // Such buffers are released without rendering and are not counted as
                            // decoded, and draining continues without waiting.
                            if ((info.flags & 6) != 0) {
                                codec.releaseOutputBuffer(index, false);
                                timeoutUs = 0L;
                                continue;
                            }
                            ((AtomicInteger) counters.decoded).incrementAndGet();
                            activity.lastDecodeStamp.updateAndGet(new DecodeStampUpdate());
                            int previous = pendingIndex.value;
                            // A newer buffer replaces the held one, and the older one is passed to
                            // dropFrame. This keeps at most one index held, and for example three
                            // ready buffers lead to two drops.
                            if (previous >= 0) {
                                SunNativeStreamActivity.dropFrame(codec, activity, counters, previous);
                            }
                            pendingIndex.value = index;
                            long presentationTimeUs = info.presentationTimeUs;
                            // The entry is removed, not just read, so the map does not keep
                            // timestamps for frames that have already been drained. The map is
                            // keyed by presentation time in microseconds.
                            Long submittedNs = (Long) activity.submitTimes.remove(Long.valueOf(presentationTimeUs));
                            dequeuedNs = submittedNs != null ? submittedNs.longValue() : System.nanoTime();
                            StreamConfig config = activity.streamConfig;
                            String mode;
                            if (config != null) {
                                mode = config.pacingMode;
                            } else {
                                mode = null;
                            }
                            // Leaving this block keeps the current buffer and ends draining. That
                            // happens in "smooth" mode, and in "limited" mode when fps times
                            // interval is under one second. For example, 60 × 16,666,666 =
                            // 999,999,960 keeps the frame, while 60 × 16,666,667 passes one second
                            // and draining continues. Any other mode, null included, keeps
                            // draining.
                            keepFrame: {
                                if (!Checks.areEqual(mode, "smooth")) {
                                    if (Checks.areEqual(mode, "limited")) {
                                        int fps = activity.targetFps;
                                        avOffset = null;
                                        if (fps * activity.frameIntervalNs < 1000000000L) {
                                            break keepFrame;
                                        }
                                    }
                                    // Keep draining so that only the newest decoded frame is presented.
                                    lastDrainedPtsUs = presentationTimeUs;
                                    timeoutUs = 0L;
                                    continue;
                                }
                                avOffset = null;
                            }
                            // This pts belongs to the buffer being kept, and the frame is
                            // scheduled against it.
                            ptsUs = presentationTimeUs;
                        } else {
                            avOffset = null;
                            // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED. The crop rectangle is
                            // inclusive, so crop-left 0 and crop-right 1919 give a width of 1920.
                            // The plain width and height keys are used when no crop is present.
                            if (index == -2) {
                                MediaFormat outputFormat = codec.getOutputFormat();
                                int width = outputFormat.containsKey("crop-right")
                                        ? outputFormat.getInteger("crop-right")
                                        - outputFormat.getInteger("crop-left") + 1
                                        : outputFormat.getInteger("width");
                                int height = outputFormat.containsKey("crop-bottom")
                                        ? outputFormat.getInteger("crop-bottom")
                                        - outputFormat.getInteger("crop-top") + 1
                                        : outputFormat.getInteger("height");
                                // The size change is posted to the UI thread, and draining
                                // continues with the timeout unchanged.
                                activity.runOnUiThread(new ActivityTask(activity, width, height, 1));
                                Log.i("SUN-Native", "Decoder output: " + outputFormat);
                                continue;
                            }
                            // Any other negative index, for example no buffer ready yet, ends
                            // draining. A held buffer then takes the pts that was stored when it
                            // was kept.
                            ptsUs = lastDrainedPtsUs;
                        }
                        break;
                    }
                    render: {
                        // With no buffer held, nothing is rendered and the result stays 0.
                        if (pendingIndex.value >= 0) {
                            OutputObserver observer = activity.frameObserver;
                            if (observer != null) {
                                observer.onOutput(codec);
                            }
                            long nowNs = System.nanoTime();
                            release: {
                                // When the stream's fps is more than 0.5% above the display
                                // refresh rate, at most one frame is let through per refresh
                                // period. The refresh rate is clamped to at least 1 to keep the
                                // division finite. For example, at 60 Hz the period is 16,666,666
                                // ns, and a 120 fps stream has about every second frame fall into
                                // an already used slot.
                                if (activity.vsyncAlign) {
                                    float refreshRate = activity.getWindowManager().getDefaultDisplay().getRefreshRate();
                                    if (refreshRate < 1.0F) {
                                        refreshRate = 1.0F;
                                    }
                                    if (activity.targetFps > 1.005F * refreshRate) {
                                        long periodNs = (long) (1E09 / refreshRate);
                                        long slot = nowNs / (periodNs < 1L ? 1L : periodNs);
                                        // Only one frame per display refresh when the stream outruns the display.
                                        if (slot == activity.lastVsyncSlot) {
                                            SunNativeStreamActivity.dropFrame(codec, activity, counters, pendingIndex.value);
                                            activity.skippedFrames.incrementAndGet();
                                            break release;
                                        }
                                        // The slot is recorded only when a frame passes, so a
                                        // dropped frame does not move the reference slot.
                                        activity.lastVsyncSlot = slot;
                                    }
                                }
                                AudioClock clock = activity.audioClock;
                                long audioNowUs;
                                Long position;
                                if (clock != null && (position = clock.positionAt(nowNs)) != null) {
                                    audioNowUs = position;
                                } else {
                                    // Long.MIN_VALUE marks that no audio position is available,
                                    // and hasAudio tests for exactly this sentinel.
                                    audioNowUs = Long.MIN_VALUE;
                                }
                                boolean hasAudio = Long.compare(audioNowUs, Long.MIN_VALUE) != 0;
                                if (hasAudio) {
                                    // At 60 fps the threshold is 3,000,000 / 60 = 50,000 µs, so a
                                    // frame whose pts is more than 50 ms behind the audio is
                                    // dropped. The fps value is clamped to 1..240 to keep the
                                    // divisor valid.
                                    int fps = Ranges.clampInt(activity.targetFps, 1, 240);
                                    // Frames more than three frame periods behind the audio are dropped.
                                    if (ptsUs < audioNowUs - 3000000L / fps) {
                                        SunNativeStreamActivity.dropFrame(codec, activity, counters, pendingIndex.value);
                                        activity.lateFrames.incrementAndGet();
                                        break release;
                                    }
                                }
                                StreamConfig config = activity.streamConfig;
                                String mode;
                                if (config != null) {
                                    mode = config.pacingMode;
                                } else {
                                    mode = null;
                                }
                                VsyncTiming vsync = activity.vsyncTiming;
                                // A current vsync reference is preferred. Without one, the
                                // activity's base timestamp is used, and a value of 0 or less
                                // disables vsync locking below.
                                long vsyncAnchorNs = vsync != null ? vsync.referenceNs : activity.vsyncBaseNs;
                                long frameIntervalNs = activity.frameIntervalNs;
                                StreamSession session = activity.session;
                                boolean vsyncPaced = activity.isVsyncPaced(session, mode);
                                boolean locked;
                                // The frame is locked to vsync only when the anchor is at most
                                // four frame intervals old and fps times the interval is within 5
                                // ms of one second. For example, at 60 fps with 16,666,667 ns the
                                // product is off by 20 ns and qualifies, but an anchor 70 ms old
                                // fails the 66.7 ms window.
                                if ((vsyncPaced || PacingPolicy.allowsVsyncLock(session, mode, activity.displayInfo()))
                                        && vsyncAnchorNs > 0L) {
                                    long sinceAnchorNs = nowNs - vsyncAnchorNs;
                                    locked = 0L <= sinceAnchorNs && sinceAnchorNs <= frameIntervalNs * 4L
                                            && Math.abs(activity.targetFps * frameIntervalNs - 1000000000L) <= 5000000L;
                                } else {
                                    locked = false;
                                }
                                // When locked, the grid anchor is 0, so the grid snapping below is
                                // skipped and FramePacer.nextSlot chooses the time instead.
                                long gridAnchorNs = locked ? 0L : vsyncAnchorNs;
                                long targetNs = nowNs;
                                if (mode != null) {
                                    switch (mode) {
                                        case "balanced":
                                        case "limited":
                                            // This snaps to the next grid point strictly after
                                            // now. With anchor 1000, step 100 and now 1250 the
                                            // result is (250/100 + 1) × 100 + 1000 = 1300, and a
                                            // now that is exactly 1300 moves on to 1400.
                                            if (gridAnchorNs != 0L) {
                                                long gridStep = frameIntervalNs < 1L ? 1L : frameIntervalNs;
                                                long elapsedNs = nowNs - gridAnchorNs;
                                                targetNs = ((elapsedNs < 0L ? 0L : elapsedNs) / gridStep + 1L) * gridStep
                                                        + gridAnchorNs;
                                            }
                                            break;
                                        // This maps stream time to wall time through an anchor
                                        // pair (anchorPtsUs, anchorNs). The first frame sets the
                                        // anchor to now plus the pacer's delay, and the block runs
                                        // under the pacer's monitor.
                                        case "smooth": {
                                            FramePacer pacer = activity.framePacer;
                                            synchronized (pacer) {
                                                if (pacer.anchorPtsUs == Long.MIN_VALUE) {
                                                    pacer.anchorPtsUs = ptsUs;
                                                    pacer.anchorNs = nowNs + pacer.delayNs;
                                                }
                                                long anchorNs = pacer.anchorNs;
                                                // For example, anchor pts 1,000,000 µs and a frame
                                                // at 1,016,667 µs give anchorNs + 16,667,000 ns.
                                                long projectedNs = (ptsUs - pacer.anchorPtsUs) * 1000L + anchorNs;
                                                long delayNs = pacer.delayNs;
                                                // A projection is kept only inside [now − delay, now
                                                // + 100 ms]. Outside that window the anchor is
                                                // reset, so this frame plays at now + delay and
                                                // later frames are measured from it.
                                                if (projectedNs >= nowNs - delayNs && projectedNs <= nowNs + 100000000L) {
                                                    targetNs = projectedNs;
                                                } else {
                                                    pacer.anchorPtsUs = ptsUs;
                                                    targetNs = nowNs + delayNs;
                                                    pacer.anchorNs = targetNs;
                                                }
                                                if (targetNs < nowNs) {
                                                    targetNs = nowNs;
                                                }
                                                if (hasAudio) {
                                                    // Nudge the pacing anchor towards the audio clock by at most a quarter delay.
                                                    long errorNs = Ranges.clampLong(ptsUs - audioNowUs, 0L, delayNs * 3L / 1000L)
                                                            * 1000L + nowNs - targetNs;
                                                    long limitNs = pacer.delayNs;
                                                    long correctionNs = Ranges.clampLong(errorNs, -limitNs / 4L, limitNs / 4L);
                                                    pacer.anchorNs += correctionNs;
                                                    targetNs += correctionNs;
                                                    if (targetNs < nowNs) {
                                                        targetNs = nowNs;
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                                int fps = activity.targetFps;
                                // Outside "smooth" mode the audio clock replaces the target chosen
                                // above. The frame is held for its lead over audio, capped at
                                // three frame periods (50 ms at 60 fps), and "latency" mode takes
                                // 6 ms off that lead. For example, a 20 ms lead gives now + 20 ms,
                                // or now + 14 ms in "latency" mode.
                                if (hasAudio && !Checks.areEqual(mode, "smooth")) {
                                    long adjustedPtsUs = ptsUs - (Checks.areEqual(mode, "latency") ? 6000L : 0L);
                                    targetNs = Ranges.clampLong(adjustedPtsUs - audioNowUs, 0L,
                                            3000000L / Ranges.clampInt(fps, 1, 1000)) * 1000L + nowNs;
                                    // In these two modes the audio-based target is moved to the
                                    // next grid point after it, in the same way as in the switch
                                    // above.
                                    if ((Checks.areEqual(mode, "balanced") || Checks.areEqual(mode, "limited"))
                                            && gridAnchorNs != 0L) {
                                        long gridStep = frameIntervalNs < 1L ? 1L : frameIntervalNs;
                                        long elapsedNs = targetNs - gridAnchorNs;
                                        targetNs = ((elapsedNs < 0L ? 0L : elapsedNs) / gridStep + 1L) * gridStep
                                                + gridAnchorNs;
                                    }
                                }
                                long scheduledNs;
                                // In locked mode, FramePacer picks a vsync slot between an
                                // optional earliest time and the deadline from PacingPolicy. The
                                // earliest time exists only with audio and is the target clamped
                                // into [now, latest].
                                if (locked) {
                                    long latestNs = PacingPolicy.latestDeadline(targetNs, nowNs, dequeuedNs,
                                            activity.targetFps, mode);
                                    Long earliestNs;
                                    if (!hasAudio) {
                                        earliestNs = null;
                                    } else {
                                        earliestNs = Long.valueOf(Ranges.clampLong(targetNs, nowNs, latestNs));
                                    }
                                    FramePacer pacer = activity.framePacer;
                                    Long slotNs;
                                    if (vsync != null) {
                                        // The vsync timestamps are read under the pacer's monitor,
                                        // the same lock the "smooth" branch holds while it changes
                                        // its anchor.
                                        synchronized (pacer) {
                                            long latestVsyncNs = vsync.latestNs;
                                            long periodNs = latestVsyncNs - vsync.previousNs;
                                            // A period is used only when it is at least 1 ns and
                                            // at most two frame intervals. The search then starts
                                            // a lead of period − interval/2 + interval/4 after
                                            // now, which is 12,499,999 ns when period and interval
                                            // are both 16,666,666. If nothing is found from there,
                                            // the search is retried from now.
                                            if (1L <= periodNs && periodNs <= frameIntervalNs * 2L) {
                                                long leadNs = periodNs - frameIntervalNs / 2L + frameIntervalNs / 4L;
                                                slotNs = pacer.nextSlot(nowNs + (leadNs < 0L ? 0L : leadNs), earliestNs,
                                                        latestNs, latestVsyncNs, frameIntervalNs);
                                                if (slotNs == null) {
                                                    slotNs = pacer.nextSlot(nowNs, earliestNs, latestNs, vsync.latestNs,
                                                            frameIntervalNs);
                                                }
                                            } else {
                                                // Without a usable period, the slots are phased on
                                                // the reference timestamp instead of the latest
                                                // vsync.
                                                slotNs = pacer.nextSlot(nowNs, earliestNs, latestNs, vsync.referenceNs,
                                                        frameIntervalNs);
                                            }
                                        }
                                    } else {
                                        slotNs = pacer.nextSlot(nowNs, earliestNs, latestNs, vsyncAnchorNs, frameIntervalNs);
                                    }
                                    // When no slot fits before the deadline, the frame is dropped
                                    // and counted as skipped, not late.
                                    if (slotNs == null) {
                                        SunNativeStreamActivity.dropFrame(codec, activity, counters, pendingIndex.value);
                                        activity.skippedFrames.incrementAndGet();
                                        break release;
                                    }
                                    scheduledNs = slotNs;
                                } else {
                                    // Without a vsync lock, an audio-paced frame is clamped into
                                    // [now, latest] and then rounded down to the grid, never below
                                    // now. For example, with anchor 1000, step 100 and a target of
                                    // 1350, the result is 1300, or 1320 if now is 1320. This
                                    // differs from the round-up snapping above.
                                    if (hasAudio) {
                                        long latestNs = PacingPolicy.latestDeadline(targetNs, nowNs, dequeuedNs,
                                                activity.targetFps, mode);
                                        scheduledNs = Ranges.clampLong(targetNs, nowNs, latestNs);
                                        if ((Checks.areEqual(mode, "balanced") || Checks.areEqual(mode, "limited"))
                                                && vsyncAnchorNs > 0L) {
                                            long step = frameIntervalNs >= 1L ? frameIntervalNs : 1L;
                                            long elapsedNs = scheduledNs - vsyncAnchorNs;
                                            scheduledNs = (elapsedNs < 0L ? 0L : elapsedNs) / step * step + vsyncAnchorNs;
                                            if (scheduledNs < nowNs) {
                                                scheduledNs = nowNs;
                                            }
                                        }
                                    } else {
                                        scheduledNs = targetNs;
                                    }
                                }
                                StreamSession currentSession = activity.session;
                                String threadKey;
                                if (currentSession != null) {
                                    threadKey = currentSession.renderThreadKey;
                                } else {
                                    threadKey = null;
                                }
                                // An empty or missing key means the frame is rendered on the
                                // calling thread.
                                if (threadKey == null) {
                                    threadKey = "";
                                }
                                BooleanFlag rendered = new BooleanFlag(0);
                                FrameRenderTask task = new FrameRenderTask(target, codec, pendingIndex, scheduledNs,
                                        rendered, activity);
                                if (threadKey.length() == 0) {
                                    task.invoke();
                                } else {
                                    // If no render thread matches the key, the task does not run,
                                    // rendered stays false, and the buffer is released unrendered
                                    // below.
                                    RenderThread thread = RenderThreads.find(threadKey);
                                    if (thread != null) {
                                        thread.runAndWait(0, task);
                                    }
                                }
                                if (rendered.value) {
                                    ((AtomicInteger) counters.rendered).incrementAndGet();
                                    long submittedNs = System.nanoTime();
                                    Long audioAtPresentationUs;
                                    if (clock != null && clock.positionAt(submittedNs) != null) {
                                        // The audio position at presentation is projected only
                                        // when the clock was observed within the last 100 ms. It
                                        // is measured from the later of submission and scheduled
                                        // time and scaled by the clock speed. For example, 20 ms
                                        // at speed 1.0 adds 20,000 µs, and at speed 1.5 it adds
                                        // 30,000 µs.
                                        long sinceObservedNs = Math.max(submittedNs, scheduledNs) - clock.observedNs;
                                        if (0L <= sinceObservedNs && sinceObservedNs < 100000001L) {
                                            double speed = clock.speed;
                                            // At speed 1.0, plain integer division avoids a
                                            // floating-point rounding step.
                                            long advancedUs = speed == 1.0 ? sinceObservedNs / 1000L
                                                    : Rounding.roundToLong(sinceObservedNs * speed / 1000.0);
                                            long projectedUs = clock.anchorUs + advancedUs;
                                            // A projection past the audio that has been written or
                                            // can be projected is not accepted, and avOffset then
                                            // stays null.
                                            if (projectedUs <= Math.min(clock.writtenUntilUs, clock.projectableUntilUs)) {
                                                audioAtPresentationUs = Long.valueOf(projectedUs);
                                            } else {
                                                audioAtPresentationUs = null;
                                            }
                                        } else {
                                            audioAtPresentationUs = null;
                                        }
                                    } else {
                                        audioAtPresentationUs = null;
                                    }
                                    if (audioAtPresentationUs != null) {
                                        // A positive offset means the video frame's pts is ahead
                                        // of the projected audio.
                                        avOffset = ptsUs - audioAtPresentationUs.longValue();
                                    }
                                    AvSyncStats stats = activity.avSyncStats;
                                    long avWindow;
                                    // The stats are updated under their own monitor. The sample
                                    // array stops filling at its length, while count and the sums
                                    // keep growing, so count can exceed samples.length.
                                    synchronized (stats) {
                                        if (avOffset == null) {
                                            stats.missing++;
                                        } else {
                                            long abs = Math.abs(avOffset.longValue());
                                            int count = stats.count;
                                            long[] samples = stats.samples;
                                            if (count < samples.length) {
                                                samples[count] = abs;
                                            }
                                            stats.count = count + 1;
                                            stats.sum += avOffset;
                                            stats.absSum += abs;
                                        }
                                        avWindow = stats.window;
                                    }
                                    // 3 is Log.DEBUG, so the timing line is only built when that
                                    // tag allows debug logging. In the line, Long.MIN_VALUE stands
                                    // for any value that is absent.
                                    if (Log.isLoggable("SunMediaTiming", 3)) {
                                        long anchorUs = clock != null ? clock.anchorUs : Long.MIN_VALUE;
                                        long observedNs = clock != null ? clock.observedNs : Long.MIN_VALUE;
                                        long writtenUntilUs = clock != null ? clock.writtenUntilUs : Long.MIN_VALUE;
                                        long projectableUntilUs = clock != null ? clock.projectableUntilUs : Long.MIN_VALUE;
                                        long presentationAudioUs = audioAtPresentationUs != null
                                                ? audioAtPresentationUs.longValue() : Long.MIN_VALUE;
                                        long scheduledAvUs = avOffset != null ? avOffset.longValue() : Long.MIN_VALUE;
                                        StringBuilder builder = LogBuilders.start(ptsUs, "output pts=", " dequeuedNs=");
                                        builder.append(nowNs);
                                        LogAppends.appendLong(builder, " submittedNs=", submittedNs, " scheduledNs=");
                                        builder.append(scheduledNs);
                                        LogAppends.appendLong(builder, " firstNs=", dequeuedNs, " audioNowUs=");
                                        builder.append(audioNowUs);
                                        LogAppends.appendLong(builder, " audioAnchorUs=", anchorUs, " clockObservedNs=");
                                        builder.append(observedNs);
                                        LogAppends.appendLong(builder, " writtenUntilUs=", writtenUntilUs,
                                                " projectableUntilUs=");
                                        builder.append(projectableUntilUs);
                                        LogAppends.appendLong(builder, " audioAtPresentationUs=", presentationAudioUs,
                                                " scheduledAvUs=");
                                        Log.d("SunMediaTiming",
                                                builder.append(scheduledAvUs).append(" avWindow=").append(avWindow).toString());
                                    }
                                    // The recorded pts is shifted back by how long the frame waits
                                    // before its scheduled time. For example, pts 5,000,000 µs
                                    // scheduled 8 ms ahead records 4,992,000 µs, and a time in the
                                    // past subtracts nothing.
                                    long delayNs = scheduledNs - nowNs;
                                    activity.lastPresentedPtsUs = ptsUs - (delayNs < 0L ? 0L : delayNs) / 1000L;
                                    result = 1;
                                    break render;
                                }
                                // When rendering did not happen, the buffer goes back to the codec
                                // without being shown and is counted as unrendered, so it is not
                                // held forever.
                                codec.releaseOutputBuffer(pendingIndex.value, false);
                                ((AtomicInteger) counters.unrendered).incrementAndGet();
                            }
                            // This is also reached after every dropped frame, since each drop path
                            // leaves the release block.
                            result = 0;
                        }
                    }
                    return result;
                }
                case 5: {
                    SunNativeStreamActivity activity = (SunNativeStreamActivity) this.first;
                    byte[] payload = (byte[]) this.second;
                    DatagramSocket socket = (DatagramSocket) this.third;
                    InetSocketAddress address = (InetSocketAddress) this.fourth;
                    StreamTransport transport = activity.transport;
                    // The payload is encrypted only when both the transport and its cipher exist,
                    // and otherwise it is sent as is. The datagram length is taken from the
                    // encrypted array.
                    if (transport != null) {
                        PacketCipher cipher = (PacketCipher) transport.cipher;
                        if (cipher != null) {
                            payload = cipher.encrypt(payload);
                        }
                    }
                    socket.send(new DatagramPacket(payload, payload.length, address));
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    MutableValue visible = (MutableValue) this.first;
                    ReadableValue jobState = (MutableValue) this.second;
                    MutableValue selection = (MutableValue) this.third;
                    MutableValue detail = (MutableValue) this.fourth;
                    // The dialog is hidden first. Any job stored in the second value is then
                    // cancelled with a null cause, and selection and detail are cleared last.
                    visible.setValue(Boolean.FALSE);
                    Cancellable job = (Cancellable) jobState.getValue();
                    if (job != null) {
                        job.cancel(null);
                    }
                    selection.setValue(null);
                    detail.setValue(null);
                    return UnitValue.INSTANCE;
                }
                default: {
                    // Any kind outside 0..6 ends up here. The work spec is looked up by the UUID's
                    // string form, and a missing or finished spec leads to Failures.illegalState
                    // instead of any foreground change.
                    ForegroundUpdater updater = (ForegroundUpdater) this.first;
                    UUID id = (UUID) this.second;
                    ForegroundDetails details = (ForegroundDetails) this.third;
                    Context context = (Context) this.fourth;
                    String workSpecId = id.toString();
                    WorkSpecRecord workSpec = updater.workSpecs.getWorkSpec(workSpecId);
                    if (workSpec != null && !workSpec.state.isFinished()) {
                        WorkProcessor processor = updater.processor;
                        // Moving a runner from the enqueued map to the foreground map happens
                        // under the processor's lock. If the runner is not in the enqueued map,
                        // nothing moves, but the notify intent below is still sent.
                        synchronized (processor.lock) {
                            WorkLog.get().info(WorkProcessor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                            WorkRunner runner = (WorkRunner) processor.enqueuedWork.remove(workSpecId);
                            if (runner != null) {
                                // A wake lock is created and acquired only while none is held, so
                                // later foreground moves reuse it.
                                if (processor.foregroundLock == null) {
                                    (processor.foregroundLock = WakeLockFactory.create(processor.context)).acquire();
                                }
                                processor.foregroundWork.put(workSpecId, runner);
                                Intent intent = ForegroundDispatcher.startIntent(processor.context,
                                        WorkIds.idOf(runner.workSpec), details);
                                ServiceStarter.startForeground(processor.context, intent);
                            }
                        }
                        GenerationalWorkId generationalId = WorkIds.idOf(workSpec);
                        // The notify intent goes to SystemForegroundService with the notification,
                        // its id and service type, and the spec's id and generation.
                        Intent intent = new Intent(context, SystemForegroundService.class);
                        intent.setAction("ACTION_NOTIFY");
                        intent.putExtra("KEY_NOTIFICATION_ID", details.notificationId);
                        intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", details.foregroundServiceType);
                        intent.putExtra("KEY_NOTIFICATION", details.notification);
                        intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId);
                        intent.putExtra("KEY_GENERATION", generationalId.generation);
                        context.startService(intent);
                    } else {
                        Failures.illegalState("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable leaves invoke unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from DatagramSocket.send) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this cast checks nothing and the throw rethrows the original
        // object. The method always throws, so its RuntimeException return type only lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
