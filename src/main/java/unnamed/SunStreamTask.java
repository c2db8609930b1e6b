/*
 * Starts, restarts, resumes or runs a streaming session on the given activity, with the work
 * picked by a small integer code. Codes 0 to 3 hand straight to the activity. Any other code runs
 * a blocking reconnect loop around runStream. For a Windows host with no peer, that loop also
 * publishes a PlaybackState in the activity's desktopStatus, under statusLock, and a
 * "SUN-Desktop-Status" poller thread watches it. The loop pauses while that state's status flag is
 * raised and retries failed streams with backoff until a stop condition or the attempt limit ends
 * it. On every exit, normal or thrown, it resets the state, stops the poller, clears desktopStatus
 * if it still holds this state, and posts a UI callback.
 */
package unnamed;

import android.media.MediaCodec;
import android.util.Log;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class SunStreamTask implements Runnable {
    /**
     * Picks the branch in run(): 0, 1 and 3 start a session, 2 restarts it, and anything else runs
     * the session loop.
     */
    public final int kind;
    public final SunNativeStreamActivity activity;
    public final SessionRequest request;

    public SunStreamTask(SunNativeStreamActivity sunNativeStreamActivity, SessionRequest sessionRequest, int i) {
        this.kind = i;
        this.activity = sunNativeStreamActivity;
        this.request = sessionRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlaybackState playbackState;
        SunNativeStreamActivity sunNativeStreamActivity = this.activity;
        SessionRequest sessionRequest = this.request;
        switch (this.kind) {
            case 0: {
                byte[] sharedBytes = SunNativeStreamActivity.sharedBytes;
                sunNativeStreamActivity.startSession(sessionRequest);
                return;
            }
            case 1: {
                byte[] sharedBytes = SunNativeStreamActivity.sharedBytes;
                sunNativeStreamActivity.startSession(sessionRequest);
                return;
            }
            case 2: {
                byte[] sharedBytes = SunNativeStreamActivity.sharedBytes;
                // The true argument is passed only on this path; codes 0, 1 and 3 call
                // startSession instead.
                sunNativeStreamActivity.restartSession(true, sessionRequest);
                return;
            }
            case 3: {
                byte[] sharedBytes = SunNativeStreamActivity.sharedBytes;
                sunNativeStreamActivity.startSession(sessionRequest);
                return;
            }
            default: {
                byte[] sharedBytes = SunNativeStreamActivity.sharedBytes;
                Thread thread = null;
                // A non-empty session key means the session is already known, so the loop is
                // skipped: a registered key resumes it, and an unknown key posts a status action
                // with code 0.
                if (sessionRequest.sessionKey.length() > 0) {
                    if (AccessRegistry.sessions.get(sessionRequest.sessionKey) == null) {
                        sunNativeStreamActivity.postForSession(sessionRequest, new SessionStatusAction(sunNativeStreamActivity, sessionRequest, 0));
                        return;
                    } else {
                        sunNativeStreamActivity.resumeSession(sessionRequest);
                        return;
                    }
                } else if (sessionRequest.peerId.length() == 0 && sessionRequest.platform.equals("windows")) {
                    // The desktop state's lockGeneration seeds startTime; when the host has no
                    // cached entry, startTime stays null.
                    DesktopState desktopState = (DesktopState) ((Map) StreamHostUtils.defaultHostCache.getValue()).get(sessionRequest.host);
                    Long desktopId = desktopState != null ? Long.valueOf(desktopState.lockGeneration) : null;
                    PlaybackState newState = new PlaybackState();
                    newState.startTime = desktopId;
                    // The new state starts with a status flag object, so the wait step below can
                    // hold the first stream attempt until the poller lowers the flag.
                    newState.status = new StatusFlag(15);
                    newState.url = "";
                    newState.deadline = Long.MAX_VALUE;
                    playbackState = newState;
                } else {
                    playbackState = null;
                }
                synchronized (sunNativeStreamActivity.statusLock) {
                    // Swapping under statusLock means only one desktop state is published at a
                    // time; any state left by an earlier task is reset here, not leaked.
                    PlaybackState previous = (PlaybackState) sunNativeStreamActivity.desktopStatus.getAndSet(playbackState);
                    if (previous != null) {
                        previous.reset();
                    }
                }
                if (playbackState != null) {
                    thread = new Thread(new StatusPoller(sessionRequest, playbackState, 13, sunNativeStreamActivity), "SUN-Desktop-Status");
                    thread.start();
                }
                try {
                    List defaultEntries = StreamingSettings.nativeEqBands;
                    sunNativeStreamActivity.streamingSettings = StreamUtilsKt.loadSettings(sunNativeStreamActivity);
                    // Counts consecutive quick failures; it starts at 0 and is shared with the
                    // TaskRunner posted below so the UI can show the attempt number.
                    Ref.IntRef intConfig = new Ref.IntRef();
                    session:
                    while (sunNativeStreamActivity.running.get()) {
                        while (true) {
                            // Wait while the status flag is raised.
                            if (sunNativeStreamActivity.running.get() && !sunNativeStreamActivity.exitRequested.get() && playbackState != null) {
                                StatusFlag statusFlag = playbackState.status;
                                if (statusFlag != null && statusFlag.active) {
                                    try {
                                        Thread.sleep(100L);
                                        continue;
                                    } catch (InterruptedException interrupted) {
                                        break session;
                                    }
                                }
                            }
                            // Exit requests stop a plain session (no peer, no desktop state) only
                            // after a stream ends, never before the first attempt; peer or desktop
                            // sessions stop here once exit is requested.
                            if (!(sunNativeStreamActivity.running.get() && ((playbackState == null && sessionRequest.peerId.length() <= 0) || !sunNativeStreamActivity.exitRequested.get()))) {
                                break session;
                            }
                            long nanoTime = System.nanoTime();
                            // runStream blocks for the whole stream and hands back what ended it;
                            // a null result matches none of the failure checks below and so leads
                            // to a reconnect.
                            Throwable failure = sunNativeStreamActivity.runStream(sessionRequest);
                            if (!(sunNativeStreamActivity.running.get() && (sessionRequest.peerId.length() <= 0 || !sunNativeStreamActivity.exitRequested.get()))) {
                                break session;
                            }
                            RtcConnection connection = RtcConnection.currentSessionFor(sessionRequest.peerId);
                            // A peer session continues only while its live RTC connection still
                            // exists.
                            if (sessionRequest.peerId.length() > 0 && (connection == null || !connection.isLive())) {
                                break session;
                            }
                            if (connection != null) {
                                // The session's transport is gone for good: no reconnect can follow.
                                if (!connection.isConnected()) {
                                    connection.onError("", null);
                                    break session;
                                }
                            }
                            // Checked again after the connection calls above, because onError and
                            // other threads may have changed running, exit or liveness state in
                            // between.
                            if (!(sunNativeStreamActivity.running.get() && (sessionRequest.peerId.length() <= 0 || (!sunNativeStreamActivity.exitRequested.get() && connection != null && connection.isLive())))) {
                                break session;
                            }
                            if (playbackState != null) {
                                // Each completed stream on a desktop session bumps the shared
                                // connection count before the UI task is posted.
                                sunNativeStreamActivity.connectionCount.incrementAndGet();
                                sunNativeStreamActivity.postForSession(sessionRequest, new ActivityUiTask(2, sunNativeStreamActivity));
                            }
                            // On macOS and Linux hosts an exit request after a stream ends is
                            // reported with status code 1 instead of reconnecting.
                            if (CollectionsKt.listOf(new String[]{"macos", "linux"}).contains(sessionRequest.platform) && sunNativeStreamActivity.exitRequested.get()) {
                                sunNativeStreamActivity.postForSession(sessionRequest, new SessionStatusAction(sunNativeStreamActivity, sessionRequest, 1));
                                break session;
                            }
                            if ((failure instanceof RetryableFailure) || (failure instanceof TimeoutFailure)) {
                                Log.w("SUN-Native", "SUN Engine rejected session startup", failure);
                                String message2 = ((RuntimeException) failure).getMessage();
                                if (message2 == null) {
                                    // This exception leaves the loop through the catch below,
                                    // which still runs the full cleanup before rethrowing.
                                    throw new IllegalArgumentException("Required value was null.");
                                }
                                sunNativeStreamActivity.postForSession(sessionRequest, new ErrorAction(sessionRequest, message2, sunNativeStreamActivity));
                                break session;
                            }
                            if ((failure instanceof StreamEndException) || (failure instanceof MediaCodec.CodecException)) {
                                Log.e("SUN-Native", "SUN decoder circuit breaker opened", failure);
                                // Codec errors and stream-end errors each get their own localized
                                // message; both end the session without retrying.
                                sunNativeStreamActivity.postForSession(sessionRequest, new ErrorAction(sessionRequest, failure instanceof MediaCodec.CodecException ? MediaUtils.getLocalizedString("android_112") : MediaUtils.getLocalizedString("android_113"), sunNativeStreamActivity));
                                break session;
                            }
                            if (playbackState != null) {
                                StatusFlag statusFlag = playbackState.status;
                                if (statusFlag != null && statusFlag.active) {
                                    // A raised status flag sends control back to the top, where
                                    // the wait step holds further attempts until the flag drops,
                                    // without counting a failure.
                                    break;
                                }
                            }
                            // A failure 10 s or more after the attempt started resets the attempt count.
                            if (System.nanoTime() - nanoTime >= 10000000000L) {
                                // For example, a stream that fails after 12 s sets the count to 1,
                                // while three failures each within 10 s of starting count 1, 2, 3.
                                intConfig.element = 1;
                            } else {
                                intConfig.element++;
                            }
                            // The sixth quick failure in a row ends the session; the failure's
                            // message is shown if there is one, else a stock localized string.
                            if (intConfig.element > 5) {
                                Log.e("SUN-Native", "SUN reconnect limit reached", failure);
                                String localizedString = failure != null ? failure.getMessage() : null;
                                if (localizedString == null) {
                                    localizedString = MediaUtils.getLocalizedString("app_message_67");
                                }
                                sunNativeStreamActivity.postForSession(sessionRequest, new ErrorAction(sessionRequest, localizedString, sunNativeStreamActivity));
                                break session;
                            }
                            sunNativeStreamActivity.resetStream();
                            // Backoff doubles from 500 ms and is capped at 4 s.
                            long min = Math.min(4000L, 500L << Math.min(intConfig.element - 1, 3));
                            Log.w("SUN-Native", "SUN stream disconnected; reconnect attempt " + intConfig.element, failure);
                            sunNativeStreamActivity.postForSession(sessionRequest, new TaskRunner(10, sunNativeStreamActivity, intConfig));
                            try {
                                Thread.sleep(min);
                                // Leaving the inner loop re-tests running in the outer loop before
                                // the next attempt.
                                break;
                            } catch (InterruptedException interrupted) {
                                break session;
                            }
                        }
                    }
                } catch (Throwable error) {
                    // Same cleanup as after the loop, repeated here so a thrown error still stops
                    // the poller and releases desktopStatus before it propagates.
                    if (playbackState != null) {
                        playbackState.reset();
                    }
                    if (thread != null) {
                        thread.interrupt();
                    }
                    synchronized (sunNativeStreamActivity.statusLock) {
                        AtomicReference atomicReference = sunNativeStreamActivity.desktopStatus;
                        // Clears desktopStatus only while it still holds this task's state; if
                        // another task has already swapped in its own state, the loop exits and
                        // leaves it.
                        while (!atomicReference.compareAndSet(playbackState, null) && atomicReference.get() == playbackState) {
                        }
                    }
                    // Callback code 19 is posted on the UI thread with this task's state, which is
                    // null for non-desktop sessions.
                    sunNativeStreamActivity.runOnUiThread(new UiCallback(19, sunNativeStreamActivity, playbackState));
                    throw error;
                }
                if (playbackState != null) {
                    playbackState.reset();
                }
                if (thread != null) {
                    thread.interrupt();
                }
                synchronized (sunNativeStreamActivity.statusLock) {
                    AtomicReference atomicReference2 = sunNativeStreamActivity.desktopStatus;
                    while (!atomicReference2.compareAndSet(playbackState, null) && atomicReference2.get() == playbackState) {
                    }
                }
                sunNativeStreamActivity.runOnUiThread(new UiCallback(19, sunNativeStreamActivity, playbackState));
                return;
            }
        }
    }
}
