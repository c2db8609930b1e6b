/*
 * Lets one class play many callback roles, so the constructor used decides which methods may later
 * be called on an instance. Listener methods cast target and forward to it, and some branch on
 * type: onSuccess and handleError on 22, 26 and a default, rejectReference on 19 and a default,
 * accept on 23, 24 and a default. invoke instead reads payload and extra, which the three- and
 * four-argument constructors set together, and routes through a switch on opcode. Some branches
 * build a further CallbackDispatcher for a follow-up step, as opcode 12 does with opcode 13.
 */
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
import android.graphics.Matrix;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import org.json.JSONObject;

/**
 * One object serves many callback interfaces: `type` picks the behaviour for methods that switch
 * on it, and `target` holds the object each method casts and acts on. A method called on a
 * dispatcher built for another role fails with ClassCastException.
 *
 * As a Dispatcher it runs one of many small callbacks, chosen by opcode. The types of payload, extra and the argument
 * depend on the opcode, and a mismatch fails with ClassCastException inside invoke. Any opcode
 * outside 0 to 28 falls to the last branch.
 */
public final class CallbackDispatcher implements Dispatcher, ResultListener, FrameCallbacks, ConnectionStateCallbacks, SeiConsumer, GamepadInputListener, ActivityResultHandler, ConnectionFailedListener, FutureListener, MediationListener, ReferenceHolder, ValueAcceptor, Releasable, RejectionCallback {
    /**
     * Fixed at construction and selects the branch for every method that switches on it.
     */
    public final int type;
    /**
     * The object most interface methods cast and forward to; its class depends on the role. It is
     * a GrowableLongArray for type 7, an ArrayDeque for type 16 and a ServiceClient for type 1.
     * registerNetworkCallback may reset it to null.
     */
    public Object target;
    // Set by the Dispatcher constructors (opcode equals type there).
    public Object payload;
    /**
     * Branch selector for invoke. It stays 0 unless a Dispatcher constructor set it, so invoke on
     * any other instance runs branch 0.
     */
    public int opcode;
    /**
     * Second input for the chosen invoke branch, used alongside payload and the call argument.
     */
    public Object extra;

    /**
     * Builds type 7 with a GrowableLongArray that holds a copy of flags, or an empty list when
     * flags is null. Because the array is copied first, later writes to the caller's array do not
     * reach the list.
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
                // Grows the capacity to the larger of the needed size and one and a half times the
                // current length. For example, 4 stored items in a 4-slot array plus 3 new ones
                // gives newSize 7, which beats 4*3/2 = 6, so the array gets 7 slots.
                int newSize = flags.length + start;
                long[] dst = list.items;
                if (dst.length < newSize) {
                    list.items = Arrays.copyOf(dst, Math.max(newSize, (dst.length * 3) / 2));
                }
                long[] dst2 = list.items;
                int size = list.count;
                if (start != size) {
                    ArrayHelpers.arraycopy(dst2, dst2, flags.length + start, start, size);
                }
                // Copies the flags into items at the insert point, then raises count by
                // flags.length.
                ArrayHelpers.arraycopy(flags, dst2, start, 0, flags.length);
                list.count = flags.length + list.count;
            }
        } else {
            list = new GrowableLongArray();
        }
        this.target = list;
    }

    /**
     * Sets only type and leaves target null until a caller assigns it. registerNetworkCallback
     * uses this form with type 0.
     */
    public CallbackDispatcher(int pointerCount, boolean z) {
        this.type = pointerCount;
    }

    /**
     * Type 16 gets an ArrayDeque, which pushSample and peekSample use as a stack. Every other
     * value gets a CopyOnWriteArrayList.
     */
    public CallbackDispatcher(int aImportanceToken) {
        this.type = aImportanceToken;
        switch (aImportanceToken) {
            case 16:
                this.target = new ArrayDeque();
                return;
            default:
                this.target = new CopyOnWriteArrayList();
                return;
        }
    }

    /**
     * Type 1 is the role onEvent expects. A null client fails here with NullPointerException
     * rather than at the first event.
     */
    public CallbackDispatcher(ServiceClient client) {
        this.type = 1;
        Objects.requireNonNull(client);
        this.target = client;
    }

    /**
     * Type 28 reaches the default branches of onSuccess and handleError, which record
     * initialization status on this tracker.
     */
    public CallbackDispatcher(AdapterInitTracker tracker) {
        this.type = 28;
        Objects.requireNonNull(tracker);
        this.target = tracker;
    }

