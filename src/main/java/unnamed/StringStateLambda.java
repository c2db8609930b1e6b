package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The video card's frame pacing choice (kind 6): the edited settings take that pacing. */
public final class StringStateLambda implements Function0 {
    public final int kind;
    public final String value;
    public final MutableState state;

    public StringStateLambda(int kind, String value, MutableState state) {
        this.kind = kind;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Mask bit 0x80000 is framePacing.
        this.state.setValue(StreamingSettings.copy((StreamingSettings) this.state.getValue(), 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, this.value, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, ~0x80000, 15));
        return Unit.INSTANCE;
    }
}
