/*
 * Builds and refreshes CallbackModifierNode instances for Compose, handing each node the stored
 * function as its callback.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierNodeElement;
import kotlin.jvm.functions.Function1;

final class ProducerFactory extends ModifierNodeElement {
    public final Function1 source;

    public ProducerFactory(Function1 dispatcher) {
        this.source = dispatcher;
    }

    @Override
    public final Modifier.Node create() {
        CallbackModifierNode driveableNode = new CallbackModifierNode();
        driveableNode.callback = source;
        return driveableNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProducerFactory)) {
            return false;
        }
        ProducerFactory pullInFromAbove = (ProducerFactory) obj;
        // Equality is reference identity of the function, so a new lambda instance counts as a
        // change and Compose calls update.
        return source == pullInFromAbove.source;
    }

    /**
     * Reuses the existing node and only swaps its callback.
     */
    @Override
    public final void update(Modifier.Node node) {
        ((CallbackModifierNode) node).callback = source;
    }

    @Override
    public final int hashCode() {
        return source.hashCode();
    }
}
