/*
 * Keeps a Compose boolean state equal to whether a row has the focus, whichever kind built the
 * listener.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A help row's (kind 16) or a diagnostics row's (kind 14) focus listener: its state follows whether the row has the focus. */
public final class StateHolderAction implements Function1<FocusState, Unit> {
    public final MutableState state;
    public final int kind;

    public StateHolderAction(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke(FocusState focusState) {
        // Writes true or false on every focus change, so losing the focus resets the state.
        state.setValue(focusState.isFocused());
        return Unit.INSTANCE;
    }
}
