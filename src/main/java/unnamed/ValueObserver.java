/*
 * Focus-event node that forwards a focus state to callback only when it differs from the last one
 * seen; current starts null, so the first non-null event is always forwarded.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusEventModifierNode;
import androidx.compose.ui.focus.FocusState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ValueObserver extends Modifier.Node implements FocusEventModifierNode
{
    public Function1 callback;
    public FocusState current;
    
    @Override
    public final void onFocusEvent(final FocusState current) {
        if (!Intrinsics.areEqual(this.current, current)) {
            this.current = current;
            this.callback.invoke(current);
        }
    }
}
