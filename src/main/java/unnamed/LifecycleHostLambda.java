/*
 * One-argument callback that stores its argument into a MutableState, reading it differently by
 * kind.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes what it is given into its state: kinds 4 and 5 are a settings row's focus listener (the
 * state follows whether the row has the focus), kind 6 takes the edited stream settings.
 */
public final class LifecycleHostLambda implements Function1<Object, Unit> {
    public final MutableState state;
    public final int kind;

    public LifecycleHostLambda(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 4:
            case 5:
                // Kinds 4 and 5 expect a FocusState and store only its focused flag.
                state.setValue(((FocusState) value).isFocused());
                break;
            // Every other kind casts the value to StreamingSettings, so a value of another type
            // throws ClassCastException.
            default:
                state.setValue((StreamingSettings) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
