/*
 * Click handler for the diagnostics panel's back and close cards. It clears the details and
 * pairing-info states, then calls onBack. The focus requesters, pairingActive, pairingVisible and
 * variant are held but not read by invoke.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The diagnostics panel's back (2, TV) and close (3, phone) cards: open details are closed, the
 * focus target is cleared and the panel goes back.
 */
public final class DiagnosticsClose implements Function0<Unit> {
    public final FocusRequester pairingAction;
    public final FocusRequester pairingPayload;
    public final boolean pairingActive;
    public final Function0 onBack;
    public final MutableState detailsState;
    public final MutableState pairingInfo;
    public final MutableState pairingVisible;
    /**
     * 2 for the TV back card, 3 for the phone close card.
     */
    public final int variant;

    public DiagnosticsClose(FocusRequester pairingAction, FocusRequester pairingPayload, boolean pairingActive, Function0 onBack,
            MutableState detailsState, MutableState pairingInfo, MutableState pairingVisible, int variant) {
        this.pairingAction = pairingAction;
        this.pairingPayload = pairingPayload;
        this.pairingActive = pairingActive;
        this.onBack = onBack;
        this.detailsState = detailsState;
        this.pairingInfo = pairingInfo;
        this.pairingVisible = pairingVisible;
        this.variant = variant;
    }

    @Override
    public Unit invoke() {
        // Both states are cleared before onBack runs, so the panel returns with no details row and
        // no pairing info shown.
        detailsState.setValue(null);
        pairingInfo.setValue(null);
        onBack.invoke();
        return Unit.INSTANCE;
    }
}
