/*
 * Turns a completed task into a status report for a client request. onComplete acts only while the
 * manager is active, the Singleton state is absent or enabled, and the client under clientKey is a
 * RetryRequest. It derives status and error codes from the task, adds timing when allowed, and
 * posts a MessageHolder to the manager's handler as message 18. findRetryConfig gates requests
 * that carry a retry holder, and a null result from it drops the report.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

public final class ResultDispatcher implements ResultListener {
    public final ClientManager manager;
    public final int requestCode;
    public final ClientKey clientKey;
    public final long timeoutMillis;
    /**
     * onComplete subtracts this from SystemClock.elapsedRealtime, so the value must come from that
     * clock.
     */
    public final long startTimeMillis;

    public ResultDispatcher(ClientManager manager, int requestCode, ClientKey clientKey, long timeoutMillis,
            long startTimeMillis) {
        this.manager = manager;
        this.requestCode = requestCode;
        this.clientKey = clientKey;
        this.timeoutMillis = timeoutMillis;
        this.startTimeMillis = startTimeMillis;
    }

    /**
     * Returns the config only if it is enabled, admits code, and has state.invocationCount below
     * maxCount. A non-null includedCodes must contain code, and excludedCodes is then ignored;
     * otherwise a set excludedCodes must not contain code. Example: includedCodes {3, 7} with code
     * 5 gives null, while code 7 with count 2 and maxCount 5 gives the config.
     */
    public static RetryConfig findRetryConfig(ClientState state, RetryRequest request, int code) {
        RetryHolder retryHolder = request.retryHolder;
        RetryConfig config = retryHolder == null ? null : retryHolder.config;
        if (config != null && config.enabled) {
            int[] included = config.includedCodes;
            if (included != null) {
                boolean missing = false;
                int index = 0;
                while (true) {
                    if (index >= included.length) {
                        missing = true;
                        break;
                    } else if (included[index] == code) {
                        break;
                    } else {
                        index++;
                    }
                }
                if (missing) {
                    return null;
                }
            } else {
                int[] excluded = config.excludedCodes;
                if (excluded != null) {
                    boolean found = false;
                    int index = 0;
                    while (true) {
                        if (index >= excluded.length) {
                            break;
                        } else if (excluded[index] == code) {
                            found = true;
                            break;
                        } else {
                            index++;
                        }
                    }
                    if (found) {
                        return null;
                    }
                }
            }
            if (state.invocationCount < config.maxCount) {
                return config;
            }
        }
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        ClientManager clientManager = this.manager;
        if (clientManager.isActive()) {
            ParcelableState parcelableState = (ParcelableState) Singleton.getInstance().current;
            if (parcelableState == null || parcelableState.enabled) {
                ClientState state = (ClientState) clientManager.clients.get(this.clientKey);
                if (state != null) {
                    Holder holder = state.client;
                    if (holder instanceof RetryRequest) {
                        RetryRequest request = (RetryRequest) holder;
                        boolean timed = this.timeoutMillis > 0L;
                        int version = request.version;
                        int statusCode = 100;
                        int errorCode = 0;
                        int sessionId;
                        int bitrate;
                        int frameRate;
                        // With a state present, timing also needs its muted flag. Without a state,
                        // defaults apply: session 0, frame rate 100 and bitrate 5000.
                        if (parcelableState != null) {
                            timed &= parcelableState.muted;
                            bitrate = parcelableState.bitrate;
                            frameRate = parcelableState.frameRate;
                            sessionId = parcelableState.sessionId;
                            // A null config here drops the report entirely. Otherwise timing
                            // follows the config's timingEnabled, and frameRate is replaced by
                            // maxCount.
                            if (request.retryHolder != null && !request.isExempt()) {
                                RetryConfig retryConfig = findRetryConfig(state, request, this.requestCode);
                                if (retryConfig == null) {
                                    return;
                                }
                                timed = retryConfig.timingEnabled && this.timeoutMillis > 0L;
                                frameRate = retryConfig.maxCount;
                            }
                        } else {
                            sessionId = 0;
                            frameRate = 100;
                            bitrate = 5000;
                        }
                        int elapsed = -1;
                        // Success gives status 0. An ApiException supplies its status code and its
                        // connection error code, or -1 when there is no result. Other exceptions
                        // give 101 and -1, and a cancelled task keeps 100 with error -1.
                        if (task.isSuccessful()) {
                            statusCode = 0;
                        } else if (!task.canceled) {
                            Exception exception = task.getException();
                            if (exception instanceof ApiException) {
                                Status status = ((ApiException) exception).status;
                                statusCode = status.m;
                                ConnectionResult result = status.p;
                                errorCode = result != null ? result.errorCode : -1;
                            } else {
                                statusCode = 101;
                                errorCode = -1;
                            }
                        } else {
                            errorCode = -1;
                        }
                        long startMillis;
                        long currentTimeMillis;
                        // Timing fields are filled only when timed: timeoutMillis, wall-clock now
                        // and elapsed realtime since start. Otherwise both longs are 0 and elapsed
                        // stays -1.
                        if (timed) {
                            startMillis = this.timeoutMillis;
                            currentTimeMillis = System.currentTimeMillis();
                            elapsed = (int) (SystemClock.elapsedRealtime() - this.startTimeMillis);
                        } else {
                            startMillis = 0L;
                            currentTimeMillis = 0L;
                        }
                        StatusParcel statusParcel = new StatusParcel(this.requestCode, statusCode, errorCode,
                                startMillis, currentTimeMillis, null, null, version, elapsed);
                        MessageHolder message = new MessageHolder(statusParcel, sessionId, bitrate, frameRate);
                        Handler handler = clientManager.handler;
                        // The report is queued on the handler rather than processed here, so it
                        // runs on the handler's thread.
                        handler.sendMessage(handler.obtainMessage(18, message));
                    }
                }
            }
        }
    }
}
