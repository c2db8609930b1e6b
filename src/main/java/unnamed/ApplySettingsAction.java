/*
 * A stored callback that forwards its captured state to ComposeSettingsItems.maybeLoadSettings, so
 * both apply buttons share one path. The only choice it makes is the final flag, true exactly when
 * kind is 1; any other kind, not only 0, passes false.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Applies the edited stream settings (ComposeSettingsItems.maybeLoadSettings). Kind 0 is the
 * sheet's apply button: the sheet stays open. Kind 1 is the confirmation's apply: the sheet
 * closes once the settings are saved.
 */
public final class ApplySettingsAction implements Function0<Unit> {
    public final JSONObject capabilities;
    public final CoroutineScope scope;
    public final MutableState applying;
    public final MutableState editedSettings;
    public final MutableState loadedSettings;
    public final Function0 onDismiss;
    public final Context context;
    public final MutableState confirmVisible;
    public final int kind;

    public ApplySettingsAction(JSONObject capabilities, CoroutineScope scope, MutableState applying, MutableState editedSettings, MutableState loadedSettings, Function0 onDismiss, Context context, MutableState confirmVisible, int kind) {
        this.capabilities = capabilities;
        this.scope = scope;
        this.applying = applying;
        this.editedSettings = editedSettings;
        this.loadedSettings = loadedSettings;
        this.onDismiss = onDismiss;
        this.context = context;
        this.confirmVisible = confirmVisible;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // The sheet's MutableState objects are passed as they are, so the call reads and writes
        // the same state the sheet shows.
        ComposeSettingsItems.maybeLoadSettings(capabilities, scope, applying, editedSettings, loadedSettings, onDismiss, context, confirmVisible, kind == 1);
        return Unit.INSTANCE;
    }
}
