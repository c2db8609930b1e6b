/*
 * Composable body of the settings dialog's bottom-bar row. Each composition keeps two actions in
 * composer slots: a reset setter on the edited settings and an ApplySettingsAction over the shared
 * states. It hands these actions, together with the close callback, the current edited and loaded
 * settings and the applying flag, to StreamSettingsLambda, which draws the bar. The states are
 * read here during composition, so a change to any of them recomposes this row.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

/**
 * The stream settings dialog's bottom bar: reset (the edited settings back to the defaults),
 * apply (the sheet's apply job for the edited settings) and close (the sheet's dismiss, which
 * offers unapplied changes to keep, discard or apply). Apply is offered while no apply runs and
 * the edited settings differ from the loaded ones and can replace them.
 */
public final class DialogContent implements Function3 {
    public final boolean wide;
    public final JSONObject capabilities;
    public final CoroutineScope scope;
    public final Context context;
    public final Function0 onDismiss;
    public final Function0 onClose;
    public final MutableState editedSettings;
    public final MutableState applying;
    public final MutableState loadedSettings;
    public final MutableState confirmVisible;

    public DialogContent(boolean wide, JSONObject capabilities, CoroutineScope scope, Context context, Function0 onDismiss, Function0 onClose, MutableState editedSettings, MutableState applying, MutableState loadedSettings, MutableState confirmVisible) {
        this.wide = wide;
        this.capabilities = capabilities;
        this.scope = scope;
        this.context = context;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.editedSettings = editedSettings;
        this.applying = applying;
        this.loadedSettings = loadedSettings;
        this.confirmVisible = confirmVisible;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object flagsObject) {
        RowScope row = (RowScope) scopeObject;
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        // The body is skipped only when the flags report no change and the composer allows
        // skipping; skipToGroupEnd then keeps the previous output.
        if ((flags & 0x11) != 16 || !composer.getSkipping()) {
            Object empty = Composer.Companion.getEmpty();
            // Remembered values come back in slot order, so the reset slot must stay before the
            // apply slot. The reset action is built once and never rebuilt.
            Object resetAction = composer.rememberedValue();
            if (resetAction == empty) {
                resetAction = new StateFlagSetter(this.editedSettings, 26);
                composer.updateRememberedValue(resetAction);
            }
            // Rebuilt when the capabilities, the scope, the context or the dismiss change, as the
            // sheet's own apply action is.
            boolean changed = composer.changedInstance(this.capabilities) | composer.changedInstance(this.scope) | composer.changedInstance(this.context) | composer.changedInstance(this.onDismiss);
            // The | operators above run all four changedInstance checks every time, which keeps
            // the composer's slots in step; a short-circuit would skip slots and misread the ones
            // after it. A change in any of the four, or an empty slot, builds a new apply action.
            Object applyAction = composer.rememberedValue();
            if (changed || applyAction == empty) {
                applyAction = new ApplySettingsAction(this.capabilities, this.scope, this.applying, this.editedSettings, this.loadedSettings, this.onDismiss, this.context, this.confirmVisible, 0);
                composer.updateRememberedValue(applyAction);
            }
            // Runs StreamSettingsLambda inline in this row's group with flags 0. It passes the
            // settings as they are read now, and the applying flag as read through
            // ComposeSettingsItems.readFlag.
            new StreamSettingsLambda((Function0) resetAction, (Function0) applyAction, this.onClose, (StreamingSettings) this.editedSettings.getValue(), (StreamingSettings) this.loadedSettings.getValue(), this.capabilities, ComposeSettingsItems.readFlag(this.applying)).invoke(row, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
