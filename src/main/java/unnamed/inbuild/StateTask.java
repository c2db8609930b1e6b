/*
 * Runs one of several small UI and playback actions, picked by `kind` when `invoke()` is called.
 * Each action reads its inputs from the three untyped slots. Kind 19 drains a `MediaCodec`'s ready
 * output buffers and keeps one. It then picks a release time from the frame-pacing mode and the
 * audio clock, and hands the release to a `ReleaseOutputCallback`. Kinds 15, 16, 17 and 18 read
 * and change a `SunNativeStreamActivity`'s surface, views and RTC connection. Kind 3 forgets a
 * remembered camera grant. Any other kind treats the slots as a source list, a callback and a
 * loading state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.MutableState;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import com.sun.stream.android.internet.RtcTransport;
import com.sun.stream.android.webcam.CameraService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * The help screen's back action, case 8 of the merged StateTask, the camera settings
 * dialog's revoke of a remembered PC, case 3, the player's created surface handed to the slot and
 * the RTC transport, case 15, its RTC connection state on its cover and status line, case 17, the
 * RTC session's attach, case 18, and its decoder output loop, case 19
 * (returns 1 when a frame went to the surface, else 0); the rest of StateTask stays parked
 * (src/parked/java/unnamed/StateTask.java).
 */
public final class StateTask implements Function0 {
    /**
     * The meaning of each slot depends on `kind`, and each branch of `invoke` casts the slots to
     * the types it needs, so a slot of the wrong type fails with a `ClassCastException` only when
     * the task runs.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Selects the branch in `invoke`: 19, 15, 16, 18, 17 and 3 have their own branches, and every
     * other value runs the final source-list branch.
     */
    public final int kind;

    /**
     * General constructor; note the argument order primary, secondary, kind, tertiary, which
     * differs from the field order.
     */
    public StateTask(Object primary, Object secondary, int kind, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.kind = kind;
        this.tertiary = tertiary;
    }

    /**
     * Builds a kind 17 task: the RTC state string (`primary`) is shown on the activity's cover and
     * status line for the given connection.
     */
    public StateTask(SunNativeStreamActivity secondary, RtcConnection tertiary, String primary) {
        this.kind = 17;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primary = primary;
    }

    /**
     * Builds a kind 3 task: the item id is removed from the remembered camera grants, and the
     * refreshed grants are written into the given state.
     */
    public StateTask(Context secondary, String primary, MutableState tertiary) {
        this.kind = 3;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
    }

