/*
 * Writes one change from the resolution card back into the MutableState that holds the edited
 * StreamingSettings. Each invoke reads the state's current value, copies it with a mask that
 * clears only the changed field's bit, and stores the copy. Successive changes therefore build on
 * one another, and every other field stays as it was. The zero, false and null arguments only fill
 * the masked slots.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A change from the dialog's resolution card, written into the edited settings: 0 unlocks the
 * frame rate, 1 turns automatic bitrate on or off, 2 sets the maximum bitrate (Mbps).
 */
public final class SettingsChangeLambda implements Function1 {
    public final MutableState state;
    public final int kind;

    public SettingsChangeLambda(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // The settings are read on every call rather than captured at construction, so a change
        // stored between two invocations is not overwritten by stale settings.
        StreamingSettings settings = (StreamingSettings) this.state.getValue();
        switch (this.kind) {
            // The value must be a Boolean here, or the cast throws before the state is touched.
            case 0:
                // Mask bit 0x20000 is unlockFps.
                this.state.setValue(StreamingSettings.copy(settings, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, (Boolean) value, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, ~0x20000, 15));
                break;
            case 1:
                // Mask bit 0x10 is automaticBitrate.
                this.state.setValue(StreamingSettings.copy(settings, 0, 0, 0, 0, (Boolean) value, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, ~0x10, 15));
                break;
            // Every kind other than 0 and 1 lands here. intValue truncates, so a value of 12.7
            // stores 12.
            default:
                // Mask bit 0x8 is bitrate.
                this.state.setValue(StreamingSettings.copy(settings, 0, 0, 0, ((Number) value).intValue(), false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, ~0x8, 15));
                break;
        }
        return Unit.INSTANCE;
    }
}
