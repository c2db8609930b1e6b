/*
 * Bundles many small, unrelated tasks into one Runnable. The kind field picks which task run()
 * performs and what type target is cast to. The constructors only set kind and target, and the two
 * typed constructors hard-wire kinds 26 and 11. Several tasks post this same instance again: the
 * stick-axis loop every 16 ms, the statistics overlay every 2000 ms and the action-sheet countdown
 * on each animation frame. Those loops depend on kind and target staying fixed, which their final
 * modifiers guarantee. The tasks share no state with each other, only with their own target
 * objects and the locks those objects expose.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.stream.R;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DispatchRunnable implements Runnable {
    // Selects which task run() performs on target.
    public final int kind;
    /**
     * Its runtime type must match what the branch for kind expects, because every branch casts it
     * without checking, so a mismatch throws ClassCastException inside run().
     */
    public final Object target;

    /**
     * The cleaner argument is not stored. Branch 26 calls ResourceCleaner.register statically
     * instead.
     */
    public DispatchRunnable(MessageSender sender, ResourceCleaner cleaner) {
        this.kind = 26;
        this.target = sender;
    }

    /**
     * General form. Any kind outside 0 to 28 reaches the default branch, which casts target to
     * ServiceHolder.
     */
    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Only owner is kept as target. The registry argument is discarded.
     */
    public DispatchRunnable(ListenerRegistry registry, ListenerOwner owner) {
        this.kind = 11;
        this.target = owner;
    }

    /**
     * Scales each signed 16-bit stick value to about ±18 steps. For example, x = 16384 gives 16384
     * / 32767 × 18 ≈ 9.0 before MathUtils.round.
     */
    public static final void sendAxisMotion(StickAxisState stickAxisState, int x, int y) {
        Integer num = 0;
        int dx = MathUtils.round(x / 32767.0f * 18.0f);
        int dy = MathUtils.round(y / 32767.0f * 18.0f);
        // When both deltas round to zero, no motion is sent, so small deflections near centre
        // produce no event.
        if (dx == 0 && dy == 0) {
            return;
        }
        stickAxisState.inputSink.sendMotion(2, 3, num, dx, dy, num);
    }

    /**
     * Works as a single-flight guard. The first caller sets busy under lock, and any caller that
     * arrives while busy is true returns at once instead of waiting or queuing.
     */
    private void runWorker() {
        BackgroundWorker backgroundWorker = (BackgroundWorker) this.target;
        synchronized (backgroundWorker.lock) {
            if (backgroundWorker.busy) {
                return;
            }
            backgroundWorker.busy = true;
        }
        try {
            // process() runs outside the lock, so other threads only block for the brief flag
            // checks.
            backgroundWorker.process();
        } catch (Exception e2) {
            ((BackgroundWorker) this.target).errorLog.logError(2023, -1L, e2);
        }
        // busy is cleared only after process returns or its Exception has been logged with code
        // 2023 and -1, so the next run can start.
        BackgroundWorker backgroundWorker2 = (BackgroundWorker) this.target;
        synchronized (backgroundWorker2.lock) {
            backgroundWorker2.busy = false;
        }
    }

    /**
     * Uses double-checked initialisation. The unlocked null check skips the monitor once the state
     * is known, and the re-check under INIT_LOCK stops two threads from both loading.
     */
    private void initAdShield() {
        AdShieldHolder adShieldHolder = (AdShieldHolder) this.target;
        if (adShieldHolder.adShieldState == null) {
            synchronized (AdShieldHolder.INIT_LOCK) {
                if (adShieldHolder.adShieldState != null) {
                    return;
                }
                // z8 holds the final result and z7 the feature flag. The result is true only when
                // the flag reads true and the load also succeeds.
                boolean z8 = false;
                boolean z7 = false;
                try {
                    // If reading the flag throws IllegalStateException, it is treated as disabled.
                    z7 = ((Boolean) FeatureFlags.adShieldEnabled.get()).booleanValue();
                } catch (IllegalStateException e3) {
                }
                if (z7) {
                    try {
                        // The handle is kept in a static field, so it is shared by every
                        // AdShieldHolder. If load throws, z8 stays false.
                        AdShieldHolder.adShieldHandle = AdShieldLoader.load(((AdShieldHolder) this.target).host.context, "ADSHIELD");
                        z8 = z7;
                    } catch (Throwable th2) {
                    }
                } else {
                    z8 = z7;
                }
                ((AdShieldHolder) this.target).adShieldState = Boolean.valueOf(z8);
                // open() is called only after adShieldState has been assigned, whichever way the
                // result went.
                AdShieldHolder.INIT_LOCK.open();
            }
        }
    }

    /**
     * Notifies listeners once per pending background transition, and only while tracking is
     * enabled.
     */
    private void notifyBackground() {
        ForegroundTracker foregroundTracker = (ForegroundTracker) this.target;
        synchronized (foregroundTracker.lock) {
            if (foregroundTracker.pendingBackground.get() && foregroundTracker.enabled) {
                // The pending flag is cleared before the listeners run, so a second queued run
                // logs "still foreground" instead of notifying twice.
                foregroundTracker.pendingBackground.set(false);
                int level = AppLog.level;
                AppLog.info("App went background");
                ArrayList arrayList = foregroundTracker.listeners;
                int size = arrayList.size();
                for (int i8 = 0; i8 < size; i8++) {
                    ForegroundListener foregroundListener = (ForegroundListener) arrayList.get(i8);
                    // Each listener is guarded separately, so one that throws is logged and the
                    // rest are still called. The listeners run while foregroundTracker.lock is
                    // held.
                    try {
                        foregroundListener.onForegroundChanged(false);
                    } catch (Exception e5) {
                        AppLog.warn("", e5);
                    }
                }
            } else {
                int level = AppLog.level;
                AppLog.info("App is still foreground");
            }
        }
    }

    /**
     * Under the request's monitor, and only when the client is connected, sends five transactions
     * in a fixed order: codes 5 (the payload bytes), 6 (int 0), 7 (the event code), 4 (a null int
     * array) and 3 (an empty parcel).
     */
    private void sendClearcutLog() {
        LogEventRequest logEventRequest = (LogEventRequest) this.target;
        synchronized (logEventRequest) {
            // A RemoteException at any step skips all later transactions and is logged. When the
            // client is not connected, nothing is sent.
            try {
                PendingLock pendingLock = (PendingLock) logEventRequest.pending;
                if (pendingLock.connected) {
                    byte[] bArr3 = logEventRequest.payload;
                    ClearcutService clearcutService = (ClearcutService) pendingLock.client;
                    Parcel obtainParcel = clearcutService.obtainParcel();
                    obtainParcel.writeByteArray(bArr3);
                    clearcutService.transact(obtainParcel, 5);
                    ClearcutService clearcutService2 = (ClearcutService) ((PendingLock) logEventRequest.pending).client;
                    Parcel obtainParcel2 = clearcutService2.obtainParcel();
                    obtainParcel2.writeInt(0);
                    clearcutService2.transact(obtainParcel2, 6);
                    int i9 = logEventRequest.eventCode;
                    ClearcutService clearcutService3 = (ClearcutService) ((PendingLock) logEventRequest.pending).client;
                    Parcel obtainParcel3 = clearcutService3.obtainParcel();
                    obtainParcel3.writeInt(i9);
                    clearcutService3.transact(obtainParcel3, 7);
                    ClearcutService clearcutService4 = (ClearcutService) ((PendingLock) logEventRequest.pending).client;
                    Parcel obtainParcel4 = clearcutService4.obtainParcel();
                    obtainParcel4.writeIntArray(null);
                    clearcutService4.transact(obtainParcel4, 4);
                    ClearcutService clearcutService5 = (ClearcutService) ((PendingLock) logEventRequest.pending).client;
                    clearcutService5.transact(clearcutService5.obtainParcel(), 3);
                }
            } catch (RemoteException e6) {
                AppLog.error("Clearcut log failed", e6);
            }
        }
    }

    /**
     * Runs as a consumer loop that blocks on the queue, so it occupies its thread until the thread
     * is interrupted, which is the only way out.
     */
    private void runCsiReporter() {
        CsiReporter csiReporter = (CsiReporter) this.target;
        for (;;) {
            ReportEntry reportEntry;
            ReportRecord record;
            try {
                reportEntry = (ReportEntry) ((ArrayBlockingQueue) csiReporter.queue).take();
                record = reportEntry.toRecord();
            } catch (InterruptedException e7) {
                int level = AppLog.level;
                AppLog.debug("CsiReporter:reporter interrupted", e7);
                return;
            }
            // Records with an empty tag are consumed from the queue but never reported.
            if (!TextUtils.isEmpty(record.tag)) {
                LinkedHashMap linkedHashMap = (LinkedHashMap) csiReporter.cache;
                LinkedHashMap entryCache;
                // The entry's cache is read under the entry's own lock. The key is then built from
                // it and the reporter cache outside that lock.
                synchronized (reportEntry.lock) {
                    AppGlobals.INSTANCE.clock.elapsedRealtime();
                    entryCache = reportEntry.cache;
                }
                csiReporter.report(csiReporter.buildKey(linkedHashMap, entryCache), record);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                InvalidatableView invalidatableView = (InvalidatableView) this.target;
                // Removes any other pending posts of this runnable so the replayed hover does not
                // fire twice.
                invalidatableView.removeCallbacks(this);
                MotionEvent motionEvent = invalidatableView.lastEvent;
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // Uses the MotionEvent constants. HOVER_EXIT (10) and UP (1) end the gesture,
                    // so nothing is replayed. Otherwise HOVER_MOVE (7) and HOVER_ENTER (9) replay
                    // as HOVER_MOVE, SCROLL (8) as HOVER_ENTER (9), and any other action as MOVE
                    // (2).
                    if (actionMasked != 10 && actionMasked != 1) {
                        int action;
                        if (actionMasked != 7) {
                            if (actionMasked == 8) {
                                action = 9;
                            } else if (actionMasked != 9) {
                                action = 2;
                            } else {
                                action = 7;
                            }
                        } else {
                            action = 7;
                        }
                        invalidatableView.dispatchHover(motionEvent, action, invalidatableView.hoverPoint, false);
                    }
                }
                return;
            }
            case 1:
                ((DispatcherHolder) this.target).delegate.getClass();
                return;
            case 2:
                ((DeferredCall) this.target).invoke();
                throw null;
            case 3: {
                Object obj;
                // Takes the pending value and resets it to NOT_SET under the lock, so a value
                // posted after this point is kept for a later run rather than lost.
                synchronized (((LiveValue) this.target).lock) {
                    obj = ((LiveValue) this.target).pendingValue;
                    ((LiveValue) this.target).pendingValue = LiveValue.NOT_SET;
                }
                LiveValue liveValue2 = (LiveValue) this.target;
                AppContext.current().scheduler.getClass();
                // The value may only be set and dispatched on the main thread. Any other thread
                // goes to Logger2.fail instead.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    liveValue2.value = obj;
                    // This is the re-entrancy guard. If an observer sets a value while dispatch is
                    // running, only redispatch is flagged, and the outer loop restarts with the
                    // newest value.
                    if (liveValue2.dispatching) {
                        liveValue2.redispatch = true;
                    } else {
                        liveValue2.dispatching = true;
                        do {
                            liveValue2.redispatch = false;
                            ObserverList observerList = liveValue2.observers;
                            observerList.getClass();
                            ObserverIterator observerIterator = new ObserverIterator(observerList);
                            observerList.entries.put(observerIterator, Boolean.FALSE);
                            while (observerIterator.hasNext()) {
                                liveValue2.considerNotify(((Map.Entry) observerIterator.next()).getValue());
                                // The inner loop stops on redispatch, so the do-while starts again
                                // from the first observer instead of finishing the stale pass.
                                if (liveValue2.redispatch) break;
                            }
                        } while (liveValue2.redispatch);
                        liveValue2.dispatching = false;
                    }
                } else {
                    Logger2.fail("Cannot invoke setValue on a background thread");
                }
                return;
            }
            case 4: {
                StickAxisState stickAxisState = (StickAxisState) this.target;
                String str = stickAxisState.stickName;
                Integer num = 0;
                // Checks each of the four slots. Indexes 1–2 and 3–4 of a slot's axes hold the two
                // stick pairs. A stickName of "left" suppresses the first pair and "right"
                // suppresses the second.
                for (int i2 = 0; i2 < 4; i2++) {
                    if (stickAxisState.active[i2]) {
                        int[] iArr = stickAxisState.axes[i2];
                        if (!Objects2.equal(str, "left")) {
                            sendAxisMotion(stickAxisState, iArr[1], iArr[2]);
                        }
                        if (!Objects2.equal(str, "right")) {
                            sendAxisMotion(stickAxisState, iArr[3], iArr[4]);
                        }
                        // The scroll source is index 2 for "left", index 4 for "right", and
                        // otherwise 0, which never passes the threshold.
                        int axisValue = Objects2.equal(str, "left") ? iArr[2] : Objects2.equal(str, "right") ? iArr[4] : 0;
                        // Below 2000 in magnitude there is no scroll. Otherwise the value is
                        // negated and scaled to ±20. For example, 16384 gives about −10.0 before
                        // rounding.
                        if (Math.abs(axisValue) > 2000) {
                            stickAxisState.inputSink.sendMotion(3, 1, 4, num, MathUtils.round((-axisValue) / 32767.0f * 20.0f), num);
                        }
                    }
                }
                boolean anyActive = false;
                for (boolean z2 : stickAxisState.active) {
                    if (z2) {
                        anyActive = true;
                        break;
                    }
                }
                // The scheduled flag follows whether any slot is active. Once none is, the 16 ms
                // loop stops posting and the flag reads false.
                stickAxisState.scheduled = anyActive;
                if (anyActive) {
                    stickAxisState.handler.postDelayed(this, 16L);
                }
                return;
            }
            case 5: {
                // Only runs while stats are switched on, ready and the view is visible (0 is
                // View.VISIBLE). Once any of these fails, the 2000 ms repost at the end is skipped
                // and the loop ends.
                if (((SunNativeStreamActivity) this.target).statsActive.get() && ((SunNativeStreamActivity) this.target).statsReady) {
                    View view = ((SunNativeStreamActivity) this.target).statsView;
                    if (view == null) {
                        Objects2.uninitialized("statistics");
                        throw null;
                    }
                    if (view.getVisibility() == 0) {
                        long nanoTime = System.nanoTime();
                        boolean isIndonesian = LocaleUtil.isIndonesian();
                        boolean z3 = !isIndonesian;
                        boolean isRelayOnly = ((SunNativeStreamActivity) this.target).isRelayOnly();
                        SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.target;
                        Object session;
                        // Any Throwable from getSession is wrapped in Failure and then treated as
                        // no session, which falls through to the native statistics path.
                        try {
                            session = sunNativeStreamActivity.getSession();
                        } catch (Throwable e) {
                            session = new Failure(e);
                        }
                        StreamSessionApi streamSessionApi = (StreamSessionApi) (session instanceof Failure ? null : session);
                        CharSequence sequence;
                        if ((streamSessionApi != null ? streamSessionApi.getSource() : null) != null) {
                            StatsSnapshot statistics = streamSessionApi.getSource().getStatistics();
                            if (statistics != null) {
                                boolean isLocal = streamSessionApi.isLocal();
                                CaptureBackend captureBackend = streamSessionApi.getSource().getCaptureBackend();
                                MediaStats audioStats = statistics.audioStats;
                                MediaStats videoStats = statistics.videoStats;
                                captureBackend.getClass();
                                long timestamp = statistics.timestamp;
                                boolean isRecent;
                                // A snapshot counts as recent when its timestamp is non-zero and
                                // its age is from 0 to 4000000000 ns. For example, now = 10e9 and
                                // timestamp = 7e9 give an age of 3e9, which is recent.
                                if (timestamp != 0L) {
                                    long age = nanoTime - timestamp;
                                    isRecent = 0L <= age && age < 4000000001L;
                                } else {
                                    isRecent = false;
                                }
                                SnapshotContext snapshotContext = new SnapshotContext(z3, isRecent, isRelayOnly);
                                String str2 = isLocal ? "Local" : "Internet";
                                String str3 = videoStats != null ? videoStats.codec : null;
                                if (str3 == null) {
                                    str3 = "—";
                                }
                                // Resolution is printed as truncated integers, such as
                                // "1920×1080". If either dimension is missing, a dash is shown.
                                String str4 = (videoStats == null ? null : videoStats.width) == null || videoStats.height == null ? "—" : ((int) videoStats.width.doubleValue()) + "×" + ((int) videoStats.height.doubleValue());
                                // The sample rate is shown in kHz with no decimals, so 48000
                                // becomes "48 kHz". Only exactly 2 channels prints "Stereo";
                                // anything else prints a dash.
                                String valueOf = (audioStats == null || audioStats.sampleRate == null) ? "—" : String.format(Locale.US, "%.0f kHz", audioStats.sampleRate.doubleValue() / 1000.0d);
                                String str5 = (audioStats == null || audioStats.channels == null || audioStats.channels.doubleValue() != 2.0d) ? "—" : "Stereo";
                                String m = str2 + " · Smart · " + str3 + " · " + str4 + " · SDR";
                                int i3 = statistics.fps;
                                Integer num2 = statistics.dropped;
                                AudioStatus audioStatus = statistics.audioInfo;
                                if (audioStatus == null) {
                                    audioStatus = new AudioStatus(null, null, null, null, null, null, null);
                                }
                                Double d = statistics.jitter;
                                Double d2 = videoStats != null ? videoStats.packetLoss : null;
                                String formatValue = SnapshotContext.formatValue(snapshotContext, videoStats != null ? videoStats.jitterMs : null, " ms", 4);
                                String str6 = isIndonesian ? "Waktu dekode" : "Decode time";
                                String formatValue2 = SnapshotContext.formatValue(snapshotContext, videoStats != null ? videoStats.decodeMs : null, " ms/frame", 4);
                                String sb = StringConcat.start("Jitter ", formatValue, " · ", str6, " ").append(formatValue2).toString();
                                String str7 = isIndonesian ? "Buffer video" : "Video buffer";
                                String formatValue3 = SnapshotContext.formatValue(snapshotContext, videoStats != null ? videoStats.bufferMs : null, " ms", 4);
                                String str9 = isIndonesian ? "Buffer audio" : "Audio buffer";
                                String formatValue4 = SnapshotContext.formatValue(snapshotContext, audioStats != null ? audioStats.bufferMs : null, " ms", 4);
                                String sb2 = StringConcat.end(new StringBuilder().append(str7).append(" ").append(formatValue3).append(" · ").append(str9), " ", formatValue4);
                                String str8 = (audioStats == null || audioStats.codec == null) ? "—" : audioStats.codec;
                                sequence = snapshotContext.formatValues(m, i3, num2, audioStatus, d, d2, "RTP",
                                        CollectionUtils.asList(new String[]{sb, sb2,
                                        StringConcat.start("Audio ", str8, " · ", valueOf, " · ").append(str5).toString()}),
                                        captureBackend);
                            } else {
                                // A session source with no statistics yet gets a waiting message
                                // in the chosen language.
                                sequence = !isIndonesian ? "Waiting for WebRTC statistics…" : "Menunggu statistik WebRTC…";
                            }
                        } else {
                            NativeStatsSnapshot nativeStats = ((SunNativeStreamActivity) this.target).nativeStats;
                            if (nativeStats != null) {
                                SunNativeStreamActivity sunNativeStreamActivity2 = (SunNativeStreamActivity) this.target;
                                CaptureBackend captureBackend2 = sunNativeStreamActivity2.captureBackend;
                                long j = nativeStats.videoTimestamp;
                                PlaybackEvent playbackEvent = nativeStats.audioEvent;
                                captureBackend2.getClass();
                                long timestamp = nativeStats.timestamp;
                                Context context = sunNativeStreamActivity2;
                                boolean isRecent2 = TimeWindow.isRecent(timestamp, nanoTime);
                                SnapshotContext snapshotContext2 = new SnapshotContext(z3, isRecent2, isRelayOnly);
                                boolean z4 = nativeStats.audioActive;
                                // A/V offset and P95 are shown only while audio is active and at
                                // least one xrun has been counted. Otherwise they are passed as
                                // null.
                                boolean z6 = z4 && nativeStats.audioXruns > 0;
                                PlaybackEvent recentEvent;
                                // The audio event is used only when both its own timestamp and the
                                // snapshot are recent. Otherwise its source, buffer and xrun
                                // fields show as blank or dash.
                                if (playbackEvent != null) {
                                    recentEvent = TimeWindow.isRecent(playbackEvent.timestamp, nanoTime) ? playbackEvent : null;
                                    if (recentEvent == null || !isRecent2) {
                                        recentEvent = null;
                                    }
                                } else {
                                    recentEvent = null;
                                }
                                String str11;
                                if (z4) {
                                    String str12 = Objects2.equal(playbackEvent != null ? playbackEvent.source : null, "AudioTrack") ? "Track underrun" : "Xrun";
                                    String sourceLabel = recentEvent != null ? recentEvent.source : "—";
                                    String readyLabel = !isIndonesian ? "PCM ready" : "PCM siap";
                                    String bufferText = SnapshotContext.formatValue(snapshotContext2, recentEvent != null ? recentEvent.bufferMs : null, " ms", 4);
                                    String formatSignedCount = snapshotContext2.formatSignedCount(recentEvent != null ? recentEvent.xruns : null);
                                    StringBuilder sb3 = StringConcat.start("Audio Opus / ", sourceLabel, " · ", readyLabel, " ");
                                    StringConcat.appendAll(sb3, bufferText, " · ", str12, " ");
                                    str11 = sb3.append(formatSignedCount).toString();
                                } else {
                                    str11 = "Audio off";
                                    if (isIndonesian) {
                                        str11 = "Audio nonaktif";
                                    }
                                }
                                // The queue value is hidden behind a dash when absent or when the
                                // snapshot is stale.
                                Object str13 = nativeStats.videoQueue;
                                if (str13 != null) {
                                    if (!isRecent2) {
                                        str13 = null;
                                    }
                                    if (str13 == null) {
                                        str13 = "—";
                                    }
                                } else {
                                    str13 = "—";
                                }
                                Integer peak = nativeStats.videoQueuePeak;
                                // The peak needs both the snapshot and the video timestamp j to be
                                // recent.
                                if (!isRecent2 || !TimeWindow.isRecent(j, nanoTime)) {
                                    peak = null;
                                }
                                Object peakText = peak == null ? "—" : peak;
                                String str15 = "Local · Native · " + nativeStats.codec + " · " + nativeStats.width + "×" + nativeStats.height + " · " + (nativeStats.hdr ? "HDR" : "SDR");
                                int i6 = nativeStats.fps;
                                Integer num3 = nativeStats.dropped;
                                AudioStatus audioStatus2 = nativeStats.audioInfo;
                                Double rate = nativeStats.rate;
                                // The rate and queue delay are each dropped when their own
                                // timestamp is stale, so formatValues receives null for them.
                                Double d3 = TimeWindow.isRecent(nativeStats.rateTimestamp, nanoTime) ? rate : null;
                                Double queueDelay = nativeStats.queueDelay;
                                Double d4 = TimeWindow.isRecent(j, nanoTime) ? queueDelay : null;
                                String str14 = !isIndonesian ? "post-FEC" : "pasca-FEC";
                                String peakLabel = isIndonesian ? "puncak" : "peak";
                                String sb5 = (isIndonesian ? "Antrean video" : "Video queue") + " " + str13 + " / " + peakLabel + " " + peakText;
                                Double d5 = nativeStats.avOffset;
                                String avText = snapshotContext2.formatDouble(z6 ? d5 : null, " ms", "%+.1f");
                                Double d6 = nativeStats.p95;
                                String text = snapshotContext2.formatValues(str15, i6, num3, audioStatus2, d3, d4, str14,
                                        CollectionUtils.asList(new String[]{sb5,
                                        "A/V " + avText + " · P95 |A/V| " + SnapshotContext.formatValue(snapshotContext2, z6 ? d6 : null, " ms", 4),
                                        str11}), captureBackend2);
                                // Locates the first line and the line that starts with "FPS " so
                                // they can be styled separately.
                                int firstBreak = TextUtil.indexOfChar(text, '\n', 0, 6);
                                int fpsStart = TextUtil.indexOfString(text, "\nFPS ", 0, false, 6) + 1;
                                int fpsEnd = TextUtil.indexOfChar(text, '\n', fpsStart, 4);
                                float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
                                SpannableString string = new SpannableString(text);
                                // Both spans use 11 × scaledDensity pixels, which is 11sp. Flag 33
                                // is SPAN_EXCLUSIVE_EXCLUSIVE, and colour −1 is opaque white, used
                                // for the FPS line only.
                                int textSize = (int) (11.0f * scaledDensity);
                                string.setSpan(new AbsoluteSizeSpan(textSize), 0, firstBreak, 33);
                                string.setSpan(new AbsoluteSizeSpan(textSize), fpsStart, fpsEnd, 33);
                                string.setSpan(new ForegroundColorSpan(-1), fpsStart, fpsEnd, 33);
                                sequence = string;
                            } else {
                                // Used when there is neither a session source nor native
                                // statistics.
                                sequence = PolicyParser.getString("app_message_55");
                            }
                        }
                        String routeText;
                        if (streamSessionApi != null) {
                            // In relay-only mode the route line is suppressed by dropping the
                            // session reference.
                            if (isRelayOnly) {
                                streamSessionApi = null;
                            }
                            if (streamSessionApi != null && streamSessionApi.getSource() != null) {
                                routeText = MathUtils.resolveString("route");
                                String route = streamSessionApi.getSource().getRoute();
                                // The resolved route string is split at " / ". "direct" keeps the
                                // text before the separator, or the whole text if there is none.
                                // "relay" keeps the text after it. Any other route shows the
                                // connecting text.
                                if (Objects2.equal(route, "direct")) {
                                    int separator = TextUtil.indexOfString(routeText, " / ", 0, false, 6);
                                    if (separator != -1) {
                                        routeText = routeText.substring(0, separator);
                                    }
                                } else if (Objects2.equal(route, "relay")) {
                                    routeText = TextUtil.substringAfter(routeText, " / ", routeText);
                                } else {
                                    routeText = PolicyParser.getString("connecting_caps");
                                }
                            } else {
                                routeText = null;
                            }
                        } else {
                            routeText = null;
                        }
                        if (routeText == null) {
                            routeText = "";
                        }
                        TextView statsView = ((SunNativeStreamActivity) this.target).statsView;
                        if (statsView == null) {
                            Objects2.uninitialized("statistics");
                            throw null;
                        }
                        Iterable iterable = CollectionUtils.asList(new CharSequence[]{sequence, routeText});
                        ArrayList list = new ArrayList<>();
                        for (Object item : iterable) {
                            // Empty parts are dropped so the join does not leave a blank line, for
                            // example when the route text is "".
                            if (((CharSequence) item).length() > 0) {
                                list.add(item);
                            }
                        }
                        statsView.setText(JoinUtils.joinToString(list, "\n", null, null, null, 62));
                        View view2 = ((SunNativeStreamActivity) this.target).statsView;
                        if (view2 == null) {
                            Objects2.uninitialized("statistics");
                            throw null;
                        }
                        // Posts itself again, so the overlay refreshes every two seconds while it
                        // stays visible.
                        view2.postDelayed(this, 2000L);
                    }
                }
                return;
            }
            case 6: {
                TaskQueue taskQueue = (TaskQueue) this.target;
                QueuedTask queuedTask;
                // activeCount is raised under the queue's monitor before the first poll, so the
                // count includes this runner even if the queue turns out to be empty.
                synchronized (taskQueue) {
                    taskQueue.activeCount++;
                    queuedTask = taskQueue.poll();
                }
                if (queuedTask != null) {
                    Thread currentThread = Thread.currentThread();
                    String name = currentThread.getName();
                    try {
                        while (true) {
                            QueuedTask current = queuedTask;
                            try {
                                // The thread is renamed to each task's name while it runs. The
                                // finally block restores the original name on every exit.
                                currentThread.setName(current.name);
                                Logger logger = ((TaskQueue) this.target).logger;
                                TaskOwner taskOwner = current.owner;
                                taskOwner.getClass();
                                boolean isLoggable = logger.isLoggable(Level.FINE);
                                long j2;
                                // Timing is measured only when FINE logging is on. Otherwise j2
                                // stays −1 and is never read.
                                if (isLoggable) {
                                    j2 = System.nanoTime();
                                    Assertions.log(logger, current, taskOwner, "starting");
                                } else {
                                    j2 = -1L;
                                }
                                long execute;
                                try {
                                    execute = current.execute();
                                } catch (Throwable th) {
                                    if (isLoggable) {
                                        Assertions.log(logger, current, taskOwner, "failed a run in " + Assertions.formatDuration(System.nanoTime() - j2));
                                    }
                                    throw th;
                                }
                                if (isLoggable) {
                                    Assertions.log(logger, current, taskOwner, "finished run in " + Assertions.formatDuration(System.nanoTime() - j2));
                                }
                                TaskQueue taskQueue2 = (TaskQueue) this.target;
                                synchronized (taskQueue2) {
                                    // Completion and the next poll happen in the same synchronized
                                    // block, so no other thread sees the queue between finishing
                                    // one task and taking the next.
                                    TaskQueue.complete(taskQueue2, current, execute, true);
                                    queuedTask = taskQueue2.poll();
                                }
                            } catch (Throwable e) {
                                TaskQueue taskQueue3 = (TaskQueue) this.target;
                                synchronized (taskQueue3) {
                                    // A failed task is completed with −1 and false. Interruption
                                    // is swallowed after re-setting the thread's interrupt flag,
                                    // and any other Throwable is rethrown to the caller.
                                    TaskQueue.complete(taskQueue3, current, -1L, false);
                                }
                                if (!(e instanceof InterruptedException)) {
                                    throw e;
                                }
                                Thread.currentThread().interrupt();
                                return;
                            }
                            if (queuedTask == null) {
                                return;
                            }
                        }
                    } finally {
                        currentThread.setName(name);
                    }
                }
                return;
            }
            case 7: {
                ActionSheet actionSheet = (ActionSheet) this.target;
                // If the condition no longer holds, the sheet is hidden and the countdown stops.
                if (!((Boolean) actionSheet.condition.get()).booleanValue()) {
                    actionSheet.hide();
                    return;
                }
                // Elapsed time is capped at 3000 ms, so progress runs from 0 to 1. For example,
                // 1500 ms gives 0.5.
                long uptimeMillis = SystemClock.uptimeMillis() - actionSheet.shownAt;
                if (uptimeMillis > 3000) {
                    uptimeMillis = 3000;
                }
                ProgressRingView progressView = actionSheet.progressView;
                progressView.progress = uptimeMillis / 3000.0f;
                progressView.invalidate();
                // Posts itself on every animation frame until the cap is reached. Only then is the
                // menu built, once.
                if (uptimeMillis != 3000) {
                    actionSheet.container.postOnAnimation(this);
                    return;
                }
                actionSheet.container.removeAllViews();
                // The Resume item's view is kept so it can take focus after the layout is resized.
                View addItem = actionSheet.addItem(ActionType.Resume, PolicyParser.getString("tv_session_resume"), android.R.drawable.ic_media_play);
                if (actionSheet.hasKeyboard) {
                    actionSheet.addItem(ActionType.Keyboard, PolicyParser.getString("windows_sign_in_keyboard"), R.drawable.tv_session_keyboard);
                }
                actionSheet.addItem(ActionType.Statistics, PolicyParser.getString("tv_session_statistics"), R.drawable.tv_session_statistics);
                actionSheet.addItem(ActionType.MouseKeyboard, actionSheet.labelFor(ActionType.MouseKeyboard), R.drawable.tv_session_keyboard);
                actionSheet.addItem(ActionType.Gamepad, actionSheet.labelFor(ActionType.Gamepad), R.drawable.lucide_gamepad_2);
                // Adds a 1 dp divider with 7 dp margins above and below, which separates Stop from
                // the other items.
                View view2 = new View(actionSheet.context);
                view2.setBackgroundColor(-13549222);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, actionSheet.dp(1));
                layoutParams.topMargin = actionSheet.dp(7);
                layoutParams.bottomMargin = actionSheet.dp(7);
                actionSheet.container.addView(view2, layoutParams);
                actionSheet.addItem(ActionType.Stop, PolicyParser.getString("tv_session_stop"), R.drawable.tv_session_stop);
                PopupWindow popup = actionSheet.popup;
                // The width is the anchor width minus 48 dp, raised to at least 160 dp and then
                // capped at 302 dp. For example, a 400 dp anchor gives 302, and a 180 dp anchor
                // gives 160. Height is WRAP_CONTENT (−2).
                int maxWidth = actionSheet.dp(302);
                int availableWidth = actionSheet.anchor.getWidth() - actionSheet.dp(48);
                int minWidth = actionSheet.dp(160);
                popup.update(Math.min(maxWidth, availableWidth < minWidth ? minWidth : availableWidth), -2);
                addItem.requestFocus();
                return;
            }
            case 8:
                ((ConnectionHost) this.target).reconnect();
                return;
            case 9: {
                DebugLog debugLog = ((ConnectionHost) ((SessionHolder) this.target).connection).session;
                StringBuilder sb6 = new StringBuilder();
                sb6.append(debugLog.getClass().getName());
                sb6.append(" disconnecting because it was signed out.");
                // Logs the session's runtime class name followed by a sign-out message.
                debugLog.log(sb6.toString());
                return;
            }
            case 10:
                ((ConnectionController) this.target).eventSink.post(new StateChange(4, null, null));
                return;
            case 11:
                throw null;
            case 12: {
                // Only calls restart(). The bare Thread.currentThread and getClass calls have no
                // other effect here.
                SessionRunner sessionRunner = (SessionRunner) this.target;
                Thread.currentThread();
                sessionRunner.getClass();
                sessionRunner.restart();
                return;
            }
            case 13:
                ((Presenter) this.target).refresh();
                return;
            case 14: {
                ScreenController screenController = (ScreenController) this.target;
                // The activity is finished only when finishOnExit is set. Otherwise this is a
                // no-op.
                if (screenController.finishOnExit) {
                    screenController.activity.finish();
                    return;
                }
                return;
            }
            case 15:
                ((Overlay) this.target).handle.release();
                return;
            case 16:
                ((Counter) this.target).pending--;
                return;
            case 17: {
                CaptureState captureState = (CaptureState) this.target;
                Activity activity = (Activity) captureState.host;
                View loadingView = (View) captureState.loadingView;
                // Nothing happens when there is no loading view. In picture-in-picture mode, the
                // panel is dismissed instead of resized.
                if (loadingView != null) {
                    if (activity.isInPictureInPictureMode()) {
                        captureState.dismissForPip();
                        return;
                    }
                    try {
                        WindowManager.LayoutParams layoutParams2 = (WindowManager.LayoutParams) loadingView.getLayoutParams();
                        if (layoutParams2 != null) {
                            // Height is the smaller of the dimension resource and 60% of the
                            // screen height. For example, a 2000 px screen caps it at 1200 px.
                            layoutParams2.height = Math.min(activity.getResources().getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height), (int) (MathUtils.getScreenHeight(activity) * 0.6f));
                            // Wider screens, over 640 dp, get a fixed 640 dp width. Others use
                            // MATCH_PARENT (−1).
                            if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                                layoutParams2.width = MathUtils.dpToPx(activity, 640);
                            } else {
                                layoutParams2.width = -1;
                            }
                            ((WindowManager) captureState.windowManager).updateViewLayout(loadingView, layoutParams2);
                            Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                            return;
                        }
                        return;
                    } catch (RuntimeException e) {
                        Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", e);
                        return;
                    }
                }
                return;
            }
            case 18: {
                // Reports a timeout as an ErrorDetail with code 4.
                ErrorDetail errorDetail = new ErrorDetail(4, "Web view timed out.");
                ((ErrorSink) this.target).report(errorDetail);
                return;
            }
            case 19:
                runWorker();
                return;
            case 20:
                initAdShield();
                return;
            case 21:
                ((Unloader) this.target).doUnload();
                return;
            case 22: {
                ClassLoaderTask classLoaderTask = (ClassLoaderTask) this.target;
                classLoaderTask.getClass();
                try {
                    LoaderHolder loaderHolder = classLoaderTask.holder;
                    ClassLoader classLoader = loaderHolder.loader;
                    byte[] bArr = loaderHolder.key;
                    String str18 = classLoaderTask.encodedClass;
                    loaderHolder.decoder.getClass();
                    // Both the class name and the method name are decoded with the holder's key
                    // and read as UTF-8 before the reflective lookup by name and paramTypes.
                    Class<?> loadClass = classLoader.loadClass(new String(XorCipher.decode(str18, bArr), "UTF-8"));
                    if (loadClass != null) {
                        byte[] bArr2 = loaderHolder.key;
                        String str19 = classLoaderTask.encodedMethod;
                        classLoaderTask.holder.decoder.getClass();
                        // method stays unset if the class is null or any of the caught exceptions
                        // occurs.
                        classLoaderTask.method = loadClass.getMethod(new String(XorCipher.decode(str19, bArr2), "UTF-8"), classLoaderTask.paramTypes);
                    }
                } catch (LoadException | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException e4) {
                } finally {
                    // Counting down in finally releases waiters on the latch whether or not the
                    // method was resolved.
                    classLoaderTask.latch.countDown();
                }
                return;
            }
            case 23:
                ((Retrier) this.target).retry(3);
                return;
            case 24:
                notifyBackground();
                return;
            case 25:
                ((Reporter) this.target).flush();
                return;
            case 26: {
                MessageSender messageSender = (MessageSender) this.target;
                // Sends command 24/7 under the default key, then registers a MultiplexHandler for
                // the same key.
                messageSender.sendCommand(24, 7, Defaults.defaultKey);
                Signal signal = Registry.shared;
                Placeholder placeholder = Placeholder.NONE;
                ResourceCleaner.register(Defaults.defaultKey, new MultiplexHandler(7, placeholder));
                return;
            }
            case 27:
                sendClearcutLog();
                return;
            case 28:
                runCsiReporter();
                return;
            default: {
                PairingRepository pairingRepository = (PairingRepository) ((ServiceHolder) this.target).pairing;
                // Unlinks the death recipient only while a remote interface is held. It then
                // clears the remote and notifies disconnection.
                if ((IInterface) pairingRepository.remote != null) {
                    if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                        Log.i("ServiceConnMgrImpl", "unlinkToDeath");
                    }
                    IInterface iInterface = (IInterface) pairingRepository.remote;
                    iInterface.getClass();
                    iInterface.asBinder().unlinkToDeath((BinderDeathRecipient) pairingRepository.deathRecipient, 0);
                    pairingRepository.remote = null;
                    Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
                    pairingRepository.onDisconnected();
                }
                // connected is cleared in every case, including when no remote was held.
                pairingRepository.connected = false;
                return;
            }
        }
    }
}
