/*
 * Dismiss callback for the stream settings sheet. Each call reads the shared states afresh, so it
 * acts on the values current when it runs.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The stream settings sheet's dismiss (kind 4): ignored while settings are being applied; with
 * unapplied edits it asks first (the apply confirmation), otherwise it closes the sheet.
 */
public final class DismissHandler implements Function0<Unit> {
    public final Function0 onDismiss;
    public final MutableState applying;
    public final MutableState editedSettings;
    public final MutableState loadedSettings;
    public final MutableState confirmVisible;
    public final int kind;

    public DismissHandler(Function0 onDismiss, MutableState applying, MutableState editedSettings, MutableState loadedSettings, MutableState confirmVisible, int kind) {
        this.onDismiss = onDismiss;
        this.applying = applying;
        this.editedSettings = editedSettings;
        this.loadedSettings = loadedSettings;
        this.confirmVisible = confirmVisible;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // The applying check comes first, so a dismiss during an apply neither closes the sheet
        // nor opens the prompt, whatever the edits are.
        if (!ComposeSettingsItems.readFlag(applying)) {
            // Intrinsics.areEqual handles nulls and otherwise calls equals. Two distinct but equal
            // settings objects therefore count as no edits, and the sheet closes straight away.
            if (!Intrinsics.areEqual(editedSettings.getValue(), loadedSettings.getValue())) {
                confirmVisible.setValue(Boolean.TRUE);
            } else {
                onDismiss.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
