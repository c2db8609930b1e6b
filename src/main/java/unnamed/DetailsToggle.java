/*
 * Click handler for the diagnostics panel, sharing one MutableState class for two uses. Index 0
 * sets a Boolean flag. Any other index toggles which details row is open.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A tap in the diagnostics panel: with index 0 it sets its state (the panel's dismiss flag), with
 * another index it opens that row's details (28 network, 29 hardware, 30 the details card) or
 * closes them when they are open.
 */
public final class DetailsToggle implements Function0<Unit> {
    public final MutableState state;
    public final int index;

    public DetailsToggle(MutableState state, int index) {
        this.state = state;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        // With index 0 the state must be a Boolean state; it is only ever set to true here, never
        // back to false.
        if (index == 0) {
            state.setValue(Boolean.TRUE);
        } else {
            // The state must hold an Integer or null. Tapping the open row closes it, and tapping
            // another row switches to it: with 28 open, tapping 29 gives 29, and tapping 29 again
            // gives null.
            Integer open = (Integer) state.getValue();
            state.setValue(open != null && open == index ? null : Integer.valueOf(index));
        }
        return Unit.INSTANCE;
    }
}