    /**
     * Returns `Integer` 1 when a buffer was handed to the release callback and it started,
     * otherwise 0. Every path that returns 0 after holding a buffer first releases that buffer
     * without rendering.
     */
    private Object decodeOutputLoop() {
        SunNativeStreamActivity activity = (SunNativeStreamActivity) this.primary;
        MediaCodec decoder = (MediaCodec) this.secondary;
        Surface surface = (Surface) this.tertiary;
        MediaCodec.BufferInfo info = activity.bufferInfo;

        // Holds the index of the buffer currently kept for display, or -1 if none. It is a `Ref`
        // so that `ReleaseOutputCallback` can read the final index.
        Ref.IntRef outputState = new Ref.IntRef();
        outputState.element = -1;

        // Only the first dequeue waits, for up to 10 ms. After any buffer is taken the timeout
        // drops to 0, so the loop then only collects buffers that are already ready.
        long timeoutUs = 10000L;
        long presentationTimeUs = 0L;
        long enqueueTimestampNs = 0L;

        while (true) {
            int index = decoder.dequeueOutputBuffer(info, timeoutUs);

            if (index >= 0) {
                // End-of-stream and codec-config buffers are released without rendering and never
                // replace the held frame.
                if ((info.flags & (MediaCodec.BUFFER_FLAG_END_OF_STREAM | MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) != 0) {
                    decoder.releaseOutputBuffer(index, false);
                } else {
                    activity.pendingDecodes.updateAndGet(new SafeDecrement());
                    int previousIndex = outputState.element;
                    // A newer frame replaces the held one, and the older one is dropped
                    // unrendered. With three frames ready, two are counted in `droppedFrames`.
                    if (previousIndex >= 0) {
                        decoder.releaseOutputBuffer(previousIndex, false);
                        activity.droppedFrames.incrementAndGet();
                    }
                    outputState.element = index;
                    presentationTimeUs = info.presentationTimeUs;
                    // Removing the entry for this timestamp keeps `queuedAtNs` from growing. If
                    // there is no entry, the current time stands in as the enqueue time.
                    Long start = (Long) activity.queuedAtNs.remove(Long.valueOf(presentationTimeUs));
                    enqueueTimestampNs = start != null ? start.longValue() : System.nanoTime();
                    StreamingSettings settings = activity.streamingSettings;
                    String mode = settings != null ? settings.framePacing : null;
                    // these modes present the first ready buffer instead of draining to the newest
                    if (Intrinsics.areEqual(mode, "smooth")
                            || Intrinsics.areEqual(mode, "limited") && activity.frameRate * activity.framePeriodNs < 1000000000L) {
                        break;
                    }
                }
                timeoutUs = 0L;
                continue;
            }
            // Any negative index other than a format change ends the drain, including the
            // try-again result.
            if (index != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                break;
            }
            MediaFormat outputFormat = decoder.getOutputFormat();

            int outputWidth;
            int outputHeight;
            // Crop edges are inclusive, so crop-left 0 and crop-right 1919 give a width of 1920.
            // Without crop keys, the plain width and height are used.
            if (outputFormat.containsKey("crop-right")) {
                outputWidth = (outputFormat.getInteger("crop-right") - outputFormat.getInteger("crop-left")) + 1;
            } else {
                outputWidth = outputFormat.getInteger("width");
            }

            if (outputFormat.containsKey("crop-bottom")) {
                outputHeight = (outputFormat.getInteger("crop-bottom") - outputFormat.getInteger("crop-top")) + 1;
            } else {
                outputHeight = outputFormat.getInteger("height");
            }

            // The new size is applied on the UI thread, because the codec loop may not touch views
            // directly.
            activity.runOnUiThread(new DelayedReleaseTask(activity, outputWidth, outputHeight, 1));

            Log.i("SUN-Native", "Decoder output: " + outputFormat);
        }

        if (outputState.element < 0) {
            return 0;
        }

        long releaseNowNanos = System.nanoTime();

        // When the stream's frame rate is more than 0.5% above the display refresh rate, time is
        // cut into refresh-length slots. Only the first frame in each slot is kept. At 60 Hz the
        // slot is 16,666,666 ns, so a 120 fps stream loses every second frame, counted as both
        // dropped and refresh-skipped.
        if (activity.strictPacing) {
            float displayHz = activity.getWindowManager().getDefaultDisplay().getRefreshRate();
            // The clamp keeps `1e9 / displayHz` finite when the display reports a rate below 1.
            if (displayHz < 1.0f) displayHz = 1.0f;
            if (activity.frameRate > displayHz * 1.005f) {
                long slotNanos = (long) (1e9 / displayHz);
                if (slotNanos < 1L) slotNanos = 1L;
                long currentSlot = releaseNowNanos / slotNanos;
                // one frame per display refresh
                if (currentSlot == activity.lastDisplaySlot) {
                    decoder.releaseOutputBuffer(outputState.element, false);
                    activity.droppedFrames.incrementAndGet();
                    activity.refreshSkippedFrames.incrementAndGet();
                    return 0;
                }
                activity.lastDisplaySlot = currentSlot;
            }
        }
        AudioClock clock = activity.audioClock;
        Long audioNow = clock != null ? clock.projectPosition(releaseNowNanos) : null;
        // `Long.MIN_VALUE` marks an absent clock or absent projection. `audioValid` carries that
        // state into every later step.
        long audioNowUs = audioNow != null ? audioNow : Long.MIN_VALUE;
        boolean audioValid = audioNowUs != Long.MIN_VALUE;

        // A frame is late when its PTS trails the audio by more than three frame periods, with fps
        // clamped to 1..240. At 60 fps the limit is 50,000 µs.
        long maxLateUs = 3000000L / RangesKt.coerceIn(activity.frameRate, 1, 240);
        if (audioValid && presentationTimeUs < audioNowUs - maxLateUs) {
            decoder.releaseOutputBuffer(outputState.element, false);
            activity.droppedFrames.incrementAndGet();
            activity.lateFrames.incrementAndGet();
            return 0;
        }

        StreamingSettings settings = activity.streamingSettings;
        String playbackMode = settings != null ? settings.framePacing : null;
        long renderTimestampNs;
        // Smooth mode maps PTS to wall time through an anchor pair held in the limiter.
        // `lastTimestamp` is the anchor PTS and `count` is its wall time in ns. The first frame
        // anchors one interval after now.
        if ("smooth".equals(playbackMode)) {
            RateLimiter limiter = activity.smoothPacer;
            synchronized (limiter) {
                if (limiter.lastTimestamp == Long.MIN_VALUE) {
                    limiter.lastTimestamp = presentationTimeUs;
                    limiter.count = limiter.intervalNanos + releaseNowNanos;
                }
                long lastTimestamp = limiter.count;

                long candidate = (presentationTimeUs - limiter.lastTimestamp) * 1000L + lastTimestamp;
                long delayNs = limiter.intervalNanos;
                // The limiter re-anchors when the mapped time falls more than one interval in the
                // past or more than 100 ms in the future. This keeps a pause or jump from
                // producing long waits or bursts.
                if (candidate < releaseNowNanos - delayNs
                        || candidate > releaseNowNanos + 100000000L) {
                    limiter.lastTimestamp = presentationTimeUs;
                    candidate = releaseNowNanos + delayNs;
                    limiter.count = candidate;
                }
                if (candidate < releaseNowNanos) {
                    candidate = releaseNowNanos;
                }
                if (audioValid) {
                    // nudge the anchor toward the audio clock by at most a quarter of the delay
                    long divergenceNs = RangesKt.coerceIn(presentationTimeUs - audioNowUs, 0L, delayNs * 3L / 1000L) * 1000L
                            + releaseNowNanos - candidate;
                    long window = limiter.intervalNanos;
                    long snappedNs = RangesKt.coerceIn(divergenceNs, -window / 4L, window / 4L);
                    limiter.count += snappedNs;
                    candidate += snappedNs;
                    if (candidate < releaseNowNanos) {
                        candidate = releaseNowNanos;
                    }
                }
                renderTimestampNs = candidate;
            }
        } else if ("limited".equals(playbackMode) || "balanced".equals(playbackMode)) {
            // Limited and balanced modes round up to the next frame slot after the anchor. For
            // example, with an anchor of 1,000 ns, a slot of 16,000,000 ns and now at 40,001,000
            // ns, the frame goes at anchor + 3 slots = 48,001,000. An anchor of 0 means unset, and
            // the frame goes now.
            long slotNanos = activity.framePeriodNs;
            if (slotNanos < 1L) slotNanos = 1L;
            if (activity.frameAnchorNs != 0L) {
                long anchorNs = activity.frameAnchorNs;
                long elapsed = releaseNowNanos - activity.frameAnchorNs;
                if (elapsed < 0) {
                    elapsed = 0L;
                }
                renderTimestampNs = anchorNs + ((elapsed / slotNanos) + 1L) * slotNanos;
            } else {
                renderTimestampNs = releaseNowNanos;
            }
        } else {
            renderTimestampNs = releaseNowNanos;
        }
        settings = activity.streamingSettings;
        String currentMode;
        if (settings != null) {
            currentMode = settings.framePacing;
        } else {
            currentMode = null;
        }
        int fps = activity.frameRate;
        long pacingAnchorNs = activity.frameAnchorNs;
        long pacingSlotNanos = activity.framePeriodNs;
        // With audio, the delay is set from the audio clock instead. It is the PTS lead over audio
        // (6 ms less in latency mode), clamped to 0..three frame periods. At 60 fps a 20 ms lead
        // gives now + 20 ms, and the cap is 50 ms.
        if (audioValid && !Intrinsics.areEqual(currentMode, "smooth")) {
            long targetTimestampUs = presentationTimeUs - (Intrinsics.areEqual(currentMode, "latency") ? 6000L : 0L);
            long midpointDeltaUs = 3000000L / RangesKt.coerceIn(fps, 1, 1000);
            renderTimestampNs = RangesKt.coerceIn(targetTimestampUs - audioNowUs, 0L, midpointDeltaUs) * 1000L + releaseNowNanos;

            // The audio-derived time is then pushed up to the next slot boundary, as in the
            // audio-free path.
            if ((Intrinsics.areEqual(currentMode, "balanced") || Intrinsics.areEqual(currentMode, "limited")) && pacingAnchorNs != 0L) {
                if (pacingSlotNanos < 1L) {
                    pacingSlotNanos = 1L;
                }
                long elapsed = renderTimestampNs - pacingAnchorNs;
                if (elapsed < 0) {
                    elapsed = 0L;
                }
                renderTimestampNs = ((elapsed / pacingSlotNanos) + 1L) * pacingSlotNanos + pacingAnchorNs;
            }
        }

        // The final cap keeps the release between now and the enqueue time plus a few frame
        // periods. `Math.max` keeps the upper bound at or above now, because `coerceIn` throws
        // when its minimum exceeds its maximum.
        if (audioValid) {
            int fps2 = activity.frameRate;
            settings = activity.streamingSettings;
            String mode2;
            if (settings != null) {
                mode2 = settings.framePacing;
            } else {
                mode2 = null;
            }
            long pacingAnchorNs2 = activity.frameAnchorNs;
            long pacingSlotNanos2 = activity.framePeriodNs;
            int clampedFps = RangesKt.coerceIn(fps2, 1, 1000);
            // latency mode allows four frames of lead while still under three frames ahead
            long leadFrames = !Intrinsics.areEqual(mode2, "latency")
                    || renderTimestampNs - releaseNowNanos >= 3000000000L / clampedFps ? 3L : 4L;

            long arrivalLimit = leadFrames * 1000000000L / clampedFps + enqueueTimestampNs;
            renderTimestampNs = RangesKt.coerceIn(renderTimestampNs, releaseNowNanos, Math.max(releaseNowNanos, arrivalLimit));

            // Here the slot snap rounds down rather than up, so it cannot push the time past the
            // cap just applied; it is then held at or after now.
            if ((Intrinsics.areEqual(mode2, "balanced") || Intrinsics.areEqual(mode2, "limited")) && pacingAnchorNs2 > 0L) {
                long slot = pacingSlotNanos2 < 1L ? 1L : pacingSlotNanos2;
                long elapsed = renderTimestampNs - pacingAnchorNs2;
                long windowedNs = (elapsed < 0L ? 0L : elapsed) / slot * slot + pacingAnchorNs2;
                if (windowedNs < releaseNowNanos) {
                    windowedNs = releaseNowNanos;
                }
                renderTimestampNs = windowedNs;
            }
        }

        SessionRequest config = activity.streamRequest;

        String sessionId = config != null ? config.peerId : null;
        if (sessionId == null) sessionId = "";
        Ref.BooleanRef started = new Ref.BooleanRef();
        ReleaseOutputCallback doRelease = new ReleaseOutputCallback(
                surface, decoder, outputState, renderTimestampNs, started, activity
        );
        // Without a peer id the release runs directly. Otherwise it runs only if the session for
        // that id exists and `tryAcquireInput` invokes it. If it does not run, `started` stays
        // false.
        if (sessionId.length() == 0) {
            doRelease.invoke();
        } else {
            LocalRtcSession session = (LocalRtcSession) RtcConnection.currentSessionFor(sessionId);
            if (session != null) session.tryAcquireInput(0, doRelease);
        }
        // The held buffer is released unrendered here because the callback did not start a
        // release.
        if (!started.element) {
            decoder.releaseOutputBuffer(outputState.element, false);
            return 0;
        }

        long scheduleNowNs = System.nanoTime();
        Long audioAtPresentationUs;
        // The audio position is projected to the later of now and the planned release time. The
        // projection counts only within 0..100 ms of the clock's last observation and not past the
        // written or projectable limit. Otherwise there is no value.
        if (clock != null && clock.projectPosition(scheduleNowNs) != null) {
            long sinceObservedNs = Math.max(scheduleNowNs, renderTimestampNs) - clock.observedAtNs;
            if (0L <= sinceObservedNs && sinceObservedNs < 100000001L) {
                double rate = clock.playbackRate;
                // A rate of exactly 1.0 skips the floating-point path. For example, 5,000,000 ns
                // becomes 5,000 µs by integer division.
                long elapsedUs = rate == 1.0 ? sinceObservedNs / 1000L : MathKt.roundToLong(sinceObservedNs * rate / 1000.0);
                long projectedUs = clock.timestampUs + elapsedUs;
                audioAtPresentationUs = projectedUs;
                if (projectedUs > Math.min(clock.writtenUntilUs, clock.projectableUntilUs)) {
                    audioAtPresentationUs = null;
                }
            } else {
                audioAtPresentationUs = null;
            }
        } else {
            audioAtPresentationUs = null;
        }

        Long avDeltaUs;
        if (audioAtPresentationUs != null) {
            // A positive delta means video is ahead of the projected audio at presentation.
            avDeltaUs = presentationTimeUs - audioAtPresentationUs.longValue();
        } else {
            avDeltaUs = null;
        }
        long avWindowLocal;
        FrameTimingStats timingStats = activity.timingStats;
        // Stats are updated under the stats object's lock. A missing delta only increments
        // `missing`. Otherwise `count`, `sum` and `absSum` keep growing past the sample array's
        // capacity, while the array keeps only the first samples.
        synchronized (timingStats) {
            if (avDeltaUs == null) {
                timingStats.missing++;
            } else {
                long absDelta = Math.abs(avDeltaUs.longValue());
                int count = timingStats.count;

                long[] samples = timingStats.samples;
                if (count < samples.length) {
                    samples[count] = absDelta;
                }
                count++;
                timingStats.count = count;
                timingStats.sum += avDeltaUs;
                timingStats.absSum += absDelta;
            }
            avWindowLocal = timingStats.window;
        }
        // Level 3 is `Log.DEBUG`. Values that are absent print as `Long.MIN_VALUE`.
        if (Log.isLoggable("SunMediaTiming", 3)) {
            long clockAnchorUs = clock != null ? clock.timestampUs : Long.MIN_VALUE;
            long clockObservedNs = clock != null ? clock.observedAtNs : Long.MIN_VALUE;
            long clockWrittenUs = clock != null ? clock.writtenUntilUs : Long.MIN_VALUE;
            long clockProjectableUs = clock != null ? clock.projectableUntilUs : Long.MIN_VALUE;
            long audioAtPresentation = audioAtPresentationUs != null ? audioAtPresentationUs.longValue() : Long.MIN_VALUE;
            long scheduledAvUs = avDeltaUs != null ? avDeltaUs.longValue() : Long.MIN_VALUE;

            Log.d("SunMediaTiming", "output pts=" + presentationTimeUs + " dequeuedNs=" + releaseNowNanos + " submittedNs=" + scheduleNowNs + " scheduledNs=" + renderTimestampNs + " firstNs=" + enqueueTimestampNs + " audioNowUs=" + audioNowUs + " audioAnchorUs=" + clockAnchorUs + " clockObservedNs=" + clockObservedNs + " writtenUntilUs=" + clockWrittenUs + " projectableUntilUs=" + clockProjectableUs + " audioAtPresentationUs=" + audioAtPresentation + " scheduledAvUs=" + scheduledAvUs + " avWindow=" + avWindowLocal);
        }
        // Records the PTS minus the planned wait. For example, PTS 1,000,000 µs released 8 ms from
        // now records 992,000.
        activity.lastRenderedPtsUs = presentationTimeUs - Math.max(0L, renderTimestampNs - releaseNowNanos) / 1000L;
        return 1;
    }


    /**
     * Dispatches on `kind`. Kind 19 returns an `Integer` from the decode loop, and every other
     * branch returns `Unit`.
     */
    @Override
    public Object invoke() {
        if (this.kind == 19) {
            return decodeOutputLoop();
        }
        if (this.kind == 15) {
                    SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.primary;

                    Ref.ObjectRef callbackState = (Ref.ObjectRef) this.secondary;
                    SurfaceHolder surfaceHolder = (SurfaceHolder) this.tertiary;
                    // A late callback whose captured request is no longer current does nothing.
                    // The new surface is stored under the slot's lock before the transport resumes
                    // on the view. The stretch flag is set when the request's scaling mode is
                    // `"stretch"`.
                    if (sunNativeStreamActivity.surfaceCreated && sunNativeStreamActivity.isCurrentRequest((SessionRequest) callbackState.element)) {
                        SurfaceSlot surfaceSlot = sunNativeStreamActivity.surfaceSlot;
                        Surface surface = surfaceHolder.getSurface();
                        synchronized (surfaceSlot) {
                            surfaceSlot.current = surface;
                        }
                        RtcConnection rtcConnection = sunNativeStreamActivity.currentConnection();
                        if (rtcConnection != null) {
                            RtcTransport transport = rtcConnection.getTransport();
                            if (transport != null) {
                                StreamSurfaceView streamSurfaceView = sunNativeStreamActivity.surface;
                                if (streamSurfaceView == null) {
                                    // Kotlin's lateinit check: an unset `surface` raises
                                    // `UninitializedPropertyAccessException`.
                                    Intrinsics.throwUninitializedPropertyAccessException("surface");
                                    throw null;
                                }
                                transport.resumeVideoSurface(streamSurfaceView, ((SessionRequest) callbackState.element).scalingMode.equals("stretch"));
                            }
                        }
                    }
                    return Unit.INSTANCE;
        }
        if (this.kind == 16) {
                    final SunNativeStreamActivity sunNativeStreamActivity2 = (SunNativeStreamActivity) this.primary;

                    final Thread thread = (Thread) this.secondary;
                    final SessionRequest sessionRequest = (SessionRequest) this.tertiary;
                    Unit done = Unit.INSTANCE;
                    // Acts only while the captured thread is still the activity's decoder thread.
                    // If that thread is null or finished and the view's surface is valid, the
                    // stream restarts. If it is still alive, a localized error is posted for the
                    // request's session.
                    if (sunNativeStreamActivity2.decoderThread == thread) {
                        if (thread == null || !thread.isAlive()) {
                            SurfaceView surfaceView = sunNativeStreamActivity2.surface;
                            if (surfaceView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("surface");
                                throw null;
                            }
                            if (surfaceView.getHolder().getSurface().isValid()) {
                                sunNativeStreamActivity2.startStream();
                            }
                        } else {
                            sunNativeStreamActivity2.postForSession(sessionRequest, new ErrorAction(sessionRequest, MediaUtils.getLocalizedString("app_message_63"), sunNativeStreamActivity2));
                        }
                    }
                    return done;
        }
        if (this.kind == 18) {
                    SunNativeStreamActivity sunNativeStreamActivity4 = (SunNativeStreamActivity) this.primary;

                    RtcConnection rtcConnection2 = (RtcConnection) this.secondary;
                    SessionRequest sessionRequest2 = (SessionRequest) this.tertiary;
                    // Kind 18 requires a running activity and a live connection; otherwise it
                    // throws `IllegalStateException`. The last `attach` argument is false only
                    // when the native decoder is in use and no surface is in the slot yet.
                    if (sunNativeStreamActivity4.running.get() && rtcConnection2.isLive()) {
                        RtcTransport rtcTransport = rtcConnection2.getTransport();
                        StreamSurfaceView streamSurfaceView3 = sunNativeStreamActivity4.surface;
                        if (streamSurfaceView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("surface");
                            throw null;
                        }
                        rtcTransport.attach(streamSurfaceView3, sessionRequest2.scalingMode.equals("stretch"), !(sunNativeStreamActivity4.usesNativeDecoder() && sunNativeStreamActivity4.surfaceSlot.current == null));
                        sunNativeStreamActivity4.inputProfile = sessionRequest2.mouseMode;
                        rtcConnection2.setListener(sunNativeStreamActivity4::handleGamepadOutput);
                        sunNativeStreamActivity4.applyVideoLayout(sessionRequest2.scalingMode, sessionRequest2.layoutWidth, sessionRequest2.layoutHeight, sessionRequest2.layoutGravity);
                        sunNativeStreamActivity4.refreshLayout();
                        // `onConnected` runs here only if the connection is already streaming.
                        if (rtcConnection2.isStreaming()) {
                            sunNativeStreamActivity4.onConnected();
                        }
                        View view2 = sunNativeStreamActivity4.privacyCover;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("privacyCover");
                            throw null;
                        }
                        // Shows the cover (0 is `VISIBLE`). The statistics view is visible or gone
                        // (8), and its updater runs once immediately when shown.
                        view2.setVisibility(0);
                        View view3 = sunNativeStreamActivity4.statistics;
                        if (view3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statistics");
                            throw null;
                        }
                        view3.setVisibility(sunNativeStreamActivity4.showStatistics ? 0 : 8);
                        if (sunNativeStreamActivity4.showStatistics) {
                            sunNativeStreamActivity4.statisticsUpdater.run();
                        }
                        return Unit.INSTANCE;
                    }
                    throw new IllegalStateException("Check failed.");
        }
        if (this.kind == 17) {
                    SunNativeStreamActivity sunNativeStreamActivity3 = (SunNativeStreamActivity) this.secondary;

                    RtcConnection rtcConnection = (RtcConnection) this.tertiary;
                    String str = (String) this.primary;
                    // Only the `"playing"` state hides the cover and the status line; every other
                    // state shows both. `"recovering"` and `"reconnecting"` also set text from
                    // keys such as `"rtc_recovering_session"`.
                    if (sunNativeStreamActivity3.running.get() && rtcConnection.isLive()) {
                        View view = sunNativeStreamActivity3.privacyCover;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("privacyCover");
                            throw null;
                        }
                        view.setVisibility(Intrinsics.areEqual(str, "playing") ? 8 : 0);
                        TextView textView = sunNativeStreamActivity3.status;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        textView.setVisibility(!Intrinsics.areEqual(str, "playing") ? 0 : 8);
                        if (SetsKt.setOf(new String[]{"recovering", "reconnecting"}).contains(str)) {
                            TextView textView2 = sunNativeStreamActivity3.status;
                            if (textView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("status");
                                throw null;
                            }
                            textView2.setText(ListFactory.localizedRtcText("rtc_".concat(str).concat("_session"), !LanguageManager.isDefaultLanguage()));
                        }
                    }
                    return Unit.INSTANCE;
        }
        if (this.kind == 3) {
            final Context appContext = (Context) this.secondary;
            final String itemId = (String) this.primary;
            final MutableState permissionsState = (MutableState) this.tertiary;
            CameraAccessGate gate = CameraAccessGate.INSTANCE;
            // The grant removal and the cancel check happen under the gate's lock. `commit()`
            // writes the preferences synchronously before the check runs.
            synchronized (gate) {
                appContext.getSharedPreferences("sun_camera_access", 0).edit().remove(itemId).commit();
                CameraInvitation active = CameraAccessGate.pendingRequest;
                // Only the request whose id matches is cancelled. It is cleared, and the camera
                // service is stopped.
                if (Intrinsics.areEqual(active != null ? active.fingerprint : null, itemId)) {
                    CameraAccessGate.status = "cancelled";
                    CameraAccessGate.stateFlow.setValue(null);
                    CameraAccessGate.cancelNotification();
                    appContext.stopService(new Intent(appContext, CameraService.class));
                }
            }
            // The grant list is reloaded after the lock is released, so the UI reflects the
            // removal.
            permissionsState.setValue(CameraAccessGate.loadRememberedPermissions(appContext));
            return Unit.INSTANCE;
        }
        SourceList listFromJson = (SourceList) this.primary;

        Function0 onSuccess = (Function0) this.secondary;
        final MutableState loading$delegate = (MutableState) this.tertiary;
        // A non-null list clears the loading state. A null list runs the stored callback instead.
        if (listFromJson != null) {
            loading$delegate.setValue(null);
        } else {
            onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }
}
