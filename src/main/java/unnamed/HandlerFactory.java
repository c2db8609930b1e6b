/*
 * A click callback that passes the opposite of the checked value it captured to onToggle.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A settings switch row's click (kind 1): hands on the opposite of its current value. */
public final class HandlerFactory implements Function0<Unit> {
    public final Function1 onToggle;
    public final boolean checked;
    public final int kind;

    public HandlerFactory(Function1 onToggle, boolean checked, int kind) {
        this.onToggle = onToggle;
        this.checked = checked;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // checked is fixed at construction, so with checked true this always sends false; a
        // changed value needs a new instance.
        onToggle.invoke(!checked);
        return Unit.INSTANCE;
    }
}
