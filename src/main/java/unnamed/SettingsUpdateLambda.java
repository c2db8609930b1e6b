/*
 * A click handler that writes a prepared StreamingSettings value into a Compose MutableState, so
 * readers of that state recompose with the candidate.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A settings choice's click: the edited settings become the choice's candidate (a copy of them
 * with the chosen resolution, frame rate or codec). Kind 0 is a resolution or frame rate, 1 a
 * codec.
 */
public final class SettingsUpdateLambda implements Function0 {
    public final StreamingSettings candidate;
    public final MutableState state;
    public final int kind;

    public SettingsUpdateLambda(StreamingSettings candidate, MutableState state, int kind) {
        this.candidate = candidate;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The same candidate object is stored on every click, so a repeated click writes an equal
        // value again.
        this.state.setValue(this.candidate);
        return Unit.INSTANCE;
    }
}
