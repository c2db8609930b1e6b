/*
 * Draws the audio card inside a dialog column and routes its edits back. AudioSection reads the
 * current StreamingSettings from settingsState and gets a callback that stores each new settings
 * object in that same state, which recomposes the card. The callback is built once and kept in the
 * composer's slot, so every recomposition passes AudioSection the same instance.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The stream settings dialog's audio card (kind 1): the audio section (channels, equalizer, PC
 * audio) over the edited settings, each change written back into them.
 */
public final class AudioSettingsContent implements Function3 {
    public final boolean wide;
    public final MutableState settingsState;
    public final int kind;

    public AudioSettingsContent(boolean wide, MutableState settingsState, int kind) {
        this.wide = wide;
        this.settingsState = settingsState;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object flagsObject) {
        ColumnScope column = (ColumnScope) scope;
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        // The whole body is skipped when the flags report no changed input and the composer allows
        // skipping.
        if ((flags & 0x11) != 16 || !composer.getSkipping()) {
            MutableState state = this.settingsState;
            Object onChange = composer.rememberedValue();
            // Empty marks the first composition of this slot, the only time the callback is
            // created.
            if (onChange == Composer.Companion.getEmpty()) {
                onChange = (Function1) settings -> {
                    state.setValue(settings);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(onChange);
            }
            AudioSettingsUi.AudioSection(this.wide, (StreamingSettings) state.getValue(), (Function1) onChange, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
