/*
 * Replays a ToggleCard call from its stored arguments when Compose restarts the card's scope. The
 * title, the selected and enabled flags, the modifier and the click handler all go back in the
 * order they were captured.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes a ToggleCard with the arguments of its last call. */
public final class ToggleCardRecompose implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final boolean selected;
    public final boolean enabled;
    public final Modifier modifier;
    /**
     * A raw Function0 that is handed back unchanged and never called here.
     */
    public final Function0 onClick;
    public final int changed;

    public ToggleCardRecompose(String title, boolean selected, boolean enabled, Modifier modifier, Function0 onClick, int changed) {
        this.title = title;
        this.selected = selected;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // OR-ing 1 into changed sets the force bit, so the card recomposes rather than being
        // skipped.
        StreamSettingsKt.ToggleCard(title, selected, enabled, modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
