/*
 * Runs one deferred action, picked by an integer kind, against a single target object whose type
 * depends on that kind. run() casts target to the type its branch expects, so pairing a kind with
 * the wrong object fails with a ClassCastException. The two special constructors fix the kind at
 * -1, which shows an alert dialog built from a message, or -2, which clears an AtomicBoolean and
 * reports two flags to a callback. They pass that extra data through payload, successFlag and
 * biFlag. The other kinds cover Compose semantics and content-capture checks, EGL and video-frame
 * releases, an emoji font load, a blocking 48 kHz stereo playback loop, lifecycle pause/stop
 * dispatch and a prompt request from the main activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.os.Trace;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sun.stream.android.MainActivity;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;
import com.sun.stream.android.internet.InternetPcmEffects;
import com.sun.stream.android.internet.RtcTransport;
import com.sun.stream.android.webcam.CameraService;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;
import org.webrtc.EglRenderer;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoFrame;
import java.io.Serializable;

/**
 * Kind and target are final, so an instance takes the same branch every time run() is called and
 * can be posted more than once.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run(). Values with no case of their own, such as 5, 9 or 16, fall
     * through to the default branch, which expects an AtomicReference target.
     */
    public final int kind;
    public final Object target;
    // Set by the dialog and request constructors only (kinds -1 and -2 below).
    public Serializable payload;
    /**
     * For kind -1, true gives the "Error" title and false gives "Info". For kind -2 it is the
     * first argument passed to onComplete.
     */
    public boolean successFlag;
    /**
     * For kind -1, true leaves a single neutral Dismiss button, while false adds "Learn More" plus
     * a negative Dismiss. For kind -2 it is the second argument to onComplete.
     */
    public boolean biFlag;

    /**
     * Used for the kinds that need only a target; payload stays null and both flags stay false.
     */
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Constructor for kind -2 (clear the flag and notify the callback)
    public TaskRunnable(RequestRunner runner, AtomicBoolean aBoolean, boolean successFlag, boolean biFlag) {
        this.kind = -2;
        this.target = runner;
        // run() casts payload back to AtomicBoolean and sets it, so a null flag here would fail
        // only when the task runs.
        this.payload = aBoolean;
        this.successFlag = successFlag;
        this.biFlag = biFlag;
    }

    // Constructor for kind -1 (alert dialog)
    public TaskRunnable(DialogHolder dialogHolder, Context context, String message, boolean successFlag, boolean biFlag) {
        this.kind = -1;
        // The context is kept as target because run() builds the dialog with it, and the message
        // is read back from payload as the dialog text.
        this.target = context;
        this.payload = message;
        this.successFlag = successFlag;
        this.biFlag = biFlag;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long nextMotionTime = 0;
        switch (kind) {
            case 0:
                ((DeferredAction) this.target).perform();
                return;
            case 1: {
                SemanticsTracker semanticsTracker = (SemanticsTracker) this.target;
                Trace.beginSection("Compose:semantics:measureAndLayout");
                try {
                    // Layout is brought up to date first so the semantics check below sees the
                    // current tree.
                    semanticsTracker.view.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("Compose:semantics:checkForSemanticsChanges");
                try {
                    semanticsTracker.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Cleared only after both steps return; if either throws, checkPending stays true.
                semanticsTracker.checkPending = false;
                return;
            }
            case 2: {
                ContentCaptureTracker captureTracker = (ContentCaptureTracker) this.target;
                boolean enabled = captureTracker.isEnabled();
                ComposeHostView hostView = captureTracker.view;
                // When capture is disabled nothing runs, and checkPending is left as it was.
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        hostView.measureAndLayout(true);
                        IntHashSet previousNodes = captureTracker.previousNodes;
                        int[] elements = previousNodes.elements;
                        long[] metadata = previousNodes.metadata;
                        // The final metadata word is never scanned, because lastGroup stops one
                        // word before the end.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // Each metadata word describes 8 slots; skip groups with no occupied slot
                                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                    // For group < lastGroup the difference is negative, its
                                    // complement is non-negative and the shift gives 0, so 8 slots
                                    // are read. For group == lastGroup, ~0 is -1, the shift gives
                                    // 1, and only 7 slots are read.
                                    int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A control byte with its high bit clear marks a filled
                                        // slot; the word is shifted right 8 bits per slot to bring
                                        // the next byte down.
                                        if ((word & 255) < 128) {
                                            int nodeId = elements[(group << 3) + slot];
                                            // Each id from the previous snapshot that is missing
                                            // now queues one disappear event stamped with the
                                            // tracker's timestamp, plus a signal.
                                            if (!captureTracker.currentNodes().contains(nodeId)) {
                                                captureTracker.pendingEvents.add(new CaptureEvent(nodeId, captureTracker.timestamp, CaptureEventType.VIEW_DISAPPEAR, null));
                                                captureTracker.changeSignal.trySend(Signal.INSTANCE);
                                            }
                                        }
                                        word >>= 8;
                                    }
                                    // Only the last group yields fewer than 8 slots, so this ends
                                    // the scan after it.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                } else {
                                    group++;
                                }
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Appear events come from comparing the live root with the previous
                            // root; the snapshot is replaced only after that comparison.
                            captureTracker.sendAppearEvents(hostView.getSemanticsOwner().getRootNode(), captureTracker.previousRoot);
                        } finally {
                            Trace.endSection();
                        }
                        captureTracker.updateSnapshot(captureTracker.currentNodes());
                        // Events are flushed after the snapshot update, and checkPending is
                        // cleared only when all of this completes without throwing.
                        captureTracker.flushEvents();
                        captureTracker.checkPending = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            }
            case 3: {
                ActionMode actionMode = ((ActionModeOwner) this.target).actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                return;
            }
            case 4:
                ((PendingUpdate) this.target).apply();
                return;
            case 7: {
                RunnableSlot runnableSlot = (RunnableSlot) this.target;
                Runnable runnable = runnableSlot.pending;
                if (runnable != null) {
                    // The slot is cleared only after the runnable returns, so if it throws the
                    // runnable stays pending.
                    runnable.run();
                    runnableSlot.pending = null;
                }
                return;
            }
            case 8:
                ScheduledFlush.execute((ScheduledFlush) this.target);
                return;
            case 11:
                EglBase10Impl.EglConnection.b((EglBase10Impl.EglConnection) this.target);
                return;
            case 12:
                EglBase14Impl.EglConnection.a((EglBase14Impl.EglConnection) this.target);
                return;
            case 13:
                EglRenderer.f((EglRenderer) this.target);
                return;
            case 14:
                ((EglBase.EglConnection) this.target).release();
                return;
            case 15: {
                EmojiFontLoader fontLoader = (EmojiFontLoader) this.target;
                synchronized (fontLoader.lock) {
                    // A loader whose callback is already gone skips the font fetch entirely.
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = fontLoader.fetchFont();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any result code other than 0, including 2, ends in this exception, which the
                    // outer catch reports through onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo metadataRepo;
                    try {
                        int traceMode = TraceState.MODE;
                        // Trace sections nest here. Each catch below ends its own section before
                        // rethrowing, so every begin is matched on the failure path too.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        ControllerInputHelper controllerInputHelper = fontLoader.helper;
                        Context context = fontLoader.context;
                        controllerInputHelper.getClass();
                        FontInfo[] fonts = new FontInfo[]{fontInfo};
                        TypefaceBuilder typefaceBuilder = TypefaceFactory.IMPL;
                        Trace.beginSection(DefaultCapabilities.sectionName("TypefaceCompat.createFromFontInfo"));
                        Typeface typeface;
                        try {
                            typeface = TypefaceFactory.IMPL.createFromFontInfo(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = PlaceholderState.mapFont(fontLoader.context, fontInfo.uri);
                        // Both the mapped font file and the typeface are required; a null for
                        // either is reported as a failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new MetadataRepo(typeface, ComposeUtils.readMetadata(buffer));
                        } catch (Throwable th) {
                            int createTraceMode = TraceState.MODE;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    } catch (Throwable th) {
                        int buildTraceMode = TraceState.MODE;
                        Trace.endSection();
                        throw th;
                    }
                    Trace.endSection();
                    // The callback is read under the lock because it can be cleared elsewhere, and
                    // release() runs on both the success and the failure path.
                    synchronized (fontLoader.lock) {
                        LoadCallback callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    fontLoader.release();
                    return;
                } catch (Throwable th) {
                    synchronized (fontLoader.lock) {
                        LoadCallback callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onFailed(th);
                        }
                    }
                    fontLoader.release();
                    return;
                }
            }
            case 17: {
                FrameRenderSession frameRenderSession = (FrameRenderSession) this.target;
                // Its handle is filled by applyAudioEffects. A handle of 0 means samples are not
                // processed and nothing is closed in the finally.
                TimeoutConfig timeoutConfig = new TimeoutConfig(0);
                AudioConfig config = frameRenderSession.config;
                float[] bandGains;
                // Each band value is truncated with intValue() before being widened to float, so a
                // band of 3.7 becomes 3.0.
                if (config.nativeEqualizer) {
                    Iterable bands = config.equalizerBands;
                    ArrayList gains = new ArrayList<>(IterableUtils.sizeOrDefault(bands));
                    for (Number band : (Iterable<Number>) bands) {
                        gains.add(Float.valueOf(band.intValue()));
                    }
                    bandGains = CollectionUtils.toFloatArray(gains);
                } else {
                    bandGains = null;
                }
                AudioTrack audioTrack = null;
                try {
                    // Returning here still runs the finally; audioTrack is null at this point, so
                    // only the effects handle and pendingCount are touched.
                    if (frameRenderSession.closing.get() || !(Boolean) frameRenderSession.encoderFactory.invoke()) {
                        return;
                    }
                    // 12 is CHANNEL_OUT_STEREO and 2 is ENCODING_PCM_16BIT; a non-positive result
                    // means the format is unsupported.
                    int minBufferSize = AudioTrack.getMinBufferSize(48000, 12, 2);
                    boolean bufferSizeValid = minBufferSize > 0;
                    SharedConfig sharedConfig = JsonUtils.CONFIG;
                    if (!bufferSizeValid) {
                        throw new PairingException("RTC_AUDIO_FAILED");
                    }
                    // Builds a streaming (mode 1) track with game usage (14) and music content
                    // (2). The buffer is at least 3840 bytes, which is 960 stereo 16-bit frames,
                    // or 20 ms at 48 kHz.
                    audioTrack = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(14).setContentType(2).build()).setAudioFormat(new AudioFormat.Builder().setSampleRate(48000).setEncoding(2).setChannelMask(12).build()).setTransferMode(1).setBufferSizeInBytes(Math.max(minBufferSize, 3840)).build();
                    // State 1 is STATE_INITIALIZED; anything else means the track cannot be used.
                    if (audioTrack.getState() != 1) {
                        throw new PairingException("RTC_AUDIO_FAILED");
                    }
                    FrameRenderSession.applyAudioEffects(timeoutConfig, bandGains);
                    if (frameRenderSession.config.equalizer) {
                        // Opens an audio effect session for the track's session id so an equalizer
                        // app can attach to it; the finally sends the matching close.
                        frameRenderSession.context.sendBroadcast(new Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION").putExtra("android.media.extra.AUDIO_SESSION", audioTrack.getAudioSessionId()).putExtra("android.media.extra.PACKAGE_NAME", frameRenderSession.context.getPackageName()).putExtra("android.media.extra.CONTENT_TYPE", 2));
                    }
                    // A snapshot of the generation; a change in the shared counter makes the loop
                    // discard queued and buffered audio.
                    int generation = frameRenderSession.generation.get();
                    long framesWritten = 0;
                    long headWrapOffset = 0;
                    long lastHead = 0;
                    while (!frameRenderSession.closing.get()) {
                        if (frameRenderSession.active && (Boolean) frameRenderSession.encoderFactory.invoke() && generation == frameRenderSession.generation.get()) {
                            // The 10 ms poll timeout keeps the closing and generation checks
                            // running even when no buffers arrive.
                            short[] samples = (short[]) frameRenderSession.frameQueue.poll(10L, TimeUnit.MILLISECONDS);
                            // The conditions are checked again because they may have changed while
                            // poll was waiting.
                            if (samples != null && generation == frameRenderSession.generation.get() && frameRenderSession.active && (Boolean) frameRenderSession.encoderFactory.invoke()) {
                                long effectsHandle = timeoutConfig.handle;
                                // Effects are applied in place on the sample array before it is
                                // written; a processing failure stops playback through the
                                // exception path.
                                if (effectsHandle != 0L && !InternetPcmEffects.INSTANCE.process(effectsHandle, samples)) {
                                    throw new PairingException("RTC_AUDIO_FAILED");
                                }
                                // Play state 3 is PLAYSTATE_PLAYING, so playback starts with the
                                // first buffer and again after each pause below.
                                if (audioTrack.getPlayState() != 3) {
                                    audioTrack.play();
                                }
                                int offset = 0;
                                while (offset < samples.length && !frameRenderSession.closing.get() && frameRenderSession.active && (Boolean) frameRenderSession.encoderFactory.invoke() && generation == frameRenderSession.generation.get()) {
                                    // Write mode 1 is non-blocking, so the call returns the number
                                    // of shorts accepted, which may be fewer than requested.
                                    int write = audioTrack.write(samples, offset, samples.length - offset, 1);
                                    if (write < 0) {
                                        throw new PairingException("RTC_AUDIO_FAILED");
                                    } else if (write == 0) {
                                        // Zero means the track buffer is full; the short sleep
                                        // waits for room without spinning.
                                        Thread.sleep(2L);
                                    } else {
                                        offset += write;
                                        // Each stereo frame is two shorts, so writing 960 shorts
                                        // adds 480 frames.
                                        framesWritten += write / 2;
                                    }
                                    // Masking reads the head position as an unsigned 32-bit value.
                                    long playbackHeadPosition = audioTrack.getPlaybackHeadPosition() & 4294967295L;
                                    // The playback head is a 32-bit counter; account for wrap-around
                                    if (playbackHeadPosition < lastHead) {
                                        headWrapOffset += 4294967296L;
                                    }
                                    AtomicInteger atomicInteger = frameRenderSession.pendingCount;
                                    // Pending frames are those written but not yet played; the
                                    // result is clamped so it never goes negative.
                                    long pendingFrames = framesWritten - headWrapOffset - playbackHeadPosition;
                                    if (pendingFrames < 0L) {
                                        pendingFrames = 0L;
                                    }
                                    // Each queued buffer counts as 480 frames (10 ms). For
                                    // example, 3 queued buffers plus 960 pending frames give (1440
                                    // + 960) * 1000 / 48000 = 50 ms, capped at 500.
                                    long latencyMs = (frameRenderSession.frameQueue.size() * 480L + pendingFrames) * 1000L / 48000L;
                                    if (latencyMs > 500L) {
                                        latencyMs = 500L;
                                    }
                                    // Publishes the latency estimate to whatever reads
                                    // pendingCount.
                                    atomicInteger.set((int) latencyMs);
                                    lastHead = playbackHeadPosition;
                                }
                            }
                            continue;
                        }
                        // Reached when the session is inactive, the encoder check fails or the
                        // generation changed. Buffered and queued audio is discarded and the
                        // latency estimate drops to zero.
                        audioTrack.pause();
                        audioTrack.flush();
                        frameRenderSession.frameQueue.clear();
                        frameRenderSession.pendingCount.set(0);
                        if (generation != frameRenderSession.generation.get()) {
                            // Effects are rebuilt only on a generation change, not on a plain
                            // pause.
                            FrameRenderSession.applyAudioEffects(timeoutConfig, bandGains);
                        }
                        generation = frameRenderSession.generation.get();
                        // The 5 ms sleep keeps the idle loop from spinning while the session is
                        // inactive.
                        Thread.sleep(5L);
                        // The counters restart at zero for the flushed track.
                        framesWritten = 0;
                        headWrapOffset = 0;
                        lastHead = 0;
                    }
                } catch (InterruptedException unused) {
                } catch (Exception e) {
                    // Errors raised while closing are ignored; other errors are reported once
                    // through failureHandler.
                    if (!frameRenderSession.closing.get()) {
                        frameRenderSession.failureHandler.invoke();
                    }
                } finally {
                    // Cleanup runs on every exit path. Each track call is wrapped separately, so
                    // one failing call does not skip the pause, flush or release after it.
                    long effectsHandle = timeoutConfig.handle;
                    if (effectsHandle != 0L) {
                        InternetPcmEffects.INSTANCE.close(effectsHandle);
                    }
                    if (frameRenderSession.config.equalizer && audioTrack != null) {
                        try {
                            frameRenderSession.context.sendBroadcast(new Intent("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION").putExtra("android.media.extra.AUDIO_SESSION", audioTrack.getAudioSessionId()).putExtra("android.media.extra.PACKAGE_NAME", frameRenderSession.context.getPackageName()));
                        } catch (Throwable unused) {
                        }
                    }
                    if (audioTrack != null) {
                        try {
                            audioTrack.pause();
                        } catch (Throwable unused) {
                        }
                    }
                    if (audioTrack != null) {
                        try {
                            audioTrack.flush();
                        } catch (Throwable unused) {
                        }
                    }
                    if (audioTrack != null) {
                        try {
                            audioTrack.release();
                        } catch (Throwable unused) {
                        }
                    }
                    frameRenderSession.pendingCount.set(0);
                }
                return;
            }
            case 18:
                ((VideoFrame.I420Buffer) this.target).release();
                return;
            case 19: {
                CompletionHandle completionHandle = (CompletionHandle) this.target;
                // A null target is skipped instead of failing.
                if (completionHandle != null) {
                    completionHandle.complete(null);
                }
                return;
            }
            case 21: {
                MainActivity mainActivity = (MainActivity) this.target;
                // Nothing is requested for an activity that is finishing or already destroyed.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                PromptCoordinator coordinator = PromptCoordinator.INSTANCE;
                // Not shown on television UI mode
                if ((mainActivity.getResources().getConfiguration().uiMode & 15) == 4) {
                    return;
                }
                // The client is created once and cached in a static field; later runs reuse it.
                PromptClient promptClient = PromptCoordinator.client;
                if (promptClient == null) {
                    promptClient = (PromptClient) ((ClientFactory) PromptService.from(mainActivity).clientFactory).create();
                    PromptCoordinator.client = promptClient;
                }
                EmptyValueToken emptyValueToken = new EmptyValueToken(19);
                ActivityTask activityTask = new ActivityTask(15, mainActivity, promptClient);
                ClientTask clientTask = new ClientTask(15, promptClient);
                synchronized (promptClient.lock) {
                    // The requested flag is set under the client's lock. The listener and the
                    // request timestamp are recorded before the request goes to the executor.
                    promptClient.requested = true;
                }
                promptClient.listener = emptyValueToken;
                ((Queue) promptClient.stats.timestamps.get()).add(Long.valueOf(System.currentTimeMillis()));
                PromptService promptService = promptClient.service;
                promptService.getClass();
                ((Executor) promptService.executor).execute(new PromptRequest(promptService, mainActivity, emptyValueToken, activityTask, clientTask, 6));
                return;
            }
            case 22: {
                ProcessLifecycleTracker lifecycleTracker = (ProcessLifecycleTracker) this.target;
                LifecycleStateRegistry registry = lifecycleTracker.registry;
                // ON_PAUSE is sent only when no component is resumed.
                if (lifecycleTracker.resumedCount == 0) {
                    lifecycleTracker.pauseSent = true;
                    registry.handleEvent(LifecycleEventType.ON_PAUSE);
                }
                // ON_STOP requires a pause to have been sent first, which keeps PAUSE before STOP.
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.pauseSent) {
                    registry.handleEvent(LifecycleEventType.ON_STOP);
                    lifecycleTracker.stopSent = true;
                }
                return;
            }
            case 23:
                RetryTimer.fire((RetryTimer) this.target);
                return;
            case 24:
                RtcTransport.runScheduledTask((RtcTransport) this.target);
                return;
            case 25:
                ScreenCapturerAndroid.a((ScreenCapturerAndroid) this.target);
                return;
            case 26: {
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            }
            case 27: {
                PromptResult promptResult = (PromptResult) this.target;
                PromptCoordinator coordinator = PromptCoordinator.INSTANCE;
                PromptCoordinator.handle(promptResult);
                return;
            }
            case 28:
                ((CleanupAction) this.target).perform();
                return;
            case -1: {
                // --- Kind -1: Show alert dialog ---
                Context ctx = (Context) this.target;
                DialogFactory factory = Components.INSTANCE.dialogFactory;
                AlertDialog.Builder builder = DialogFactory.createBuilder(ctx);

                builder.setMessage((String) this.payload);

                if (this.successFlag) {
                    builder.setTitle("Error");
                } else {
                    builder.setTitle("Info");
                }

                // With biFlag set, only a neutral Dismiss is offered; otherwise "Learn More" opens
                // through DialogClickListener.
                if (this.biFlag) {
                    builder.setNeutralButton("Dismiss", null);
                } else {
                    builder.setPositiveButton("Learn More", new DialogClickListener(this, ctx));
                    builder.setNegativeButton("Dismiss", null);
                }

                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
            case -2: {
                // --- Kind -2: Clear the flag and notify the callback ---
                RequestRunner runner = (RequestRunner) this.target;

                AtomicBoolean atomicFlag = (AtomicBoolean) this.payload;
                // The flag is cleared before the callback runs, so work started from onComplete
                // already sees it as false.
                atomicFlag.set(false); // mark free

                TaskCallback callback = (TaskCallback) runner.callback;
                callback.onComplete(this.successFlag, this.biFlag);
                break;
            }
            default: {
                // Any kind without its own case lands here. It dismisses the dialog held in the
                // reference, if one is present.
                AtomicReference atomicReference = (AtomicReference) this.target;
                byte[] byteTable = SunNativeStreamActivity.byteTable;
                Dialog dialog = (AlertDialog) atomicReference.get();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so checked exceptions pass through undeclared. The
        // RuntimeException return type lets a caller write throw sneakyThrow(e) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
