/*
 * Holds every argument of one TvPairingScreenKt.SettingToggle call so that Compose can run that
 * call again when its scope is invalidated. invoke replays the stored arguments with the composer
 * Compose hands in. The Integer that Compose passes is not needed, because the stored changed bits
 * stand in for it. The defaults bits go back exactly as they were first given.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/** Recomposes a TV button with the arguments of its last call. */
public final class SettingToggleRestart implements Function2<Composer, Integer, Unit> {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean highlighted;
    public final int cornerRadius;
    public final Function4 content;
    public final int changed;
    public final int defaults;

    public SettingToggleRestart(Function0 onClick, Modifier modifier, boolean enabled, boolean highlighted, int cornerRadius, Function4 content, int changed, int defaults) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.highlighted = highlighted;
        this.cornerRadius = cornerRadius;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // OR-ing in 1 sets Compose's force bit, so the replayed toggle runs its body instead of
        // skipping on unchanged arguments.
        TvPairingScreenKt.SettingToggle(onClick, modifier, enabled, highlighted, cornerRadius, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
