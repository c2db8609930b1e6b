/*
 * Computes bit sets of node capabilities and uses them to invalidate UI nodes. computeNodeKind
 * derives a node's bits from the interfaces it implements and caches them per class.
 * computeAggregateKind and invalidateChain walk a delegating node's chain of delegates.
 * invalidateNode acts on each bit present in both the requested set and the node's kinds, and the
 * phase decides which actions run: phase 0 runs only for nodes that opt in, phase 1 raises
 * position listener counts, and phase 2 lowers them, releases coordinators and calls onDetached.
 */
package unnamed;

public abstract class NodeChainUtils {
    /**
     * Maps a node class to its computed kind bits, so the instanceof chain runs once per class.
     */
    public static final ObjectIntTable nodeKindCache;

    static {
        // Initializes ObjectIntTables before the per-class kind cache is created.
        ObjectIntTable empty = ObjectIntTables.EMPTY;
        nodeKindCache = new ObjectIntTable();
    }

    public static final void invalidateChain(UiNode what, int types, int phase) {
        if (what instanceof DelegatingUiNode) {
            // Bits this delegating node claims for itself; they are handled here and masked off
            // before the delegates are visited.
            int owned = ((DelegatingUiNode) what).selfKindSet;
            invalidateNode(what, owned & types, phase);
            // Example: types -1 with owned 6 invalidates bits 2 and 4 on this node and passes
            // every other bit down the delegate chain, where each delegate recurses the same way.
            int inherited = types & ~owned;
            for (UiNode child = ((DelegatingUiNode) what).firstDelegate; child != null; child = child.next) {
                invalidateChain(child, inherited, phase);
            }
            return;
        }
        // A plain node is limited to the kinds recorded in its kindSet.
        invalidateNode(what, what.kindSet & types, phase);
    }

    public static final void invalidateNode(UiNode node, int types, int phase) {
        // Phase 0 runs only for nodes whose shouldAutoInvalidate returns true; phases 1 and 2
        // always run.
        if (phase != 0 || node.shouldAutoInvalidate()) {
            if ((types & 2) != 0 && node instanceof MeasuringNode) {
                Assertions.invalidateMeasurement((MeasuringNode) node);
                // Phase 2 also releases the node's coordinator after invalidating its measurement.
                if (phase == 2) {
                    figManifestDir.requireCoordinator(node, 2).release();
                }
            }
            // Bits 128 and 4194304 request remeasure and relayout on the layout node, and both are
            // skipped in phase 2.
            if ((types & 128) != 0 && phase != 2) {
                figManifestDir.requireLayoutNode(node).invalidateMeasurements();
            }
            if ((types & 4194304) != 0 && phase != 2) {
                figManifestDir.requireLayoutNode(node).invalidateLayout(false);
            }
            if ((types & 256) != 0 && node instanceof GlobalPositionListenerNode) {
                if (phase == 1) {
                    UiderSpecification layoutNode = figManifestDir.requireLayoutNode(node);
                    layoutNode.setPositionListenerCount(layoutNode.positionListenerCount + 1);
                } else if (phase == 2) {
                    UiderSpecification layoutNode = figManifestDir.requireLayoutNode(node);
                    layoutNode.setPositionListenerCount(layoutNode.positionListenerCount - 1);
                }
                // Outside phase 2, a layout node with listeners, no pending measure or layout, and
                // not already queued requests a layout pass. It enters the position queue only
                // when its count is positive.
                if (phase != 2) {
                    UiderSpecification uiderSpecification = figManifestDir.requireLayoutNode(node);
                    if (uiderSpecification.positionListenerCount != 0 && !uiderSpecification.isMeasurePending()
                            && !uiderSpecification.isLayoutPending() && !uiderSpecification.positionCallbackQueued) {
                        ComposeHostView owner = (ComposeHostView) LayoutOwners.ownerOf(uiderSpecification);
                        PositionCallbackQueue queue = owner.measureAndLayout.positionQueue;
                        if (uiderSpecification.positionListenerCount > 0) {
                            ((NodeCollection) queue.nodes).add(uiderSpecification);
                            // Marking the node as queued keeps later calls from adding the same
                            // layout node again.
                            uiderSpecification.positionCallbackQueued = true;
                        }
                        owner.requestLayoutPass(null);
                    }
                }
            }
            if ((types & 4) != 0 && node instanceof DrawingNode) {
                fig.invalidateDraw((DrawingNode) node);
            }
            if ((types & 8) != 0 && node instanceof SemanticsAwareNode) {
                figManifestDir.requireLayoutNode(node).semanticsInvalidated = true;
            }
            // A parent data change marks the measure pass dirty, and also the lookahead pass when
            // one exists.
            if ((types & 64) != 0 && node instanceof ParentDataNode) {
                LayoutState layoutState = figManifestDir.requireLayoutNode((ParentDataNode) node).layoutState;
                layoutState.measurePass.parentDataDirty = true;
                LookaheadPass lookaheadPass = layoutState.lookaheadPass;
                if (lookaheadPass != null) {
                    lookaheadPass.parentDataDirty = true;
                }
            }
            if ((types & 2048) != 0 && node instanceof FocusEventNode) {
                ((FocusEventNode) node).onFocusEvent(FocusStates.DEFAULT);
            }
            if ((types & 4096) != 0 && node instanceof FocusPropertiesNode) {
                FocusPropertiesNode propertiesNode = (FocusPropertiesNode) node;
                FocusInvalidations invalidations = ((FocusController) ((ComposeHostView) figManifestDir.requireOwner(propertiesNode)).getFocusOwner()).invalidations;
                // Scheduling happens only when the node is newly added, so repeat calls before
                // processing don't schedule twice.
                if (invalidations.pendingProperties.add(propertiesNode)) {
                    invalidations.schedule();
                }
            }
            // Detach callbacks fire only in phase 2.
            if ((types & 2097152) != 0 && (node instanceof DetachAwareNode) && phase == 2) {
                ((DetachAwareNode) node).onDetached();
            }
        }
    }

