/*
 * Applies tree edits to a tree of ComposerKeys nodes by tracking a current node and a stack of its
 * ancestors. down pushes the current node and descends into the given one, up pops back to the
 * parent, and inserts, moves and removals act on the children of the current node. up pops without
 * checking, so callers must keep down and up balanced. reset returns to the root and empties it.
 * onReuse prepares the current node for recycling: its modifier chain is reset, it gets a new id,
 * and the owner's registries are updated from the old id to the new one.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutNodeApplier implements NodeApplier {

    /**
     * Fixed root of the tree; current starts here and reset returns to it.
     */
    public final Object root;
    public final ArrayList stack;
    public Object current;

    public LayoutNodeApplier(ComposerKeys root) {
        this.root = root;
        this.stack = new ArrayList();
        this.current = root;
    }

    /**
     * Clears the ancestor stack before pointing back at the root, then removes all of the root's
     * children.
     */
    public final void reset() {
        this.stack.clear();
        this.current = this.root;
        ((ComposerKeys) this.root).removeAll();
    }

    @Override
    public final void insertTopDown(int index, Object instance) {
        ComposerKeys child = (ComposerKeys) instance;
        ((ComposerKeys) this.current).insertAt(index, child);
    }

    @Override
    public final void down(Object node) {
        this.stack.add(this.current);
        this.current = node;
    }

    @Override
    public final void onReuse() {
        ComposerKeys node = (ComposerKeys) this.current;
        LayoutAware layoutAware = node.nodes;
        if (!node.isAttached()) {
            AssertUtils.fail("onReuse is only expected on attached node");
        }
        ReleaseHandle releaseHandle = node.releaseHandle;
        if (releaseHandle != null) {
            releaseHandle.reset(false);
        }
        node.deactivated = false;
        // skipReset is a one-shot flag: when set, this reuse leaves the modifier chain alone and
        // clears the flag, so the next reuse resets it.
        if (node.skipReset) {
            node.skipReset = false;
        } else {
            // Three separate passes from head to child: every attached node is reset before any is
            // detached, and all are detached before any is released.
            ModifierNode head = (NodeChain) node.nodes.head;
            for (ModifierNode cursor = head; cursor != null; cursor = cursor.child) {
                if (cursor.isAttached) {
                    cursor.onReset();
                }
            }
            for (ModifierNode cursor = head; cursor != null; cursor = cursor.child) {
                if (cursor.isAttached) {
                    cursor.onDetach();
                }
            }
            for (; head != null; head = head.child) {
                if (head.isAttached) {
                    head.onRelease();
                }
            }
        }
        // The old id is kept so that the rect manager, the owner's node table and autofill
        // tracking can drop it after the node is renumbered.
        int oldId = node.id;
        Owner2 owner = node.owner;
        if (owner != null) {
            RectTracker rectManager = ((AndroidOwner) owner).getRectManager();
            if (rectManager != null) {
                rectManager.remove(node);
            }
        }
        // New ids come from a shared atomic counter, so a reused node never keeps its old id.
        node.id = NodeIds.counter.addAndGet(1);
        Owner2 owner1 = node.owner;
        if (owner1 != null) {
            AndroidOwner androidOwner = (AndroidOwner) owner1;
            // The owner's id-to-node table is rekeyed: the old id entry is removed and the node is
            // stored under its new id.
            androidOwner.getLayoutNodes_2().remove(oldId);
            androidOwner.getLayoutNodes_2().set(node.id, node);
        }
        // Invalidation walks the chain the other way, from tail through parent links.
        for (ModifierNode cursor2 = (ModifierNode) layoutAware.tail; cursor2 != null; cursor2 = cursor2.parent) {
            cursor2.onInvalidate();
        }
        layoutAware.refresh();
        if (layoutAware.has(8)) {
            node.onSemanticsChanged();
        }
        ComposerKeys.invalidateNode(node);
        Owner2 owner2 = node.owner;
        if (owner2 != null) {
            AndroidOwner androidOwner = (AndroidOwner) owner2;
            if (AndroidOwner.autofillSupported()) {
                AutofillBridge autofillManager = androidOwner.getAutofillManager_2();
                if (autofillManager != null) {
                    AndroidOwner owner3 = autofillManager.owner;
                    AutofillListener listener = autofillManager.listener;
                    AutofillIdSet idSet = autofillManager.trackedIds;
                    // Autofill listeners hear about the old id only if it was tracked, and about
                    // the new id only if the node's semantics still hold the autofill property.
                    if (idSet.remove(oldId)) {
                        listener.onChanged(owner3, oldId, false);
                    }
                    SemanticsData config = node.semantics();
                    if (config != null && config.entries.contains(SemanticsKeys.autofillProperty)) {
                        idSet.add(node.id);
                        listener.onChanged(owner3, node.id, true);
                    }
                }
            }
        }
        Owner2 owner4 = node.owner;
        if (owner4 != null) {
            // Reinserted after renumbering, pairing with the removal done before the id changed.
            RectTracker rectManager = ((AndroidOwner) owner4).getRectManager();
            if (rectManager != null) {
                rectManager.insert(node);
            }
        }
    }

    @Override
    public final void move(int fromIndex, int toIndex, int count) {
        ((ComposerKeys) this.current).move(fromIndex, toIndex, count);
    }

    @Override
    public final void remove(int index, int count) {
        ((ComposerKeys) this.current).removeAt(index, count);
    }

    @Override
    public final void up() {
        // Pops the most recent ancestor; with an empty stack, ArrayList.remove(-1) throws
        // IndexOutOfBoundsException.
        ArrayList arrayList = this.stack;
        this.current = arrayList.remove(arrayList.size() - 1);
    }

    @Override
    public final void insertBottomUp(int index, Object instance) {
        ComposerKeys child = (ComposerKeys) instance;
    }

    @Override
    public final void clear() {
        // Only notifies the owner, if one is set; the stack and current node are left as they are.
        Owner2 owner = ((ComposerKeys) this.root).owner;
        if (owner != null) {
            ((AndroidOwner) owner).onClear();
        }
    }

    @Override
    public final Object getCurrent() {
        return this.current;
    }
}
