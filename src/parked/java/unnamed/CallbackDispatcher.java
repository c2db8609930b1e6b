package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One object serves many callback interfaces: `type` picks the behaviour for methods that switch
 * on it, and `target` holds the object each method casts and acts on. A method called on a
 * dispatcher built for another role fails with ClassCastException.
 */
public final class CallbackDispatcher implements ResultListener, FrameCallbacks, ConnectionStateCallbacks, SeiConsumer, GamepadInputListener, ActivityResultHandler, ConnectionFailedListener, FutureListener, MediationListener, ReferenceHolder, ValueAcceptor, Releasable, RejectionCallback {
    public final int type;
    public Object target;

    /**
     * Builds type 7 around a GrowableLongArray holding a copy of `flags`, so later writes to the
     * caller's array do not reach the list. Null `flags` gives an empty list.
     */
    public CallbackDispatcher(long[] flags) {
        this.type = 7;
        GrowableLongArray list;
        if (flags != null) {
            flags = Arrays.copyOf(flags, flags.length);
            list = new GrowableLongArray(flags.length);
            int start = list.count;
            if (start < 0) {
                Failures.raise("");
                throw null;
            }
            if (flags.length != 0) {
                int newSize = flags.length + start;
                long[] dst = list.items;
                // Grows to the larger of the needed size and 1.5 times the current length, e.g.
                // length 4 needing 5 grows to 6.
                if (dst.length < newSize) {
                    list.items = Arrays.copyOf(dst, Math.max(newSize, (dst.length * 3) / 2));
                }
                long[] dst2 = list.items;
                int size = list.count;
                // Shifts the elements from `start` right by `flags.length` to open a gap. This is
                // skipped when inserting at the end.
                if (start != size) {
                    ArrayHelpers.arraycopy(dst2, dst2, flags.length + start, start, size);
                }
                ArrayHelpers.arraycopy(flags, dst2, start, 0, flags.length);
                list.count = flags.length + list.count;
            }
        } else {
            list = new GrowableLongArray();
        }
        this.target = list;
    }

    /**
     * Only `type` is set and `target` stays null.
     */
    public CallbackDispatcher(int pointerCount, boolean z) {
        this.type = pointerCount;
    }

    public CallbackDispatcher(int aImportanceToken) {
        this.type = aImportanceToken;
        // Type 16 gets an ArrayDeque, which pushSample and peekSample rely on. Every other value
        // gets a CopyOnWriteArrayList.
        switch (aImportanceToken) {
            case 16:
                this.target = new ArrayDeque();
                return;
            default:
                this.target = new CopyOnWriteArrayList();
                return;
        }
    }

    public CallbackDispatcher(ServiceClient client) {
        this.type = 1;
        Objects.requireNonNull(client);
        this.target = client;
    }

    public CallbackDispatcher(AdapterInitTracker tracker) {
        this.type = 28;
        Objects.requireNonNull(tracker);
        this.target = tracker;
    }

    public CallbackDispatcher(int x, Object taskCompletionSourceCompletionTaskSource, Object process) {
        this.type = x;
        this.target = process;
    }

    public CallbackDispatcher(int type, Object object) {
        this.type = type;
        this.target = object;
    }

    /**
     * Keeps only the request as `target`. The factory is null-checked but not stored.
     */
    public CallbackDispatcher(JsEngineFactory factory, JsEngineRequest taskCompletionSourceCompletionTaskSource) {
        this.type = 19;
        this.target = taskCompletionSourceCompletionTaskSource;
        Objects.requireNonNull(factory);
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus status) {
        // Every failure fails the future with the same message. The status is not passed on.
        RuntimeException runtimeException = new RuntimeException("Connection failed.");
        ((ResultFuture) this.target).setException(runtimeException);
    }

    @Override
    public final void rejectReference() {
        switch (this.type) {
            case 19:
                Logger3.debug("Rejecting reference for JS Engine.");
                // The flag chooses between failing with a named IllegalStateException and a plain
                // failure.
                if (((Boolean) FlagHolder.instance.flags.get(FlagKeys.reportJsEngineFailure)).booleanValue()) {
                    ((JsEngineRequest) this.target).failWith("SdkJavascriptFactory.createNewReference.FailureCallback", new IllegalStateException("Unable to create JS engine reference."));
                    return;
                } else {
                    ((JsEngineRequest) this.target).fail();
                    return;
                }
            default:
                ((ReferenceCallback) this.target).onRejected();
                return;
        }
    }

