package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens or closes one of the stream settings' dialogs by its flag: kind 0 opens (the camera
 * settings entry), 1 closes the apply confirmation (keep editing), 3 closes the camera dialog and
 * 4 the options dialog.
 */
public final class CameraSettingsHandler implements Function0<Unit> {
    public final MutableState state;
    public final int kind;

    public CameraSettingsHandler(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                state.setValue(Boolean.TRUE);
                break;
            default:
                state.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
