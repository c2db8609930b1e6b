/*
 * Restart callback that Compose invokes to run StreamSettingsKt.IconImage again with the icon,
 * modifier, tint, changed flags and defaults captured from its previous call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes an IconImage with the arguments of its last call. */
public final class IconImageRecompose implements Function2<Composer, Integer, Unit> {
    public final int resId;
    public final Modifier modifier;
    public final long tint;
    public final int changed;
    public final int defaults;

    public IconImageRecompose(int resId, Modifier modifier, long tint, int changed, int defaults) {
        this.resId = resId;
        this.modifier = modifier;
        this.tint = tint;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Setting bit 1 in the changed flags forces the call to recompose instead of skipping, and
        // updateChangedFlags adapts the rest of the stored flags for a restarted call.
        StreamSettingsKt.IconImage(resId, modifier, tint, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
