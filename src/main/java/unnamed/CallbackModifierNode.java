/*
 * A Compose draw modifier node that passes each draw's ContentDrawScope to callback. callback must
 * be set before the first draw, or draw throws NullPointerException.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.node.DrawModifierNode;
import kotlin.jvm.functions.Function1;

public final class CallbackModifierNode extends Modifier.Node implements DrawModifierNode {
    public Function1 callback;

    @Override
    public final void draw(ContentDrawScope drawScope) {
        this.callback.invoke(drawScope);
    }
}
