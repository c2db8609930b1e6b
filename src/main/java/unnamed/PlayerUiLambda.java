/*
 * A column-scope Compose lambda that emits the phone host list as a fixed sequence: the search
 * header, an optional error line, one row per host, and optional connection settings. Every value
 * it draws comes from the fields set at construction; nothing is read from elsewhere except the
 * session's active flag.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;

/**
 * The phone home's host list (PlayerUi.settingsPanel's secondary slot): its header with the search
 * (DevicePairingLambda mode 0), the error line, a row per host (PlayerUi.deviceRow; a tap selects
 * the host unless the player is locked or a host is connecting) and, for an active controller
 * session, its connection settings.
 */
public final class PlayerUiLambda implements Function3<ColumnScope, Composer, Integer, Unit> {
    public final ArrayList hosts;
    public final boolean internet;
    public final Function1 onHostSelected;
    public final boolean playerLocked;
    public final String connectingId;
    public final boolean searching;
    public final Function0 onSearch;
    public final String errorText;
    public final ControllerSession connection;

    public PlayerUiLambda(ArrayList hosts, boolean internet, Function1 onHostSelected, boolean playerLocked, String connectingId,
            boolean searching, Function0 onSearch, String errorText, ControllerSession connection) {
        this.hosts = hosts;
        this.internet = internet;
        this.onHostSelected = onHostSelected;
        this.playerLocked = playerLocked;
        this.connectingId = connectingId;
        this.searching = searching;
        this.onSearch = onSearch;
        this.errorText = errorText;
        this.connection = connection;
    }

    @Override
    public final Unit invoke(ColumnScope scope, Composer composer, Integer changed) {
        if ((changed & 0x11) != 0x10 || !composer.getSkipping()) {
            // rememberLambda with a fixed key keeps one header lambda across recompositions. The
            // header receives !searching, which is true only while no search is running.
            PlayerUi.rememberLambda(-1816425909, new DevicePairingLambda(onSearch, !searching, internet), composer).invoke(composer, 6);
            // Each optional part sits in its own group, so the slots stay in step as it comes and goes.
            composer.startReplaceGroup(1101);
            if (errorText != null) {
                UiKit.text(errorText, null, UiKit.ACCENT, UiKit.sp(13), null, null, 0L, 0, composer, 0);
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(1102);
            for (Object item : hosts) {
                // hosts is a raw list, so an element that is not a HostInfo throws
                // ClassCastException.
                HostInfo host = (HostInfo) item;
                // A movable group keyed by host id lets Compose keep each row's state with its
                // host when the list is reordered.
                composer.startMovableGroup(-1285521637, host.getId());
                // Rows are enabled only when the player is unlocked and no host is connecting.
                // While any connectingId is set, every row is disabled, the connecting row
                // included.
                ShellScreensKt.HostDeviceRow(host, connectingId, !playerLocked && connectingId == null, onHostSelected, composer, 0);
                composer.endMovableGroup();
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(1103);
            // The settings appear only for a session that exists and reports itself active.
            if (connection != null && connection.getActive()) {
                PlayerUi.connectionSettings(connection, false, playerLocked, composer, 0);
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
