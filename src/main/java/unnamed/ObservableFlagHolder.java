/*
 * A semantics modifier node that lets the mergeDescendants field decide merging, never clears
 * descendant semantics, and applies its properties callback to each receiver it is given. That
 * callback must be set before applySemantics runs.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.jvm.functions.Function1;

public final class ObservableFlagHolder extends Modifier.Node implements SemanticsModifierNode {
    public boolean mergeDescendants;
    public Function1 properties;

    @Override // androidx.compose.ui.node.SemanticsModifierNode
    public final boolean getShouldMergeDescendantSemantics() {
        return this.mergeDescendants;
    }

    @Override // androidx.compose.ui.node.SemanticsModifierNode
    public final boolean getShouldClearDescendantSemantics() {
        return false;
    }

    @Override // androidx.compose.ui.node.SemanticsModifierNode
    public final void applySemantics(SemanticsPropertyReceiver receiver) {
        this.properties.invoke(receiver);
    }
}