    /**
     * Both target and extra hold process, so the instance works as a listener on process and as a
     * Dispatcher with opcode x.
     */
    public CallbackDispatcher(int x, Object taskCompletionSourceCompletionTaskSource, Object process) {
        this.type = x;
        this.target = process;
        this.opcode = x;
        this.payload = taskCompletionSourceCompletionTaskSource;
        this.extra = process;
    }

    /**
     * With opcode 8, invoke places the DrawTarget using the ItemState's layer block.
     */
    public CallbackDispatcher(final DrawTarget extra, final ItemState payload) {
        this.type = 8;
        this.opcode = 8;
        this.extra = extra;
        this.payload = payload;
    }

    // The first argument is not used.
    public CallbackDispatcher(final Object ignored, final Object payload, final int opcode, final Object extra) {
        // type and opcode get the same value, so one number routes both invoke and the type
        // switches; target stays null.
        this.type = opcode;
        this.opcode = opcode;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * General role form with no null check; the interface method implied by type does the cast.
     */
    public CallbackDispatcher(int type, Object object) {
        this.type = type;
        this.target = object;
    }

    /**
     * Type 19: rejectReference fails this request. factory is only checked for null and is not
     * stored.
     */
    public CallbackDispatcher(JsEngineFactory factory, JsEngineRequest taskCompletionSourceCompletionTaskSource) {
        this.type = 19;
        this.target = taskCompletionSourceCompletionTaskSource;
        Objects.requireNonNull(factory);
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus status) {
        // The status argument is not passed on; the target future only ever sees this fixed
        // message.
        RuntimeException runtimeException = new RuntimeException("Connection failed.");
        ((ResultFuture) this.target).setException(runtimeException);
    }

    @Override
    public final void rejectReference() {
        // Type 19 fails the JS engine request. When the reportJsEngineFailure flag is on it fails
        // with a named IllegalStateException, otherwise with the plain fail. Any other type
        // notifies a ReferenceCallback target.
        switch (this.type) {
            case 19:
                Logger3.debug("Rejecting reference for JS Engine.");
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
        // Error code 0 counts as success and requests the remote service with the client's scopes.
        // Any other code goes to the client's connectionFailedListener if one is set, and is
        // dropped otherwise.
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
                // Stores the response, then reads the pending result, each step in its own block
                // on the same state lock. createSession therefore runs outside the lock.
                OmidSessionLoader loader = (OmidSessionLoader) this.target;
                LoaderState state = loader.state;
                AdResponse response = (AdResponse) obj;
                synchronized (state) {
                    state.response = response;
                }
                LoaderState state2 = loader.state;
                ResultFuture pending = null;
                synchronized (state2) {
                    pending = state2.pendingResult;
                }
                OmidSession session = loader.createSession("Google", true);
                // A created session completes the pending future, and a null session cancels it
                // without interrupting. With no pending future the outcome is discarded.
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
                // Under this object's lock, marks the tracker finished and records a success with
                // the elapsed milliseconds since startTime (startTime 1000 and now 1350 gives
                // 350). It then hands the string result to the executor as a TaskRunnable of kind
                // 8.
                synchronized (this) {
                    AdapterInitTracker tracker = (AdapterInitTracker) this.target;
                    tracker.finished = true;
                    // clock.getClass() is only a null check; the time itself comes from
                    // SystemClock.elapsedRealtime.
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
        // Scales j by sampleRate / 1,000,000 and clamps the result to [0, sampleCount - 1]. At
        // 48000 with j = 1,500,000 this gives 72000, cut to sampleCount - 1 if the timeline is
        // shorter. A negative j, or a sampleCount of 0, gives 0.
        return Math.max(0L, Math.min((timeline.sampleRate * j) / 1000000, timeline.sampleCount - 1));
    }

    @Override
    public final void release() {
        ((ConnectionDelegate) this.target).release();
    }

    @Override
    public final void dispatchTimestamped(long j, ParsableBuffer buffer) {
        // outputs must hold a SampleOutput[], or the cast throws ClassCastException.
        CaptionUtil.consume(j, buffer, (SampleOutput[]) ((SeiProcessor) this.target).outputs);
    }

    @Override
    public final void dispatchRequest(AdapterStatus status) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((StatusCallbackProxy) this.target).onStatus(status.toResult());
        } catch (RemoteException e) {
            Logger3.warn("", e);
        }
    }

    public final void pushSample(long j, long j2, long j3) throws SampleOverflowException {
        int[] table = {1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205, 452867621};
        // The capacity limit is derived from the constant table
        int folded = SizeUtil.fold(((~table[0]) & table[1]) | table[2], (table[0] & table[3]) | table[4], table[5], table[6]);
        int i = table[7] % table[8];
        // The sample is created before the limit check, but the deque is only touched after the
        // check passes.
        TimedSample sample = new TimedSample(j, j2, j3);
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        // The limit is folded XOR i. Once the deque already holds that many samples, the push is
        // refused and the deque is left unchanged.
        if (arrayDeque.size() >= (folded ^ i)) {
            throw new SampleOverflowException();
        }
        // ArrayDeque.push adds at the head, so the newest sample is the one peekSample returns.
        arrayDeque.push(sample);
    }

    @Override
    public final void setReference(EngineHandle handle) {
        ((AtomicReference) this.target).set(handle);
    }

    public final TimedSample peekSample() throws NoSampleException {
        // Reads the newest sample without removing it. On an empty deque, peek returns null and
        // Optional turns that into NoSampleException.
        return (TimedSample) Optional.ofNullable((TimedSample) ((ArrayDeque) this.target).peek()).orElseThrow(NoSampleException.supplier);
    }

    @Override
    public final void accept(Object obj) {
        // The roles are reversed here: the argument is the sink and target is the value delivered.
        // Type 23 delivers content, 24 a server event, and any other type a reward.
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
    public final void finishExternalLink(Object obj) {
        // Builds the result extras and sends the billing response code to the activity's result
        // receiver if one is set. The activity is finished in every case.
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        LaunchResult launchResult = (LaunchResult) obj;
        Intent intent = launchResult.data;
        Bundle extras = intent == null ? null : intent.getExtras();
        int i = launchResult.resultCode;
        // -1 is Activity.RESULT_OK. Any other result code adds error reason 134 and a detail
        // message to the extras, first creating a Bundle if the intent had none.
        if (i != -1) {
            if (extras == null) {
                extras = new Bundle();
            }
            BillingLog.warn("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: ".concat(String.valueOf(i)));
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "Launch external link flow finished with error resultCode: ".concat(String.valueOf(i)));
        }
        // The response code is parsed from the intent, independently of the activity result code
        // checked above.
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
        proxyBillingActivityV2.finish();
    }

    @Override
    public final void handleError(Throwable th) {
        // Type 22 completes the sink with false. Type 26 reports th only when the
        // logOmidDisplayErrors flag is on.
        switch (this.type) {
            case 22:
                ((RequestSession) this.target).statusSink.complete(false);
                return;
            case 26:
                if (((Boolean) FlagHolder.instance.flags.get(FlagKeys.logOmidDisplayErrors)).booleanValue()) {
                    AdsServices.instance.exceptionReporter.report("omid native display exp", th);
                    return;
                }
                return;
            default:
                // Any other type marks the tracker finished and records a failure with the elapsed
                // time, as onSuccess does. It then fails initFuture with a bare Exception that
                // does not carry th.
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
     * Creates a type 0 dispatcher and registers it for default-network changes through a
     * NetworkCallbackAdapter. The dispatcher is returned whether or not registration worked, and
     * it is returned unregistered when the service is missing.
     */
    public static CallbackDispatcher registerNetworkCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        CallbackDispatcher dispatcher = new CallbackDispatcher(0, false);
        if (connectivityManager != null) {
            try {
                connectivityManager.registerDefaultNetworkCallback(new NetworkCallbackAdapter(3, dispatcher));
            } catch (RuntimeException e) {
                // A RuntimeException from registration is not rethrown; target is cleared under
                // the class lock instead.
                synchronized (CallbackDispatcher.class) {
                    dispatcher.target = null;
                }
            }
        }
        return dispatcher;
    }

    @Override
    public final Object invoke(final Object o) {
        // Each branch casts payload, extra and the argument to the types its opcode expects. Most
        // return Unit.INSTANCE, while some return a handler, an effect result, a change count or
        // null.
        try {
            switch (opcode) {
                case 0: {
                    final LayoutModifierNode layoutModifierNode = (LayoutModifierNode) this.payload;
                    final DrawTarget drawTarget = (DrawTarget) this.extra;
                    final DrawHelper s = (DrawHelper) o;
                    // Places the target at the node's min width and height in pixels, using
                    // placeRelative when enabled and place otherwise.
                    if (layoutModifierNode.enabled) {
                        DrawHelper.placeRelative(s, drawTarget, s.roundToPx(layoutModifierNode.minWidth), s.roundToPx(layoutModifierNode.minHeight));
                    } else {
                        DrawHelper.place(s, drawTarget, s.roundToPx(layoutModifierNode.minWidth), s.roundToPx(layoutModifierNode.minHeight));
                    }
                    return Unit.INSTANCE;
                }
                // Works like branch 0 but uses the modifier's offsetX and offsetY.
                case 1: {
                    final OffsetLayoutModifier offsetLayoutModifier = (OffsetLayoutModifier) this.payload;
                    final DrawTarget drawTarget2 = (DrawTarget) this.extra;
                    final DrawHelper s2 = (DrawHelper) o;
                    if (offsetLayoutModifier.enabled) {
                        DrawHelper.placeRelative(s2, drawTarget2, s2.roundToPx(offsetLayoutModifier.offsetX), s2.roundToPx(offsetLayoutModifier.offsetY));
                    } else {
                        DrawHelper.place(s2, drawTarget2, s2.roundToPx(offsetLayoutModifier.offsetX), s2.roundToPx(offsetLayoutModifier.offsetY));
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    final StreamNodeHolder streamNodeHolder = (StreamNodeHolder) this.payload;
                    final StreamNodeKey streamNodeKey = (StreamNodeKey) this.extra;
                    final DatabaseHandle gc = (DatabaseHandle) o;
                    // getClass is the null check on the database handle before the key is inserted
                    // through the holder's adapter.
                    gc.getClass();
                    streamNodeHolder.insertAdapter.insert((DatabaseHandle) gc, streamNodeKey);
                    return Unit.INSTANCE;
                }
                case 3: {
                    final ItemHolder itemHolder = (ItemHolder) this.payload;
                    final ItemListener itemListener = (ItemListener) this.extra;
                    // The holder receives the value first, then the listener if one was given.
                    itemHolder.accept(o);
                    if (itemListener != null) {
                        itemListener.onItem(o);
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    final ChannelState channelState = (ChannelState) this.payload;
                    Throwable e = (Throwable) this.extra;
                    Throwable cause = (Throwable) o;
                    // Closes the channel under its lock. The close cause is extra, with the
                    // argument attached as suppressed unless it is null or a
                    // CancellationException. A null extra gives a null cause whatever the argument
                    // is. The state then moves to ShutDown.
                    synchronized (channelState.lock) {
                        if (e != null) {
                            if (cause != null) {
                                if (cause instanceof CancellationException) {
                                    cause = null;
                                }
                                if (cause != null) {
                                    ExceptionUtils.addSuppressed(e, cause);
                                }
                            }
                        } else {
                            e = null;
                        }
                        channelState.closeCause = e;
                        channelState.state.updateState(null, ChannelMode.ShutDown);
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    final ScrollHandler scrollHandler = (ScrollHandler) this.payload;
                    final ScrollConfig scrollConfig = (ScrollConfig) this.extra;
                    final DragDelta dragDelta = (DragDelta) o;
                    // The direction factor is -1 when reverse is set. The packed delta goes
                    // through AnimationMath.copy with mode 1 for Horizontal and 2 otherwise, and
                    // is then scaled.
                    final float n = dragDelta.reverse ? -1.0f : 1.0f;
                    final long a = dragDelta.delta;
                    scrollHandler.scrollBy(AnimationMath.times(n, scrollConfig.orientation == OrientationMode.Horizontal ? AnimationMath.copy(a, 0.0f, 1) : AnimationMath.copy(a, 0.0f, 2)), 1);
                    return Unit.INSTANCE;
                }
                case 7: {
                    final LocalRtcSession localRtcSession = (LocalRtcSession) this.payload;
                    final MutableState mutableState2 = (MutableState) this.extra;
                    Integer value;
                    // A false argument stops the session. A true argument reads the stored index,
                    // which counts only if it lies in 0..7 and sets no bit outside scopeMask. For
                    // example, with scopeMask 0b101, index 4 passes and index 2 fails.
                    if ((boolean) (boolean) o) {
                        value = ((Number) mutableState2.getValue()).intValue();
                    } else {
                        value = null;
                    }
                    if (value == null) {
                        localRtcSession.stop();
                    } else {
                        final int intValue = value;
                        final int n2 = (0 <= intValue && intValue < 8 && (value & (~localRtcSession.scopeMask)) == 0x0) ? 1 : 0;
                        final ValidationLog a6 = ProtocolValidator.sha256Pattern;
                        // A rejected index reports INPUT_UNAVAILABLE and returns null instead of
                        // Unit, leaving startResult incomplete.
                        if (n2 == 0) {
                            final Object o3 = null;
                            ErrorReporter.report("INPUT_UNAVAILABLE");
                            return o3;
                        }
                        localRtcSession.startResult.complete(value);
                        // Completes the session's start result, then clears currentSession.
                        LocalRtcSession.currentSession.set(null);
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    final DrawTarget drawTarget3 = (DrawTarget) this.extra;
                    DrawHelper.placeWithLayer((DrawHelper) o, drawTarget3, ((ItemState) this.payload).layerBlock);
                    return Unit.INSTANCE;
                }
                // Same insert as branch 2, for the second holder and key types.
                case 10: {
                    final StreamNodeHolder2 streamNodeHolder2 = (StreamNodeHolder2) this.payload;
                    final StreamNodeKey2 streamNodeKey2 = (StreamNodeKey2) this.extra;
                    final DatabaseHandle gc2 = (DatabaseHandle) o;
                    gc2.getClass();
                    streamNodeHolder2.insertAdapter.insert((DatabaseHandle) gc2, streamNodeKey2);
                    return Unit.INSTANCE;
                }
                case 11: {
                    final ReadableState scaleState = (ReadableState) this.payload;
                    final MutableState mutableState3 = (MutableState) this.extra;
                    final PackedSize packedSize = (PackedSize) o;
                    // Both scaled values come from a PackedSize whose long holds one float's bits
                    // in the high 32 bits and the other's in the low 32. For example, 100 by 50 at
                    // scale 2 becomes 200 by 100.
                    final float n3 = ((Number) scaleState.getValue()).floatValue();
                    final float n4 = Float.intBitsToFloat((int) (packedSize.packedValue >> 32)) * n3;
                    final float n5 = Float.intBitsToFloat((int) (packedSize.packedValue & 0xFFFFFFFFL)) * n3;
                    // The state is written only when either scaled value differs, so an unchanged
                    // size causes no state write.
                    if (Float.intBitsToFloat((int) (((PackedSize) mutableState3.getValue()).packedValue >> 32)) != n4 || Float.intBitsToFloat((int) (((PackedSize) mutableState3.getValue()).packedValue & 0xFFFFFFFFL)) != n5) {
                        // The low half is masked so that a negative float's sign extension does
                        // not overwrite the high half.
                        final long packed = (long) Float.floatToRawIntBits(n4) << 32 | 0xFFFFFFFFL & Float.floatToRawIntBits(n5);
                        mutableState3.setValue(new PackedSize(packed));
                    }
                    return Unit.INSTANCE;
                }
                case 12: {
                    final OutlineShape outlineShape = (OutlineShape) this.payload;
                    final DrawBox drawBox = (DrawBox) this.extra;
                    final DrawCacheScope cacheScope = (DrawCacheScope) o;
                    // Builds the outline for the cache size and layout direction, then registers a
                    // draw-behind step: an opcode 13 dispatcher that draws that outline with the
                    // current value of drawBox.
                    final ErrorUtils outline = outlineShape.createOutline(cacheScope.cacheParams.getSize(), cacheScope.cacheParams.getLayoutDirection(), cacheScope);
                    final CallbackDispatcher drawCallback = new CallbackDispatcher(13, outline, drawBox);
                    return cacheScope.onDrawBehind(new DrawLambda(12, drawCallback));
                }
                case 13: {
                    final ErrorUtils errorUtils = (ErrorUtils) this.payload;
                    final DrawBox drawBox2 = (DrawBox) this.extra;
                    CanvasDrawer.drawOutline((CanvasState) o, errorUtils, drawBox2.get());
                    return Unit.INSTANCE;
                }
                case 14: {
                    final MutableState mutableState4 = (MutableState) this.payload;
                    final LayoutChildren layoutChildren = (LayoutChildren) this.extra;
                    return new ActionHandler(5, mutableState4, layoutChildren);
                }
                case 15: {
                    final ActivityTask activityTask = (ActivityTask) this.payload;
                    final ActivityTask activityTask2 = (ActivityTask) this.extra;
                    final Releasable releasable = (Releasable) o;
                    // Always runs the first task. The releasable is closed only when the optional
                    // second task returns true, and always when there is no second task.
                    activityTask.invoke();
                    boolean b2;
                    if (activityTask2 != null) {
                        b2 = (boolean) activityTask2.invoke();
                    } else {
                        b2 = true;
                    }
                    if (b2) {
                        releasable.close();
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    final MeasureHolder measureHolder = (MeasureHolder) this.payload;
                    final CycleIndex b3 = ((ConfigHolder) this.extra).state;
                    final MeasureInput measureInput = (MeasureInput) o;
                    final ParentData parentData = (ParentData) measureHolder.item;
                    final ParentSpan a7 = parentData.current();
                    SpanStyle a9;
                    if (a7 != null) {
                        a9 = a7.style;
                    } else {
                        a9 = null;
                    }
                    // Builds the style by merging in order: base, then focused (bit 0x1), hovered
                    // (0x2) and pressed (0x4). Each is taken only when its bit is set and a
                    // current span exists. For example, state 0x5 yields base merged with focused,
                    // then with pressed.
                    SpanStyle b4 = null;
                    focused: {
                        if ((b3.getIntValue() & 0x1) != 0x0) {
                            final ParentSpan a10 = parentData.current();
                            if (a10 != null) {
                                b4 = a10.focusedStyle;
                                break focused;
                            }
                        }
                        b4 = null;
                    }
                    SpanStyle c;
                    if (a9 != null) {
                        c = a9.merge(b4);
                    } else {
                        c = b4;
                    }
                    SpanStyle c2 = null;
                    hovered: {
                        if ((b3.getIntValue() & 0x2) != 0x0) {
                            final ParentSpan a11 = parentData.current();
                            if (a11 != null) {
                                c2 = a11.hoveredStyle;
                                break hovered;
                            }
                        }
                        c2 = null;
                    }
                    SpanStyle c3;
                    if (c != null) {
                        c3 = c.merge(c2);
                    } else {
                        c3 = c2;
                    }
                    SpanStyle d = null;
                    pressed: {
                        if ((b3.getIntValue() & 0x4) != 0x0) {
                            final ParentSpan a12 = parentData.current();
                            if (a12 != null) {
                                d = a12.pressedStyle;
                                break pressed;
                            }
                        }
                        d = null;
                    }
                    final Object o2 = (c3 != null) ? c3.merge(d) : d;
                    final Flag flag = new Flag(0);
                    final MeasureScope source = measureInput.source;
                    final ActionLambda actionLambda = new ActionLambda(flag, measureHolder, 15, o2);
                    final TextBuilder builder = new TextBuilder(source);
                    final ArrayList ranges = builder.ranges;
                    // Rewrites each range through actionLambda with the composed style, then
                    // stores the built text in measureInput.transformed.
                    for (int size = ranges.size(), k = 0; k < size; ++k) {
                        final MeasureHolder range = (MeasureHolder) actionLambda.invoke(((MutableRange) ranges.get(k)).toRange(Integer.MIN_VALUE));
                        ranges.set(k, new MutableRange(range.start, range.end, range.item, range.tag));
                    }
                    measureInput.transformed = builder.build();
                    return Unit.INSTANCE;
                }
                case 17: {
                    final AnimatedValueHolder animatedValueHolder = (AnimatedValueHolder) this.payload;
                    final MeasureHolder measureHolder2 = (MeasureHolder) this.extra;
                    final CaretState caretState = (CaretState) o;
                    final MeasureScope b5 = animatedValueHolder.text;
                    final AnimatedValue a13 = animatedValueHolder.layoutResult;
                    final TextLayoutResult textLayoutResult = (TextLayoutResult) a13.getValue();
                    MeasureScope a14 = null;
                    findText: {
                        if (textLayoutResult != null) {
                            final LayoutInput a15 = textLayoutResult.layoutInput;
                            if (a15 != null) {
                                a14 = a15.text;
                                break findText;
                            }
                        }
                        a14 = null;
                    }
                    PathState j = null;
                    // A clip is computed only while the layout result still belongs to the current
                    // text. Otherwise the caret state is left unchanged.
                    if (EqualityUtils.areEqual(b5, a14)) {
                        final TextLayoutResult textLayoutResult2 = (TextLayoutResult) a13.getValue();
                        if (textLayoutResult2 == null) {
                            j = null;
                        }
                        else {
                            final ParagraphLayout b6 = textLayoutResult2.multiParagraph;
                            final MeasureHolder c4 = AnimatedValueHolder.visibleRange(measureHolder2, textLayoutResult2);
                            if (c4 == null) {
                                j = null;
                            }
                            else {
                                final int c5 = c4.end;
                                final int b7 = c4.start;
                                final PathState i = textLayoutResult2.getPathForRange(b7, c5);
                                final Rect2 b8 = textLayoutResult2.getBoundingBox(b7);
                                final Rect2 b9 = textLayoutResult2.getBoundingBox(c5 - 1);
                                float left;
                                // The shape starts at the range's first box. left is the smaller
                                // left edge of the first and last boxes when both sit on one line,
                                // and 0 otherwise. For example, left 12 and top 30 translate the
                                // path by -12 and -30.
                                if (b6.getLineForOffset(b7) == b6.getLineForOffset(c5 - 1)) {
                                    left = Math.min(b9.left, b8.left);
                                }
                                else {
                                    left = 0.0f;
                                }
                                final float b10 = b8.top;
                                // Packs both coordinates and flips their sign bits to translate by the negated offset.
                                final long ds8 = ((long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(b10) & 0xFFFFFFFFL) ^ 0x8000000080000000L;
                                final Matrix d2 = i.matrix;
                                // Reuses the path's matrix after a reset, creating one only the
                                // first time.
                                if (d2 == null) {
                                    i.matrix = new Matrix();
                                }
                                else {
                                    d2.reset();
                                }
                                i.matrix.getClass();
                                i.matrix.setTranslate(Float.intBitsToFloat((int) (ds8 >> 32)), Float.intBitsToFloat((int) (ds8 & 0xFFFFFFFFL)));
                                i.path.transform(i.matrix);
                                j = i;
                            }
                        }
                    }
                    else {
                        j = null;
                    }
                    LayoutNodeArea area = null;
                    if (j != null) {
                        area = new LayoutNodeArea(j);
                    }
                    if (area != null) {
                        caretState.setShape(area);
                        caretState.setClip(true);
                    }
                    return Unit.INSTANCE;
                }
                case 18: {
                    final List list = (List) this.payload;
                    final List list2 = (List) this.extra;
                    final DrawHelper s3 = (DrawHelper) o;
                    // Places children with fixed offsets first, then children whose offset comes
                    // from a task, using offset 0 when the task is null. Either list may be null.
                    if (list != null) {
                        for (int size = list.size(), i2 = 0; i2 < size; ++i2) {
                            final PairEntry pairEntry = (PairEntry) list.get(i2);
                            DrawHelper.placeAt(s3, (DrawTarget) pairEntry.first, ((IntOffset) pairEntry.second).packedValue);
                        }
                    }
                    if (list2 != null) {
                        for (int size2 = list2.size(), i3 = 0; i3 < size2; ++i3) {
                            final PairEntry pairEntry2 = (PairEntry) list2.get(i3);
                            final DrawTarget drawTarget4 = (DrawTarget) pairEntry2.first;
                            final ActivityTask activityTask3 = (ActivityTask) pairEntry2.second;
                            DrawHelper.placeAt(s3, drawTarget4, (activityTask3 != null) ? ((IntOffset) activityTask3.invoke()).packedValue : 0L);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 19: {
                    final CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.payload;
                    final AnimationPair animationPair = (AnimationPair) this.extra;
                    // Launches the animation task undispatched in the scope and returns an
                    // EffectResult of kind 3.
                    JsonRequests.launch(coroutineScope2, null, StartMode.UNDISPATCHED, new AnimationTask(animationPair, null), 1);
                    return new EffectResult(3);
                }
                case 20: {
                    final AnimationPair animationPair2 = (AnimationPair) this.payload;
                    final AnimatedFloat animatedFloat = (AnimatedFloat) this.extra;
                    // Registers the animated value with the pair before returning the handler
                    // built over both.
                    animationPair2.animations.add(animatedFloat);
                    return new ActionHandler(7, animationPair2, animatedFloat);
                }
                case 21: {
                    final PreferenceStore preferenceStore = (PreferenceStore) this.payload;
                    final PairingInfo pairingInfo = (PairingInfo) this.extra;
                    final boolean booleanValue2 = (boolean) (boolean) o;
                    // Uses a synchronous commit. A failed write reports STORAGE_FAILED and returns
                    // null rather than Unit.
                    final boolean commit = preferenceStore.prefs.edit().putBoolean(preferenceStore.keyFor(pairingInfo), booleanValue2).commit();
                    final ValidationLog a16 = ProtocolValidator.sha256Pattern;
                    if (commit) {
                        return Unit.INSTANCE;
                    }
                    final Object o4 = null;
                    ErrorReporter.report("STORAGE_FAILED");
                    return o4;
                }
                case 22: {
                    final HostInfo hostInfo = (HostInfo) this.payload;
                    final String string2 = (String) this.extra;
                    ((ScopeHolder) o).getClass();
                    // The description is the host label, a comma and a space, then extra; for
                    // example, a label of Kitchen and extra of online give "Kitchen, online".
                    SemanticsUtils.setDescription((ScopeHolder) o, hostInfo.label + ", " + string2);
                    return Unit.INSTANCE;
                }
                case 23: {
                    final List list3 = (List) this.payload;
                    final CycleIndex cycleIndex2 = (CycleIndex) this.extra;
                    final CallbackTarget d3 = (CallbackTarget) o;
                    d3.getClass();
                    // Passes the argument the holder at the cycle index's current value; an index
                    // outside the list throws from List.get.
                    d3.accept((CallbackHolder) list3.get(cycleIndex2.getIntValue()));
                    return Unit.INSTANCE;
                }
                case 24: {
                    final RegistryOwner registryOwner = (RegistryOwner) this.payload;
                    final ListenerRef listenerRef = (ListenerRef) this.extra;
                    final ComposeTarget composeTarget = (ComposeTarget) o;
                    final LockHolder lockHolder = (LockHolder) registryOwner.lock;
                    // Under the owner's lock, an active target is stored under the listener key,
                    // replacing any earlier entry. An inactive target removes that key.
                    synchronized (lockHolder) {
                        final boolean a17 = composeTarget.isActive();
                        final Registry registry = (Registry) registryOwner.registry;
                        if (a17) {
                            final ComposeTarget d4 = (ComposeTarget) registry.put(listenerRef, composeTarget);
                        }
                        else {
                            final ComposeTarget e2 = (ComposeTarget) registry.remove(listenerRef);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 25: {
                    final FloatAnimationState floatAnimationState = (FloatAnimationState) this.payload;
                    final Dispatcher dispatcher3 = (Dispatcher) this.extra;
                    ((Long) o).getClass();
                    final Dispatcher dispatcher4 = dispatcher3;
                    // The argument is only null-checked. The state's value is read, reset to 0 and
                    // then passed on, so a repeat call forwards 0 unless the value was set again.
                    final float previous = floatAnimationState.value;
                    floatAnimationState.value = 0.0f;
                    dispatcher4.invoke(previous);
                    return Unit.INSTANCE;
                }
                case 26: {
                    final ViewAttacher viewAttacher = (ViewAttacher) this.payload;
                    final View view = (View) this.extra;
                    // Attaches the view, then returns an ActionHandler of kind 8 over the attacher
                    // and the view.
                    viewAttacher.attach(view);
                    return new ActionHandler(8, viewAttacher, view);
                }
                case 27: {
                    final DrawFrameHolder drawFrameHolder = (DrawFrameHolder) this.payload;
                    final DrawFrame drawFrame = (DrawFrame) this.extra;
                    final DatabaseHandle gc3 = (DatabaseHandle) o;
                    gc3.getClass();
                    drawFrameHolder.insertAdapter.insert((DatabaseHandle) gc3, drawFrame);
                    return Unit.INSTANCE;
                }
                case 28: {
                    final StatusHolder statusHolder = (StatusHolder) this.payload;
                    final DatabaseHandle gc4 = (DatabaseHandle) o;
                    final String string3 = (String) this.extra;
                    gc4.getClass();
                    // Writes the state's numeric code to the row with the given id and returns the
                    // handle's change count. The statement is closed in finally even if binding or
                    // stepping fails.
                    final StatementHandle lc = gc4.prepare("UPDATE workspec SET state=? WHERE id=?");
                    try {
                        lc.bindLong(1, AbstractRtcProvider.toCode(statusHolder));
                        lc.bindText(2, string3);
                        lc.step();
                        return MiscUtils.getChangeCount((DatabaseHandle) gc4);
                    }
                    finally {
                        lc.close();
                    }
                }
                // Opcodes 6 and 9 land here too, storing the serialized output as a blob for the
                // given id.
                default: {
                    final OutputHolder outputHolder = (OutputHolder) this.payload;
                    final String string4 = (String) this.extra;
                    final DatabaseHandle gc5 = (DatabaseHandle) o;
                    gc5.getClass();
                    final StatementHandle lc2 = gc5.prepare("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        final OutputHolder b13 = OutputHolder.EMPTY;
                        lc2.bindBlob(1, TimeSource2.toByteArray(outputHolder));
                        lc2.bindText(2, string4);
                        lc2.step();
                        return Unit.INSTANCE;
                    }
                    finally {
                        lc2.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // Throwables leave invoke unwrapped, whether checked or unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the called code without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
