/*
 * A click handler bound to one HDR value: each invoke replaces the edited settings with a copy
 * whose hdr field is that value. The same instance therefore sets HDR rather than toggling it, and
 * repeated clicks change nothing more.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The video card's HDR choice (kind 4): the edited settings take HDR on or off. */
public final class BooleanLambda implements Function0 {
    public final boolean value;
    public final MutableState state;
    public final int kind;

    public BooleanLambda(boolean value, MutableState state, int kind) {
        this.value = value;
        this.state = state;
        this.kind = kind;
    }

    /**
     * The second mask, 15, leaves every field past the first 32 as it was.
     */
    @Override
    public final Object invoke() {
        // Mask bit 0x40 is hdr.
        this.state.setValue(StreamingSettings.copy((StreamingSettings) this.state.getValue(), 0, 0, 0, 0, false, null, this.value, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, ~0x40, 15));
        return Unit.INSTANCE;
    }
}
