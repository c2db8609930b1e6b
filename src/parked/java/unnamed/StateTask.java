package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import com.sun.stream.android.internet.RtcTransport;
import com.sun.stream.android.webcam.CameraService;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class StateTask implements ActivityTask {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public StateTask(Object primary, Object secondary, int kind, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Fixes kind to 20.
     */
    public StateTask(ValueState tertiary, TrustedDevice primary, ValueState secondary) {
        this.kind = 20;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The token is not stored.
     */
    public StateTask(CompositionDriver primary, ChangeList secondary, InvalidationMap tertiary, CompositionToken token) {
        this.kind = 7;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public StateTask(CallbackHolder primary, ValueState tertiary, ValueState secondary) {
        this.kind = 6;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    /**
     * Drains decoded output, keeps only the newest buffer, then chooses a render time from the
     * pacing mode, the display rate and the audio clock. Returns 1 when a frame was handed to the
     * release callback and 0 when none was rendered. Every held buffer is either released or
     * handed off on every path.
     */
    private Object decodeOutputLoop() {
        SunNativeStreamActivity activity = (SunNativeStreamActivity) this.primary;
        MediaCodec decoder = (MediaCodec) this.secondary;
        SurfaceHolderWrapper surface = (SurfaceHolderWrapper) this.tertiary;
        MediaCodec.BufferInfo info = activity.bufferInfo;

        DecoderOutputState outputState = new DecoderOutputState(0);
        // -1 means no buffer is held.
        outputState.value = -1;

        long timeoutUs = 10000L;
        long presentationTimeUs = 0L;
        long enqueueTimestampNs = 0L;

        while (true) {
            // The first wait is up to 10 ms. After any buffer the timeout drops to 0, so further
            // dequeues only collect outputs that are already ready.
            int index = decoder.dequeueOutputBuffer(info, timeoutUs);

            if (index >= 0) {
                // End-of-stream and codec-config buffers carry no picture. They go back to the
                // codec at once and never replace the held buffer.
                if ((info.flags & (MediaCodec.BUFFER_FLAG_END_OF_STREAM | MediaCodec.BUFFER_FLAG_CODEC_CONFIG)) != 0) {
                    decoder.releaseOutputBuffer(index, false);
                } else {
                    activity.pendingOutputs.updateAndGet(new SafeDecrement());
                    // Only the newest picture is held. A buffer held from an earlier iteration is
                    // released unrendered and counted as dropped.
                    int previousIndex = outputState.value;
                    if (previousIndex >= 0) {
                        decoder.releaseOutputBuffer(previousIndex, false);
                        activity.droppedFrames.incrementAndGet();
                    }
                    outputState.value = index;
                    presentationTimeUs = info.presentationTimeUs;
                    // Removing the entry keeps queuedAtNs from growing with every frame. When no
                    // queue time was recorded, the current time stands in as the arrival time.
                    Long start = (Long) activity.queuedAtNs.remove(Long.valueOf(presentationTimeUs));
                    enqueueTimestampNs = start != null ? start.longValue() : System.nanoTime();
                    PlaybackSettings settings = activity.playbackSettings;
                    String mode = settings != null ? settings.pacingMode : null;
                    // these modes present the first ready buffer instead of draining to the newest
                    if (StreamUtilsKt.isEqual(mode, "smooth")
                            || StreamUtilsKt.isEqual(mode, "limited") && activity.frameRate * activity.framePeriodNs < 1000000000L) {
                        break;
                    }
                }
                timeoutUs = 0L;
                continue;
            }
            // Any negative result other than a format change ends the drain, including the
            // try-again result after the timeout.
            if (index != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                break;
            }
            MediaFormat outputFormat = decoder.getOutputFormat();

            int outputWidth;
            int outputHeight;
            if (outputFormat.containsKey("crop-right")) {
                // Crop edges are inclusive, hence the +1. With crop-left 0 and crop-right 1919 the
                // width is 1920.
                outputWidth = (outputFormat.getInteger("crop-right") - outputFormat.getInteger("crop-left")) + 1;
            } else {
                outputWidth = outputFormat.getInteger("width");
            }

            if (outputFormat.containsKey("crop-bottom")) {
                outputHeight = (outputFormat.getInteger("crop-bottom") - outputFormat.getInteger("crop-top")) + 1;
            } else {
                outputHeight = outputFormat.getInteger("height");
            }

            activity.runOnUiThread(new DelayedReleaseTask(activity, outputWidth, outputHeight, 1));

            Log.i("SUN-Native", "Decoder output: " + outputFormat);
        }

        // Nothing was held, so there is nothing to release or render.
        if (outputState.value < 0) {
            return 0;
        }

        CodecConfigureAction observer = activity.outputObserver;
        if (observer != null) observer.onOutput(decoder);

        long releaseNowNanos = System.nanoTime();

        if (activity.limitToDisplayRate) {
            float displayHz = activity.getWindowManager().getDefaultDisplay().getRefreshRate();
            if (displayHz < 1.0f) displayHz = 1.0f;
            // Thinning applies only when the stream rate exceeds the display refresh by more than
            // 0.5%. A display at 60 Hz gives slots of 1e9 / 60 = 16,666,666 ns. displayHz is
            // floored at 1 so the division is defined.
            if (activity.frameRate > displayHz * 1.005f) {
                long slotNanos = (long) (1e9 / displayHz);
                if (slotNanos < 1L) slotNanos = 1L;
                long currentSlot = releaseNowNanos / slotNanos;
                // one frame per display refresh
                if (currentSlot == activity.lastDisplaySlot) {
                    decoder.releaseOutputBuffer(outputState.value, false);
                    activity.droppedFrames.incrementAndGet();
                    activity.refreshSkippedFrames.incrementAndGet();
                    return 0;
                }
                activity.lastDisplaySlot = currentSlot;
            }
        }
        AudioClock clock = activity.audioClock;
        Long audioNow = clock != null ? clock.nowUs(releaseNowNanos) : null;
        // Long.MIN_VALUE marks that there is no audio time, and audioValid is derived from it.
        long audioNowUs = audioNow != null ? audioNow : Long.MIN_VALUE;
        boolean audioValid = audioNowUs != Long.MIN_VALUE;

        // A frame trails audio by more than three frame periods is dropped unrendered. At 60 fps
        // that is 3,000,000 / 60 = 50,000 us. fps is clamped to 1..240, so this never divides by
        // zero.
        long maxLateUs = 3000000L / Color2.clampInt(activity.frameRate, 1, 240);
        if (audioValid && presentationTimeUs < audioNowUs - maxLateUs) {
            decoder.releaseOutputBuffer(outputState.value, false);
            activity.droppedFrames.incrementAndGet();
            activity.lateFrames.incrementAndGet();
            return 0;
        }

        PlaybackSettings settings = activity.playbackSettings;
        String playbackMode = settings != null ? settings.pacingMode : null;
        long renderTimestampNs;
        if ("smooth".equals(playbackMode)) {
            RateLimiter limiter = activity.smoothPacer;
            // The pacer state is read and updated under its own lock, so the anchor and delay
            // change together.
            synchronized (limiter) {
                // The first smooth frame maps its pts to now plus delayNs. Later frames are placed
                // by their pts distance from that anchor, converted from us to ns by *1000.
                if (limiter.anchorPtsUs == Long.MIN_VALUE) {
                    limiter.anchorPtsUs = presentationTimeUs;
                    limiter.anchorNs = limiter.delayNs + releaseNowNanos;
                }
                long lastTimestamp = limiter.anchorNs;

                long candidate = (presentationTimeUs - limiter.anchorPtsUs) * 1000L + lastTimestamp;
                long delayNs = limiter.delayNs;
                // Re-anchors when the projected time falls more than delayNs in the past or more
                // than 100 ms ahead. The new anchor is now plus delayNs.
                if (candidate < releaseNowNanos - delayNs
                        || candidate > releaseNowNanos + 100000000L) {
                    limiter.anchorPtsUs = presentationTimeUs;
                    candidate = releaseNowNanos + delayNs;
                    limiter.anchorNs = candidate;
                }
                // The schedule never lies before now.
                if (candidate < releaseNowNanos) {
                    candidate = releaseNowNanos;
                }
                if (audioValid) {
                    // nudge the anchor toward the audio clock by at most a quarter of the delay
                    long divergenceNs = Color2.clampLong(presentationTimeUs - audioNowUs, 0L, delayNs * 3L / 1000L) * 1000L
                            + releaseNowNanos - candidate;
                    long window = limiter.delayNs;
                    long snappedNs = Color2.clampLong(divergenceNs, -window / 4L, window / 4L);
                    limiter.anchorNs += snappedNs;
                    candidate += snappedNs;
                    if (candidate < releaseNowNanos) {
                        candidate = releaseNowNanos;
                    }
                }
                renderTimestampNs = candidate;
            }
        } else if ("limited".equals(playbackMode) || "balanced".equals(playbackMode)) {
            long slotNanos = activity.framePeriodNs;
            if (slotNanos < 1L) slotNanos = 1L;
            if (activity.frameAnchorNs != 0L) {
                long anchorNs = activity.frameAnchorNs;
                long elapsed = releaseNowNanos - activity.frameAnchorNs;
                if (elapsed < 0) {
                    elapsed = 0L;
                }
                // Picks the first slot boundary strictly after now. With the anchor at 0, a slot
                // of 16,666,667 and 20,000,000 elapsed, this gives 33,333,334. A zero anchor means
                // there is no pacing grid yet, so the frame renders at once.
                renderTimestampNs = anchorNs + ((elapsed / slotNanos) + 1L) * slotNanos;
            } else {
                renderTimestampNs = releaseNowNanos;
            }
        } else {
            renderTimestampNs = releaseNowNanos;
        }
        settings = activity.playbackSettings;
        String currentMode;
        if (settings != null) {
            currentMode = settings.pacingMode;
        } else {
            currentMode = null;
        }
        int fps = activity.frameRate;
        long pacingAnchorNs = activity.frameAnchorNs;
        long pacingSlotNanos = activity.framePeriodNs;
        if (audioValid && !StreamUtilsKt.isEqual(currentMode, "smooth")) {
            long targetTimestampUs = presentationTimeUs - (StreamUtilsKt.isEqual(currentMode, "latency") ? 6000L : 0L);
            long midpointDeltaUs = 3000000L / Color2.clampInt(fps, 1, 1000);
            // When audio is present and the mode is not smooth, this replaces the earlier
            // schedule. It renders at now plus the lead of the frame over the audio, clamped to
            // 0..three frame periods. Latency mode aims 6,000 us earlier. At 60 fps the cap is
            // 50,000 us, which becomes 50,000,000 ns.
            renderTimestampNs = Color2.clampLong(targetTimestampUs - audioNowUs, 0L, midpointDeltaUs) * 1000L + releaseNowNanos;

            if ((StreamUtilsKt.isEqual(currentMode, "balanced") || StreamUtilsKt.isEqual(currentMode, "limited")) && pacingAnchorNs != 0L) {
                if (pacingSlotNanos < 1L) {
                    pacingSlotNanos = 1L;
                }
                long elapsed = renderTimestampNs - pacingAnchorNs;
                if (elapsed < 0) {
                    elapsed = 0L;
                }
                // Snaps the audio-based time forward to the next pacing slot after it, the same
                // way as the earlier slot step.
                renderTimestampNs = ((elapsed / pacingSlotNanos) + 1L) * pacingSlotNanos + pacingAnchorNs;
            }
        }

        if (audioValid) {
            int fps2 = activity.frameRate;
            settings = activity.playbackSettings;
            String mode2;
            if (settings != null) {
                mode2 = settings.pacingMode;
            } else {
                mode2 = null;
            }
            long pacingAnchorNs2 = activity.frameAnchorNs;
            long pacingSlotNanos2 = activity.framePeriodNs;
            int clampedFps = Color2.clampInt(fps2, 1, 1000);
            // latency mode allows four frames of lead while still under three frames ahead
            long leadFrames = !StreamUtilsKt.isEqual(mode2, "latency")
                    || renderTimestampNs - releaseNowNanos >= 3000000000L / clampedFps ? 3L : 4L;

            // Caps the render time at a few frame periods after the input was queued. At 60 fps
            // three frames is 3 * 1,000,000,000 / 60 = 50,000,000 ns after enqueueTimestampNs.
            // Math.max keeps the upper bound at or above releaseNowNanos, so the clamp range is
            // never inverted.
            long arrivalLimit = leadFrames * 1000000000L / clampedFps + enqueueTimestampNs;
            renderTimestampNs = Color2.clampLong(renderTimestampNs, releaseNowNanos, Math.max(releaseNowNanos, arrivalLimit));

            if ((StreamUtilsKt.isEqual(mode2, "balanced") || StreamUtilsKt.isEqual(mode2, "limited")) && pacingAnchorNs2 > 0L) {
                long slot = pacingSlotNanos2 < 1L ? 1L : pacingSlotNanos2;
                long elapsed = renderTimestampNs - pacingAnchorNs2;
                // Unlike the earlier slot steps, this rounds down to a slot boundary with no +1.
                // It is then floored at now so the result never lies in the past.
                long windowedNs = (elapsed < 0L ? 0L : elapsed) / slot * slot + pacingAnchorNs2;
                if (windowedNs < releaseNowNanos) {
                    windowedNs = releaseNowNanos;
                }
                renderTimestampNs = windowedNs;
            }
        }

        SessionRequest config = activity.sessionRequest;

        String sessionId = config != null ? config.sessionId : null;
        if (sessionId == null) sessionId = "";
        ConfigHolder2 started = new ConfigHolder2(0);
        ReleaseOutputCallback doRelease = new ReleaseOutputCallback(
                surface, decoder, outputState, renderTimestampNs, started, activity
        );
        // With no session id the release runs directly. Otherwise it runs only if the registry has
        // the session and tryAcquireInput invokes it. If started stays false, the held buffer is
        // released unrendered below.
        if (sessionId.length() == 0) {
            doRelease.run();
        } else {
            RtcSession session = RtcSessionRegistry.find(sessionId);
            if (session != null) session.tryAcquireInput(0, doRelease);
        }
        if (!started.value) {
            decoder.releaseOutputBuffer(outputState.value, false);
            return 0;
        }

        long scheduleNowNs = System.nanoTime();
        Long audioAtPresentationUs;
        if (clock != null && clock.nowUs(scheduleNowNs) != null) {
            // Audio is projected to the later of now and the render time, and only within 100 ms
            // of the last clock observation. At rate 1.0 the projection uses integer division and
            // avoids floating point.
            long sinceObservedNs = Math.max(scheduleNowNs, renderTimestampNs) - clock.observedNs;
            if (0L <= sinceObservedNs && sinceObservedNs < 100000001L) {
                double rate = clock.rate;
                long elapsedUs = rate == 1.0 ? sinceObservedNs / 1000L : ComposeUpdater.roundToLong(sinceObservedNs * rate / 1000.0);
                long projectedUs = clock.anchorUs + elapsedUs;
                audioAtPresentationUs = projectedUs;
                // A projection past the audio written or projectable so far is discarded. The
                // frame then counts as missing in the timing stats.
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
            avDeltaUs = presentationTimeUs - audioAtPresentationUs.longValue();
        } else {
            avDeltaUs = null;
        }
        long avWindowLocal;
        TimingStats timingStats = activity.timingStats;
        synchronized (timingStats) {
            if (avDeltaUs == null) {
                timingStats.missing++;
            } else {
                long absDelta = Math.abs(avDeltaUs.longValue());
                int count = timingStats.count;

                long[] samples = timingStats.samples;
                // Only the first samples.length deltas are stored. count, sum and absSum keep
                // growing past the array size.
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
        // Level 3 is Log.DEBUG. The long message is built only when that tag is enabled.
        if (Log.isLoggable("SunMediaTiming", 3)) {
            long clockAnchorUs = clock != null ? clock.anchorUs : Long.MIN_VALUE;
            long clockObservedNs = clock != null ? clock.observedNs : Long.MIN_VALUE;
            long clockWrittenUs = clock != null ? clock.writtenUntilUs : Long.MIN_VALUE;
            long clockProjectableUs = clock != null ? clock.projectableUntilUs : Long.MIN_VALUE;
            long audioAtPresentation = audioAtPresentationUs != null ? audioAtPresentationUs.longValue() : Long.MIN_VALUE;
            long scheduledAvUs = avDeltaUs != null ? avDeltaUs.longValue() : Long.MIN_VALUE;

            Log.d("SunMediaTiming", "output pts=" + presentationTimeUs + " dequeuedNs=" + releaseNowNanos + " submittedNs=" + scheduleNowNs + " scheduledNs=" + renderTimestampNs + " firstNs=" + enqueueTimestampNs + " audioNowUs=" + audioNowUs + " audioAnchorUs=" + clockAnchorUs + " clockObservedNs=" + clockObservedNs + " writtenUntilUs=" + clockWrittenUs + " projectableUntilUs=" + clockProjectableUs + " audioAtPresentationUs=" + audioAtPresentation + " scheduledAvUs=" + scheduledAvUs + " avWindow=" + avWindowLocal);
        }
        // Records the pts minus how far ahead of now the frame was scheduled. For example,
        // 20,000,000 ns ahead lowers it by 20,000 us.
        activity.lastRenderedPtsUs = presentationTimeUs - Math.max(0L, renderTimestampNs - releaseNowNanos) / 1000L;
        return 1;
    }

    @Override // unnamed.ActivityTask
    public final Object run() {
        try {
            switch (this.kind) {
                case 0: {
                    String it = (String) this.primary;

                    final PlayerSessionManager manager = (PlayerSessionManager) this.secondary;
                    final ValueState hostInfo$delegate = (ValueState) this.tertiary;
                    if (it != null) {
                        // A non-null value clears the manager's host info. A null value
                        // disconnects instead. Both paths clear the state.
                        manager.clearHostInfo();
                        hostInfo$delegate.setValue(null);
                    } else {
                        hostInfo$delegate.setValue(null);
                        manager.disconnect();
                    }
                    return UnitResult.INSTANCE;
                }
                case 1: {
                    final ReleaseHandle releaseHandle = (ReleaseHandle) this.primary;
                    final BufferSlot bufferSlot = (BufferSlot) this.secondary;

                    final DecoderOutputState decoderOutputState = (DecoderOutputState) this.tertiary;
                    // The handle is released before the counter is adjusted.
                    releaseHandle.release();
                    AtomicInteger atomicInteger = (PackedCounter) bufferSlot.counter;
                    int owner = decoderOutputState.value;
                    while (true) {
                        int current = atomicInteger.get();
                        // bits 27..30 hold the owner index
                        if (atomicInteger.compareAndSet(current, ((current >>> 27) & 15) == owner ? current - 1 : current)) {
                            break;
                        }
                    }
                    return UnitResult.INSTANCE;
                }
                case 2: {
                    BringIntoViewSource source = (BringIntoViewSource) this.primary;

                    LayerCoordinator coordinator = (LayerCoordinator) this.secondary;
                    ResultTask resultTask = (ResultTask) this.tertiary;
                    Rect2 rect = BringIntoViewSource.resolveBounds(source, coordinator, resultTask);
                    if (rect != null) {
                        ScrollResponder responder = source.responder;
                        // A viewport size of -1 means the parents are not placed yet, which is
                        // reported as an illegal state.
                        if (SizePacking.same(responder.viewportSize, -1L)) {
                            Checks.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                        }
                        // flips the sign of both packed offset halves
                        return rect.translate(responder.relocationOffset(rect, responder.containerSize(), 0L) ^ 0x8000000080000000L);
                    }
                    return null;
                }
                case 4: {
                    SuggestionProvider provider = (SuggestionProvider) this.primary;
                    ItemSource itemSource = (ItemSource) this.secondary;

                    InputState inputState = (InputState) this.tertiary;
                    SpanBuilder builder = provider.builder;
                    List list = itemSource.items();
                    return builder.build(inputState.config.locale, list);
                }
                case 5: {
                    ScrollResponder responder = (ScrollResponder) this.primary;

                    ResultRef resultRef = (ResultRef) this.secondary;
                    ScrollTarget scrollTarget = (ScrollTarget) this.tertiary;
                    UnitResult done = UnitResult.INSTANCE;
                    RequestQueue queue = responder.requestQueue;

                    // Resumes pending requests from the newest end while their bounds are null or
                    // already in view, and stops at the first one still out of view.
                    while (true) {
                        ItemVector requests = queue.requests;
                        int size = requests.size;
                        if (size == 0) {
                            break;
                        }
                        if (size == 0) {
                            Logger3.emptyCollection("MutableVector is empty.");
                            return null;
                        }
                        size--;
                        Rect2 bounds = (Rect2) ((PendingRequest) requests.content[size]).bounds.run();
                        // stop at the newest request that is still out of view
                        if (bounds == null ? false : !ScrollResponder.isInView(responder, bounds, 0L, 0L, 3)) {
                            break;
                        }
                        ItemVector remaining = queue.requests;
                        ((PendingRequest) remaining.removeAt(remaining.size - 1)).continuation.resume(done);
                    }
                    // Focus tracking ends once the focused bounds are in view.
                    if (responder.trackingFocus) {
                        Rect2 focused = (Rect2) responder.focusedBounds.run();
                        if (focused != null && ScrollResponder.isInView(responder, focused, 0L, 0L, 3)) {
                            responder.trackingFocus = false;
                        }
                    }
                    resultRef.value = ScrollResponder.computeTarget(responder, scrollTarget, 0L);
                    return done;
                }
                case 6: {
                    CallbackHolder callback = (CallbackHolder) this.primary;
                    ValueState isLoading$delegate = (ValueState) this.tertiary;
                    ValueState passkeyCallback$delegate = (ValueState) this.secondary;
                    // Loading is cleared before the callback is published.
                    isLoading$delegate.setValue(Boolean.FALSE);
                    passkeyCallback$delegate.setValue(callback);
                    return UnitResult.INSTANCE;
                }
                case 7: {
                    final CompositionDriver composer = (CompositionDriver) this.primary;
                    final ChangeList changeList = (ChangeList) this.secondary;
                    final InvalidationMap invalidations = (InvalidationMap) this.tertiary;
                    ChangeRecorder recorder = composer.changeRecorder;
                    ChangeList previousChanges = recorder.changeList;
                    try {
                        recorder.changeList = changeList;
                        InvalidationMap previousInvalidations = composer.invalidations;
                        int[] previousCounts = composer.nodeCounts;
                        GroupStack previousStack = composer.groupStack;
                        // nodeCounts and groupStack are cleared for the nested pass. The finally
                        // blocks restore every swapped field in reverse order, even though the
                        // body throws.
                        composer.nodeCounts = null;
                        composer.groupStack = null;
                        try {
                            composer.invalidations = invalidations;
                            boolean previousRecording = recorder.recording;
                            try {
                                recorder.recording = false;
                                // there is no block to run here, so this path always fails
                                throw null;
                            } finally {
                                recorder.recording = previousRecording;
                            }
                        } finally {
                            composer.invalidations = previousInvalidations;
                            composer.nodeCounts = previousCounts;
                            composer.groupStack = previousStack;
                        }
                    } finally {
                        recorder.changeList = previousChanges;
                    }
                }
                case 9: {
                    final ConfigHolder2 registered = (ConfigHolder2) this.primary;
                    final ConnectivityManager mConnectivityManager = (ConnectivityManager) this.secondary;

                    final ConstraintNetworkCallback networkCallback = (ConstraintNetworkCallback) this.tertiary;
                    // Unregisters only if the callback was registered, so a second unregister is
                    // never attempted through this path.
                    if (registered.value) {
                        Logger4.get().debug(NetworkConstraintLogTags.TAG, "NetworkRequestConstraintController unregister callback");
                        mConnectivityManager.unregisterNetworkCallback(networkCallback);
                    }
                    return UnitResult.INSTANCE;
                }
                case 10: {
                    final MediaCodecVideoDecoder mediaCodecVideoDecoder = (MediaCodecVideoDecoder) this.primary;

                    final CodecSession codecSession = (CodecSession) this.secondary;
                    final FrameRecord frameRecord = (FrameRecord) this.tertiary;
                    SurfaceState surfaceState = mediaCodecVideoDecoder.surfaceState;
                    RemoteService remoteService = codecSession.output;
                    long generation = frameRecord.generation;
                    // True only if the session output is still the current one, its surface is
                    // valid, the generation matches the frame, and output is enabled.
                    return Boolean.valueOf(surfaceState.output == remoteService && ((Surface) remoteService.surface).isValid() && surfaceState.generation.get() == generation && ((Boolean) surfaceState.enabled.run()).booleanValue());
                }
                case 11: {
                    DeferredValue deferredValue = (DeferredValue) this.primary;

                    PageLoader pageLoader = (PageLoader) this.secondary;
                    ItemContent itemContent = (ItemContent) this.tertiary;
                    ComponentRegistry registry = (ComponentRegistry) deferredValue.getValue();
                    KeyedItems keyedItems = new KeyedItems((PageKey) ((ObservableValue) pageLoader.pager.currentKey).getValue(), registry);
                    return new LazyListItems(pageLoader, registry, itemContent, keyedItems);
                }
                case 12: {
                    final ComposableFunction composableFunction = (ComposableFunction) this.primary;
                    final CoroutineContextHolder coroutineContextHolder = (CoroutineContextHolder) this.secondary;

                    final ScopeKey scopeKey = (ScopeKey) this.tertiary;
                    ScopeOwner scopeOwner = (ScopeOwner) coroutineContextHolder.value;
                    EntryMap entryMap = scopeOwner.entries;
                    // The entry map and the per-key entry are created lazily on first use. Each
                    // entry is marked not stale before the function runs.
                    if (entryMap == null) {
                        long[] emptyKeys = HashDefaults.EMPTY;
                        EntryMap created = new EntryMap();
                        scopeOwner.entries = created;
                        entryMap = created;
                    }
                    ScopeEntry scopeEntry = (ScopeEntry) entryMap.get(scopeKey);
                    if (scopeEntry == null) {
                        scopeEntry = new ScopeEntry(scopeOwner);
                        entryMap.put(scopeKey, scopeEntry);
                    }
                    scopeEntry.stale = false;
                    composableFunction.invoke(scopeEntry, scopeKey);
                    return UnitResult.INSTANCE;
                }
                case 13: {
                    final Dispatcher dispatcher = (Dispatcher) this.primary;
                    final LayerCoordinator coordinator = (LayerCoordinator) this.secondary;

                    final ConfigHolder2 boundsChanged = (ConfigHolder2) this.tertiary;
                    Rect2 roundedBounds = Rect2.ZERO;
                    GraphicsScope scope = LayerCoordinator.sharedScope;
                    dispatcher.apply(scope);
                    boolean sameShape = StreamUtilsKt.isEqual(coordinator.lastShape, scope.shape);
                    boolean clipChanged = coordinator.lastClip != scope.clip;
                    ErrorUtils outline = scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density);
                    boolean sameBounds = StreamUtilsKt.isEqual(coordinator.lastBounds, outline.bounds());
                    // boundsChanged reflects only the bounds comparison, not shape or clip
                    // changes.
                    boundsChanged.value = !sameBounds;
                    if (!sameShape || clipChanged || !sameBounds) {
                        coordinator.lastShape = scope.shape;
                        coordinator.lastClip = scope.clip;
                        ErrorUtils currentOutline = scope.outline;
                        Rect2 bounds;
                        if (currentOutline == null || (bounds = currentOutline.bounds()) == null) {
                            // Without an outline or bounds, the stored bounds fall back to the
                            // zero rect.
                            bounds = roundedBounds;
                        }
                        coordinator.lastBounds = bounds;
                        ErrorUtils latestOutline = scope.outline;
                        if (latestOutline != null) {
                            Rect2 latestBounds = latestOutline.bounds();
                            if (latestBounds != null) {
                                IntRect2 rounded = ErrorUtils.roundOut(latestBounds);
                                roundedBounds = new Rect2(rounded.left, rounded.top, rounded.right, rounded.bottom);
                            }
                        }
                        coordinator.lastRoundedBounds = roundedBounds;
                        // A redraw is requested only after the first placement, and only when the
                        // clip toggled or the clip is on and the shape changed.
                        if (coordinator.placed && (clipChanged || (coordinator.lastClip && !sameShape))) {
                            coordinator.owner.requestRedraw();
                        }
                    }
                    // Set after the check, so the first pass never requests a redraw.
                    coordinator.placed = true;
                    return UnitResult.INSTANCE;
                }
                case 14: {
                    Anchor anchor = (Anchor) this.primary;

                    LineCursor cursor = (LineCursor) this.secondary;
                    SegmentSource segmentSource = (SegmentSource) this.tertiary;
                    if (anchor != null) {
                        // Moves the cursor to the anchor by the difference from its current
                        // position.
                        cursor.moveBy(cursor.offsetOf(anchor) - cursor.position);
                    }
                    List before = SpanBuilder.collect(cursor, null, cursor.position, null);
                    Segment last = (Segment) CollectionUtils2.lastOrNull(before);
                    Integer line = last != null ? last.line : null;
                    List after = segmentSource.segmentsFrom(line);
                    // The first following segment is replaced by one with the same start on the
                    // last line before the cursor.
                    if (line != null && !after.isEmpty()) {
                        Segment first = (Segment) CollectionUtils2.first(after);

                        List rest = CollectionUtils2.drop(1, after);
                        int start = first.start;
                        after = CollectionUtils2.plus(ListFactory.listOf(new Segment(start, null, line)), rest);
                    }
                    return new SegmentResult(CollectionUtils2.plus(before, after), segmentSource.isComplete());
                }
                case 19: {
                    return decodeOutputLoop();
                }
                case 20: {
                    final TrustedDevice device = (TrustedDevice) this.primary;

                    final ValueState mutableState = (ValueState) this.secondary;
                    final ValueState mutableState2 = (ValueState) this.tertiary;
                    boolean zBooleanValue = ((Boolean) mutableState2.getValue()).booleanValue();
                    boolean z3 = !zBooleanValue;
                    // Toggles the flag only if the trust change is applied, so a failed apply
                    // leaves the state unchanged.
                    if (DeviceActions.tryApply(mutableState, new DeviceTrustTask(device, z3, 5))) {
                        mutableState2.setValue(Boolean.valueOf(z3));
                    }
                    return UnitResult.INSTANCE;
                }
                case 21: {
                    Activity activity = (Activity) this.primary;

                    ActivityTask activityTask = (ActivityTask) this.secondary;
                    ValueState mutableState3 = (ValueState) this.tertiary;
                    // Runs the check only while the flag is false and an activity exists. Toast
                    // duration 1 is Toast.LENGTH_LONG.
                    if (!((Boolean) mutableState3.getValue()).booleanValue() && activity != null) {
                        Boolean available = (Boolean) activityTask.run();
                        mutableState3.setValue(available);
                        if (!((Boolean) mutableState3.getValue()).booleanValue()) {
                            Toast.makeText(activity, MediaUtils.getLocalizedString("pro_unavailable"), 1).show();
                        }
                    }
                    return UnitResult.INSTANCE;
                }
                case 22: {
                    View hostView = (HostView) this.primary;

                    AttachListener attachListener = (AttachListener) this.secondary;
                    SecurityLogger securityLogger = (SecurityLogger) this.tertiary;
                    // Detaches both the attach listener and the logger registered on the view's
                    // holder.
                    hostView.removeOnAttachStateChangeListener(attachListener);
                    ComposerKt.holderFor(hostView).listeners.remove(securityLogger);
                    return UnitResult.INSTANCE;
                }
                default: {
                    WorkerProgressUpdater updater = (WorkerProgressUpdater) this.primary;

                    UUID uuid = (UUID) this.secondary;
                    final WorkData workData = (WorkData) this.tertiary;
                    final String string = uuid.toString();
                    Logger4 logger = Logger4.get();
                    String tag = WorkerProgressUpdater.TAG;
                    logger.debug(tag, "Updating progress for " + uuid + " (" + workData + ")");
                    final WorkDatabase workDatabase = updater.workDatabase;
                    // The lookup and progress write share one transaction. endTransaction always
                    // runs, and errors are logged and rethrown.
                    workDatabase.beginTransaction();
                    try {
                        WorkSpecRecord spec = workDatabase.workSpecDao().getWorkSpec(string);
                        // Progress for a spec that no longer exists is treated as a caller error.
                        if (spec == null) {
                            throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        if (spec.state == WorkState.RUNNING) {
                            ProgressRecord progressRecord = new ProgressRecord(string, workData);
                            ProgressDao progressDao = workDatabase.workProgressDao();
                            TypefaceFactory.runInTransaction(progressDao.database, false, true, new SelectItemsUsecase(27, progressDao, progressRecord));
                        } else {
                            // A non-running spec is skipped, but the transaction is still marked
                            // successful.
                            Logger4.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + string + ") is not in a RUNNING state.");
                        }
                        workDatabase.setTransactionSuccessful();
                    } catch (Throwable th5) {
                        Logger4.get().error(tag, "Error updating Worker progress", th5);
                        throw th5;
                    } finally {
                        workDatabase.endTransaction();
                    }
                    return null;
                }
            }
        } catch (Throwable th6) {
            throw rethrowUnchecked(th6);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