    @Override
    public final void onEvent(ConnectionStatus status) {
        // Error code 0 means connected, so the remote service is requested. Any other code goes to
        // the client's failure listener; with no listener it is dropped.
        boolean z = status.errorCode == 0;
        ServiceClient client = (ServiceClient) this.target;
        if (z) {
            client.getRemoteService(null, client.getScopes());
            return;
        }
        ConnectionFailedListener listener = client.connectionFailedListener;
        if (listener != null) {
            listener.onConnectionFailed(status);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 22:
                ((RequestSession) this.target).statusSink.complete(true);
                return;
            case 26:
                OmidSessionLoader loader = (OmidSessionLoader) this.target;
                LoaderState state = loader.state;
                AdResponse response = (AdResponse) obj;
                // The response is stored and the pending result read under the state lock, in two
                // separate sections. Session creation runs outside the lock.
                synchronized (state) {
                    state.response = response;
                }
                LoaderState state2 = loader.state;
                ResultFuture pending = null;
                synchronized (state2) {
                    pending = state2.pendingResult;
                }
                OmidSession session = loader.createSession("Google", true);
                // A pending result gets the session, or is cancelled when no session could be
                // made. Without a pending result nothing is completed.
                if (session != null && pending != null) {
                    pending.set(session);
                    return;
                } else if (pending != null) {
                    pending.cancel(false);
                    return;
                } else {
                    return;
                }
            default:
                String str = (String) obj;
                // Marks the tracker finished and records a successful status with the milliseconds
                // since `startTime`, cast to int. The string is then handed to the tracker's
                // executor.
                synchronized (this) {
                    AdapterInitTracker tracker = (AdapterInitTracker) this.target;
                    tracker.finished = true;
                    AdsServices.instance.clock.getClass();
                    tracker.recordStatus("com.google.android.gms.ads.MobileAds", (int) (SystemClock.elapsedRealtime() - tracker.startTime), "", true);
                    tracker.executor.execute(new TaskRunnable(8, this, str));
                }
                return;
        }
    }

    @Override
    public final void onLevel(int i) {
        ((ConnectionDelegate) this.target).onLevel(i);
    }

    @Override
    public final long toFrameIndex(long j) {
        SampleTimeline timeline = (SampleTimeline) this.target;
        timeline.getClass();
        String description = DeviceInfo.description;
        // Converts microseconds to a sample index clamped to [0, sampleCount - 1]. E.g. rate 48000
        // at 500000 us gives 24000. With sampleCount 0 the result is 0.
        return Math.max(0L, Math.min((timeline.sampleRate * j) / 1000000, timeline.sampleCount - 1));
    }

    @Override
    public final void release() {
        ((ConnectionDelegate) this.target).release();
    }

    @Override
    public final void dispatchTimestamped(long j, ParsableBuffer buffer) {
        CaptionUtil.consume(j, buffer, (SampleOutput[]) ((SeiProcessor) this.target).outputs);
    }

