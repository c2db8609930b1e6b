/*
 * Restart lambda for SettingsTextRow: it keeps the arguments of one call with its change bits, and
 * repeats that call whenever the runtime invokes it with a Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Recomposes a SettingsTextRow with the arguments of its last call. */
public final class SettingsTextRowRecompose implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final String subtitle;
    public final Modifier modifier;
    public final long color;
    public final Function3 trailing;
    public final int changed;

    public SettingsTextRowRecompose(String title, String subtitle, Modifier modifier, long color, Function3 trailing, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.color = color;
        this.trailing = trailing;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Setting bit 0 of the stored bits forces the row to recompose instead of skipping on
        // unchanged arguments. The Integer argument plays no part.
        StreamSettingsKt.SettingsTextRow(title, subtitle, modifier, color, trailing, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
