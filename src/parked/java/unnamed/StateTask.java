/*
 * Runs one of many unrelated actions, chosen by `kind` when `run()` is called. Each case casts the
 * three untyped slots to its own input types. The cases cover player host state, a packed atomic
 * counter, bring-into-view and scroll requests, composition state swaps, network-callback removal,
 * decoder surface checks, list and segment building, and UI toggles. Any `kind` without its own
 * case runs a WorkManager-style progress update in a database transaction. Every throwable leaves
 * `run()` through `rethrowUnchecked`, so checked exceptions pass out unchanged.
 */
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
    /**
     * Selects the case in `run()`. Values with no case run the default progress update.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * General constructor; the slots must match the casts of the case chosen by `kind`.
     */
    public StateTask(Object primary, Object secondary, int kind, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Builds a kind 20 task that toggles the flag in `tertiary` for the given device, applying it
     * through the state in `secondary`.
     */
    public StateTask(ValueState tertiary, TrustedDevice primary, ValueState secondary) {
        this.kind = 20;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Builds a kind 7 task that swaps in the given change list and invalidations on the driver.
     */
    public StateTask(CompositionDriver primary, ChangeList secondary, InvalidationMap tertiary, CompositionToken token) {
        this.kind = 7;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Builds a kind 6 task that ends loading and stores the callback.
     */
    public StateTask(CallbackHolder primary, ValueState tertiary, ValueState secondary) {
        this.kind = 6;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    @Override // unnamed.ActivityTask
    public final Object run() {
        try {
            switch (this.kind) {
                case 0: {
                    String it = (String) this.primary;

                    final PlayerSessionManager manager = (PlayerSessionManager) this.secondary;
                    final ValueState hostInfo$delegate = (ValueState) this.tertiary;
                    // A non-null id clears host info, then the state. A null id clears the state,
                    // then disconnects.
                    if (it != null) {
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
                    releaseHandle.release();
                    // Compare-and-set loop. The counter is decremented only when its owner bits
                    // equal the given owner, and the loop retries on contention. For example, with
                    // owner 2 and counter (2<<27)|5 the result is (2<<27)|4. With another owner,
                    // the same value is written back and the loop ends.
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
                    // A null resolved rect returns null. A viewport size of -1 means the parents
                    // are not placed yet, which is reported as an illegal state.
                    if (rect != null) {
                        ScrollResponder responder = source.responder;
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
                    // Builds spans from the items and the input's locale.
                    return builder.build(inputState.config.locale, list);
                }
                case 5: {
                    ScrollResponder responder = (ScrollResponder) this.primary;

                    ResultRef resultRef = (ResultRef) this.secondary;
                    ScrollTarget scrollTarget = (ScrollTarget) this.tertiary;
                    UnitResult done = UnitResult.INSTANCE;
                    RequestQueue queue = responder.requestQueue;

                    // Pops requests from the newest end, resuming each one while its bounds are
                    // null or already in view. An out-of-view request stays queued for the scroll.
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
                    // Focus tracking turns off once the focused bounds are in view. The scroll
                    // target is then written into `resultRef` for the caller.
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
                    // Loading is set to false before the callback is stored.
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
                        // Each swapped field is restored in a `finally` block in reverse order of
                        // its swap. The driver and recorder therefore return to their prior state
                        // even though the body throws.
                        recorder.changeList = changeList;
                        InvalidationMap previousInvalidations = composer.invalidations;
                        int[] previousCounts = composer.nodeCounts;
                        GroupStack previousStack = composer.groupStack;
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
                    // The callback is unregistered only if the registered flag is set, since
                    // `ConnectivityManager` rejects unregistering a callback it does not hold.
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
                    // True only if the decoder still targets this session's output, that surface
                    // is valid, the frame's generation is current, and the enabled supplier
                    // returns true. The checks stop at the first failure.
                    return Boolean.valueOf(surfaceState.output == remoteService && ((Surface) remoteService.surface).isValid() && surfaceState.generation.get() == generation && ((Boolean) surfaceState.enabled.run()).booleanValue());
                }
                case 11: {
                    DeferredValue deferredValue = (DeferredValue) this.primary;

                    PageLoader pageLoader = (PageLoader) this.secondary;
                    ItemContent itemContent = (ItemContent) this.tertiary;
                    ComponentRegistry registry = (ComponentRegistry) deferredValue.getValue();
                    // The list items are keyed by the pager's current key and the registry read
                    // from the deferred value.
                    KeyedItems keyedItems = new KeyedItems((PageKey) ((ObservableValue) pageLoader.pager.currentKey).getValue(), registry);
                    return new LazyListItems(pageLoader, registry, itemContent, keyedItems);
                }
                case 12: {
                    final ComposableFunction composableFunction = (ComposableFunction) this.primary;
                    final CoroutineContextHolder coroutineContextHolder = (CoroutineContextHolder) this.secondary;

                    final ScopeKey scopeKey = (ScopeKey) this.tertiary;
                    ScopeOwner scopeOwner = (ScopeOwner) coroutineContextHolder.value;
                    EntryMap entryMap = scopeOwner.entries;
                    // The entry map and the per-key entry are created on first use. The entry is
                    // marked not stale before the function runs with it.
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
                    // Applies the dispatcher to the shared scope, then compares shape, clip and
                    // outline bounds with the last stored values. `boundsChanged` reports only the
                    // bounds comparison to the caller.
                    dispatcher.apply(scope);
                    boolean sameShape = StreamUtilsKt.isEqual(coordinator.lastShape, scope.shape);
                    boolean clipChanged = coordinator.lastClip != scope.clip;
                    ErrorUtils outline = scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density);
                    boolean sameBounds = StreamUtilsKt.isEqual(coordinator.lastBounds, outline.bounds());
                    boundsChanged.value = !sameBounds;
                    // On any change the new shape, clip and bounds are stored, along with the
                    // bounds rounded outward. Missing bounds become `Rect2.ZERO`.
                    if (!sameShape || clipChanged || !sameBounds) {
                        coordinator.lastShape = scope.shape;
                        coordinator.lastClip = scope.clip;
                        ErrorUtils currentOutline = scope.outline;
                        Rect2 bounds;
                        if (currentOutline == null || (bounds = currentOutline.bounds()) == null) {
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
                        // clip changed or a clipped shape changed. `placed` is set afterwards, so
                        // the first call never redraws.
                        if (coordinator.placed && (clipChanged || (coordinator.lastClip && !sameShape))) {
                            coordinator.owner.requestRedraw();
                        }
                    }
                    coordinator.placed = true;
                    return UnitResult.INSTANCE;
                }
                case 14: {
                    Anchor anchor = (Anchor) this.primary;

                    LineCursor cursor = (LineCursor) this.secondary;
                    SegmentSource segmentSource = (SegmentSource) this.tertiary;
                    // The cursor is moved to the anchor. The segments before the cursor and those
                    // from the last segment's line onward are then collected.
                    if (anchor != null) {
                        cursor.moveBy(cursor.offsetOf(anchor) - cursor.position);
                    }
                    List before = SpanBuilder.collect(cursor, null, cursor.position, null);
                    Segment last = (Segment) CollectionUtils2.lastOrNull(before);
                    Integer line = last != null ? last.line : null;
                    List after = segmentSource.segmentsFrom(line);
                    // The first following segment is replaced by one starting at the same position
                    // with no middle value and tagged with the line, so it continues the earlier
                    // line.
                    if (line != null && !after.isEmpty()) {
                        Segment first = (Segment) CollectionUtils2.first(after);

                        List rest = CollectionUtils2.drop(1, after);
                        int start = first.start;
                        after = CollectionUtils2.plus(ListFactory.listOf(new Segment(start, null, line)), rest);
                    }
                    return new SegmentResult(CollectionUtils2.plus(before, after), segmentSource.isComplete());
                }
                case 20: {
                    final TrustedDevice device = (TrustedDevice) this.primary;

                    final ValueState mutableState = (ValueState) this.secondary;
                    final ValueState mutableState2 = (ValueState) this.tertiary;
                    boolean zBooleanValue = ((Boolean) mutableState2.getValue()).booleanValue();
                    boolean z3 = !zBooleanValue;
                    // The flipped value is stored only if `tryApply` accepts the trust change.
                    if (DeviceActions.tryApply(mutableState, new DeviceTrustTask(device, z3, 5))) {
                        mutableState2.setValue(Boolean.valueOf(z3));
                    }
                    return UnitResult.INSTANCE;
                }
                case 21: {
                    Activity activity = (Activity) this.primary;

                    ActivityTask activityTask = (ActivityTask) this.secondary;
                    ValueState mutableState3 = (ValueState) this.tertiary;
                    // The availability check runs only while the flag is false and an activity
                    // exists. If it still reports false, a long toast (1) is shown.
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
                    // Removes the attach listener from the view, and the logger from the holder's
                    // listeners for that view.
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
                    // The progress update runs inside one transaction. A missing spec throws. Only
                    // a `RUNNING` spec gets a progress row, and other states log a warning and
                    // still commit. Errors are logged and rethrown, and `endTransaction` always
                    // runs.
                    final WorkDatabase workDatabase = updater.workDatabase;
                    workDatabase.beginTransaction();
                    try {
                        WorkSpecRecord spec = workDatabase.workSpecDao().getWorkSpec(string);
                        if (spec == null) {
                            throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        if (spec.state == WorkState.RUNNING) {
                            ProgressRecord progressRecord = new ProgressRecord(string, workData);
                            ProgressDao progressDao = workDatabase.workProgressDao();
                            TypefaceFactory.runInTransaction(progressDao.database, false, true, new SelectItemsUsecase(27, progressDao, progressRecord));
                        } else {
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

    /**
     * Generic erasure makes the cast unchecked, so any throwable, including a checked one, is
     * thrown as is. The `RuntimeException` return type lets callers write `throw` in front of the
     * call, though it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