    @Override
    public final void onBounds(int c, int h, float f, float f2, float f3, float f4, float f5, float f6) {
        SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.target;
        byte[] buffer = SunNativeStreamActivity.packetBuffer;
        // Devices with no player slot are ignored.
        Integer player = sunNativeStreamActivity.playerSlotFor(c);
        if (player != null) {
            int playerIndex = player.intValue();
            float[] axes = {f, f2, f3, f4, f5, f6};
            SunNativeStreamActivity sunNativeStreamActivity2 = (SunNativeStreamActivity) this.target;
            // The 1-based position of each mask in this table is the button id sent, so reordering
            // it changes the ids.
            int[] buttonMasks = {4096, 8192, 16384, 32768, 256, 512, 32, 16, 1024, 64, 128, 1, 2, 4, 8, 65536};
            Integer num = (Integer) ((SunNativeStreamActivity) this.target).buttonStates.get(c);
            int previousButtons = num != null ? num.intValue() : 0;
            int updatedButtons = previousButtons;
            int i = 0;
            int i2 = 0;
            // Only buttons whose state changed are sent, one event each
            for (int i3 = 0; i3 < 16; i3++) {
                i = buttonMasks[i3];
                i2++;
                if (((previousButtons ^ h) & i) != 0) {
                    int pressed = h & i;
                    if (SunNativeStreamActivity.sendInput(sunNativeStreamActivity2, 4, pressed != 0 ? 1 : 0, i2, 0, 0, playerIndex, null, 88)) {
                        // The stored bit changes only when the send succeeds, so a failed send is
                        // retried on the next report while the bit still differs.
                        updatedButtons = (updatedButtons & (~i)) | pressed;
                    }
                }
            }
            ((SunNativeStreamActivity) this.target).buttonStates.put(c, updatedButtons);
            int i4 = 0;
            int i5 = 0;
            while (i4 < 6) {
                float f7 = axes[i4];
                // Axis ids run 1 to 6, and `axisStates` is indexed by player slot minus one, then
                // by axis id.
                int i6 = i5 + 1;
                float deadzone = 0.0f;
                int normalized;
                // The first four axes are signed and use the deadzone, the others are unsigned
                if (i5 < 4) {
                    StreamingSettings streamingSettings = sunNativeStreamActivity2.settings;
                    // Deadzone is a percentage, so 10 becomes 0.1. Missing settings or a negative
                    // value mean no deadzone.
                    float threshold = (streamingSettings != null ? streamingSettings.deadzone : 0) / 100.0f;
                    // NaN and infinite readings fail this test and are sent as 0.
                    if (Math.abs(f7) <= Float.MAX_VALUE) {
                        float f8 = f7 - 0.0f;
                        float fAbs = Math.abs(f8);
                        if (!(threshold < 0.0f)) {
                            deadzone = threshold;
                        }
                        // Signed axes scale to -32767..32767, e.g. 0.25 becomes 8192 after
                        // rounding.
                        normalized = fAbs <= deadzone ? 0 : MathUtils.clampInt(FloatUtils.roundToInt((f8 / 1.0f) * 32767.0f), -32767, 32767);
                    } else {
                        normalized = 0;
                    }
                } else if (Math.abs(f7) <= Float.MAX_VALUE) {
                    // Trigger axes clamp to [0, 1] and scale to 0..65535, e.g. 0.2 becomes about
                    // 13107. A value of 0 stays 0.
                    float fNormalize = MathUtils.clampFloat((f7 - 0.0f) / 1.0f, 0.0f, 1.0f);
                    if (fNormalize <= MathUtils.clampFloat(0.0f, 0.0f, 1.0f)) {
                        normalized = 0;
                    } else {
                        normalized = MathUtils.clampInt(FloatUtils.roundToInt(fNormalize * 65535.0f), 0, 65535);
                    }
                } else {
                    normalized = 0;
                }
                int[][] axisStates = sunNativeStreamActivity2.axisStates;
                int i8 = playerIndex - 1;
                // Only changed values are sent, and the stored value is updated only after a
                // successful send.
                if (axisStates[i8][i6] != normalized) {
                    // Tracing is capped at 100000 lines per process.
                    if (GamepadTrace.traceEnabled && GamepadTrace.logCount.getAndIncrement() < 100000) {
                        Log.d("SunGamepadTrace", "tv_us=" + System.nanoTime() / 1000L + " " + HashCombiner.pairBuilder(c, playerIndex, "raw_usb device=", " player=", " axis=").append(i6).append(" value=").append(f7).append(" normalized=").append(normalized).toString());
                    }
                    if (SunNativeStreamActivity.sendInput(sunNativeStreamActivity2, 5, 1, i6, normalized, 0, playerIndex, null, 80)) {
                        sunNativeStreamActivity2.axisStates[i8][i6] = normalized;
                    }
                }
                i4++;
                i5 = i6;
            }
        }
    }

    @Override
    public final void onAttach(GamepadDevice device) {
        device.getClass();
        ((SunNativeStreamActivity) this.target).buttonStates.remove(Integer.valueOf(device.deviceId));
        ((SunNativeStreamActivity) this.target).onInputDeviceRemoved(device.deviceId);
    }

