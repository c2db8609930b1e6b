/*
 * Returns a value from a DataStore chosen by kind. Kind 0 yields the store's source; any other
 * kind yields a focus rectangle tied to the store's focus target.
 */
package unnamed;

public final class FocusRequesterAction implements ActivityTask {
    public final int kind;
    public final DataStore store;

    public FocusRequesterAction(DataStore store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public Object getValue() {
        int i = this.kind;
        DataStore dataStore = this.store;
        switch (i) {
            case 0:
                return dataStore.source;
            default:
                FocusTarget focusTarget = dataStore.focusTarget;
                // A detached node yields null instead of a rectangle.
                if (((ModifierNode) focusTarget).node.attached) {
                    FocusStateKind state = focusTarget.getFocusState();
                    int ordinal = state.ordinal();
                    // Only ordinals 0 to 2 can produce a rectangle. Ordinal 3 gives null, and any
                    // higher ordinal is reported as unexpected before returning null.
                    if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                        if (ordinal != 3) {
                            ErrorReporter.unexpectedBranch();
                        }
                        return null;
                    }
                    if (state.isFocused()) {
                        return focusTarget.focusRect(null);
                    }
                    // When the target is not itself focused, the rectangle comes from the focus
                    // owner's active target. That target is given the result of limbMasks for this
                    // target.
                    FocusTarget activeTarget = ((FocusController) ((OwnerView) StreamUtilsKt.checkIcon(focusTarget)).getFocusOwner()).getActiveTarget();
                    if (activeTarget != null) {
                        return activeTarget.focusRect(StreamUtilsKt.limbMasks(focusTarget));
                    }
                    return null;
                }
                return null;
        }
    }
}
