/*
 * Keeps a tree of PathNode entries under rootNode that records which pointer ids reached which
 * DelegatableNodes, and dispatches events through that tree. updateDependencies merges one hit
 * path into the tree, and dispatchEvent runs a main pass and then a final pass over the root's
 * subtrees. flushPending and removeDependency cancel entries and remove them. While dispatchEvent
 * is iterating, the dispatching flag makes those two methods queue their work in pendingChanges
 * and the pending flags instead of editing the children vectors. dispatchEvent applies the queued
 * work once both passes are finished.
 */
package unnamed;

import java.util.List;

public final class DependencyTracker {
    /**
     * Nodes whose removal was requested during a dispatch; they are drained and cleared after
     * dispatchEvent's passes.
     */
    public final ObjectList pendingChanges;
    public final LayoutCoordinates owner;
    public final NodeParent rootNode;
    /**
     * Scratch map from pointer id to the PathNodes that id touched in one updateDependencies call;
     * it is filled only when prune is true and is emptied at the end of each call.
     */
    public final LongObjectMap dependencies;
    /**
     * True only between the first pass and the clean-up of a dispatchEvent call that found hits.
     */
    public boolean dispatching;
    public boolean pendingRemove;
    public boolean pendingClear;
    public boolean pendingAdd;

    public DependencyTracker(LayoutCoordinates owner) {
        this.owner = owner;
        this.pendingChanges = new ObjectList();
        this.rootNode = new NodeParent();
        this.dependencies = new LongObjectMap(10);
    }

