/*
 * Composable header action that, on the first composition, builds a callback that sets
 * dialogVisible to true, then draws an ActionButtonRow with the localized "settings_mode" label
 * that calls it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The TV input section's header action: a button that opens the mode dialog. */
public final class InputHeaderAction implements Function2 {
    public final MutableState dialogVisible;
    public final int kind;

    public InputHeaderAction(MutableState dialogVisible, int kind) {
        this.dialogVisible = dialogVisible;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The body runs unless the flags report unchanged inputs and the composer may skip; in
        // that case skipToGroupEnd keeps the previous output.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            Object open = composer.rememberedValue();
            // The open callback lives in the composition's remembered slot and is built only while
            // the slot is empty, so later compositions reuse the first instance and the state it
            // captured.
            if (open == Composer.Companion.getEmpty()) {
                MutableState visible = dialogVisible;
                open = (Function0) () -> {
                    visible.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(open);
            }
            StreamSettingsKt.ActionButtonRow(48, 4, (Function0) open, composer,
                    MediaUtils.getLocalizedString("settings_mode"), "input-mode", false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
