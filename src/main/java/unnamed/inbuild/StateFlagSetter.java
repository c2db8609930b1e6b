package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The modes of the merged StateFlagSetter that the build constructs: each sets its state to null
 * (15, the help footer's back), to FALSE (19, 20), toggles it (25, the camera dialog's advanced row), sets the default settings
 * (26) or TRUE (27, 28 and the rest). The other modes stay parked
 * (src/parked/java/unnamed/StateFlagSetter.java).
 */
public final class StateFlagSetter implements Function0<Unit> {
    public final int mode;
    public final MutableState state;

    public StateFlagSetter(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        int mode = this.mode;
        Unit ref = Unit.INSTANCE;
        MutableState state = this.state;
        switch (mode) {
            case 15:
                state.setValue(null);
                return ref;
            case 14:
            case 19:
            case 20:
                state.setValue(Boolean.FALSE);
                return ref;
            case 25:
                // Toggles the flag. A null state throws NullPointerException on unboxing.
                state.setValue(!(Boolean) state.getValue());
                return ref;
            case 26:
                state.setValue(ComposeSettingsItems.createDefaultState());
                return ref;
            case 27:
            case 28:
            // Modes 27, 28 and any unknown mode all set TRUE.
            default:
                state.setValue(Boolean.TRUE);
                return ref;
        }
    }
}
