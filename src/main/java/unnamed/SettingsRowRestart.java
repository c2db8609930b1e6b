/*
 * Compose keeps an instance as the row's restart lambda and calls invoke with a fresh composer
 * when the row must redraw. The Integer that Compose passes is ignored, because the stored changed
 * bits, with the force bit added, stand in for it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes one settings row's title and note (Utils.SettingsRow) with the arguments of its last call. */
public final class SettingsRowRestart implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final String subtitle;
    public final Modifier modifier;
    public final boolean focused;
    public final int changed;
    public final int defaults;

    public SettingsRowRestart(String title, String subtitle, Modifier modifier, boolean focused, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.focused = focused;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // defaults is passed back as first given, so arguments left out of the original call still
        // take their default values on every replay.
        Utils.SettingsRow(title, subtitle, modifier, focused, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
