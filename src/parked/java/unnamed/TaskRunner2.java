/*
 * A single Runnable that carries an integer kind and a target object, and whose run() switches on
 * the kind to do one of many small, unrelated jobs against that target. The caller picks the kind
 * and target through a constructor, and each branch casts the target to the type it needs. The
 * longer jobs are split into private helpers: signal collection, remote-logger setup, background
 * detection, log flushing, the CSI reporter loop and service-disconnect cleanup. Branches share no
 * state with each other, only with their own targets, usually under the target's own lock. The
 * statistics branch posts itself again every two seconds while the overlay stays visible.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sun.stream.R;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Kind and target must match, because run() casts the target to whatever its branch expects and a
 * mismatched pair fails with ClassCastException when it runs. Any kind without its own case, such
 * as 4, a negative value or anything above 28, reaches the default custom-tabs branch.
 */
public final class TaskRunner2
implements Runnable {
    /**
     * Chosen at construction and never changed; run() switches on it each time, so a reposted
     * instance repeats the same job.
     */
    public final int kind;
    /**
     * Object the selected branch works on; its runtime type has to be the one that kind's branch
     * casts to.
     */
    public final Object target;

    /**
     * General-purpose constructor; the caller is responsible for pairing kind with a target of the
     * matching type.
     */
    public TaskRunner2(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    /**
     * Builds a kind-10 runner whose target is the deferred call.
     */
    public TaskRunner2(OverlayDialogHost overlayDialogHost, DeferredCall deferredCall) {
        this.kind = 10;
        this.target = deferredCall;
    }

    /**
     * Builds a kind-25 runner whose target is the purchase client that case 25 reports a timeout
     * for.
     */
    public TaskRunner2(PurchaseClient purchaseClient, LightUtils lightUtils) {
        this.kind = 25;
        this.target = purchaseClient;
    }

    /**
     * Ensures collector.collect() runs at most once at a time: the collecting flag is tested and
     * set under collector.lock, and a concurrent or reentrant run returns at once instead of
     * collecting twice. The lock is released during collect(), so other threads can see the flag
     * while collection is in progress.
     */
    private final void collectSignals() {
        SignalCollector collector = (SignalCollector) this.target;
        synchronized (collector.lock) {
            // Another run is already collecting, so this one does nothing.
            if (collector.collecting) {
                return;
            }
            collector.collecting = true;
        }
        // A failure is reported with code 2023 and -1 instead of propagating, so the flag reset
        // below is still reached when collect() throws.
        try {
            collector.collect();
        } catch (Exception exception) {
            ((SignalCollector) this.target).errorReporter.report(2023, -1L, exception);
        }
        // Cleared under the same lock that guarded the set, so the next run can start collecting.
        synchronized (collector.lock) {
            collector.collecting = false;
        }
    }

    /**
     * Decides once whether remote logging is on, using double-checked locking on the shared
     * RemoteLogger.initialized object. The unlocked check skips the lock once a decision exists,
     * and the locked check stops a second thread from deciding again. enabled ends up true only
     * when the flag reads true and the client was created.
     */
    private final void initRemoteLogger() {
        RemoteLogger remoteLogger = (RemoteLogger) this.target;
        // A null enabled means the decision has not been made yet.
        if (remoteLogger.enabled != null) {
            return;
        }
        synchronized (RemoteLogger.initialized) {
            // Checked again under the lock because another thread may have decided while this one
            // waited.
            if (((RemoteLogger) this.target).enabled != null) {
                return;
            }
            // Starts false, so an unreadable flag or a failing client creation leaves logging off
            // rather than undecided.
            boolean enabled = false;
            boolean flag = false;
            try {
                flag = (Boolean) FlagKeys.REMOTE_LOGGING.get();
            } catch (IllegalStateException illegalStateException) {
                // flag not available yet, logging stays off
            }
            // The flag read fails with IllegalStateException when it is not yet available; that is
            // treated as false.
            if (flag) {
                try {
                    Context context = ((RemoteLogger) this.target).app.context;
                    // The client is stored in a static field, shared by every RemoteLogger
                    // instance.
                    RemoteLogger.client = LogClient.create(context, "ADSHIELD");
                    enabled = flag;
                } catch (Throwable ignore) {
                    // client creation failed, logging stays off
                }
            } else {
                enabled = flag;
            }
            ((RemoteLogger) this.target).enabled = enabled;
            // Signals through the shared initialized object that the decision is made; only the
            // thread that set enabled reaches this call.
            RemoteLogger.initialized.open();
        }
    }

    /**
     * Marks the app as background and tells listeners, at most once per transition. Under
     * monitor.lock, if the foreground flag is set and tracking is enabled, it clears the flag and
     * calls onForegroundChanged(false) on each listener while still holding the lock.
     */
    private final void checkBackground() {
        AppStateMonitor monitor = (AppStateMonitor) this.target;
        synchronized (monitor.lock) {
            // Returns when the app is already background or tracking is off; both cases log the
            // same message.
            if (!monitor.foreground.get() || !monitor.trackingEnabled) {
                int level = Logger3.level;
                Logger3.debug("App is still foreground");
                return;
            }
            // Cleared before notifying, so a later run in the same state returns at the check
            // above instead of notifying twice.
            monitor.foreground.set(false);
            int level = Logger3.level;
            Logger3.debug("App went background");
            ArrayList listeners = monitor.listeners;
            // Listeners are walked by index with the size read once; the list is not expected to
            // change during the loop because the lock is held.
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                try {
                    ((BackgroundListener) listener).onForegroundChanged(false);
                } catch (Exception exception) {
                    // A throwing listener is only logged, so the remaining listeners are still
                    // notified.
                    Logger3.warn("", exception);
                }
            }
            return;
        }
    }

    /**
     * Sends one buffered event to a connected log service as five transactions on the service
     * proxy, each with a fresh parcel: the payload bytes with code 5, an int 0 with code 6, the
     * event code with code 7, a null int array with code 4, and an empty call with code 3. Holding
     * the event's monitor keeps this sequence from interleaving with other code synchronized on
     * the same event.
     */
    private final void flushLogEvent() {
        PendingLogEvent event = (PendingLogEvent) this.target;
        synchronized (event) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                LogServiceConnection connection = (LogServiceConnection) event.connection;
                // With no connection, it returns without sending anything.
                if (!connection.connected) {
                    return;
                }
                byte[] payload = (byte[]) event.payload;
                RemoteProxy payloadProxy = (LogServiceProxy) connection.service;
                Parcel payloadParcel = payloadProxy.obtainData();
                payloadParcel.writeByteArray(payload);
                // Code and argument order must match what the remote side expects; each step
                // reuses connection.service but obtains a new parcel.
                payloadProxy.transact(payloadParcel, 5);
                RemoteProxy resetProxy = (LogServiceProxy) connection.service;
                Parcel resetParcel = resetProxy.obtainData();
                resetParcel.writeInt(0);
                resetProxy.transact(resetParcel, 6);
                int eventCode = event.eventCode;
                RemoteProxy codeProxy = (LogServiceProxy) connection.service;
                Parcel codeParcel = codeProxy.obtainData();
                codeParcel.writeInt(eventCode);
                codeProxy.transact(codeParcel, 7);
                RemoteProxy arrayProxy = (LogServiceProxy) connection.service;
                Parcel arrayParcel = arrayProxy.obtainData();
                arrayParcel.writeIntArray(null);
                arrayProxy.transact(arrayParcel, 4);
                RemoteProxy sendProxy = (LogServiceProxy) connection.service;
                // The final transaction carries no arguments.
                sendProxy.transact(sendProxy.obtainData(), 3);
                return;
            } catch (RemoteException remoteException) {
                Logger3.error("Clearcut log failed", remoteException);
                return;
            }
        }
    }

    /**
     * Consumer loop for reporter.queue, meant to run on its own thread. It takes events one at a
     * time, skips those whose details have an empty name, merges the reporter's base params with
     * the event's params and sends the result with the details. The loop ends when take() is
     * interrupted, or when something inside it throws.
     */
    private final void runCsiReporter() {
        CsiReporter reporter = (CsiReporter) this.target;
        reporter.getClass();
        while (true) {
            CsiEvent event;
            CsiDetails details;
            try {
                // Blocks until the next event is queued.
                event = (CsiEvent) ((ArrayBlockingQueue) reporter.queue).take();
                // An interrupt while waiting ends the reporter; take() throws
                // InterruptedException, and the method returns after logging.
                details = event.details();
            } catch (InterruptedException interruptedException) {
                int level = Logger3.level;
                Logger3.info("CsiReporter:reporter interrupted", interruptedException);
                return;
            }
            // TextUtils.isEmpty is true for both null and "", so unnamed events are dropped and
            // the loop waits for the next one.
            if (TextUtils.isEmpty(details.name)) continue;
            LinkedHashMap baseParams = (LinkedHashMap) reporter.baseParams;
            LinkedHashMap eventParams;
            // Only the params reference is read under the event's lock; merging and sending happen
            // after the lock is released.
            synchronized (event.lock) {
                Components.INSTANCE.clock.now();
                eventParams = event.params;
            }
            reporter.send(reporter.merge(baseParams, eventParams), details);
        }
    }

    private final void handleServiceDisconnect() {
        ServiceConnMgrImpl manager = (ServiceConnMgrImpl) ((ServiceConnectionHolder) this.target).manager;
        // Cleanup runs only when a service is held, so a second disconnect does not unlink or
        // notify again.
        if ((IInterface) manager.service != null) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "unlinkToDeath");
            }
            IInterface iInterface = (IInterface) manager.service;
            iInterface.getClass();
            // Must unlink the same recipient object that was linked; flag 0 is the only value the
            // platform accepts here.
            iInterface.asBinder().unlinkToDeath((ServiceDeathRecipient) manager.deathRecipient, 0);
            // Cleared before notifying, so code called from notifyOnDisconnected sees no service.
            manager.service = null;
            Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
            manager.notifyOnDisconnected();
        }
        // Reset whether or not a service was held.
        manager.bound = false;
    }

    /**
     * Every branch returns after its job; any throwable, checked or not, is caught at the bottom
     * and rethrown unchanged through sneakyThrow.
     */
    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0: {
                    HostView view = (HostView) this.target;
                    // Cancels any other pending post of this same runnable on the view, so one run
                    // replays the hover state.
                    view.removeCallbacks(this);
                    MotionEvent lastEvent = view.lastHoverEvent;
                    if (lastEvent != null) {
                        int actionMasked = lastEvent.getActionMasked();
                        // ACTION_UP (1) and ACTION_HOVER_EXIT (10) end the gesture, so nothing is
                        // replayed for them.
                        if (actionMasked != 10 && actionMasked != 1) {
                            int action;
                            // Maps the last event's masked action to the action passed to
                            // dispatchMotion: HOVER_MOVE (7) and HOVER_ENTER (9) become 7, SCROLL
                            // (8) becomes 9, and anything else becomes 2. For example, a last
                            // event of ACTION_SCROLL is dispatched with action 9.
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
                            // Uses the time stored with the last hover event rather than the
                            // current time.
                            view.dispatchMotion(lastEvent, action, view.lastHoverTime, false);
                        }
                    }
                    return;
                }
                case 1: {
                    ((ValueHolder) this.target).value.getClass();
                    return;
                }
                case 2: {
                    ((FailingTask) this.target).prepare();
                    throw null;
                }
                case 3: {
                    ObservableValue value = (ObservableValue) this.target;
                    Object pending;
                    // Swaps the pending value out under dataLock, leaving NOT_SET behind, so each
                    // pending value is taken by one run only.
                    synchronized (value.dataLock) {
                        pending = value.pendingData;
                        value.pendingData = ObservableValue.NOT_SET;
                    }
                    ExecutorHub.getInstance().delegate.getClass();
                    // Setting data and dispatching are allowed only on the main thread; anywhere
                    // else Checks.illegalState is called and data is not assigned.
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        value.data = pending;
                        // A dispatch is already in progress, for example when an observer's
                        // callback set a new value; flagging it invalidated makes the outer loop
                        // restart.
                        if (value.dispatching) {
                            value.dispatchInvalidated = true;
                        } else {
                            value.dispatching = true;
                            // Each pass walks all observers from the first; if a nested set
                            // invalidates the pass, the walk stops early and starts again, so
                            // every observer ends up considered against the newest data.
                            do {
                                value.dispatchInvalidated = false;
                                ObserverMap observers = value.observers;
                                observers.getClass();
                                ObserverIterator iterator = new ObserverIterator(observers);
                                observers.iterators.put(iterator, Boolean.FALSE);
                                while (iterator.hasNext()) {
                                    value.considerNotify(((Map.Entry) iterator.next()).getValue());
                                    if (value.dispatchInvalidated) break;
                                }
                            } while (value.dispatchInvalidated);
                            value.dispatching = false;
                        }
                    } else {
                        // Reached only off the main thread.
                        Checks.illegalState("Cannot invoke setValue on a background thread");
                    }
                    return;
                }
                case 5: {
                    String staleSuffix = " \u00b7 Stats stale";
                    String routeText = "";
                    // Refreshes the stream statistics overlay: it builds text from WebRTC stats
                    // when the session has a client, from native stats otherwise, or a placeholder
                    // text, adds a route line, and then reposts itself.
                    SunNativeStreamActivity streamActivity = (SunNativeStreamActivity) this.target;
                    // The refresh loop continues only while stats are running and enabled; once
                    // either is false the runnable is not reposted and the loop stops.
                    if (streamActivity.statsRunning.get() && streamActivity.statsEnabled) {
                        View statisticsView = streamActivity.statistics;
                        if (statisticsView == null) {
                            Objects2.throwUninitialized("statistics");
                            throw null;
                        }
                        // 0 is View.VISIBLE; a hidden or gone overlay is neither updated nor
                        // reposted.
                        if (statisticsView.getVisibility() == 0) {
                            Object sessionResult;
                            // A failing requireSession() is turned into a ResultFailure, which
                            // becomes a null session below, so the native-stats branch is used
                            // instead of the exception propagating.
                            try {
                                sessionResult = streamActivity.requireSession();
                            } catch (Throwable throwable) {
                                sessionResult = new ResultFailure(throwable);
                            }
                            StreamSession session = (StreamSession) (sessionResult instanceof ResultFailure ? null : sessionResult);
                            StreamSession routeSession;
                            CharSequence sequence;
                            // A session with a client uses its WebRTC statistics; no session or no
                            // client falls through to the native statistics.
                            if ((session != null ? session.getClient() : null) != null) {
                                boolean indonesian = LanguagePrefs.isIndonesian();
                                WebRtcStats stats = session.getClient().getStatistics();
                                if (stats != null) {
                                    long nanoTime = System.nanoTime();
                                    boolean local = session.isLocal();
                                    TrackStats audio = stats.audio;
                                    routeSession = session;
                                    TrackStats video = stats.video;
                                    long timestamp = stats.timestampNanos;
                                    boolean fresh;
                                    // Stats count as fresh when the timestamp is set and the age
                                    // is from 0 up to 4,000,000,000 ns inclusive. For example, a
                                    // sample taken 3.5 s ago is fresh, one 4.2 s old is stale, and
                                    // a timestamp later than now gives a negative age and counts
                                    // as stale.
                                    if (timestamp != 0L) {
                                        long age = nanoTime - timestamp;
                                        fresh = 0L <= age && age < 4000000001L;
                                    } else {
                                        fresh = false;
                                    }
                                    String videoCodec;
                                    // The em dash is the placeholder shown for any missing value
                                    // in this overlay.
                                    if (video == null || (videoCodec = video.codec) == null) {
                                        videoCodec = "\u2014";
                                    }
                                    // Sizes are truncated to ints, so a width of 1920.0 and a
                                    // height of 1080.0 show as 1920×1080.
                                    String resolution = (video != null ? video.width : null) != null && video.height != null
                                            ? (int) video.width.doubleValue() + "\u00d7" + (int) video.height.doubleValue()
                                            : "\u2014";
                                    // Fresh stats get no suffix; stale ones get the Indonesian or
                                    // the English suffix, depending on LanguagePrefs.
                                    String staleText = fresh ? "" : indonesian ? " \u00b7 Statistik kedaluwarsa" : staleSuffix;
                                    String sampleRateText;
                                    Number sampleRate;
                                    if (audio != null && (sampleRate = audio.sampleRate) != null) {
                                        Object[] args = new Object[1];
                                        double doubleValue = sampleRate.doubleValue();
                                        Locale locale = Locale.US;
                                        // Hz are shown as whole kHz with US formatting so the
                                        // output does not depend on the device locale; 48000
                                        // becomes 48 kHz and 44100 becomes 44 kHz.
                                        args[0] = doubleValue / 1000.0;
                                        sampleRateText = String.format(locale, "%.0f kHz", Arrays.copyOf(args, 1));
                                    } else {
                                        sampleRateText = "\u2014";
                                    }
                                    Double channels;
                                    if (audio != null) {
                                        channels = audio.channels;
                                    } else {
                                        channels = null;
                                    }
                                    // Only exactly two channels are labeled Stereo; mono, surround
                                    // or an unknown count show the placeholder.
                                    String channelText = channels != null && channels.doubleValue() == 2.0 ? "Stereo" : "\u2014";
                                    String headerLine = StringConcat.finish(StringConcat.builder("ACME CAST \u00b7 ", local ? "Local" : "Internet",
                                            " \u00b7 ACME Engine \u00b7 ", videoCodec, " \u00b7 "), resolution, staleText);
                                    String decodeFps = WebRtcStats.format("%.1f", fresh, video != null ? video.fps : null);
                                    int targetFps = stats.targetFps;
                                    String droppedLabel = !indonesian ? "Dropped frames" : "Frame terbuang";
                                    String droppedText;
                                    if (video != null) {
                                        Number dropped = video.droppedFrames;
                                        if (dropped != null) {
                                            // The dropped-frame count is shown only while stats
                                            // are fresh, prefixed with a plus sign, so 12 fresh
                                            // drops read +12 and a stale count reads as the
                                            // placeholder.
                                            if (!fresh) {
                                                dropped = null;
                                            }
                                            if (dropped != null) {
                                                droppedText = "+".concat(WebRtcStats.format("%.0f", fresh, dropped.doubleValue()));
                                            } else {
                                                droppedText = "\u2014";
                                            }
                                        } else {
                                            droppedText = "\u2014";
                                        }
                                    } else {
                                        droppedText = "\u2014";
                                    }
                                    String dropWindowText = WebRtcStats.format("%.1f", fresh, stats.dropWindowSeconds);
                                    StringBuilder builder = new StringBuilder("FPS decode ");
                                    builder.append(decodeFps);
                                    builder.append(" \u00b7 Target ");
                                    builder.append(targetFps);
                                    builder.append(" \u00b7 ");
                                    StringConcat.appendAll(builder, droppedLabel, " ", droppedText, " / ");
                                    String fpsLine = StringConcat.finish(builder, dropWindowText, " s");
                                    String bitrateLine = TextJoin.concat("Video ", WebRtcStats.format("%.1f", fresh, video != null ? video.bitrateMbps : null),
                                            " Mbps \u00b7 RTT ", WebRtcStats.format("%.0f", fresh, stats.rttMs), " ms");
                                    String videoLossLine = (!indonesian ? "Video loss" : "Paket video hilang") + " "
                                            + WebRtcStats.format("%.2f", fresh, video != null ? video.lossPercent : null) + "% \u00b7 Jitter "
                                            + WebRtcStats.format("%.1f", fresh, video != null ? video.jitterMs : null) + " ms";
                                    String decodeLine = TextJoin.concat("Decode ", WebRtcStats.format("%.1f", fresh, video != null ? video.decodeMs : null),
                                            " ms/frame \u00b7 Buffer video ",
                                            WebRtcStats.format("%.1f", fresh, video != null ? video.bufferMs : null), " ms");
                                    String audioCodec;
                                    if (audio == null || (audioCodec = audio.codec) == null) {
                                        audioCodec = "\u2014";
                                    }
                                    String audioBitrate = WebRtcStats.format("%.2f", fresh, audio != null ? audio.bitrateMbps : null);
                                    // Seven newline-separated lines in this order: header, frame
                                    // rates, video bitrate and RTT, video loss and jitter, decode
                                    // and buffer, audio format and bitrate, and audio loss and
                                    // buffer.
                                    sequence = JoinUtils.joinToString(ListFactory.listOf(new String[]{headerLine, fpsLine, bitrateLine, videoLossLine, decodeLine,
                                            TextJoin.finish(StringConcat.builder("Audio ", audioCodec, " \u00b7 ", sampleRateText, " \u00b7 "), channelText, " \u00b7 ",
                                            audioBitrate, " Mbps"),
                                            (!indonesian ? "Audio loss" : "Paket audio hilang") + " "
                                            + WebRtcStats.format("%.2f", fresh, audio != null ? audio.lossPercent : null) + "% \u00b7 Buffer audio "
                                            + WebRtcStats.format("%.1f", fresh, audio != null ? audio.bufferMs : null) + " ms"}), "\n", null,
                                            null, null, 62);
                                } else {
                                    routeSession = session;
                                    // The client exists but has not produced statistics yet, so a
                                    // localized waiting message is shown.
                                    sequence = !indonesian ? "Waiting for WebRTC statistics\u2026"
                                            : "Menunggu statistik WebRTC\u2026";
                                }
                            } else {
                                routeSession = session;
                                // Read from the activity, so native stats can be shown even
                                // without a session.
                                NativeStreamStats nativeStats = streamActivity.nativeStats;
                                if (nativeStats != null) {
                                    Context context = streamActivity;
                                    long nanoTime = System.nanoTime();
                                    int avSamples = nativeStats.avSampleCount;
                                    boolean audioEnabled = nativeStats.audioEnabled;
                                    AudioOutputStats audio = nativeStats.audio;
                                    // Freshness is layered: loss values, audio output and A/V sync
                                    // each need the overall stats to be fresh plus their own
                                    // condition, so stale overall stats blank all of them.
                                    boolean fresh = StatFormat.isFresh(nativeStats.updatedAt, nanoTime);
                                    boolean lossFresh = fresh && StatFormat.isFresh(nativeStats.videoLossUpdatedAt, nanoTime);
                                    AudioOutputStats freshAudio = audio != null && fresh && StatFormat.isFresh(audio.updatedAt, nanoTime) ? audio : null;
                                    // Sync values need audio enabled and at least one sample; with
                                    // zero samples the offset and P95 are blanked and n shows 0.
                                    boolean syncFresh = fresh && audioEnabled && avSamples > 0;
                                    String header = "ACME CAST \u00b7 " + nativeStats.codec + " \u00b7 " + nativeStats.width + "\u00d7" + nativeStats.height
                                            + " \u00b7 " + (nativeStats.hdr ? "HDR" : "SDR") + (fresh ? "" : " \u00b7 Stats stale");
                                    String fpsIn = NativeStreamStats.formatRate(fresh, nativeStats.fpsIn, 12);
                                    String fpsOut = NativeStreamStats.formatRate(fresh, nativeStats.fpsOut, 12);
                                    int targetFps = nativeStats.targetFps;
                                    String fpsLine = StringConcat.builder("FPS in ", fpsIn, " \u00b7 out ", fpsOut, " \u00b7 target ")
                                            .append(targetFps).toString();
                                    Double cpu = nativeStats.cpuPercent;
                                    String cpuLine = "CPU app " + StatFormat.format(!fresh ? null : cpu, "%.0f", "%") + " / " + nativeStats.cores
                                            + " cores \u00b7 Feed " + NativeStreamStats.formatRate(fresh, nativeStats.feedRate, 4);
                                    Double rtt = nativeStats.rttMs;
                                    Double freshRtt = !StatFormat.isFresh(nativeStats.rttUpdatedAt, nanoTime) ? null : rtt;
                                    String rttText = StatFormat.format(!fresh ? null : freshRtt, "%.0f", " ms");
                                    Double videoLoss = nativeStats.videoLoss;
                                    String networkLine = TextJoin.concat("RTT ", rttText, " \u00b7 Video loss ",
                                            StatFormat.format(!fresh ? null : !lossFresh ? null : videoLoss, "%.2f", "%"), " [post-FEC]");
                                    Double avOffset = nativeStats.avOffsetMs;
                                    String avOffsetText = StatFormat.format(!fresh ? null : !syncFresh ? null : avOffset, "%+.1f", " ms");
                                    Double avP95 = nativeStats.avP95Ms;
                                    String avP95Text = NativeStreamStats.formatRate(fresh, !syncFresh ? null : avP95, 4);
                                    // Shows 0 instead of the real count whenever sync data is not
                                    // fresh.
                                    int sampleCount = syncFresh ? avSamples : 0;
                                    ArrayList lines = ListFactory.mutableListOf(new String[]{header, fpsLine, cpuLine, networkLine,
                                            StringConcat.builder("A/V ", avOffsetText, " \u00b7 P95 |A/V| ", avP95Text, " \u00b7 n ").append(sampleCount)
                                            .toString()});
                                    if (audioEnabled) {
                                        AudioOutputStats currentAudio = freshAudio;
                                        String backend = freshAudio != null ? currentAudio.backend : "N/A";
                                        // The label follows the audio backend even when that audio
                                        // data is stale; the freshness-filtered copy is used for
                                        // the values.
                                        String xrunLabel = Objects2.areEqual(audio != null ? audio.backend : null, "AudioTrack")
                                                ? "Track underrun" : "AAudio xrun";
                                        lines.add("Opus \u00b7 " + backend + " \u00b7 PCM ready "
                                                + StatFormat.format(currentAudio != null ? currentAudio.pcmReadyMs : null, "%.1f", " ms"));
                                        Number shortCount;
                                        if (currentAudio != null) {
                                            shortCount = currentAudio.shortCount;
                                        } else {
                                            shortCount = null;
                                        }
                                        String shortText = shortCount != null ? TextJoin.prefixed(shortCount.longValue(), "+") : "N/A";
                                        Number xrunCount;
                                        if (currentAudio != null) {
                                            xrunCount = currentAudio.xrunCount;
                                        } else {
                                            xrunCount = null;
                                        }
                                        String xrunText = xrunCount != null ? TextJoin.prefixed(xrunCount.longValue(), "+") : "N/A";
                                        Double lastXrunSeconds;
                                        Long lastXrunNanos;
                                        if (currentAudio != null && (lastXrunNanos = currentAudio.lastXrunNanos) != null) {
                                            // Nanoseconds become seconds, so 2,500,000,000 ns is
                                            // shown as 2.5 s.
                                            lastXrunSeconds = lastXrunNanos.longValue() / 1E09;
                                        } else {
                                            lastXrunSeconds = null;
                                        }
                                        String lastXrunText = StatFormat.format(lastXrunSeconds, "%.1f", " s");
                                        lines.add(StringConcat.builder("PCM short ", shortText, " \u00b7 ", xrunLabel, " ").append(xrunText)
                                                .append(" / ").append(lastXrunText).toString());
                                    } else {
                                        lines.add("Audio off");
                                    }
                                    Object queueSize = nativeStats.queueSize;
                                    if (!fresh) {
                                        queueSize = null;
                                    }
                                    if (queueSize == null) {
                                        queueSize = "N/A";
                                    }
                                    Object queuePeak = nativeStats.queuePeak;
                                    // The queue peak follows loss freshness instead of overall
                                    // freshness; it is N/A whenever either is stale.
                                    if (!lossFresh) {
                                        queuePeak = null;
                                    }
                                    if (queuePeak == null) {
                                        queuePeak = "N/A";
                                    }
                                    Object decodePending = nativeStats.decodePending;
                                    if (!fresh) {
                                        decodePending = null;
                                    }
                                    if (decodePending == null) {
                                        decodePending = "N/A";
                                    }
                                    Object outputDrops = nativeStats.outputDrops;
                                    if (!fresh) {
                                        outputDrops = null;
                                    }
                                    Object outputDropText = outputDrops == null ? "N/A" : outputDrops;
                                    lines.add("Queue " + queueSize + "/peak " + queuePeak + " \u00b7 Decode pending " + decodePending
                                            + " \u00b7 Output drop " + outputDropText);
                                    String text = JoinUtils.joinToString(lines, "\n", null, null, null, 62);
                                    // The list always holds at least seven lines, so both line
                                    // breaks exist; they bound the header and the frame-rate line
                                    // that receive the spans below.
                                    int firstBreak = TextSearch.indexOfChar(text, '\n', 0, 6);
                                    int secondStart = firstBreak + 1;
                                    int secondBreak = TextSearch.indexOfChar(text, '\n', secondStart, 4);
                                    // Sizes are given in scaled pixels, so at a scaledDensity of
                                    // 3.0 the 11 sp text becomes 33 px.
                                    float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
                                    SpannableString spannable = new SpannableString(text);
                                    // First two lines are drawn smaller, the second one in white.
                                    int smallSize = (int) (11.0F * scaledDensity);
                                    // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                                    // end of a span does not take on its style.
                                    spannable.setSpan(new AbsoluteSizeSpan(smallSize), 0, firstBreak, 33);
                                    spannable.setSpan(new AbsoluteSizeSpan(smallSize), secondStart, secondBreak, 33);
                                    spannable.setSpan(new ForegroundColorSpan(-1), secondStart, secondBreak, 33);
                                    sequence = spannable;
                                } else {
                                    // Neither a client nor native stats exist, so a fixed message
                                    // text is shown.
                                    sequence = Texts.get("app_message_55");
                                }
                            }
                            String route;
                            // A route line is added only when the session has a client; the route
                            // label is split around " / " to pick the part matching the current
                            // route.
                            if (routeSession != null && routeSession.getClient() != null) {
                                route = FloatUtils.label("route");
                                String currentRoute = routeSession.getClient().getRoute();
                                if (Objects2.areEqual(currentRoute, "direct")) {
                                    // For a direct route the part before the separator is kept;
                                    // with a label of X / Y the line shows X, and a label without
                                    // the separator is kept whole.
                                    int separator = TextSearch.indexOfString(route, " / ", 0, false, 6);
                                    if (separator != -1) {
                                        route = route.substring(0, separator);
                                    }
                                } else if (Objects2.areEqual(currentRoute, "relay")) {
                                    // For a relay route the part after the separator is kept, so X
                                    // / Y shows Y.
                                    route = TextSearch.substringAfter(route, " / ", route);
                                } else {
                                    // Any other route value shows the connecting text.
                                    route = Texts.get("connecting_caps");
                                }
                            } else {
                                route = null;
                            }
                            if (route != null) {
                                routeText = route;
                            }
                            TextView statisticsText = streamActivity.statistics;
                            if (statisticsText == null) {
                                Objects2.throwUninitialized("statistics");
                                throw null;
                            }
                            Iterable parts = ListFactory.listOf(new CharSequence[]{sequence, routeText});
                            // Empty parts are dropped, so when no route is known the text has no
                            // trailing empty line.
                            ArrayList<Object> nonEmptyParts = new ArrayList<>();
                            for (Object part : parts) {
                                if (((CharSequence) part).length() > 0) {
                                    nonEmptyParts.add(part);
                                }
                            }
                            statisticsText.setText(JoinUtils.joinToString(nonEmptyParts, "\n", null, null, null, 62));
                            View refreshView = streamActivity.statistics;
                            if (refreshView == null) {
                                Objects2.throwUninitialized("statistics");
                                throw null;
                            }
                            // Posts this same runnable again, so the overlay refreshes every 2 s
                            // until one of the checks above fails.
                            refreshView.postDelayed(this, 2000L);
                        }
                    }
                    return;
                }
                case 6: {
                    // Worker loop for the background runner: it takes a task under the runner's
                    // lock, runs it, records the outcome and takes the next one, until none is
                    // left or the thread is interrupted.
                    BackgroundTaskRunner runner = (BackgroundTaskRunner) this.target;
                    ScheduledTask task;
                    synchronized (runner) {
                        runner.runCount++;
                        task = runner.nextTask();
                    }
                    if (task != null) {
                        // The thread is renamed to each task's name while it runs and restored in
                        // the finally block, even when a failure escapes.
                        Thread thread = Thread.currentThread();
                        String originalName = thread.getName();
                        try {
                            while (true) {
                                ScheduledTask current = task;
                                try {
                                    thread.setName(current.name);
                                    Logger logger = ((BackgroundTaskRunner) this.target).logger;
                                    WorkQueue queue = current.queue;
                                    queue.getClass();
                                    boolean loggable = logger.isLoggable(Level.FINE);
                                    long startNanos;
                                    // Timing is measured only when FINE logging is on; otherwise
                                    // startNanos is -1 and is not used.
                                    if (loggable) {
                                        startNanos = System.nanoTime();
                                        AppUtils.logFormatted(logger, current, queue, "starting");
                                    } else {
                                        startNanos = -1L;
                                    }
                                    long delayNanos;
                                    try {
                                        // runOnce() returns a delay in nanoseconds that is passed
                                        // to afterRun along with success = true.
                                        delayNanos = current.runOnce();
                                    } catch (Throwable runFailure) {
                                        if (loggable) {
                                            AppUtils.logFormatted(logger, current, queue,
                                                    "failed a run in " + AppUtils.formatDuration(System.nanoTime() - startNanos));
                                        }
                                        throw runFailure;
                                    }
                                    if (loggable) {
                                        AppUtils.logFormatted(logger, current, queue,
                                                "finished run in " + AppUtils.formatDuration(System.nanoTime() - startNanos));
                                    }
                                    BackgroundTaskRunner owner = (BackgroundTaskRunner) this.target;
                                    // Recording the result and taking the next task happen in one
                                    // synchronized block, so no other thread holding the runner's
                                    // lock sees a finished task without its result recorded.
                                    synchronized (owner) {
                                        BackgroundTaskRunner.afterRun(owner, current, delayNanos, true);
                                        task = owner.nextTask();
                                    }
                                } catch (Throwable failure) {
                                    BackgroundTaskRunner owner = (BackgroundTaskRunner) this.target;
                                    synchronized (owner) {
                                        BackgroundTaskRunner.afterRun(owner, current, -1L, false);
                                    }
                                    // Any other failure is recorded with -1 and false and then
                                    // rethrown, ending this worker.
                                    if (!(failure instanceof InterruptedException)) {
                                        throw failure;
                                    }
                                    // Catching InterruptedException clears the thread's interrupt
                                    // status, so it is set again before this worker stops.
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                                if (task == null) {
                                    break;
                                }
                            }
                        } finally {
                            // Restored even when a failure is being rethrown.
                            thread.setName(originalName);
                        }
                    }
                    return;
                }
                case 7: {
                    ((ClientCallbacks) this.target).process();
                    return;
                }
                case 8: {
                    // Disconnects the signed-out owner's client with a message naming the client's
                    // class.
                    ApiClient client = ((ClientCallbacks) ((SignOutCallback) this.target).owner).client;
                    client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
                case 9: {
                    ((ConnectionManager) this.target).listener.onConnectionResult(new ConnectionOutcome(4, null, null));
                    return;
                }
                case 10: {
                    throw null;
                }
                case 11: {
                    CodedSizes codedSizes = (CodedSizes) this.target;
                    Thread.currentThread();
                    codedSizes.getClass();
                    codedSizes.recompute();
                    return;
                }
                case 12: {
                    ((ConnectionChecker) this.target).check();
                    return;
                }
                case 13: {
                    FinishOnCloseHandler handler = (FinishOnCloseHandler) this.target;
                    // The activity is finished only when finishOnClose is set; otherwise the close
                    // does nothing.
                    if (handler.finishOnClose) {
                        handler.activity.finish();
                    }
                    return;
                }
                case 14: {
                    ((InspectionModeTracker) this.target).listener.notifyChanged();
                    return;
                }
                case 15: {
                    ((PendingCounter) this.target).count--;
                    return;
                }
                case 16: {
                    TransportHolder holder = (TransportHolder) this.target;
                    // Resizes the loading overlay window: in picture-in-picture it is hidden
                    // instead, otherwise its height and width are recalculated and applied through
                    // the window manager.
                    Activity activity = (Activity) holder.activity;
                    View loadingView = (View) holder.loadingView;
                    if (loadingView != null) {
                        // Picture-in-picture windows are too small for the panel, so it is removed
                        // rather than resized.
                        if (activity.isInPictureInPictureMode()) {
                            holder.hideLoadingView();
                        } else {
                            try {
                                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) loadingView.getLayoutParams();
                                if (layoutParams != null) {
                                    // Height is the smaller of the dimension resource and 60% of
                                    // the screen height; with a 2000 px screen and a 1500 px
                                    // resource the panel gets 1200 px.
                                    layoutParams.height = Math.min(activity.getResources()
                                            .getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height),
                                            (int) (Objects2.screenHeight(activity) * 0.6F));
                                    // On screens wider than 640 dp the panel is capped at 640 dp
                                    // in pixels, and narrower screens use -1 (MATCH_PARENT); a
                                    // width of 800 dp gives the cap and 600 dp gives full width.
                                    if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                                        layoutParams.width = Objects2.dpToPx(activity, 640);
                                    } else {
                                        layoutParams.width = -1;
                                    }
                                    ((WindowManager) holder.windowManager).updateViewLayout(loadingView, layoutParams);
                                    Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                                }
                            } catch (RuntimeException runtimeException) {
                                // A RuntimeException from layout or updateViewLayout is only
                                // logged, and the panel keeps its previous size.
                                Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", runtimeException);
                            }
                        }
                    }
                    return;
                }
                case 17: {
                    // Fails the loader with code 4 and a timeout message.
                    LoadError loadError = new LoadError(4, "Web view timed out.");
                    ((WebViewLoader) this.target).fail(loadError);
                    return;
                }
                case 18: {
                    this.collectSignals();
                    return;
                }
                case 19: {
                    this.initRemoteLogger();
                    return;
                }
                case 20: {
                    ((DeferredAction) this.target).execute();
                    return;
                }
                case 21: {
                    // Resolves a method whose class and method names are stored encrypted.
                    MethodResolver resolver = (MethodResolver) this.target;
                    resolver.getClass();
                    try {
                        if (false) {
                            throw (CipherException) null;
                        }
                        // One key from the source decrypts both the class name and the method
                        // name.
                        ClassSource source = resolver.source;
                        ClassLoader classLoader = source.classLoader;
                        byte[] key = source.key;
                        String encodedClassName = resolver.encodedClassName;
                        source.cipher.getClass();
                        byte[] classNameBytes = StringCipher.decrypt(encodedClassName, key);
                        // The decrypted bytes are read as UTF-8, and the class is loaded through
                        // the source's own class loader.
                        Class loadedClass = classLoader.loadClass(new String(classNameBytes, "UTF-8"));
                        if (loadedClass != null) {
                            byte[] methodKey = source.key;
                            String encodedMethodName = resolver.encodedMethodName;
                            resolver.source.cipher.getClass();
                            byte[] methodNameBytes = StringCipher.decrypt(encodedMethodName, methodKey);
                            // getMethod finds only public methods, inherited ones included, that
                            // match parameterTypes exactly; the result is stored on the resolver.
                            resolver.method = loadedClass.getMethod(new String(methodNameBytes, "UTF-8"), resolver.parameterTypes);
                        }
                    } catch (CipherException | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException | NullPointerException exception) {
                        // the method stays unresolved
                    } finally {
                        // The latch is counted down whether or not resolution succeeded, so
                        // threads waiting on it are released in both cases.
                        resolver.latch.countDown();
                    }
                    return;
                }
                case 22: {
                    ((StatefulTask) this.target).moveToState(3);
                    return;
                }
                case 23: {
                    this.checkBackground();
                    return;
                }
                case 24: {
                    ((ScheduledJob) this.target).perform();
                    return;
                }
                case 25: {
                    // Reports a purchase timeout: the result is logged with codes 24 and 7, then
                    // delivered together with an outcome of code 6 and an empty item list.
                    PurchaseClient client = (PurchaseClient) this.target;
                    PurchaseResult result = PurchaseResults.TIMEOUT;
                    client.logResult(24, 7, result);
                    SequenceBase emptyBase = SequenceConstants.EMPTY_BASE;
                    ItemList emptyList = ItemList.EMPTY;
                    LightUtils.deliver(result, new QueryOutcome(6, emptyList));
                    return;
                }
                case 26: {
                    this.flushLogEvent();
                    return;
                }
                case 27: {
                    this.runCsiReporter();
                    return;
                }
                case 28: {
                    this.handleServiceDisconnect();
                    return;
                }
                default: {
                    // Binds to a custom-tabs service when no client is held yet and a context
                    // exists.
                    CustomTabsBinder binder = (CustomTabsBinder) this.target;
                    Context context = binder.context;
                    if (binder.client == null && context != null) {
                        String packageName = BrowserPackages.findCustomTabsPackage(context);
                        // Binding is skipped when no provider package is found or the provider is
                        // this app itself.
                        if (packageName != null && !packageName.equals(context.getPackageName())) {
                            binder.appContext = context.getApplicationContext();
                            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                            if (!TextUtils.isEmpty(packageName)) {
                                intent.setPackage(packageName);
                            }
                            // Flag 33 combines BIND_AUTO_CREATE (1) with BIND_WAIVE_PRIORITY (32);
                            // binder receives the connection callbacks, and setPackage above
                            // limits the bind to the chosen provider.
                            context.bindService(intent, binder, 33);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws before it returns, so this throw is never reached; any checked
            // exception escapes run() with its original type and stack trace.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // throwable is thrown as is.
        throw (T) thrown;
    }
}
