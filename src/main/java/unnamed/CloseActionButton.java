/*
 * Supplies the close button as a row-content lambda. It draws one ActionButtonRow labelled with
 * the localized close text and tagged stream-close.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** The settings header's only action (a row content) outside TV mode and the input and audio sections: close. */
public final class CloseActionButton implements Function3 {
    public final Function0 onClose;
    public final int kind;

    public CloseActionButton(Function0 onClose, int kind, byte unused) {
        this.onClose = onClose;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Flags masked by 0x11 equal to 16 mean no argument changed; then, if the composer may
        // skip, the group is skipped instead of redrawn.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            StreamSettingsKt.ActionButtonRow(48, 4, onClose, composer, MediaUtils.getLocalizedString("close"),
                    "stream-close", false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
