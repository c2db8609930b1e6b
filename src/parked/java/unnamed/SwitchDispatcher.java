/*
 * Implements nine unrelated callbacks in one class, selected by kind. The four object fields carry
 * each callback's captured collaborators and are cast back to their types at the top of every
 * case. Kind 0 filters paired remote devices into a session update, kinds 1, 3 and 7 advance or
 * stop a drag animation, kind 4 steps animation tracks per frame, and kind 6 applies a streaming
 * setting by index. The remaining kinds bind a subscription, register a pending request or launch
 * work. Most cases return the shared unit value.
 */
package unnamed;

import java.util.ArrayList;

public final class SwitchDispatcher implements Dispatcher {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fixes kind 6, with the list stored in second and the dispatcher in first, matching the casts
     * in case 6.
     */
    public SwitchDispatcher(ArrayList list, Dispatcher dispatcher, StreamingSettings settings, StreamingSettings fallback) {
        this.kind = 6;
        this.second = list;
        this.first = dispatcher;
        this.third = settings;
        this.fourth = fallback;
    }

    @Override
    public final Object invoke(Object input) {
        // The fields are copied to locals first and then cast per case, because their types depend
        // on kind.
        int kind = this.kind;
        int i = 0;
        UnitValue unit = UnitValue.INSTANCE;
        Object fourthValue = this.fourth;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (kind) {
            case 0: {
                ActivityTask task = (ActivityTask) firstValue;
                ArrayList devices = (ArrayList) secondValue;
                ArrayList pairings = (ArrayList) thirdValue;
                PlayerSessionManager manager = (PlayerSessionManager) fourthValue;
                SessionInfo info = (SessionInfo) input;
                info.getClass();
                // When the task check is false, the state passes through unchanged.
                if (!((Boolean) task.check()).booleanValue()) {
                    return info;
                }
                // System.nanoTime gives a monotonic reading, not wall-clock time.
                long nanoTime = System.nanoTime();
                ArrayList matched = new ArrayList();
                int size = devices.size();
                int index = 0;
                while (index < size) {
                    Object item = devices.get(index);
                    index++;
                    Device device = (Device) item;
                    // Keep remote devices that have at least one pairing
                    if (!device.id.equals(manager.apiClient.getLocalId()) && !pairings.isEmpty()) {
                        // A device is kept at its first matching pairing, so duplicate pairings
                        // add it only once. For example, devices local, B and C with pairings for
                        // B and B yield [B], and empty pairings yield an empty list.
                        int pairingSize = pairings.size();
                        int pairingIndex = 0;
                        while (true) {
                            if (pairingIndex >= pairingSize) {
                                break;
                            }
                            Object pairingItem = pairings.get(pairingIndex);
                            pairingIndex++;
                            if (((Pairing) pairingItem).deviceId.equals(device.id)) {
                                matched.add(item);
                                break;
                            }
                        }
                    }
                }
                return SessionInfo.copy(info, "connected", false, nanoTime, matched, pairings, null, null, null, null, null, null, false, 0L, null, null, null, 65506);
            }
            case 1: {
                Animatable animatable = (Animatable) firstValue;
                TargetState target = (TargetState) secondValue;
                Dispatcher dispatcher = (Dispatcher) thirdValue;
                ConfigHolder2 holder = (ConfigHolder2) fourthValue;
                DragState drag = (DragState) input;
                // The drag's value is synced into the animatable state before the next value is
                // computed from it.
                Icon2.syncTarget(drag, animatable.state);
                AnimatedValue value = drag.value;
                Object next = Animatable.computeValue(animatable, value.getValue());
                // Unless positiveInfinity1D holds for the new and current values, the value is
                // written to both the animatable and the target, the drag is stopped and
                // holder.flag is set. Otherwise only the dispatcher is notified.
                if (!StreamUtilsKt.positiveInfinity1D(next, value.getValue())) {
                    animatable.state.current.setValue(next);
                    target.current.setValue(next);
                    if (dispatcher != null) {
                        dispatcher.invoke(animatable);
                    }
                    drag.flag.setValue(Boolean.FALSE);
                    drag.finisher.check();
                    holder.flag = true;
                } else if (dispatcher != null) {
                    dispatcher.invoke(animatable);
                }
                return unit;
            }
            case 2: {
                ObserverHolder observer = (ObserverHolder) firstValue;
                Chain chain = (Chain) secondValue;
                TextFieldValue fieldValue = (TextFieldValue) thirdValue;
                Editor editor = (Editor) fourthValue;
                // An inactive observer returns the same ResultValue without binding anything.
                if (!observer.isActive()) {
                    return new ResultValue(2);
                }
                ValuePair pair = observer.owner;
                Lifecycle start = observer.startLabel;
                Lifecycle end = observer.endLabel;
                CoroutineContextHolder contextHolder = new CoroutineContextHolder(0);
                Binder binder = new Binder(pair, start, 16, contextHolder);
                Builder builder = chain.builder;
                builder.bind(fieldValue, editor, binder, end);
                // The single subscription is stored in the chain's slot, the context holder and
                // the observer, so each of them sees the same object.
                Subscription subscription = new Subscription(chain, builder);
                chain.slot.set(subscription);
                contextHolder.value = subscription;
                observer.subscription = subscription;
                return new ResultValue(2);
            }
            case 3: {
                Holder last = (Holder) firstValue;
                FlingAnimationAdapter adapter = (FlingAnimationAdapter) secondValue;
                Holder target = (Holder) thirdValue;
                Scope scope = (Scope) fourthValue;
                DragState drag = (DragState) input;
                // delta is the movement since the last callback. For example, a value of 110 after
                // 100 gives 10, and if computeFling consumes 9.2, the 0.8 left over exceeds 0.5
                // and stops the drag.
                float delta = ((Number) drag.value.getValue()).floatValue() - last.value;
                float consumed = adapter.computeFling(delta);
                // last must be updated before the next callback so that movement is not counted
                // twice.
                last.value = ((Number) drag.value.getValue()).floatValue();
                target.value = ((Number) drag.source.provider.get(drag.key)).floatValue();
                if (Math.abs(delta - consumed) > 0.5f) {
                    drag.flag.setValue(Boolean.FALSE);
                    drag.finisher.check();
                }
                // getClass throws NullPointerException only when scope is null.
                scope.getClass();
                return unit;
            }
            case 4: {
                MutableObservable state = (MutableObservable) firstValue;
                AnimationState anim = (AnimationState) secondValue;
                Holder holder = (Holder) thirdValue;
                WorkScope scope = (WorkScope) fourthValue;
                long longValue = (Long) input;
                ObservableValue value = (ObservableValue) state.getValue();
                // An override time held in state replaces the frame time when one is present.
                long time = value != null ? ((Number) value.getValue()).longValue() : longValue;
                long startTime = anim.startTime;
                FrameSet frames = anim.frames;
                // Restart all tracks when starting or when the duration scale changed
                if (startTime == Long.MIN_VALUE || holder.value != Icon2.toFrameCount(scope.getContext())) {
                    // Marking every track dirty makes each one re-base its offset on the next
                    // step.
                    anim.startTime = longValue;
                    Object[] tracks = frames.items;
                    int count = frames.count;
                    for (int i1 = 0; i1 < count; i1++) {
                        ((Track) tracks[i1]).dirty = true;
                    }
                    holder.value = Icon2.toFrameCount(scope.getContext());
                }
                float progress = holder.value;
                // A zero scale snaps every track to its target and returns before the division
                // below.
                if (progress == 0.0f) {
                    Object[] tracks = frames.items;
                    int count = frames.count;
                    while (i < count) {
                        Track track = (Track) tracks[i];
                        Object end = track.animation.targetValue;
                        track.valueState.setValue(end);
                        track.dirty = true;
                        i++;
                    }
                    return unit;
                }
                // Elapsed time is divided by the scale. For example, 400 since start with scale
                // 2.0 gives 200, and with scale 0.5 gives 800.
                long elapsed = (long) ((time - anim.startTime) / progress);
                Object[] tracks = frames.items;
                int count = frames.count;
                boolean allDone = true;
                for (int i1 = 0; i1 < count; i1++) {
                    Track track = (Track) tracks[i1];
                    if (!track.finished) {
                        track.parent.enabled.setValue(Boolean.FALSE);
                        // A dirty track takes the current elapsed value as its offset, so its
                        // local time restarts at 0. With offset 500, an elapsed value of 516 on
                        // the next frame gives local 16.
                        if (track.dirty) {
                            track.dirty = false;
                            track.offset = elapsed;
                        }
                        long local = elapsed - track.offset;
                        Object next = track.animation.valueAt(local);
                        track.valueState.setValue(next);
                        track.finished = track.animation.isFinishedAt(local);
                    }
                    if (!track.finished) {
                        allDone = false;
                    }
                }
                // running is cleared once every track has finished, and also when there are no
                // tracks at all.
                anim.running.setValue(!allDone);
                return unit;
            }
            case 5: {
                RequestBuffer buffer = (RequestBuffer) firstValue;
                Owner owner = (Owner) secondValue;
                RequestTarget target = (RequestTarget) thirdValue;
                Handle handle = (Handle) fourthValue;
                // Each call replaces buffer.current with a new active request and returns a
                // DisposableAction over the buffer.
                PendingRequest request = new PendingRequest();
                request.owner = owner;
                request.holder = target;
                request.handle = handle;
                request.active = true;
                buffer.current = request;
                return new DisposableAction(9, buffer);
            }
            case 6: {
                ArrayList list = (ArrayList) secondValue;
                Dispatcher dispatcher = (Dispatcher) firstValue;
                StreamingSettings settings = (StreamingSettings) thirdValue;
                StreamingSettings fallback = (StreamingSettings) fourthValue;
                int intValue = (Integer) input;
                // The input indexes the list. For example, with list [30, 60], input 1 applies 60
                // as a copy of settings, input 2 falls back, and with a null fallback nothing is
                // sent. A negative input reaches list.get and throws.
                if (intValue < list.size()) {
                    dispatcher.invoke(StreamingSettings.copy(settings, 0, 0, ((Number) list.get(intValue)).intValue(), 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, "normal", false, -5, 11));
                } else if (fallback != null) {
                    dispatcher.invoke(fallback);
                }
                return unit;
            }
            case 7: {
                Holder last = (Holder) firstValue;
                Decay decay = (Decay) secondValue;
                Bounds bounds = (Bounds) thirdValue;
                Predicate condition = (Predicate) fourthValue;
                DragState drag = (DragState) input;
                AnimatedValue value = drag.value;
                ActivityTask finisher = drag.finisher;
                AnimatedValue flag = drag.flag;
                float delta = ((Number) value.getValue()).floatValue() - last.value;
                // A near-zero delta skips straight to the condition check.
                if (!ApkSignatureUtils.isNearZero(delta)) {
                    // If decay.delta leaves part of the delta that is not near zero, the drag is
                    // stopped and the condition is never tested.
                    if (!ApkSignatureUtils.isNearZero(delta - decay.delta(bounds, delta))) {
                        flag.setValue(Boolean.FALSE);
                        finisher.check();
                        return unit;
                    }
                    // Only a fully accepted delta is added to last.
                    last.value += delta;
                }
                if (((Boolean) condition.test(last.value)).booleanValue()) {
                    flag.setValue(Boolean.FALSE);
                    finisher.check();
                }
                return unit;
            }
            default: {
                WorkScope scope = (WorkScope) firstValue;
                ObservableValue enabled = (ObservableValue) secondValue;
                Effect effect = (Effect) thirdValue;
                Handler handler = (Handler) fourthValue;
                // Work is launched only when the status is not done and enabled holds true;
                // otherwise nothing happens.
                if (!((NetworkStatus) input).isDone() && ((Boolean) enabled.getValue()).booleanValue()) {
                    CheckHelper.launch(scope, null, null, new LaunchBlock(effect, handler, null, 3), 3);
                }
                return unit;
            }
        }
    }

    /**
     * General constructor, with kind as the third parameter, placed between second and third.
     */
    public SwitchDispatcher(Object first, Object second, int kind, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
