package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import com.sun.stream.android.engine.sun.SunNativeStreamActivity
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
    if (proState.value.available) {
        return
    }
    val invite = InviteEvents.take() ?: return
    if (hostService.value.running) {
        alert.value = Pair(localized("host_active"), localized("stop_host"))
        return
    }
    inviteMode.value = invite.second
    inviteRequest.value = invite.first
}

/**
 * Asks the host to play on this device: the player starts with the host and the mode, and the
 * session is recorded. A failure shows the cannot-connect alert. Only the job that is still the
 * current one clears the connecting state.
 */
suspend fun performHostRequest(
    context: Context,
    mode: String,
    host: HostInfo,
    deviceName: String,
    readiness: LocalNetworkSnapshot,
    job: Job?,
    connectingLabel: MutableState<String?>,
    alert: MutableState<Pair<String, String>?>,
    scope: CoroutineScope,
    requestedHost: MutableState<HostInfo?>,
    pendingHost: MutableState<HostInfo?>,
    connectJob: MutableState<Job?>,
    connectingHostId: MutableState<String?>,
    hostService: State<HostServiceState>,
) {
    try {
        requestedHost.value = host
        // A game is asked for as "steam_game:<appId>".
        val launchMode = mode.substringBefore(':')
        val appId = if (mode.contains(':')) mode.substringAfter(':') else ""
        val intent = Intent(context, SunNativeStreamActivity::class.java)
            .putExtra("hostId", host.id)
            .putExtra("hostName", host.name)
            .putExtra(SunNativeStreamActivity.EXTRA_HOST, host.address)
            .putExtra(SunNativeStreamActivity.EXTRA_PORT, host.port)
            .putExtra("controlPort", host.controlPort)
            .putExtra("platform", host.platform)
            .putExtra("origin", host.origin)
            .putExtra("mode", launchMode)
            .putExtra("appId", appId)
            .putExtra("deviceName", deviceName)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        HostSessionStore.begin(host.id)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("SunHostRequest", "Host request failed", e)
        requestedHost.value = null
        val hint = if (host.origin == "invite") localizedFormat("invite_unavailable", Pair("name", host.name)) else null
        alert.value = Pair(localized("cannot_connect"), listOfNotNull(e.message, hint).joinToString("\n\n"))
    } finally {
        if (connectJob.value === job) {
            connectingHostId.value = null
            connectingLabel.value = null
            connectJob.value = null
        }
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
    if (loading.value) return
    loading.value = true
    error.value = null
    try {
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

/**
 * Artwork of a game: from the memory cache, else the disk cache (AsyncActionContinuation case
 * 10), else asked from the host (SuspendTask kind 3) and stored in the disk cache
 * (HostSuspendLambda variant 5, which trims it).
 */
suspend fun loadArtwork(game: SteamGame, cacheKey: String, cacheDir: File, host: HostInfo, clientId: String): ImageBitmap? {
    artworkCache.get(cacheKey)?.let { return it }
    if (!game.hasArtwork) return null
    return withContext(Dispatchers.IO) {
        var bytes = AsyncActionContinuation(cacheDir, cacheKey, null, 10).invokeSuspend(Unit) as ByteArray?
        if (bytes == null) {
            // A host that can't be asked gives no artwork.
            bytes = try {
                SuspendTask(host, clientId, game.appId, null, 3).invoke(this) as ByteArray?
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            if (bytes != null) HostSuspendLambda(cacheDir, cacheKey, bytes, null, 5).resume(Unit)
        }
        val bitmap = bytes?.let { decodeArtwork(it) }
        if (bitmap != null) artworkCache.put(cacheKey, bitmap)
        bitmap
    }
}
