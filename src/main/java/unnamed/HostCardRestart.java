/*
 * When invoked, composes HostCard again with the host, flags, modifier and select callback from
 * its last call, so Compose can restart the card alone.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes a TV host card with the arguments of its last call. */
public final class HostCardRestart implements Function2<Composer, Integer, Unit> {
    public final HostInfo host;
    public final boolean connecting;
    public final boolean disabled;
    public final Modifier modifier;
    public final Function1 onSelect;
    public final int changed;

    public HostCardRestart(HostInfo host, boolean connecting, boolean disabled, Modifier modifier, Function1 onSelect, int changed) {
        this.host = host;
        this.connecting = connecting;
        this.disabled = disabled;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.changed = changed;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Arguments go by position; connecting and disabled are both booleans, so swapping them
        // still compiles. changed | 1 sets bit 0, which forces the restarted card to recompose.
        TvPairingScreenKt.HostCard(host, connecting, disabled, modifier, onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
