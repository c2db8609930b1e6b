/*
 * When invoked, composes HostListSection again with the hosts, flags, focus requesters, callbacks,
 * address, scan start time and session captured from its last call. This lets Compose restart the
 * host list on its own.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the TV host list with the arguments of its last call. */
public final class HostListRestart implements Function2<Composer, Integer, Unit> {
    public final ArrayList hosts;
    public final boolean refreshing;
    public final String connectingId;
    public final boolean connecting;
    public final boolean autoFocus;
    public final FocusRequester diagnosticsFocus;
    public final FocusRequester refreshFocus;
    public final FocusRequester listFocus;
    public final Function0 onDiagnostics;
    public final Function0 onRefresh;
    public final Function1 onHostSelected;
    public final String localAddress;
    public final long scanStartedAt;
    public final boolean autoConnect;
    public final ControllerSession session;
    public final int changed;

    public HostListRestart(ArrayList hosts, boolean refreshing, String connectingId, boolean connecting, boolean autoFocus, FocusRequester diagnosticsFocus, FocusRequester refreshFocus, FocusRequester listFocus, Function0 onDiagnostics, Function0 onRefresh, Function1 onHostSelected, String localAddress, long scanStartedAt, boolean autoConnect, ControllerSession session, int changed) {
        this.hosts = hosts;
        this.refreshing = refreshing;
        this.connectingId = connectingId;
        this.connecting = connecting;
        this.autoFocus = autoFocus;
        this.diagnosticsFocus = diagnosticsFocus;
        this.refreshFocus = refreshFocus;
        this.listFocus = listFocus;
        this.onDiagnostics = onDiagnostics;
        this.onRefresh = onRefresh;
        this.onHostSelected = onHostSelected;
        this.localAddress = localAddress;
        this.scanStartedAt = scanStartedAt;
        this.autoConnect = autoConnect;
        this.session = session;
        this.changed = changed;

    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Arguments go purely by position, and several share a type: three FocusRequesters, two
        // Function0 callbacks and four booleans. A swapped pair still compiles but wires the wrong
        // focus target or callback, so the order must follow HostListSection's parameters exactly.
        // changed | 1 sets bit 0 to force the restarted list to recompose.
        TvPairingScreenKt.HostListSection(hosts, refreshing, connectingId, connecting, autoFocus, diagnosticsFocus, refreshFocus,
                listFocus, onDiagnostics, onRefresh, onHostSelected, localAddress, scanStartedAt, autoConnect, session, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
