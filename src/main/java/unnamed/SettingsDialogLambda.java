/*
 * Replays a ComposeSettingsItems.SettingsSheet call with its stored arguments when Compose
 * restarts that scope. Whichever kind created the instance, the same sheet is recomposed with
 * showAndroidDx, onDismiss and the original defaults bits. The Integer that Compose passes to
 * invoke is not used; the stored changed bits take its place.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the stream settings sheet with the arguments of its last call. The kind tells which
 * of the sheet's exits set it (0 tabs, 1 dialog, 2 compose dialog, 3 options dialog); all restart
 * the same sheet.
 */
public final class SettingsDialogLambda implements Function2<Composer, Integer, Unit> {
    public final boolean showAndroidDx;
    public final Function0 onDismiss;
    public final int changed;
    public final int defaults;
    public final int kind;

    public SettingsDialogLambda(boolean showAndroidDx, Function0 onDismiss, int changed, int defaults, int kind) {
        this.showAndroidDx = showAndroidDx;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Adding bit 1 forces the restarted sheet to recompose rather than skip.
        ComposeSettingsItems.SettingsSheet(showAndroidDx, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
