/*
 * One callback class serves two dialog fields, picked by kind. It casts the incoming value and
 * stores it in the shared MutableState that the dialog reads.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The camera settings dialog's value setters: kind 9 takes the bitrate field's text, kind 10 the
 * encoder tuning chosen by its index in the profile list.
 */
public final class ValueHandler implements Function1<Object, Unit> {
    public final MutableState state;
    public final int kind;

    public ValueHandler(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (kind == 9) {
            state.setValue((String) value);
        } else {
            // Any kind other than 9 lands here. A non-Integer value throws ClassCastException, and
            // an index outside entries throws IndexOutOfBoundsException. For example, index 0
            // stores the first profile.
            state.setValue(CameraProfile.entries.get((Integer) value));
        }
        return Unit.INSTANCE;
    }
}