    @Override
    public final void dispatchRequest(AdapterStatus status) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((StatusCallbackProxy) this.target).onStatus(status.toResult());
        } catch (RemoteException e) {
            // A RemoteException is logged and swallowed, not rethrown.
            Logger3.warn("", e);
        }
    }

    public final void pushSample(long j, long j2, long j3) throws SampleOverflowException {
        int[] table = {1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205, 452867621};
        // The capacity limit is derived from the constant table
        int folded = SizeUtil.fold(((~table[0]) & table[1]) | table[2], (table[0] & table[3]) | table[4], table[5], table[6]);
        int i = table[7] % table[8];
        TimedSample sample = new TimedSample(j, j2, j3);
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        // Throws when the deque is full instead of evicting. push adds at the head, so peekSample
        // sees the newest sample.
        if (arrayDeque.size() >= (folded ^ i)) {
            throw new SampleOverflowException();
        }
        arrayDeque.push(sample);
    }

    @Override
    public final void setReference(EngineHandle handle) {
        ((AtomicReference) this.target).set(handle);
    }

    @Override
    public final void onViewport(int c, int w, int h, int arg4, int arg5, int arg6) {
        SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.target;
        byte[] buffer = SunNativeStreamActivity.packetBuffer;
        Integer player = sunNativeStreamActivity.playerSlotFor(c);
        if (player != null) {
            SunNativeStreamActivity.sendInput(sunNativeStreamActivity, w, h, arg4, arg5, arg6, player, null, 64);
        }
    }

    public final TimedSample peekSample() throws NoSampleException {
        // An empty deque throws NoSampleException instead of returning null.
        return (TimedSample) Optional.ofNullable((TimedSample) ((ArrayDeque) this.target).peek()).orElseThrow(NoSampleException.supplier);
    }

    @Override
    public final void accept(Object obj) {
        // Here the roles are reversed: the argument is the sink and `target` is the payload
        // delivered to it.
        switch (this.type) {
            case 23:
                ((AdEventSink) obj).deliverContent((AdContent) this.target);
                return;
            case 24:
                ((ServerEventSink) obj).deliverEvent((ServerEvent) this.target);
                return;
            default:
                ((RewardSink) obj).deliverReward((RewardData) this.target);
                return;
        }
    }

    @Override
    public final void onDetach(GamepadDevice device) {
        SunNativeStreamActivity sunNativeStreamActivity = (SunNativeStreamActivity) this.target;
        int deviceId = device.deviceId;
        byte[] buffer = SunNativeStreamActivity.packetBuffer;
        Integer player = sunNativeStreamActivity.playerSlotFor(deviceId);
        if (player != null) {
            int playerIndex = player.intValue();
            // Sends event 6 for the slot, then event 8 describing the device. The feature bits
            // are: 1 always, 2 and 4 unless limited, 8 with sensors.
            SunNativeStreamActivity.sendInput(sunNativeStreamActivity, 6, 1, 0, 0, 0, playerIndex, null, 88);
            boolean z = device instanceof LimitedGamepad;
            int features = ((!z && !z) ? 4 : 0) | ((!z ? 2 : 0) | 1) | (device instanceof SensorGamepad ? 8 : 0);
            byte controllerType = !(device instanceof TypedGamepad) ? device.controllerType : (byte) 1;
            int vendorId = device.vendorId;
            int productId = device.productId;
            // Vendor and product ids are packed into one int only when both fit in 16 bits, e.g.
            // 0x1234 and 0x5678 give 0x12345678; otherwise 0 is sent. Only the low 3 capability
            // bits are sent.
            SunNativeStreamActivity.sendInput(sunNativeStreamActivity, 8, controllerType, device.capabilities & 7, features, vendorId >= 0 && vendorId < 65536 && productId >= 0 && productId < 65536 ? (vendorId << 16) | productId : 0, playerIndex, null, 64);
        }
    }

    @Override
    public final void finishExternalLink(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        LaunchResult launchResult = (LaunchResult) obj;
        Intent intent = launchResult.data;
        Bundle extras = intent == null ? null : intent.getExtras();
        int i = launchResult.resultCode;
        // A result code other than -1 (RESULT_OK) adds error reason 134 and details to the extras,
        // creating a Bundle when the intent had none.
        if (i != -1) {
            if (extras == null) {
                extras = new Bundle();
            }
            BillingLog.warn("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: ".concat(String.valueOf(i)));
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "Launch external link flow finished with error resultCode: ".concat(String.valueOf(i)));
        }
        // The billing response code is read from the intent whatever the activity result code was.
        int responseCode = BillingLog.resultFromIntent(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.P;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, extras);
        } else {
            BillingLog.warn("ProxyBillingActivityV2", "Launch external link flow result receiver is null");
        }
        if (responseCode != 0) {
            BillingLog.warn("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: " + responseCode);
        }
        // The activity finishes on every path, including when no receiver is set.
        proxyBillingActivityV2.finish();
    }

    @Override
    public final void handleError(Throwable th) {
        switch (this.type) {
            case 22:
                ((RequestSession) this.target).statusSink.complete(false);
                return;
            case 26:
                // Errors are reported only while the flag is on; otherwise they are dropped.
                if (((Boolean) FlagHolder.instance.flags.get(FlagKeys.logOmidDisplayErrors)).booleanValue()) {
                    AdsServices.instance.exceptionReporter.report("omid native display exp", th);
                    return;
                }
                return;
            default:
                // Marks the tracker finished, records a failed status with the elapsed
                // milliseconds, and fails the init future.
                synchronized (this) {
                    AdapterInitTracker tracker = (AdapterInitTracker) this.target;
                    tracker.finished = true;
                    AdsServices.instance.clock.getClass();
                    tracker.recordStatus("com.google.android.gms.ads.MobileAds", (int) (SystemClock.elapsedRealtime() - tracker.startTime), "Internal Error.", false);
                    tracker.initFuture.setException(new Exception());
                }
                return;
        }
    }

    /**
     * Always returns a type 0 dispatcher. With no ConnectivityManager nothing is registered. If
     * registration throws, `target` is cleared under the class lock.
     */
    public static CallbackDispatcher registerNetworkCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        CallbackDispatcher dispatcher = new CallbackDispatcher(0, false);
        if (connectivityManager != null) {
            try {
                connectivityManager.registerDefaultNetworkCallback(new NetworkCallbackAdapter(3, dispatcher));
            } catch (RuntimeException e) {
                synchronized (CallbackDispatcher.class) {
                    dispatcher.target = null;
                }
            }
        }
        return dispatcher;
    }
}