    /**
     * Treats list as a path from the root: each attached node is matched with, or becomes, a child
     * of the previous attached node, and detached entries are skipped without moving parent. For
     * example, if the root has child A, which has child B, then list [A, C] reuses A, marking it
     * isIn and adding pointerId. C is not found under A, so a new PathNode for C is appended under
     * A.
     */
    public final void updateDependencies(long pointerId, List list, boolean prune) {
        int size = list.size();
        NodeParent root = this.rootNode;
        NodeParent parent = root;
        LongObjectMap dependencyMap = this.dependencies;
        // Existing children are reused until the first node that is not found
        boolean merging = true;
        for (int i = 0; i < size; i++) {
            DelegatableNode delegatableNode = (DelegatableNode) list.get(i);
            if (delegatableNode.isAttached) {
                // Every attached node on the path gets a new detachListener bound to this tracker
                // and that node, including nodes whose PathNode already exists.
                delegatableNode.detachListener = new ResultTask(22, this, delegatableNode);
                PathNode pathNode = null;
                if (merging) {
                    NodeVector children = parent.children;
                    Object[] content = children.content;
                    int childCount = children.size;
                    for (int index = 0; index < childCount; index++) {
                        PathNode candidate = (PathNode) content[index];
                        if (Objects2.positiveInfinity1D(candidate.modifierNode, delegatableNode)) {
                            pathNode = candidate;
                            break;
                        }
                    }
                    if (pathNode != null) {
                        pathNode.isIn = true;
                        pathNode.pointerIds.add(pointerId);
                        if (prune) {
                            Object nodes = dependencyMap.get(pointerId);
                            if (nodes == null) {
                                nodes = new ObjectList();
                                dependencyMap.set(pointerId, nodes);
                            }
                            ((ObjectList) nodes).add(pathNode);
                        }
                    } else {
                        // After one miss, every deeper node must be created fresh, because the new
                        // PathNode has no children to match against.
                        merging = false;
                    }
                }
                if (pathNode == null) {
                    pathNode = new PathNode(delegatableNode);
                    pathNode.pointerIds.add(pointerId);
                    if (prune) {
                        Object nodes = dependencyMap.get(pointerId);
                        if (nodes == null) {
                            nodes = new ObjectList();
                            dependencyMap.set(pointerId, nodes);
                        }
                        ((ObjectList) nodes).add(pathNode);
                    }
                    parent.children.add(pathNode);
                }
                parent = pathNode;
            }
        }
        // For each pointer id recorded above, every root subtree gets removeInvalidPointerIds with
        // the nodes that id just hit.
        if (prune) {
            long[] keys = dependencyMap.keys;
            Object[] values = dependencyMap.values;
            long[] metadata = dependencyMap.metadata;
            int length = metadata.length - 2;
            if (length >= 0) {
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    // Scans the map's metadata eight slots at a time; a group is skipped only when
                    // none of its bytes marks a full slot.
                    if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                        // Inner groups scan 8 slots, while the last group (group == length) gives
                        // ~0 >>> 31 = 1 and scans 7; that smaller count also ends the loop below.
                        int slotCount = 8 - ((~(group - length)) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A metadata byte below 128 marks an occupied slot, whose key and
                            // value sit at the same index in keys and values.
                            if ((255 & word) < 128) {
                                int entryIndex = (group << 3) + slot;
                                long key = keys[entryIndex];
                                ObjectList nodes = (ObjectList) values[entryIndex];
                                NodeVector rootChildren = root.children;
                                Object[] content = rootChildren.content;
                                int childCount = rootChildren.size;
                                for (int child = 0; child < childCount; child++) {
                                    ((PathNode) content[child]).removeInvalidPointerIds(key, nodes);
                                }
                            }
                            // Shifting moves the next slot's metadata byte into the low eight
                            // bits.
                            word >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == length) {
                        break;
                    } else {
                        group++;
                    }
                }
            }
        }
        dependencyMap.clear();
    }

    /**
     * buildCache decides whether anything was hit; if nothing was, the method returns false
     * without dispatching and without applying queued work. Otherwise the result is true if any
     * subtree returned true in either pass.
     */
    public final boolean dispatchEvent(LifecycleOwner pointerEvent, boolean z) {
        int i;
        PointerChanges changes = (PointerChanges) pointerEvent.changes;
        LayoutCoordinates layoutCoordinates = this.owner;
        NodeParent root = this.rootNode;
        boolean hasHits = root.buildCache(changes, layoutCoordinates, pointerEvent, z);
        NodeVector children = root.children;
        if (!hasHits) {
            return false;
        }
        this.dispatching = true;
        int i2 = 0;
        Object[] content = children.content;
        int count = children.size;
        i = 0;
        for (int index = 0; index < count; index++) {
            // The dispatch call is evaluated before the i check, so every subtree receives the
            // main pass even after an earlier one returned true.
            if (((PathNode) content[index]).dispatchMainEventPass(pointerEvent, z) || i != 0) {
                i = 1;
            }
        }
        Object[] content2 = children.content;
        int count2 = children.size;
        for (int index = 0; index < count2; index++) {
            if (((PathNode) content2[index]).dispatchFinalEventPass(pointerEvent) || i2 != 0) {
                i2 = 1;
            }
        }
        // Hits are cleaned up only after both passes, so the final pass still sees the hits the
        // main pass used.
        root.cleanUpHits(pointerEvent);
        boolean z2 = i2 != 0 || i != 0;
        // dispatching is cleared first, so the queued removals and clear below run immediately
        // instead of being queued again.
        this.dispatching = false;
        if (this.pendingAdd) {
            this.pendingAdd = false;
            ObjectList pending = this.pendingChanges;
            int pendingCount = pending.size;
            for (int index = 0; index < pendingCount; index++) {
                removeDependency((DelegatableNode) pending.get(index));
            }
            pending.clear();
        }
        if (this.pendingClear) {
            this.pendingClear = false;
            flushPending();
        }
        if (this.pendingRemove) {
            this.pendingRemove = false;
            root.children.clear();
        }
        return z2;
    }

    /**
     * During a dispatch this only records the request. Otherwise it cancels every root subtree and
     * then empties the root's children unless pendingRemove is already set.
     */
    public final void flushPending() {
        if (this.dispatching) {
            this.pendingClear = true;
            return;
        }
        NodeParent root = this.rootNode;
        NodeVector children = root.children;
        Object[] content = children.content;
        int count = children.size;
        for (int index = 0; index < count; index++) {
            ((PathNode) content[index]).dispatchCancel();
        }
        if (this.pendingRemove) {
            this.pendingRemove = true;
        } else {
            root.children.clear();
        }
    }

    /**
     * Searches the whole tree depth-first using the root's removalStack, removing and cancelling
     * every PathNode whose modifierNode matches. A removed node's subtree goes with it and is not
     * searched. During a dispatch the node is only queued.
     */
    public final void removeDependency(DelegatableNode delegatableNode) {
        if (this.dispatching) {
            this.pendingAdd = true;
            this.pendingChanges.add(delegatableNode);
            return;
        }
        NodeParent root = this.rootNode;
        ObjectList stack = root.removalStack;
        stack.clear();
        stack.add(root);
        while (stack.isNotEmpty()) {
            NodeParent parent = (NodeParent) stack.removeAt(stack.size - 1);
            int i = 0;
            while (true) {
                NodeVector children = parent.children;
                if (i >= children.size) {
                    break;
                }
                PathNode pathNode = (PathNode) children.content[i];
                if (Objects2.positiveInfinity1D(pathNode.modifierNode, delegatableNode)) {
                    // The next child has moved into this index, so it is not advanced
                    parent.children.remove(pathNode);
                    pathNode.dispatchCancel();
                    continue;
                }
                stack.add(pathNode);
                i++;
            }
        }
    }
}
