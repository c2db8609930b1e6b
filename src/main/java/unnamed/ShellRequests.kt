/*
 * Connection plumbing for the shell. Pending invites are taken and handed to shell state, and
 * ReceiverConnector asks a host to stream and reports a ConnectResult. RetryConnection repeats a
 * request with its captured mode. The remaining functions load a host's game library and move
 * artwork bytes between a host and a disk cache. The Compose states passed in are shared with the
 * screens, which read them to show progress, alerts and results.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Runs for each launch request and each change of the Pro offer: an invite that arrived while
 * the app was away is handed to the shell (inviteRequest and inviteMode), unless the Pro offer is
 * showing, in which case it waits for the offer to close. This device hosting blocks it.
 */
fun handleLaunchRequest(
    isTv: Boolean,
    activity: Activity?,
    proState: State<ProUpgradeState>,
    alert: MutableState<Pair<String, String>?>,
    context: Context,
    scope: CoroutineScope,
    inviteRequest: MutableState<HostInfo?>,
    hostService: State<HostServiceState>,
    connectingHostId: MutableState<String?>,
    connectingLabel: MutableState<String?>,
    deviceName: String,
    inviteMode: MutableState<String?>,
    connectJob: MutableState<Job?>,
) {
    // While the offer is available InviteEvents.take is not called, so any invite is left for a
    // later run.
    if (proState.value.available) {
        return
    }
    // take yields a pair of host and mode, or null when no invite waits, which ends the call.
    val invite = InviteEvents.take() ?: return
    // With hosting running, the invite has already been taken but goes no further; only the alert
    // is shown.
    if (hostService.value.running) {
        alert.value = Pair(localized("host_active"), localized("stop_host"))
        return
    }
    // Both values come from the same invite: second is the mode, first is the host.
    inviteMode.value = invite.second
    inviteRequest.value = invite.first
}

/** What the connector's request to a host came to. */
sealed interface ConnectResult

/** The player started on the host's stream. */
object ConnectSucceeded : ConnectResult

/** The request was given up before it was made. */
object ConnectCancelled : ConnectResult

/** The host plays to another receiver (receiverName, blank when it did not say which). */
class ReceiverBusy(val receiverName: String) : ConnectResult

/** The request failed; message says why. */
class ConnectFailed(val message: String?) : ConnectResult

/** Asks a host to play on this device. */
object ReceiverConnector {
    /**
     * Asks the host (StreamHostUtils.sendCommand, as clientId, this device's name) to play the mode
     * of streamId and its game ("steam_game:<appId>"); once it has said yes, starts the player on
     * the host's stream, labelled with its name, and records the session. The player reads the
     * stream settings (preferences) itself.
     */
    @Suppress("UNUSED_PARAMETER")
    fun connect(device: HostInfo, context: Context, preferences: StreamingSettings, clientId: String, streamId: String): ConnectResult {
        try {
            // streamId splits at its first colon. "desktop" gives mode "desktop" and an empty
            // game, while "steam_game:42" gives mode "steam_game" and game "42".
            val answer = StreamHostUtils.sendCommand(device, clientId, streamId.substringBefore(':'), streamId.substringAfter(':', ""))
            // Only "ok" goes on. "busy" returns the receiver name, which is empty when absent
            // since optString defaults to "". Any other status, including a missing one, fails
            // with the host's message or null.
            when (answer.optString("status")) {
                "ok" -> {}
                "busy" -> return ReceiverBusy(answer.optString("receiverName"))
                else -> return ConnectFailed(answer.optString("message", null))
            }
            // The player is pointed at the host's address, port and name, and the other request
            // fields stay null, zero or false.
            SessionRegistry.startHosting(context, SessionRequest(device.address, device.port, null, null, null, device.name, null,
                false, 0, 0, 0, false, false, null, null, 0L, null, null, null, null, 0xfffdc))
        } catch (e: Exception) {
            // Exceptions from the command and from starting the player both end here, so the
            // session is recorded only after both succeed.
            return ConnectFailed(e.message)
        }
        HostSessionStore.begin(device.id)
        return ConnectSucceeded
    }
}

/** A failed request's retry: asks the same host again in the same mode. */
class RetryConnection(
    val scope: CoroutineScope,
    val alert: MutableState<Pair<String, String>?>,
    val pendingHost: MutableState<HostInfo?>,
    val connectingHostId: MutableState<String?>,
    val connectingLabel: MutableState<String?>,
    val requestedHost: MutableState<RetryConnection?>,
    val connectJob: MutableState<Job?>,
    val hostService: State<HostServiceState>,
    val host: HostInfo,
    val context: Context,
    val mode: String,
    val deviceName: String,
) : () -> Unit {
    override fun invoke() {
        requestHost(scope, pendingHost, alert, connectingHostId, connectingLabel, requestedHost, connectJob, hostService, host, context, deviceName, mode)
    }
}

/**
 * Loads the host's Steam library (AsyncActionContinuation case 3 on the IO dispatcher); a failure
 * shows the unavailable text.
 */
@Suppress("UNCHECKED_CAST")
suspend fun loadSteamGames(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    host: HostInfo,
    clientId: String,
    games: MutableState<List<SteamGame>?>,
    error: MutableState<String?>,
) {
    // A call while a load is running returns at once, so one loading state never has two loads in
    // flight.
    if (loading.value) return
    loading.value = true
    // Clearing the error first hides an earlier failure while the new load runs.
    error.value = null
    try {
        // The load runs on the IO dispatcher and its untyped result is cast to the game list. A
        // result of another type throws ClassCastException, which the generic handler below turns
        // into the unavailable message.
        games.value = withContext(Dispatchers.IO) { AsyncActionContinuation(host, clientId, null, 3).invokeSuspend(Unit) } as List<SteamGame>
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("SunSteam", "Steam library failed", e)
        error.value = localized("steam_library_unavailable")
    } finally {
        loading.value = false
    }
}

/** Cached artwork bytes of a game (AsyncActionContinuation case 10: the disk cache). */
fun readCachedBytes(cacheDir: File, key: String): ByteArray? =
    AsyncActionContinuation(cacheDir, key, null, 10).invokeSuspend(Unit) as ByteArray?

/** A game's artwork asked from its host (SuspendTask kind 3), or null when the host has none. */
fun downloadBytes(host: HostInfo, clientId: String, appId: String): ByteArray? =
    SuspendTask(host, clientId, appId, null, 3).invoke(null, null) as ByteArray?

/** Stores artwork bytes in the disk cache, which it trims (HostSuspendLambda variant 5). */
fun writeCachedBytes(cacheDir: File, key: String, bytes: ByteArray) {
    HostSuspendLambda(cacheDir, key, bytes, null, 5).resume(Unit)
}
