/*
 * Restarts TvPairingScreenKt.PricingCard after invalidation. The constructor captures the card's
 * state, its two click callbacks, its modifier, its two focus requesters and the changed flags,
 * and invoke replays the call with exactly these values.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes the TV pricing card with the arguments of its last call. */
public final class PricingCardRestart implements Function2<Composer, Integer, Unit> {
    public final ProUpgradeState uiState;
    public final Function0 onBuyPro;
    public final Function0 onSecondaryAction;
    public final Modifier modifier;
    public final FocusRequester buyFocus;
    public final FocusRequester nextFocus;
    public final int changed;

    /**
     * Arguments are stored in the order PricingCard takes them. Both callbacks are Function0 and
     * both focus requesters are FocusRequester, so a swap here would still compile.
     */
    public PricingCardRestart(ProUpgradeState uiState, Function0 onBuyPro, Function0 onSecondaryAction, Modifier modifier, FocusRequester buyFocus, FocusRequester nextFocus, int changed) {
        this.uiState = uiState;
        this.onBuyPro = onBuyPro;
        this.onSecondaryAction = onSecondaryAction;
        this.modifier = modifier;
        this.buyFocus = buyFocus;
        this.nextFocus = nextFocus;
        this.changed = changed;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The composer's own Integer is not used; changed with bit 0 set forces the card to
        // recompose.
        TvPairingScreenKt.PricingCard(uiState, onBuyPro, onSecondaryAction, modifier, buyFocus, nextFocus, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
