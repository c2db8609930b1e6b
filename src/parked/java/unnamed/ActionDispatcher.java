/*
 * Routes a single-argument call to one of many small behaviours, chosen by an integer kind, and
 * casts the stored target and the argument to the types that kind expects. Each instance is fixed
 * at construction, so one class serves as the callback for many unrelated callers: value mapping,
 * scroll and fling deltas, graphics layer setup, snapshot read tracking, recomposer shutdown and a
 * saved auto-join setting. Most branches run for a side effect and return kb3.a. The rest return a
 * mapped value, a Boolean or a Float.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.sun.stream.android.internet.RtcTransport;

import java.util.List;
import java.util.concurrent.CancellationException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionDispatcher implements Dispatcher {
    /**
     * Selects the branch of invoke, and with it the types that target and the argument are cast
     * to. A mismatch shows up as a ClassCastException on the first call, not at construction.
     */
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ActionDispatcher(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                return ((IntMapper) this.target).map((Integer) obj);
            case 3: {
                wp1 owner = (wp1) this.target;
                Throwable th = (Throwable) obj;
                // Calls g(null) on the owner whatever throwable arrives.
                owner.g(null);
                return kb3.a;
            }
            case 4:
                ((EventSink) this.target).accept((InputEvent) obj);
                // Always reports the event as accepted.
                return Boolean.valueOf(true);
            case 5:
                ((ValueReceiver) this.target).receive(obj);
                return kb3.a;
            case 6: {
                EffectCoordinator coordinator = (EffectCoordinator) this.target;
                Throwable th2 = (Throwable) obj;
                // Wraps the completion cause so that both the cancelled runner job and a later
                // close see a CancellationException whose cause is the original throwable.
                CancellationException cancellation = new CancellationException("Recomposer effect job completed");
                cancellation.initCause(th2);
                // Under stateLock, a live runner job moves the state to ShuttingDown, is cancelled
                // with the wrapped exception and drops its pending work, and its completion
                // callback (CallbackDispatcher kind 4) receives the raw throwable. With no job,
                // the wrapped exception is kept as closeCause and the state goes straight to
                // ShutDown.
                synchronized (coordinator.stateLock) {
                    EffectJob job = coordinator.runnerJob;
                    if (job != null) {
                        StateFlow2 u = coordinator.state;
                        SchedulerState newState = SchedulerState.ShuttingDown;
                        // getClass throws NullPointerException if the state holder is null, before
                        // any update happens.
                        u.getClass();
                        u.updateState(null, newState);
                        job.cancel(cancellation);
                        coordinator.pendingWork = null;
                        job.invokeOnCompletion(new CallbackDispatcher(4, coordinator, th2));
                    } else {
                        coordinator.closeCause = cancellation;
                        StateFlow2 u = coordinator.state;
                        SchedulerState newState = SchedulerState.ShutDown;
                        u.getClass();
                        u.updateState(null, newState);
                    }
                }
                return kb3.a;
            }
            case 7:
                ((EventHandler) this.target).handle((HandledEvent) obj);
                return kb3.a;
            case 8: {
                ConfigurableNode node = (ConfigurableNode) this.target;
                NodeConfig config = (NodeConfig) obj;
                config.getClass();
                node.config = config;
                return kb3.a;
            }
            case 9:
                return RtcTransport.enqueueSignalEvent((RtcTransport) this.target, (JSONObject) obj);
            case 10: {
                ItemFilter filter = ((FilterHolder) this.target).filter;
                // A missing filter lets every item through.
                return filter != null ? Boolean.valueOf(filter.accept(obj)) : Boolean.valueOf(true);
            }
            case 11: {
                ve2 state = (ve2) this.target;
                float floatValue = ((Float) obj).floatValue();
                wx1 value = state.a;
                // Adds the delta and the fractional remainder carried from earlier calls to the
                // current integer value, then bounds the sum with Color2.clamp between 0 and
                // state.f.g().
                float min = value.g() + floatValue + state.g;
                float saturate = Color2.clamp(min, 0.0f, state.f.g());
                boolean areEqual = min == saturate;
                // Only a whole-number step is written, and the leftover fraction goes back into
                // state.g so that small deltas add up over calls. Example: current 10, delta 2.4,
                // carried 0.3 and bound 100 give sum 12.7, unchanged by the bound, step 2.7,
                // written value 13 and carried -0.3.
                float saturate2 = saturate - value.g();
                int rounded = Math.round(saturate2);
                value.h(value.g() + rounded);
                state.g = saturate2 - rounded;
                // When the bound changed the sum, only the applied step is returned: current 98,
                // delta 5 and nothing carried, with the sum brought to 100, give 2.0. Otherwise
                // the whole input delta is returned.
                return !areEqual ? Float.valueOf(saturate2) : Float.valueOf(floatValue);
            }
            case 12: {
                ScrollController controller = (ScrollController) this.target;
                PackedOffset offset = (PackedOffset) obj;
                // Passes the packed offset through the controller's scroll scope and source, and
                // wraps the returned long as a new PackedOffset.
                long result = controller.dispatchScroll(controller.scrollScope, offset.packed, controller.scrollSource);
                return new PackedOffset(result);
            }
            case 13: {
                SessionHolder holder = (SessionHolder) this.target;
                PressEvent event = (PressEvent) obj;
                long pos = event.position;
                EditorState editor = (EditorState) holder.secondary;
                boolean handled = false;
                // A press selects only when the editor is active, holds non-empty text and has a
                // layout. Otherwise the event is left unconsumed.
                if (editor.isActive() && editor.currentValue().content.text.length() != 0) {
                    LayoutHolder layout = editor.layoutHolder;
                    if (layout != null && layout.getLayout() != null) {
                        holder.selectAt(editor.currentValue(), pos, false, EqualityPolicy.FIRST_SIZE);
                        handled = true;
                    }
                }
                if (handled) {
                    event.consume();
                }
                return kb3.a;
            }
            case 14: {
                PropertySource source = (PropertySource) this.target;
                PropertyWriter.write((PropertyReceiver) obj, source.value);
                return kb3.a;
            }
            case 15: {
                FloatProvider provider = (FloatProvider) this.target;
                ((List) obj).add((Float) provider.provide());
                // Returns true whatever List.add reported.
                return true;
            }
            case 16: {
                ResultFactory factory = (ResultFactory) this.target;
                // getClass throws NullPointerException on a null argument before the factory runs.
                // The factory result does not depend on the argument.
                obj.getClass();
                return factory.create();
            }
            case 17: {
                ShadowSpec spec = (ShadowSpec) this.target;
                LayerScope scope = (LayerScope) obj;
                // Elevation scales with screen density, so a density of 2.0 gives 6.0.
                scope.setShadowElevation(scope.density.getDensity() * 3.0f);
                scope.setShape(spec.shape);
                scope.setClip(spec.clip);
                scope.setAmbientShadowColor(spec.ambientColor);
                scope.setSpotShadowColor(spec.spotColor);
                return kb3.a;
            }
            case 18: {
                LayerSpec layerSpec = (LayerSpec) this.target;
                LayerScope scope = (LayerScope) obj;
                scope.setScaleX(layerSpec.scaleX);
                scope.setScaleY(layerSpec.scaleY);
                scope.setAlpha(layerSpec.alpha);
                scope.setTranslationX(layerSpec.translationX);
                // Fields written directly here set their own bit in dirtyFlags only when the value
                // changes, so an unchanged spec leaves those bits clear. For example, a new
                // rotationZ sets 1024 and a new camera distance sets 2048. The other properties go
                // through setters.
                float f = layerSpec.translationY;
                if (scope.translationY != f) {
                    scope.dirtyFlags |= 16;
                    scope.translationY = f;
                }
                scope.setShadowElevation(layerSpec.shadowElevation);
                float f2 = layerSpec.rotationX;
                if (scope.rotationX != f2) {
                    scope.dirtyFlags |= 256;
                    scope.rotationX = f2;
                }
                float f3 = layerSpec.rotationY;
                if (scope.rotationY != f3) {
                    scope.dirtyFlags |= 512;
                    scope.rotationY = f3;
                }
                float f4 = layerSpec.rotationZ;
                if (scope.rotationZ != f4) {
                    scope.dirtyFlags |= 1024;
                    scope.rotationZ = f4;
                }
                float f5 = layerSpec.cameraDistance;
                if (scope.cameraDistance != f5) {
                    scope.dirtyFlags |= 2048;
                    scope.cameraDistance = f5;
                }
                scope.setTransformOrigin(layerSpec.transformOrigin);
                scope.setShape(layerSpec.shape);
                scope.setClip(layerSpec.clip);
                scope.setAmbientShadowColor(layerSpec.ambientShadowColor);
                scope.setSpotShadowColor(layerSpec.spotShadowColor);
                scope.setRenderEffect(layerSpec.renderEffect);
                int clientId = layerSpec.compositingStrategy;
                if (scope.compositingStrategy != clientId) {
                    scope.dirtyFlags |= 0x80000;
                    scope.compositingStrategy = clientId;
                }
                ClickAction sToken = layerSpec.blendMode;
                // Blend mode and color filter are compared through OneTimeKey.positiveInfinity1D
                // instead of !=. They set 0x40000 and 0x100000 when it reports false.
                if (!OneTimeKey.positiveInfinity1D(scope.blendMode, sToken)) {
                    scope.dirtyFlags |= 0x40000;
                    scope.blendMode = sToken;
                }
                LayerColorFilter usageData = layerSpec.colorFilter;
                if (!OneTimeKey.positiveInfinity1D(scope.colorFilter, usageData)) {
                    scope.dirtyFlags |= 0x100000;
                    scope.colorFilter = usageData;
                }
                return kb3.a;
            }
            case 19: {
                SubscriptionTracker tracker = (SubscriptionTracker) this.target;
                SnapshotSubscription subscription = tracker.subscription;
                subscription.getClass();
                if (!OneTimeKey.positiveInfinity1D(tracker.subscription, subscription)) {
                    Preconditions2.checkFailed("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
                }
                WatchSet watchSet = tracker.workingWatchSet;
                Object sole = tracker.workingSoleWatchedObject;
                // Keeps at most one of workingWatchSet and workingSoleWatchedObject set. The first
                // object is held alone, the second moves both into a new WatchSet, and later ones
                // are added to that set. For example, reads of a, b and c leave sole null and a
                // set holding a, b and c.
                if (watchSet != null) {
                    if (sole != null) {
                        Preconditions2.checkFailed("workingSoleWatchedObject must be null when workingWatchSet is non-null");
                    }
                    watchSet.add(obj);
                } else if (sole == null) {
                    tracker.workingSoleWatchedObject = obj;
                } else {
                    WatchSet set = WatchSets.EMPTY;
                    WatchSet newSet = new WatchSet();
                    newSet.add(sole);
                    newSet.add(obj);
                    tracker.workingWatchSet = newSet;
                    tracker.workingSoleWatchedObject = null;
                }
                return kb3.a;
            }
            case 20: {
                ReadObserver observer = (ReadObserver) this.target;
                // Runs under observer.lock, and the current scope must already be set, since
                // getClass throws on null. The scope's ReadSet is created on its first read and
                // stored both as currentReads and in scopeReads, so later reads in the same scope
                // reuse it.
                synchronized (observer.lock) {
                    ListState state = observer.activeState;
                    state.getClass();
                    Object value = state.currentScope;
                    value.getClass();
                    int token = state.currentToken;
                    ReadSet reads = state.currentReads;
                    if (reads == null) {
                        reads = new ReadSet();
                        state.currentReads = reads;
                        state.scopeReads.put(value, reads);
                    }
                    state.recordRead(obj, token, value, reads);
                }
                return kb3.a;
            }
            case 22: {
                ComposableFunction function = (ComposableFunction) this.target;
                k93 spec = m62.h;
                AnimationSnapshot snapshot = (AnimationSnapshot) obj;
                // Passes the snapshot's state value together with its vector, converted through
                // m62.h's b.e, to the function.
                function.invoke(snapshot.state.getValue(), spec.b.e(snapshot.vector));
                return kb3.a;
            }
            case 23: {
                Drawable dr = (Drawable) this.target;
                PaintScope scope = (PaintScope) obj;
                zu canvas = scope.getDrawContext().getCanvas();
                // The size long holds the width's float bits in its upper 32 bits and the height's
                // in the lower 32. Each is decoded and truncated, so a 100.7 by 50.2 size gives
                // bounds of 100 by 50.
                dr.setBounds(0, 0, (int) Float.intBitsToFloat((int) (scope.getSize() >> 32)), (int) Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)));
                dr.draw(CanvasUtils.toCanvas(canvas));
                return kb3.a;
            }
            case 24: {
                Payload payload = (Payload) this.target;
                ((Dispatcher) obj).invoke(payload);
                return kb3.a;
            }
            case 25: {
                ActionDispatcher dispatcher = (ActionDispatcher) this.target;
                NodeElement node = (NodeElement) obj;
                Boolean valueOf = null;
                // Returns TRUE after forwarding the node's data to the nested dispatcher. Any
                // other node type is logged and yields null.
                if (node instanceof MenuDataNode) {
                    dispatcher.invoke(((MenuDataNode) node).data);
                    valueOf = Boolean.TRUE;
                } else {
                    Logger2.error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
                }
                return valueOf;
            }
            case 26:
                ((LayerScope) obj).setAlpha(((Number) ((jo2) this.target).getValue()).floatValue());
                return kb3.a;
            case 27: {
                ScrollBounds bounds = (ScrollBounds) this.target;
                float floatValue2 = ((Float) obj).floatValue();
                FloatHolder offset = bounds.offset;
                // Keeps the offset within 0 and the limit, and returns the delta actually applied.
                // Example: offset 80, limit 100 and delta 30 give 20 and an offset of 100. Offset
                // 10 and delta -25 give -10 and an offset of 0.
                float f6 = offset.get() + floatValue2;
                FloatHolder limit = bounds.limit;
                if (f6 > limit.get()) {
                    floatValue2 = limit.get() - offset.get();
                } else if (f6 < 0.0f) {
                    floatValue2 = -offset.get();
                }
                offset.set(offset.get() + floatValue2);
                return Float.valueOf(floatValue2);
            }
            case 28: {
                StreamPlayer player = (StreamPlayer) this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                CertVerifier verifier = CertVerifier.INSTANCE;
                // Holds the CertVerifier singleton's lock across the lookup, comparison and write,
                // so they act as one step. The stored player must exist and match on endpoint and
                // fingerprint, otherwise IllegalArgumentException is thrown.
                synchronized (verifier) {
                    StreamPlayer stored = verifier.find(player.getId(), player.getGroup());
                    if (stored == null) {
                        throw new IllegalArgumentException("Required value was null.".toString());
                    }
                    if (stored.getEndpoint().equals(player.getEndpoint()) && stored.getFingerprint().equals(player.getFingerprint())) {
                        // Writes only when the flag differs. A copy of the config gets the new
                        // autoJoin value and is committed synchronously under the key
                        // local:group:id. A failed commit throws before the epoch is bumped.
                        if (ProtocolValidator.getBoolean("autoJoin", stored.config) != booleanValue) {
                            JSONObject jSONObject;
                            try {
                                jSONObject = new JSONObject(stored.config.toString()).put("autoJoin", booleanValue);
                            } catch (JSONException e) {
                                throw sneakyThrow(e);
                            }
                            if (!CertVerifier.getPreferences().edit().putString("local:" + stored.getGroup() + ":" + stored.getId(), jSONObject.toString()).commit()) {
                                throw new IllegalStateException("Cannot save Auto join");
                            }
                            PairingManager.INSTANCE.bumpEpoch();
                        }
                    } else {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                }
                return kb3.a;
            }
            default: {
                // Any kind without its own case lands here and sets translationX to the negated
                // value of animatable.d().
                sg animatable = (sg) this.target;
                LayerScope scope = (LayerScope) obj;
                scope.getClass();
                scope.setTranslationX(-((Number) animatable.d()).floatValue());
                return kb3.a;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(e) so the branch
        // visibly ends.
        throw (T) thrown;
    }
}
