/*
 * Turns pointer and key input into press and hover interactions on an InteractionEmitter and
 * exposes a click action to semantics. Tap and drag starts record a PressStart in pressOffset or
 * releaseOffset, held keys go into pressedKeys, and hover goes into dragInteraction.
 * disposeInteractions cancels whatever is still outstanding when the node detaches, stops being
 * focusable or switches source. With no caller source, an internal emitter and the indication node
 * are created lazily on the first pointer or key event. Subclasses supply handleKeyPress and
 * handleKeyRelease.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class AbstractClickableNode extends DelegatingNode implements PointerInputNode, KeyInputNode, SemanticsNode, CompositionLocalReader, DrawModifier, ObserverNode, Nameable {

    public InteractionEmitter interactionSource;

    public IndicationFactory indication;

    public boolean enabled;

    public String label;

    public SemanticRole role;

    public boolean focusable;

    public Condition resetHandler;

    /**
     * Child made by the indication factory; null until updateIndication runs with a factory
     * present, and cleared on detach or when update rebuilds it.
     */
    public ModifierNode indicationInstance;

    /**
     * The source the caller last passed; it may be null even while interactionSource holds an
     * internally created emitter.
     */
    public InteractionEmitter previousInteractionSource;

    /**
     * True when the caller supplied no source; attaching then leaves the indication to be built on
     * first input.
     */
    public boolean sourceMissing;

    public IndicationFactory enabledIndication;

    public HoverNode hoverNode;

    /**
     * Focus child, attached only while focusable; it reports focus changes back through
     * onFocusChange.
     */
    public final FocusTrackerNode focusState;

    public HoverEnterInteraction dragInteraction;

    /**
     * Job of a press deferred by isDelayingPress; while it is active, cancelPress and finishPress
     * act on this job instead of emitting directly.
     */
    public LaunchedJob gestureJob;

    /**
     * Tap press not yet finished or cancelled; cancelPress and finishPress reach it with release
     * false.
     */
    public PressStart pressOffset;

    /**
     * Press recorded by handleDragStart; cancelPress and finishPress reach it with release true.
     */
    public PressStart releaseOffset;

    /**
     * Centre of the last pointer bounds as packed floats, x high; used as the position of
     * key-generated presses.
     */
    public long pointerPosition;

    public String stateLabel;

    /**
     * Presses of keys still held, keyed by ComposeUtils.getKey; a repeated press of the same key
     * adds no second entry.
     */
    public final LongKeyMap pressedKeys;

    public AbstractClickableNode(InteractionEmitter source, IndicationFactory indicationFactory, boolean enabled, boolean focusable, String label, SemanticRole role, Condition resetHandler) {
        this.interactionSource = source;
        this.indication = indicationFactory;
        this.enabled = enabled;
        this.label = label;
        this.role = role;
        this.focusable = focusable;
        this.resetHandler = resetHandler;
        this.focusState = new FocusTrackerNode(source, 0, new BoundMethodReference(1, this, AbstractClickableNode.class, "onFocusChange", "onFocusChange(Z)V", 0, 0, 0));
        // Returned by getName; update resets it to this value whenever focusability is turned off.
        this.stateLabel = "idle";
        int marker = LongMaps.emptyMarker;
        this.pressedKeys = new LongKeyMap(6);
        this.pointerPosition = 0L;
        this.previousInteractionSource = this.interactionSource;
        this.sourceMissing = source == null;
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }

    @Override
    public final boolean autoInvalidates() {
        return false;
    }

    @Override
    public final boolean onPreKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onPointerEvent(PointerEvent event, PointerPass pass, long bounds) {
        // Half of the packed width and height, stored back as packed float bits
        long center = bounds << 32 >> 33 & 0xffffffffL | bounds >> 33 << 32;
        long xBits = Float.floatToRawIntBits((int) (center >> 32));
        // Example: bounds packing width 100 and height 40 give pointerPosition x 50.0f and y
        // 20.0f.
        this.pointerPosition = Float.floatToRawIntBits((int) (center & 0xffffffffL)) & 0xffffffffL | xBits << 32;
        // Runs on every pointer event, so a node without a caller source gets its emitter and
        // indication on first contact.
        updateIndication();
        if (this.focusable) {
            // The hover child is created once, on the first pointer event while focusable, and
            // dropped on detach.
            if (this.hoverNode == null) {
                HoverNode node = new HoverNode(this);
                attachNode(node);
                this.hoverNode = node;
            }
            // Only Main-pass events of types 4 and 5 start hover coroutines, each with its own
            // mode flag; other types and passes change nothing here.
            if (pass == PointerPass.Main) {
                int type = event.type;
                if (type == 4) {
                    JsonRequests.launch(requestFocusScope(), null, null, new HoverCoroutine(this, null, 0), 3);
                } else if (type == 5) {
                    JsonRequests.launch(requestFocusScope(), null, null, new HoverCoroutine(this, null, 1), 3);
                }
            }
        }
    }

    /**
     * A press is deferred when the ancestor traversal under HoverNode.TRAVERSE_KEY stores any
     * value, or else when any Android ViewGroup above the hosting view asks to delay child pressed
     * state.
     */
    public final boolean isDelayingPress() {
        OperationState found = new OperationState(0);
        TraversalLambda visitor = new TraversalLambda(found, 1);
        MathUtil.traverseAncestors(this, HoverNode.TRAVERSE_KEY, new TraversalVisitor(visitor, 0));
        Object obj = found.value;
        if (obj != null) {
            return true;
        }
        int i = RootViews.initMarker;
        // The walk ends at the first parent that is not a ViewGroup, which includes running past
        // the top of the view hierarchy.
        for (ViewParent parent = FloatUtils.requireView(this).getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onAttach() {
        requestFocusOnEnable();
        // With a caller source the indication is built now; otherwise it waits for the first input
        // event.
        if (!this.sourceMissing) {
            updateIndication();
        }
        if (this.focusable) {
            attachNode(this.focusState);
        }
    }

    @Override
    public final void onDetach() {
        disposeInteractions();
        // An emitter created internally by updateIndication is dropped, so the next attach is lazy
        // again.
        if (this.previousInteractionSource == null) {
            this.interactionSource = null;
        }
        ModifierNode indicationNode = this.indicationInstance;
        if (indicationNode != null) {
            detachNode(indicationNode);
        }
        this.indicationInstance = null;
        HoverNode hover = this.hoverNode;
        if (hover != null) {
            detachNode(hover);
        }
        this.hoverNode = null;
    }

    /**
     * Emits a cancel for the pending tap press, drag press and every held key press, and an exit
     * for the hover, all on the current source. The records are cleared even when there is no
     * source.
     */
    public final void disposeInteractions() {
        InteractionEmitter source = this.interactionSource;
        LongKeyMap keys = this.pressedKeys;
        if (source != null) {
            PressStart press = this.pressOffset;
            if (press != null) {
                source.tryEmit(new PressCancel(press));
            }
            PressStart release = this.releaseOffset;
            if (release != null) {
                source.tryEmit(new PressCancel(release));
            }
            HoverEnterInteraction hover = this.dragInteraction;
            if (hover != null) {
                source.tryEmit(new HoverExitInteraction(hover));
            }
            // Walk the map's slot groups and cancel every stored key press
            Object[] values = keys.values;
            long[] metadata = keys.metadata;
            // The metadata array holds one word more than the groups scanned, so lastGroup is its
            // length minus 2; with length 1 nothing is scanned.
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    // Groups whose mask test shows no filled slot are skipped without reading
                    // values.
                    if ((((~slots) << 7) & slots & (-9187201950435737472L)) != -9187201950435737472L) {
                        // Every group before the last scans 8 slots and the last scans 7. Example:
                        // metadata of length 3 gives lastGroup 1, so group 0 scans 8 slots and
                        // group 1 scans 7 and then ends the walk.
                        int groupSize = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < groupSize; slot++) {
                            // A low byte under 128 marks a filled slot, whose value sits at index
                            // group * 8 + slot.
                            if ((255 & slots) < 128) {
                                PressStart keyPress = (PressStart) values[(group << 3) + slot];
                                source.tryEmit(new PressCancel(keyPress));
                            }
                            slots >>= 8;
                        }
                        if (groupSize != 8) {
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
        }
        this.pressOffset = null;
        this.releaseOffset = null;
        this.dragInteraction = null;
        keys.clear();
    }

    /**
     * Returns half of the amount by which the minimum touch target exceeds size on each axis,
     * packed as floats with x high; size itself is packed as ints. Example: a 48×48 px target and
     * a 40×30 size give 4.0 and 9.0; an axis already larger than the target gives 0.
     */
    public final long computeCenteredOffset(long size) {
        long minSize = ((ViewConfig) Logger2.currentValueOf(this, LocalDensity.viewConfiguration)).minTouchTargetSize();
        // The configured minimum is converted to pixels with the node's density before the
        // comparison.
        long targetSize = Objects2.limbBits(this).density.toSize(minSize);
        float horizontal = Math.max(0.0f, Float.intBitsToFloat((int) (targetSize >> 32)) - (int) (size >> 32));
        float halfHorizontal = horizontal / 2;
        float halfVertical = Math.max(0.0f, Float.intBitsToFloat((int) (targetSize & 4294967295L)) - (int) (size & 4294967295L)) / 2.0f;
        return (Float.floatToRawIntBits(halfVertical) & 4294967295L) | ((long) Float.floatToRawIntBits(halfHorizontal) << 32);
    }

    public void onGestureCancel() {
    }

    /**
     * Performs the handler read from LocalDensity.feedback when one is provided, then invokes
     * resetHandler in every case.
     */
    public final void resetGestures() {
        FeedbackHandler feedback = (FeedbackHandler) Logger2.currentValueOf(this, LocalDensity.feedback);
        if (feedback != null) {
            feedback.perform();
        }
        this.resetHandler.invoke();
    }

    /**
     * release picks releaseOffset (a drag press) over pressOffset (a tap press). With no
     * delayed-press job running, a cancel for the stored press is emitted from a coroutine;
     * otherwise the running job is cancelled instead. The stored press is cleared either way; with
     * no source nothing changes.
     */
    public final void cancelPress(boolean release) {
        InteractionEmitter source = this.interactionSource;
        if (source != null) {
            Job job = this.gestureJob;
            if (job == null || !job.isActive()) {
                PressStart press = release ? this.releaseOffset : this.pressOffset;
                if (press != null) {
                    PressCancel cancel = new PressCancel(press);
                    // The scope's parent job, if present, gets a completion callback built from
                    // source and cancel, and the returned handle travels with the coroutine.
                    ParentJob parent = (ParentJob) ((CoroutineScope) requestFocusScope()).context.get(ComposableKeys.jobKey);
                    CompletionHandle handle = parent != null ? parent.invokeOnCompletion(new EmitLambda(0, source, cancel)) : null;
                    JsonRequests.launch(requestFocusScope(), null, null, new StreamCoroutine(source, cancel, handle, null, 0), 3);
                }
            } else {
                Job activeJob = this.gestureJob;
                if (activeJob != null) {
                    activeJob.cancel(null);
                }
            }
            if (release) {
                this.releaseOffset = null;
            } else {
                this.pressOffset = null;
            }
        }
    }

    /**
     * Picks the press as cancelPress does. With no job running, the stored press goes to
     * PressCoroutine; with a delayed press still running, that job is cancelled and
     * ReleaseCoroutine is launched with it and the release position.
     */
    public final void finishPress(long position, boolean release) {
        InteractionEmitter source = this.interactionSource;
        if (source != null) {
            Job job = this.gestureJob;
            if (job == null || !job.isActive()) {
                PressStart press = release ? this.releaseOffset : this.pressOffset;
                if (press != null) {
                    JsonRequests.launch(requestFocusScope(), null, null, new PressCoroutine(press, source, null), 3);
                }
            } else {
                job.cancel(null);
                JsonRequests.launch(requestFocusScope(), null, null, new ReleaseCoroutine(job, position, source, null, 0), 3);
            }
            if (release) {
                this.releaseOffset = null;
            } else {
                this.pressOffset = null;
            }
        }
    }

    /**
     * When isDelayingPress is true, only the DelayedPressCoroutine job is kept; otherwise the
     * press is stored in releaseOffset and emitted at once.
     */
    public final void handleDragStart(DragStartEvent event) {
        InteractionEmitter source = this.interactionSource;
        if (source != null) {
            PressStart press = new PressStart(event.position);
            if (isDelayingPress()) {
                this.gestureJob = JsonRequests.launch(requestFocusScope(), null, null, new DelayedPressCoroutine(source, press, this, null, 0), 3);
            } else {
                this.releaseOffset = press;
                JsonRequests.launch(requestFocusScope(), null, null, new PressCoroutine(source, press, null, 1), 3);
            }
        }
    }

    /**
     * Same as handleDragStart, but the immediate press is stored in pressOffset, so calls with
     * release false target it.
     */
    public final void handleTapStart(TapEvent event) {
        InteractionEmitter source = this.interactionSource;
        if (source != null) {
            PressStart press = new PressStart(event.position);
            if (isDelayingPress()) {
                this.gestureJob = JsonRequests.launch(requestFocusScope(), null, null, new DelayedPressCoroutine(source, press, this, null, 1), 3);
            } else {
                this.pressOffset = press;
                JsonRequests.launch(requestFocusScope(), null, null, new PressCoroutine(source, press, null, 2), 3);
            }
        }
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Indication first, so an internal emitter exists before any press is recorded.
        updateIndication();
        long key = ComposeUtils.getKey(keyEvent);
        // Focusable media key events of type 2 record a press and focusable media key events of
        // type 1 end one; every other event returns false.
        if (!this.focusable || ComposeUtils.getType(keyEvent) != 2 || !StreamingUtils.isMediaKeyEvent(keyEvent)) {
            if (this.focusable && ComposeUtils.getType(keyEvent) == 1 && StreamingUtils.isMediaKeyEvent(keyEvent)) {
                LongKeyMap keys = this.pressedKeys;
                // Removing the entry both finds and ends the press; a type 1 event with no
                // recorded press returns false without calling handleKeyRelease.
                PressStart press = (PressStart) keys.remove(key);
                if (press != null) {
                    InteractionEmitter source = this.interactionSource;
                    if (source != null) {
                        JsonRequests.launch(requestFocusScope(), null, null, new KeyPressCoroutine(this, press, null, 3), 3);
                    }
                    handleKeyRelease(keyEvent);
                }
                if (press != null) {
                    return true;
                }
            }
            return false;
        }
        LongKeyMap keys = this.pressedKeys;
        boolean alreadyPressed = keys.containsKey(key);
        if (!alreadyPressed) {
            // Key presses have no pointer position, so they start at the centre of the last
            // pointer bounds, or 0 before any pointer event.
            PressStart press = new PressStart(this.pointerPosition);
            keys.set(key, press);
            if (this.interactionSource != null) {
                JsonRequests.launch(requestFocusScope(), null, null, new KeyPressCoroutine(this, press, null, 2), 3);
            }
        }
        // handleKeyPress runs on every such event. The first press of a key always returns true; a
        // repeat returns whatever handleKeyPress returns.
        if (!handleKeyPress(keyEvent) && alreadyPressed) {
            return false;
        }
        return true;
    }

    /**
     * Builds the indication child only when none exists; with a null factory nothing is attached,
     * and the next call tries again.
     */
    public final void updateIndication() {
        IndicationFactory factory;
        ModifierNode node;
        if (this.indicationInstance == null) {
            if (this.enabled) {
                factory = this.indication;
            } else {
                factory = this.indication;
            }
            if (factory != null) {
                if (this.interactionSource == null) {
                    // No caller source: an internal emitter is made here and kept until detach.
                    this.interactionSource = new InteractionEmitter();
                }
                // The focus child is pointed at the same emitter before the indication is created,
                // so both report on one source.
                this.focusState.updateInteractionSource(this.interactionSource);
                InteractionEmitter source = this.interactionSource;
                ModifierNode created = factory.create(source);
                attachNode(created);
                node = created;
            } else {
                node = null;
            }
            this.indicationInstance = node;
        }
    }

    @Override
    public final void requestFocusOnEnable() {
        // Does nothing while disabled; update calls it again when enabled turns from false to
        // true.
        if (this.enabled) {
            ClickableNodeLambda observer = new ClickableNodeLambda(this, 0);
            ComposeUtils.observeReads(this, observer);
        }
    }

    @Override
    public final void applySemantics(SemanticsConfig config) {
        // The click action with label is always set. A node that is not focusable is marked
        // disabled instead of receiving the focus child's semantics, and subclass additions come
        // last.
        SemanticRole semanticRole = this.role;
        if (semanticRole != null) {
            SemanticsReceivers.setRole(config, semanticRole.value);
        }
        String str = this.label;
        ClickableNodeLambda onClick = new ClickableNodeLambda(this, 1);
        PropertyRef[] properties = SemanticsReceivers.properties;
        config.set(SemanticsActionKeys.onClick, new LabeledAction(str, onClick));
        if (this.focusable) {
            this.focusState.applySemantics(config);
        } else {
            config.set(SemanticsStateKeys.disabled, Unit.INSTANCE);
        }
        applyAdditionalSemantics(config);
    }

    public void applyAdditionalSemantics(SemanticsConfig config) {
    }

    /**
     * Sets changed when the source, the indication factory or enabled differs, which later
     * rebuilds the indication child; label and role changes only invalidate semantics.
     */
    public final void update(InteractionEmitter source, IndicationFactory indicationFactory, boolean enabled, boolean focusable, String label, SemanticRole role, Condition resetHandler) {
        boolean changed;
        boolean sameSource = Objects2.positiveInfinity1D(this.previousInteractionSource, source);
        if (sameSource) {
            changed = false;
        } else {
            // A new source first cancels outstanding interactions on the old one, so every
            // recorded press gets its cancel before the switch.
            disposeInteractions();
            this.previousInteractionSource = source;
            this.interactionSource = source;
            changed = true;
        }
        if (!Objects2.positiveInfinity1D(this.indication, indicationFactory)) {
            this.indication = indicationFactory;
            changed = true;
        }
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                requestFocusOnEnable();
            }
            changed = true;
        }
        if (this.focusable != focusable) {
            // Turning focusability off detaches the focus child, cancels held presses, drops the
            // hover child and resets the name to idle; semantics are invalidated in both
            // directions.
            if (focusable) {
                attachNode(this.focusState);
            } else {
                detachNode(this.focusState);
                disposeInteractions();
            }
            Logger2.invalidateSemantics(this);
            if (!focusable) {
                HoverNode hover = this.hoverNode;
                if (hover != null) {
                    detachNode(hover);
                }
                this.hoverNode = null;
                this.stateLabel = "idle";
            }
            this.focusable = focusable;
        }
        if (!Objects2.positiveInfinity1D(this.label, label)) {
            this.label = label;
            Logger2.invalidateSemantics(this);
        }
        if (!Objects2.positiveInfinity1D(this.role, role)) {
            this.role = role;
            Logger2.invalidateSemantics(this);
        }
        // Replaced on every call, with no comparison and no invalidation.
        this.resetHandler = resetHandler;
        boolean wasMissing = this.sourceMissing;
        InteractionEmitter previous = this.previousInteractionSource;
        // Example: a caller that starts with a null source and later passes one flips
        // sourceMissing to false, which can trigger a first indication here.
        boolean missingChanged = wasMissing != (previous == null);
        if (missingChanged) {
            this.sourceMissing = previous == null;
        }
        // A source that appeared while no indication node exists also needs one
        if (changed || (missingChanged && !this.sourceMissing && this.indicationInstance == null)) {
            ModifierNode node = this.indicationInstance;
            // With no existing node and no caller source nothing is rebuilt, keeping creation lazy
            // until input arrives.
            if (node != null || !this.sourceMissing) {
                if (node != null) {
                    detachNode(node);
                }
                this.indicationInstance = null;
                updateIndication();
            }
        }
        // Runs on every update, so the focus child follows interactionSource, including an
        // internally created emitter.
        this.focusState.updateInteractionSource(this.interactionSource);
    }

    public abstract boolean handleKeyPress(KeyEvent keyEvent);

    public abstract void handleKeyRelease(KeyEvent keyEvent);

    @Override
    public final String getName() {
        return this.stateLabel;
    }
}
