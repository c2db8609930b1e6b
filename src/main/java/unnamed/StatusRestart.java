/*
 * A recompose lambda that calls InvitationCard or StatusLine again with its saved arguments. The
 * two keep their fields in a different order, so the type of first decides which one is called.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes the status line (state, modifier, message) or the invitation card (modifier, title, status). */
public final class StatusRestart implements Function2<Composer, Integer, Unit> {
    public final Object first;
    public final Object second;
    public final String third;
    public final int changed;

    public StatusRestart(Object first, Object second, String third, int changed) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // A Modifier in first marks the invitation card, whose modifier comes first; the status
        // line keeps its state text first and its modifier second.
        if (first instanceof Modifier) {
            // Passes the saved changed flags with bit 1 set, adjusted by updateChangedFlags, as
            // Compose takes them for a restarted call.
            TvPairingScreenKt.InvitationCard(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer, (Modifier) first, (String) second, third);
        } else {
            TvPairingScreenKt.StatusLine(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer, (Modifier) second, (String) first, third);
        }
        return Unit.INSTANCE;
    }
}
