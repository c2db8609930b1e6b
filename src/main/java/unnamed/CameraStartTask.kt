/*
 * Runs one camera start: it raises the busy flag, lists devices on the IO dispatcher, picks a
 * camera and its settings, and passes them to CameraAccessGate only while the lifecycle is
 * RESUMED. Any exception along the way is caught, and its message, or "Camera unavailable", goes
 * to messageHolder. The busy flag is lowered afterwards on both paths.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CameraStartTask(
    private val stateHolder: MutableState<Boolean>,
    private val context: Context,
    private val lifecycleOwner: Lifecycle,
    private val invitation: CameraInvitation,
    private val decodeBitmapHolder: MutableState<Boolean>,
    private val messageHolder: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        stateHolder.value = true
        runCatching {
            @Suppress("UNCHECKED_CAST")
            val devices = withContext(Dispatchers.IO, DiscoveryResponder(context, null, 0) as suspend CoroutineScope.() -> List<CameraEntry>)
            val selection = CameraSettings(context).selectCamera(devices)
            val settings = selection.second as CameraEntry2
            // A result below zero means a state earlier than RESUMED. The thrown message then
            // reaches messageHolder, and the camera is not opened.
            if (lifecycleOwner.currentState.compareTo(Lifecycle.State.RESUMED) < 0) {
                throw IllegalStateException("Open SUN Stream to start camera")
            }
            CameraAccessGate.INSTANCE.accept(
                context,
                invitation,
                selection.first as CameraEntry,
                settings.mode,
                decodeBitmapHolder.value,
            )
        }.onFailure { error ->
            messageHolder.value = error.message ?: "Camera unavailable"
        }
        stateHolder.value = false
    }
}
