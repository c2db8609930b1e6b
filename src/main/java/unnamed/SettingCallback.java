/*
 * Maps a display switch's new checked value into a fresh copy of the edited settings held in
 * state. StreamingSettings.copy's mask limits the change to the one setting the kind selects. The
 * write replaces the whole settings object, so observers of the state see the change.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A display switch of the stream settings dialog (ComposeLambda2's display rows): the edited
 * settings in the state take the switch's new value. The kind names the setting: 23 picture in
 * picture, 24 reduce refresh, 25 hide warnings, 26 latency message, 27 full range, 28 stretch,
 * 29 performance stats.
 */
public final class SettingCallback implements Function1<Boolean, Unit> {
    public final MutableState state;
    public final int kind;

    public SettingCallback(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Boolean checked) {
        // StreamingSettings.copy's mask bit of the setting (a set bit keeps the current value).
        int bit;
        switch (kind) {
            case 23: bit = 0x20000000; break;
            case 24: bit = 0x00100000; break;
            case 25: bit = 0x00200000; break;
            case 26: bit = 0x00400000; break;
            case 27: bit = 0x00040000; break;
            case 28: bit = 0x00000080; break;
            // Kind 29 and any other unlisted kind fall here, so an unknown kind edits performance
            // stats.
            default: bit = 0x00008000; break;
        }
        boolean value = checked;
        // Every switch argument carries the new value; the mask lets only this setting's through.
        state.setValue(StreamingSettings.copy((StreamingSettings) state.getValue(), 0, 0, 0, 0, value, null, value,
                value, 0, value, 0, value, value, value, value, value, value, value, value, null, value, value, value,
                value, value, value, value, null, value, value, value, value, null, null, null, value, ~bit, 15));
        return Unit.INSTANCE;
    }
}
