package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CameraStartTask(
    private val stateHolder: MutableState<Boolean>,
    private val context: Context,
    private val lifecycleOwner: WindowListenerRegistry,
    private val invitation: CameraInvitation,
    private val decodeBitmapHolder: MutableState<Boolean>,
    private val messageHolder: MutableState<String>,
) {
    suspend fun run() {
        stateHolder.value = true
        runCatching {
            // The device lookup runs on the IO dispatcher.
            val devices = withContext(Dispatchers.IO, DiscoveryResponder(context, null, 0))
            val selection = CameraSettings(context).selectCamera(devices)
            val settings = selection.second
            // The camera opens only when the window is at least RESUMED; otherwise this message is
            // shown to the user.
            if (lifecycleOwner.state.compareTo(LifecycleState.RESUMED) < 0) {
                throw IllegalStateException("Open SUN Stream to start camera")
            }
            CameraAccessGate.open(
                context = context,
                invitation = invitation,
                camera = selection.first,
                settings = settings.config,
                decodeBitmap = decodeBitmapHolder.value,
            )
        }.onFailure { error ->
            messageHolder.value = error.message ?: "Camera unavailable"
        }
        // Always reached, because runCatching catches every exception, so the busy flag never
        // stays set.
        stateHolder.value = false
    }
}

class LockedRequestTask(
    private val client: ApiClient,
    private val session: RequestSession,
    private val endpoint: String,
    private val method: String,
    private val body: JSONObject,
) {
    // Requests of one client run one at a time.
    suspend fun run() = client.mutex.withLock {
        // Preparation and sending share the lock, so no other request runs between them.
        ApiClient.prepare(client, session)
        client.send(endpoint, method, body, client.token, session)
    }
}
