/*
 * Serves as a shared click callback that writes one of three values into a Compose MutableState,
 * chosen by kind: true, null or false.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens or closes one of the stream settings' dialogs by its flag: kind 0 opens (the camera
 * settings entry), 1 closes the apply confirmation (keep editing), 3 closes the camera dialog and
 * 4 the options dialog. The main screen's: 12 opens the host picker (TV settings), 5 closes it, 13
 * closes the exit prompt, 14 the cancel-connection prompt, 8 ends the ad's preparing; 6 closes the
 * mode dialog (its host) and 7 clears the requested host with the error dialog.
 */
public final class CameraSettingsHandler implements Function0<Unit> {
    /**
     * The state is raw, so whoever reads it must accept a Boolean or null.
     */
    public final MutableState state;
    public final int kind;

    public CameraSettingsHandler(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // Kinds 0 and 12 write true and 6 and 7 write null. Every other kind, including any not
        // named, writes false, so an unknown kind closes rather than opens.
        switch (kind) {
            case 0:
            case 12:
                state.setValue(Boolean.TRUE);
                break;
            case 6:
            case 7:
                state.setValue(null);
                break;
            default:
                state.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
