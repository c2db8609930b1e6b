/*
 * Column-scope content for the dialog's input section. It reads the edited StreamingSettings from
 * state and shows them through Utils.PresenceSettings, passing a callback that writes each edited
 * copy back into the same state, which recomposes this section.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The stream settings dialog's "input" section (kind 7): the input settings of the edited
 * settings, each change stored back into the dialog's settings state.
 */
public final class InputSettingsContent implements Function3 {
    public final int kind;
    public final MutableState state;

    public InputSettingsContent(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        // The section runs unless the flags, masked with 17, report it unchanged and the composer
        // may skip.
        if ((flags & 17) != 16 || !composer.getSkipping()) {
            MutableState state = this.state;
            Object onChange = composer.rememberedValue();
            // The callback is rebuilt when the state object differs from the remembered one, so it
            // writes to the state held now and not to one from an earlier composition.
            if (composer.changed(state) || onChange == Composer.Companion.getEmpty()) {
                onChange = (Function1<StreamingSettings, Unit>) settings -> {
                    state.setValue(settings);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(onChange);
            }
            Utils.PresenceSettings((StreamingSettings) state.getValue(), (Function1) onChange, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