    public static final void autoInvalidateNode(UiNode node) {
        if (!node.isAttached) {
            InternalErrors.fail("autoInvalidateUpdatedNode called on unattached node");
        }
        // The value -1 selects every kind bit, and phase 0 leaves the decision to
        // shouldAutoInvalidate.
        invalidateChain(node, -1, 0);
    }

    public static final int computeElementKind(UiNodeElement element) {
        // Bit 1 is always set and bit 2 marks measuring elements. Element kinds cover fewer
        // interfaces than node kinds.
        int kind = ((element instanceof MeasuringElement) ? 2 : 0) | 1;
        if (element instanceof DrawingElement) kind |= 4;
        if (element instanceof SemanticsElement) kind |= 8;
        if (element instanceof ParentDataElement) kind |= 64;
        if (element instanceof InterceptorMarker) {
            kind |= 524288;
        }
        return kind;
    }

    public static final int computeNodeKind(UiNode node) {
        // A non-zero kindSet already stored on the node is returned as is, without consulting the
        // cache.
        if (node.kindSet != 0) {
            return node.kindSet;
        }
        Class<?> type = node.getClass();
        ObjectIntTable cache = nodeKindCache;
        int index = cache.indexOf(type);
        if (index >= 0) {
            return cache.values[index];
        }
        // As with elements, every node gets bit 1.
        int kind = ((node instanceof MeasuringNode) ? 2 : 0) | 1;
        if (node instanceof DrawingNode) kind |= 4;
        if (node instanceof SemanticsAwareNode) kind |= 8;
        if (node instanceof PointerInputNode) kind |= 16;
        if (node instanceof LocalsNode) kind |= 32;
        if (node instanceof ParentDataNode) kind |= 64;
        if (node instanceof PlacementAwareNode) {
            // 4194432 is 4194304 plus 128, so a placement-aware node also gets bit 128. The
            // else-if adds 128 alone only for position-aware nodes that are not placement-aware.
            kind |= 4194432;
        } else if (node instanceof PositionAwareNode) {
            kind |= 128;
        }
        if (node instanceof GlobalPositionListenerNode) kind |= 256;
        if (node instanceof FocusableTargetNode) kind |= 1024;
        if (node instanceof FocusEventNode) kind |= 2048;
        if (node instanceof FocusPropertiesNode) kind |= 4096;
        if (node instanceof KeyEventNode) kind |= 8192;
        if (node instanceof RotaryEventNode) kind |= 16384;
        if (node instanceof LocalConsumerNode) kind |= 32768;
        if (node instanceof TraversalNode) kind |= 262144;
        if (node instanceof InterceptorMarker) kind |= 524288;
        // FocusableTargetNode sets both 1024 above and 1048576 here.
        if (node instanceof FocusableTargetNode) kind |= 1048576;
        if (node instanceof DetachAwareNode) kind |= 2097152;
        if (node instanceof UnplacedNode) kind |= 8388608;
        // The table's set takes the value first and the class key second.
        cache.set(kind, type);
        return kind;
    }

    public static final int computeAggregateKind(UiNode node) {
        // The aggregate is the node's own bits ORed with each delegate's aggregate, recursively; a
        // non-delegating node falls back to computeNodeKind.
        if (node instanceof DelegatingUiNode) {
            int kind = ((DelegatingUiNode) node).selfKindSet;
            for (UiNode child = ((DelegatingUiNode) node).firstDelegate; child != null; child = child.next) {
                kind |= computeAggregateKind(child);
            }
            return kind;
        }
        return computeNodeKind(node);
    }

    public static final boolean needsAutoInvalidate(int elementKind) {
        // True when either bit that invalidateNode turns into remeasure or relayout is present.
        // For example, 4194432 and 128 both return true, and 3 returns false.
        return (elementKind & 128) != 0 || (elementKind & 4194304) != 0;
    }

}
