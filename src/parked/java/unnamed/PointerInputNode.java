/*
 * Routes pointer changes through a tree of nodes, each bound to one modifier chain. hitTest keeps
 * the incoming changes whose ids this node tracks and maps their positions into the local space of
 * a coordinator found on the chain. It then records a HitResult with in-bounds tracking.
 * dispatchMainEventPass sends that result to the chain in the Initial pass, recurses into the
 * children, then sends the Main pass. endHover sends the Final pass, recurses, and clears the
 * per-event changes. inBounds, previousInBounds and wasMoving carry state between events through
 * hitTest and onFinalPass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PointerInputNode extends TreeNode {

    /**
     * Head of the modifier chain. Every dispatch, reset and coordinator lookup walks this node and
     * its pointer-input delegates.
     */
    public final ModifierNode modifierNode;
    /**
     * Assigned in hitTest and nulled at the end of endHover. Both dispatch methods read its
     * measuredSize, so they depend on hitTest having set it for the current event.
     */
    public LayoutCoordinator coordinator;
    /**
     * Ids this node follows. hitTest ignores changes for any other id and removes ids that no
     * longer appear in the incoming changes.
     */
    public final PointerIdSet pointerIds;
    /**
     * Per-event map from pointer id to its locally converted change, filled by hitTest. When it is
     * empty, dispatchMainEventPass returns false and endHover skips dispatch.
     */
    public final PointerChangeList changes = new PointerChangeList(2);
    /**
     * Result of the latest hitTest that found a coordinator. It is passed to every dispatch and
     * compared with the next result to detect positions that did not change.
     */
    public HitResult lastHitResult;
    /**
     * Starts true. onFinalPass saves it into previousInBounds and then sets it to false, so after
     * the first event it is only set true again by a pressed or previously pressed pointer in
     * hitTest.
     */
    public boolean inBounds = true;
    public boolean previousInBounds;
    /**
     * Set in onFinalPass to whether the last result ended in state 5. hitTest reads it when
     * deciding whether state 4 falls back to 3.
     */
    public boolean wasMoving = true;

    public PointerInputNode(ModifierNode modifierNode) {
        this.modifierNode = modifierNode;
        PointerIdSet ids = new PointerIdSet();
        // The id array is sized for two entries up front, matching the capacity given to changes.
        ids.ids = new long[2];
        this.pointerIds = ids;
    }

    @Override
    public final boolean hitTest(PointerChangeList pointerChanges, Density density, PointerScope scope, boolean hit) {
        // Children are hit-tested before this node. If any child reports a change, the
        // unchanged-position shortcut further down is not taken.
        boolean childChanged = super.hitTest(pointerChanges, density, scope, hit);
        ModifierNode node = modifierNode;
        // When the modifier node is detached, all tracking is skipped and the method returns true.
        if (node.isAttached) {
            // Queue of pending nodes for the walk. It is allocated only when a delegating node has
            // two or more pointer-input delegates; a single match is followed in place without it.
            MutableVector stack = null;
            // Walk the node and its delegates; kind bit 0x10 marks pointer input nodes.
            while (node != null) {
                if (node instanceof PointerInputModifierNode) {
                    // Each pointer-input node found overwrites coordinator, so after the walk it
                    // belongs to the last one visited.
                    coordinator = NodeUtils.coordinatorOf((PointerInputModifierNode) node, 16);
                } else if ((node.kindSet & 0x10) != 0 && node instanceof DelegatingNode) {
                    ModifierNode delegate = ((DelegatingNode) node).delegate;
                    // Counts matching delegates. On the first match, node moves to that delegate.
                    // On the second match, that first delegate and the new one are pushed and node
                    // is nulled, so every match is queued and the delegating node is not
                    // revisited. Example: matching delegates A, B and C all end up on the stack,
                    // and the walk resumes by popping.
                    int found = 0;
                    for (; delegate != null; delegate = delegate.child) {
                        if ((delegate.kindSet & 0x10) != 0) {
                            if (++found == 1) {
                                node = delegate;
                            } else {
                                if (stack == null) {
                                    stack = new MutableVector(new ModifierNode[16]);
                                }
                                if (node != null) {
                                    stack.add(node);
                                    node = null;
                                }
                                stack.add(delegate);
                            }
                        }
                    }
                    if (found == 1) {
                        // Exactly one match: the walk continues from that delegate without using
                        // the stack.
                        continue;
                    }
                }
                // Resumes with the next queued node; the walk stops when this yields null.
                node = NodeUtils.pop(stack);
            }
            // Without a coordinator, nothing is converted and the method returns true below.
            if (coordinator != null) {
                int size = pointerChanges.size();
                PointerIdSet ids = this.pointerIds;
                PointerChangeList relevant = this.changes;
                PointerSample sample;
                PointerInputChange change;
                PointerInputChange coordinatesConverted;
                PointerInputChange parent;
                for (int from = 0; from < size; from++) {
                    // Changes are read by index from the sparse list, and ids this node does not
                    // track are skipped.
                    long id = pointerChanges.idAt(from);
                    change = (PointerInputChange) pointerChanges.changeAt(from);
                    if (ids.contains(id)) {
                        long previousPosition = change.previousPosition;
                        long position = change.position;
                        // Both packed float coordinates must be specified (not NaN).
                        if (((previousPosition & 0x7fffffff7fffffffL) + 36028792732385279L & 0x8000000080000000L) == 0L
                                && ((position & 0x7fffffff7fffffffL) + 36028792732385279L & 0x8000000080000000L) == 0L) {
                            // History samples with an unspecified position are dropped. The rest
                            // keep their id, pressure, time and extra fields but get positions
                            // mapped through coordinator.toLocal with the same density.
                            ArrayList<PointerSample> history2 = new ArrayList<>(change.history().size());
                            List history3 = change.history();
                            int history4 = history3.size();
                            for (int k = 0; k < history4; k++) {
                                sample = (PointerSample) history3.get(k);
                                long position2 = sample.position;
                                if (((position2 & 0x7fffffff7fffffffL) + 36028792732385279L & 0x8000000080000000L) == 0L) {
                                    history2.add(new PointerSample(sample.id, coordinator.toLocal(density, position2), sample.pressure, sample.time, sample.extra));
                                }
                            }
                            long localPrevious = coordinator.toLocal(density, previousPosition);
                            long localPosition = coordinator.toLocal(density, position);
                            // Copies the change with local current and previous positions. Every
                            // other field, including originalPosition, is passed through
                            // unchanged.
                            coordinatesConverted = new PointerInputChange(change.id, change.uptimeMillis, localPosition, change.pressed, change.pressure, change.previousUptimeMillis, localPrevious, change.previousPressed, change.type, history2, change.historyTimeMs, change.radius, change.previousTime, change.originalPosition);
                            // The copy's previous link points at the source's previous change, or
                            // at the source itself when it has none, so the link is never null.
                            parent = change.previous;
                            if (parent == null) {
                                parent = change;
                            }
                            coordinatesConverted.previous = parent;
                            parent = change.previous;
                            if (parent == null) {
                                parent = change;
                            }
                            coordinatesConverted.previous = parent;
                            // Stored by id, so a later change with the same id replaces the
                            // earlier one.
                            relevant.put(id, coordinatesConverted);
                        }
                    }
                }

                // No tracked pointer remains: every id and every child node is dropped, and a
                // change is reported.
                if (relevant.size() == 0) {
                    ids.size = 0;
                    this.children.clear();
                    return true;
                }

                // Drop tracked pointer ids that are no longer present in the incoming changes.
                for (int j = ids.size - 1; -1 < j; --j) {
                    // Walking from the top lets a removal shift entries that were already checked,
                    // so no unchecked id is skipped.
                    long var = ids.ids[j];
                    // If the incoming list holds deleted markers, it is compacted first, because
                    // the binary search needs dense keys. Example: keys [1, 2, 3] with values [a,
                    // DELETED, c] become keys [1, 3], values [a, c] and count 2.
                    if (pointerChanges.garbage) {
                        int count = pointerChanges.count;
                        long[] keys = pointerChanges.keys;
                        Object[] values = pointerChanges.values;
                        int kept = 0;
                        for (int k = 0; k < count; k++) {
                            Object value = values[k];
                            if (value != SparseMarkers.DELETED) {
                                if (k != kept) {
                                    keys[kept] = keys[k];
                                    values[kept] = value;
                                    values[k] = null;
                                }
                                kept++;
                            }
                        }
                        pointerChanges.garbage = false;
                        pointerChanges.count = kept;
                    }
                    // An id missing from the incoming keys is removed by shifting later ids left.
                    // Example: ids [4, 7, 9] losing 7 at j=1 become [4, 9] with size 2.
                    if (ArraySearch.binarySearch(pointerChanges.keys, pointerChanges.count, var) < 0) {
                        int last = ids.size;
                        if (j < last) {
                            last--;
                            for (int k = j; k < last; k++) {
                                ids.ids[k] = ids.ids[k + 1];
                            }
                            ids.size--;
                        }
                    }
                }

                int i = relevant.size();
                // The HitResult receives the converted changes in the map's index order.
                ArrayList<PointerInputChange> hits = new ArrayList<>(i);
                i = relevant.size();
                for (int j = 0; j < i; ++j) {
                    hits.add((PointerInputChange) relevant.changeAt(j));
                }

                boolean dropping;
                boolean currentlyInBounds;
                HitResult result = new HitResult(hits, scope);
                PointerInputChange hit2 = null;
                int hitsSize = hits.size();
                // The first converted change whose id the scope contains drives bounds tracking.
                // If no change matches, inBounds and the result state are left alone.
                for (int j = 0; j < hitsSize; j++) {
                    PointerInputChange candidate = hits.get(j);
                    if (scope.contains(candidate.id)) {
                        hit2 = candidate;
                        break;
                    }
                }
                if (hit2 != null) {
                    dropping = hit2.pressed;
                    // When hit is false, the node is marked out of bounds. When hit is true, a
                    // false inBounds is recomputed only if the pointer is pressed now or was
                    // pressed before; a true inBounds is kept without a check.
                    if (hit) {
                        if (!inBounds) {
                            if (dropping || hit2.previousPressed) {
                                // measuredSize packs the integer width in its high 32 bits and the
                                // height in its low bits, while position packs float x high and y
                                // low. Edges count as inside. Example: size 100x50 with position
                                // (120, 10) gives x > 100, so inBounds stays false, while (100,
                                // 50) counts as inside.
                                long bounds = coordinator.measuredSize;
                                long hitPosition = hit2.position;
                                float x = Float.intBitsToFloat((int) (hitPosition >> 32));
                                float y = Float.intBitsToFloat((int) (hitPosition & 0xffffffffL));
                                inBounds = !(y > (int) (bounds & 0xffffffffL) | (y < 0.0F
                                        | (x > (int) (bounds >> 32) | x < 0.0F)));
                            }
                        }
                    } else {
                        inBounds = false;
                    }

                    currentlyInBounds = inBounds;
                    boolean wasInBounds = previousInBounds;
                    int state;
                    // If the bounds flag flipped since the previous event, a state of 3, 4 or 5
                    // becomes 4 on entering and 5 on leaving. Otherwise, 4 drops to 3 when the
                    // node was already in bounds and wasMoving is false, and 5 drops to 3 when the
                    // node is in bounds with the pointer pressed.
                    if (currentlyInBounds != wasInBounds) {
                        state = result.state;
                        if (state == 3 || state == 4 || state == 5) {
                            result.state = currentlyInBounds ? 4 : 5;
                        }
                    } else if (result.state == 4 && wasInBounds && !wasMoving) {
                        result.state = 3;
                    } else if (result.state == 5 && currentlyInBounds && dropping) {
                        result.state = 3;
                    }
                }

                boolean changesMatch = false;
                // The shortcut applies only when no child changed and the state is 3. If the
                // previous result has the same number of changes and every position matches
                // pairwise by index, the method returns false; a difference in length or position
                // returns true.
                if (!childChanged && result.state == 3) {
                    HitResult prev = lastHitResult;
                    if (prev != null) {
                        List prevChanges = prev.changes;
                        int prevLimit = prevChanges.size();
                        List newChanges = result.changes;
                        if (prevLimit == newChanges.size()) {
                            changesMatch = true;
                            int newLimit = newChanges.size();
                            for (int l = 0; l < newLimit; ++l) {
                                PointerInputChange prevChange = (PointerInputChange) prevChanges.get(l);
                                PointerInputChange newChange = (PointerInputChange) newChanges.get(l);
                                if (!TimeValue.equalsPacked(prevChange.position, newChange.position)) {
                                    changesMatch = false;
                                    break;
                                }
                            }
                        }
                    }
                }

                // The new result always replaces the old one, so the next comparison is made
                // against this event.
                lastHitResult = result;
                return !changesMatch;
            }
        }
        return true;
    }

    @Override
    public final void onFinalPass(PointerScope scope) {
        super.onFinalPass(scope);
        HitResult prev = this.lastHitResult;
        if (prev != null) {
            this.previousInBounds = this.inBounds;
            List changes = prev.changes;
            boolean toRemove;
            boolean down;
            int size;
            long l;
            int i = 0;
            for (size = changes.size(); i < size; ++i) {
                PointerInputChange change = (PointerInputChange) changes.get(i);
                down = change.pressed;
                l = change.id;
                toRemove = scope.contains(l);
                // A released pointer stops being tracked when the scope lacks its id or the node
                // is out of bounds; a pressed pointer is kept. Example: a released pointer that is
                // in scope while inBounds is true keeps its id.
                if (!down && !toRemove || !down && !this.inBounds) {
                    pointerIds.remove(l);
                }
            }

            this.inBounds = false;
            // Records whether this event's result ended in state 5, for the next hitTest to read.
            this.wasMoving = prev.state == 5;
        }
    }

    /**
     * Children are cancelled first. Then each pointer-input node reached by the same delegate walk
     * as hitTest is reset. Tracked ids and changes are left untouched.
     */
    public final void cancel() {
        MutableVector var = children;
        Object[] nodes = var.content;
        int size = var.size;
        for (int i = 0; i < size; ++i) {
            ((PointerInputNode) nodes[i]).cancel();
        }
        ModifierNode node = modifierNode;
        MutableVector stack = null;
        while (node != null) {
            if (node instanceof PointerInputModifierNode) {
                ((PointerInputModifierNode) node).reset();
            } else if ((node.kindSet & 0x10) != 0 && node instanceof DelegatingNode) {
                ModifierNode delegate = ((DelegatingNode) node).delegate;
                int found = 0;
                for (; delegate != null; delegate = delegate.child) {
                    if ((delegate.kindSet & 0x10) != 0) {
                        if (++found == 1) {
                            node = delegate;
                        } else {
                            if (stack == null) {
                                stack = new MutableVector(new ModifierNode[16]);
                            }
                            if (node != null) {
                                stack.add(node);
                                node = null;
                            }
                            stack.add(delegate);
                        }
                    }
                }
                if (found == 1) {
                    continue;
                }
            }
            node = NodeUtils.pop(stack);
        }
    }

    /**
     * Returns true only when changes exist, the modifier node is attached and its coordinator's
     * view state reports attached; in that case the Final pass reaches this chain before any
     * child. In every case onFinalPass runs afterwards, and the changes and coordinator are
     * cleared, so the next event starts again from hitTest.
     */
    public final boolean endHover(PointerScope scope) {
        boolean anyAttached;
        PointerChangeList changes = this.changes;
        if (changes.size() != 0) {
            ModifierNode node = this.modifierNode;
            if (node.isAttached) {
                LayoutCoordinator nodeCoordinator = node.coordinator;
                ViewState viewState;
                boolean attached;
                if (nodeCoordinator != null && (viewState = nodeCoordinator.viewState) != null) {
                    attached = viewState.isAttached();
                } else {
                    attached = false;
                }
                if (attached) {
                    HitResult hit = this.lastHitResult;
                    // The size comes from the coordinator captured by hitTest, not from the
                    // modifier node's own coordinator.
                    long packedSize = this.coordinator.measuredSize;

                    ModifierNode current = node;
                    MutableVector stack = null;
                    while (current != null) {
                        if (current instanceof PointerInputModifierNode) {
                            ((PointerInputModifierNode) current).dispatchPointerEvent(hit, PointerEventPass.Final, packedSize);
                        } else if ((current.kindSet & 0x10) != 0 && current instanceof DelegatingNode) {
                            ModifierNode delegate = ((DelegatingNode) current).delegate;
                            int found = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 0x10) != 0) {
                                    if (++found == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new MutableVector(new ModifierNode[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (found == 1) {
                                continue;
                            }
                        }
                        current = NodeUtils.pop(stack);
                    }

                    // Attachment is read again after the Final dispatch, and children get endHover
                    // only while it still holds.
                    if (node.isAttached) {
                        MutableVector children = this.children;
                        Object[] childArray = children.content;
                        int childSize = children.size;

                        for (int i = 0; i < childSize; ++i) {
                            ((PointerInputNode) childArray[i]).endHover(scope);
                        }
                    }

                    anyAttached = true;
                } else {
                    anyAttached = false;
                }
            } else {
                anyAttached = false;
            }
        } else {
            anyAttached = false;
        }

        this.onFinalPass(scope);
        // Nulls values up to count so converted changes are not kept, then resets count and the
        // deleted flag. Keys beyond count are ignored afterwards.
        int count = changes.count;
        Object[] values = changes.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        changes.count = 0;
        changes.garbage = false;
        this.coordinator = null;
        return anyAttached;
    }

    /**
     * Empty changes return false with no cleanup. Otherwise the Initial pass goes to this chain
     * first, then each child dispatches, then the Main pass goes to this chain. So Initial reaches
     * parents before children, and Main reaches children before parents.
     */
    public final boolean dispatchMainEventPass(PointerScope pointerScope, boolean isMainPass) {
        if (changes.size() == 0) {
            return false;
        }

        ModifierNode var = this.modifierNode;
        if (var.isAttached) {
            LayoutCoordinator nodeCoordinator = var.coordinator;
            ViewState viewState;
            boolean attached;
            if (nodeCoordinator != null && (viewState = nodeCoordinator.viewState) != null) {
                attached = viewState.isAttached();
            } else {
                attached = false;
            }
            if (attached) {
                HitResult hit = lastHitResult;
                long packedSize = coordinator.measuredSize;

                ModifierNode current = var;
                MutableVector stack = null;
                while (current != null) {
                    if (current instanceof PointerInputModifierNode) {
                        ((PointerInputModifierNode) current).dispatchPointerEvent(hit, PointerEventPass.Initial, packedSize);
                    } else if ((current.kindSet & 0x10) != 0 && current instanceof DelegatingNode) {
                        ModifierNode delegate = ((DelegatingNode) current).delegate;
                        int found = 0;
                        for (; delegate != null; delegate = delegate.child) {
                            if ((delegate.kindSet & 0x10) != 0) {
                                if (++found == 1) {
                                    current = delegate;
                                } else {
                                    if (stack == null) {
                                        stack = new MutableVector(new ModifierNode[16]);
                                    }
                                    if (current != null) {
                                        stack.add(current);
                                        current = null;
                                    }
                                    stack.add(delegate);
                                }
                            }
                        }
                        if (found == 1) {
                            continue;
                        }
                    }
                    current = NodeUtils.pop(stack);
                }

                // Attachment is re-read between steps. Once it is false, the children and the Main
                // pass are skipped, but the method still returns true.
                if (var.isAttached) {
                    MutableVector children = this.children;
                    Object[] childArray = children.content;
                    int childSize = children.size;

                    for (int i = 0; i < childSize; i++) {
                        PointerInputNode child = (PointerInputNode) childArray[i];
                        child.dispatchMainEventPass(pointerScope, isMainPass);
                    }
                }

                if (var.isAttached) {
                    MutableVector mainStack = null;
                    // Restarts the walk from the chain head held in var, with a fresh stack.
                    while (var != null) {
                        if (var instanceof PointerInputModifierNode) {
                            ((PointerInputModifierNode) var).dispatchPointerEvent(hit, PointerEventPass.Main, packedSize);
                        } else if ((var.kindSet & 0x10) != 0 && var instanceof DelegatingNode) {
                            ModifierNode delegate = ((DelegatingNode) var).delegate;
                            int found = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 0x10) != 0) {
                                    if (++found == 1) {
                                        var = delegate;
                                    } else {
                                        if (mainStack == null) {
                                            mainStack = new MutableVector(new ModifierNode[16]);
                                        }
                                        if (var != null) {
                                            mainStack.add(var);
                                            var = null;
                                        }
                                        mainStack.add(delegate);
                                    }
                                }
                            }
                            if (found == 1) {
                                continue;
                            }
                        }
                        var = NodeUtils.pop(mainStack);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the id from this node only when it is tracked and the attribute list compares below
     * this node. The request is forwarded to every child regardless, and each child makes its own
     * check.
     */
    public final void removePointer(long pointerId, AttributeList attributes) {
        PointerIdSet ids = pointerIds;
        if (ids.contains(pointerId)) {
            if (attributes.compareWith(this) < 0) {
                ids.remove(pointerId);
                this.changes.remove(pointerId);
            }
        }

        MutableVector children = this.children;
        Object[] childArray = children.content;
        int childSize = children.size;
        for (int i = 0; i < childSize; i++) {
            ((PointerInputNode) childArray[i]).removePointer(pointerId, attributes);
        }
    }

    @Override
    public final String toString() {
        return "Node(modifierNode=" + this.modifierNode + ", children=" + this.children + ", pointerIds=" + this.pointerIds + ')';
    }
}
