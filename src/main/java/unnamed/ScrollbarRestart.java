/*
 * Holds the arguments of one Scrollbar call so Compose can rerun that call alone when its
 * recompose scope is invalidated; invoke calls Scrollbar again with the same list state, item
 * count and modifier.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes the TV host list's scrollbar. */
public final class ScrollbarRestart implements Function2<Composer, Integer, Unit> {
    public final LazyListState listState;
    public final int itemCount;
    public final Modifier modifier;
    public final int changed;

    public ScrollbarRestart(LazyListState listState, int itemCount, Modifier modifier, int changed) {
        this.listState = listState;
        this.itemCount = itemCount;
        this.modifier = modifier;
        this.changed = changed;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Sets the lowest bit of the saved flags, as Compose restart calls do, before handing them
        // on.
        TvPairingScreenKt.Scrollbar(listState, itemCount, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
