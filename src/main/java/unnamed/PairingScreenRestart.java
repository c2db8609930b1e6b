/*
 * A restart lambda that holds every argument of one PairingStatusRow call, so the Compose runtime
 * can rerun that call on its own when state it read changes. The constructor only stores the
 * values. invoke replays them in the original order with the current composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the TV home with the arguments of its last call. */
public final class PairingScreenRestart implements Function2<Composer, Integer, Unit> {
    public final String label;
    public final String subtitle;
    public final ArrayList hosts;
    public final boolean refreshing;
    public final String connectingId;
    public final ProUpgradeState uiState;
    public final boolean connecting;
    public final Function0 onBuyPro;
    public final Function0 onSecondaryAction;
    public final Function0 onDiagnostics;
    public final Function1 onHostSelected;
    public final Function0 onRefresh;
    public final boolean autoFocus;
    public final boolean autoConnect;
    public final String localAddress;
    public final long scanStartedAt;
    public final String statusMessage;
    public final ControllerSession session;
    /**
     * These are the caller's two change-flag words. PairingStatusRow takes eighteen parameters,
     * and Compose's per-parameter bits for that many do not fit in one int.
     */
    public final int changed;
    public final int changed1;

    public PairingScreenRestart(String label, String subtitle, ArrayList hosts, boolean refreshing, String connectingId, ProUpgradeState uiState, boolean connecting, Function0 onBuyPro, Function0 onSecondaryAction, Function0 onDiagnostics, Function1 onHostSelected, Function0 onRefresh, boolean autoFocus, boolean autoConnect, String localAddress, long scanStartedAt, String statusMessage, ControllerSession session, int changed, int changed1) {
        this.label = label;
        this.subtitle = subtitle;
        this.hosts = hosts;
        this.refreshing = refreshing;
        this.connectingId = connectingId;
        this.uiState = uiState;
        this.connecting = connecting;
        this.onBuyPro = onBuyPro;
        this.onSecondaryAction = onSecondaryAction;
        this.onDiagnostics = onDiagnostics;
        this.onHostSelected = onHostSelected;
        this.onRefresh = onRefresh;
        this.autoFocus = autoFocus;
        this.autoConnect = autoConnect;
        this.localAddress = localAddress;
        this.scanStartedAt = scanStartedAt;
        this.statusMessage = statusMessage;
        this.session = session;
        this.changed = changed;
        this.changed1 = changed1;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // changed | 1 sets the force bit in the first word, so the replay is not skipped.
        // updateChangedFlags adjusts the recorded per-parameter bits of both words for use in a
        // replay rather than in the original call. The second word needs no force bit, because one
        // per call is enough.
        TvPairingScreenKt.PairingStatusRow(label, subtitle, hosts, refreshing, connectingId, uiState, connecting, onBuyPro,
                onSecondaryAction, onDiagnostics, onHostSelected, onRefresh, autoFocus, autoConnect, localAddress, scanStartedAt,
                statusMessage, session, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1));
        return Unit.INSTANCE;
    }
}
