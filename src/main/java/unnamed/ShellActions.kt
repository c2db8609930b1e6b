/*
 * Small function objects that bind the main screen's shared Compose states to the connection
 * helpers, so a tap can be passed around as a plain lambda. Host taps go through connectToHost,
 * which also receives modeDialogHost. The dialog's choices and library picks first clear
 * modeDialogHost and then call requestHost with a mode string. All of them share the connectJob,
 * connectingHostId and connectingLabel states, which CancelConnectionAction clears.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/*
 * The main screen's actions that ControllerScreenContent remembers and hands to the homes and
 * dialogs, written from its calls (no first-commit file holds them). kind tells the home (0: TV,
 * 1: phone) that built one; both do the same.
 */

/** The Pro panel's tap: the purchase, or the unavailable alert. */
class ActivityStateAction(private val activity: Activity?, private val alert: MutableState<Pair<String, String>?>, val kind: Int) : () -> Unit {
    override fun invoke() = launchProPurchase(activity, alert)
}

/** A host's tap: the mode dialog for a Steam host, else the request for its desktop. */
class HostConnectAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val pendingHost: MutableState<HostInfo?>,
    private val alert: MutableState<Pair<String, String>?>,
    private val hostService: State<HostServiceState>,
    private val connectingHostId: MutableState<String?>,
    private val connectingLabel: MutableState<String?>,
    private val deviceName: String,
    private val requestedHost: MutableState<RetryConnection?>,
    private val connectJob: MutableState<Job?>,
    private val modeDialogHost: MutableState<HostInfo?>,
    val kind: Int,
) : (HostInfo) -> Unit {
    /**
     * Only forwards its captured states and the tapped host to connectToHost. Note that the
     * argument order there differs from requestHost's and includes modeDialogHost.
     */
    override fun invoke(host: HostInfo) = connectToHost(
        scope, pendingHost, alert, connectingHostId, connectingLabel, requestedHost, connectJob, modeDialogHost,
        hostService, host, context, deviceName,
    )
}

/** The mode dialog's choices: 0 the desktop, 1 Steam Big Picture; the dialog closes first. */
class HostDetailsAction(
    private val host: HostInfo,
    private val modeDialogHost: MutableState<HostInfo?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val pendingHost: MutableState<HostInfo?>,
    private val alert: MutableState<Pair<String, String>?>,
    private val hostService: State<HostServiceState>,
    private val connectingHostId: MutableState<String?>,
    private val connectingLabel: MutableState<String?>,
    private val deviceName: String,
    private val requestedHost: MutableState<RetryConnection?>,
    private val connectJob: MutableState<Job?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Clearing modeDialogHost before the request hides the dialog, so it is not left showing
        // while the connection starts.
        modeDialogHost.value = null
        // kind picks the mode: 0 asks for the desktop, and any other value asks for the
        // big-picture mode, so a kind outside 0 and 1 behaves like 1.
        requestHost(
            scope, pendingHost, alert, connectingHostId, connectingLabel, requestedHost, connectJob, hostService, host,
            context, deviceName, if (kind == 0) "desktop" else "steam_big_picture",
        )
    }
}

/** A game chosen from the mode dialog's library: the dialog closes and the game is asked for. */
class SteamGameAction(
    private val scope: CoroutineScope,
    private val modeDialogHost: MutableState<HostInfo?>,
    private val pendingHost: MutableState<HostInfo?>,
    private val alert: MutableState<Pair<String, String>?>,
    private val connectingHostId: MutableState<String?>,
    private val connectingLabel: MutableState<String?>,
    private val requestedHost: MutableState<RetryConnection?>,
    private val connectJob: MutableState<Job?>,
    private val hostService: State<HostServiceState>,
    private val host: HostInfo,
    private val context: Context,
    private val deviceName: String,
) : (SteamGame) -> Unit {
    override fun invoke(game: SteamGame) {
        modeDialogHost.value = null
        // The mode is "steam_game:" followed by the game's appId. This is the form
        // ReceiverConnector.connect splits at its first colon into a mode and a game.
        requestHost(
            scope, pendingHost, alert, connectingHostId, connectingLabel, requestedHost, connectJob, hostService, host,
            context, deviceName, "steam_game:" + game.appId,
        )
    }
}

/** The cancel-connection prompt's confirm: the request in progress stops and its label goes. */
class CancelConnectionAction(
    private val prompt: MutableState<Boolean>,
    private val connectJob: MutableState<Job?>,
    val kind: Int,
    private val connectingHostId: MutableState<String?>,
    private val connectingLabel: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The prompt closes first. Then the running job, if any, is cancelled and dropped, so a
        // later request starts from a null job.
        prompt.value = false
        connectJob.value?.cancel()
        connectJob.value = null
        // Host rows in RoleSwitcher are enabled only while the connecting id is null, so clearing
        // it frees them for another tap.
        connectingHostId.value = null
        connectingLabel.value = null
    }
}

/**
 * A dismissal: 18 leaves the screen as it is (the preview-ended dialog stays until its ad); 19
 * closes the gamepad test, lowering the control server's flag, so stream requests are accepted
 * again.
 */
class SimpleAction(val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind other than 19 does nothing, and 19 only lowers gamepadTestOpen without touching
        // other state.
        if (kind == 19) {
            ControlServer.gamepadTestOpen.value = false
        }
    }
}
