/*
 * A composable lambda in Compose's Function3 shape: the scope, composer and changed flags arrive
 * untyped and are cast here.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The settings dialog's revoke access button label. */
public final class ComposeLambdaAction implements Function3 {
    public final boolean isTv;
    public final MutableIntState selected;
    public final int kind;

    public ComposeLambdaAction(boolean isTv, MutableIntState selected, int kind) {
        this.isTv = isTv;
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The label is drawn unless changed masked with 17 equals 16 and the composer allows
        // skipping. For example, changed 16 while skipping skips the group, and changed 17 draws.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // The text is semi-bold, 16sp on TV and 14sp elsewhere.
            UiKit.text(MediaUtils.getLocalizedString("settings_revoke_access"), null, 0L, UiKit.sp(isTv ? 16 : 14),
                    FontWeight.Companion.getSemiBold(), null, 0L, 0, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
