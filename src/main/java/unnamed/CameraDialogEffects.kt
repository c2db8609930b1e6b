/*
 * Three effects keep the camera dialog's state in step with the cameras and the stream.
 * PairingCoroutineB loads the camera list and the saved selection. SuspendTaskB copies the active
 * session into the selection, rotation and encoding fields. ConnectionLambdaB drops an apply when
 * the stream leaves its active states. They share applying, pendingSession and statusMessage: an
 * apply ends either when SuspendTaskB sees a session equal to pendingSession, which reports
 * success, or when ConnectionLambdaB clears it.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The camera settings dialog's effects (CameraScreenKt.StreamControls): the status watch, the
 * camera list loader and the sync with the running stream. Each takes the continuation slot its
 * decompiled caller passes (always null).
 */

/** A change that was being applied ends when the stream stops being active (an error or a stop). */
class ConnectionLambdaB(
    private val status: State<String>,
    private val applying: MutableState<Boolean>,
    private val statusMessage: MutableState<String?>,
    private val requestedSettings: MutableState<StreamSettings?>,
    private val pendingSession: MutableState<CameraSessionInfo?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = status.value
        // A status of "Error" while applying resets all four fields, whereas "Connecting" leaves
        // them, so the apply can still complete once the stream runs.
        if (applying.value && value != "Connecting" && value != "Ready" && value != "Streaming") {
            applying.value = false
            requestedSettings.value = null
            pendingSession.value = null
            statusMessage.value = null
        }
    }
}

/** Lists the device's cameras and selects the saved camera and mode (CameraSettings.selectCamera). */
class PairingCoroutineB(
    private val context: Context,
    private val settings: CameraSettings,
    private val cameras: MutableState<List<*>>,
    private val cameraIndex: MutableIntState,
    private val formatIndex: MutableIntState,
    private val errorText: MutableState<String>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The camera service is queried on the IO dispatcher, and the state writes that follow
            // run back on the effect's own context.
            val list: List<*> = withContext(Dispatchers.IO) { CameraCatalog.listCameras(context) }
            cameras.value = list
            val selected = settings.selectCamera(list)
            val camera = selected.first as CameraEntry
            cameraIndex.intValue = list.indexOf(camera)
            // Both indexes come from indexOf, so they point at the entries that selectCamera
            // returned within this same list.
            formatIndex.intValue = camera.modes.indexOf(selected.second)
        } catch (e: Exception) {
            // Any failure, whether a camera error or a failed cast, shows its message or a fixed
            // fallback and leaves the indexes as they were.
            errorText.value = e.message ?: "Camera configuration failed"
        }
    }
}

/**
 * Follows the running stream: the selection, rotation and encoding show what the stream uses, and
 * a change being applied is done once the stream runs with it.
 */
class SuspendTaskB(
    private val activeSession: State<CameraSessionInfo?>,
    private val cameras: MutableState<List<*>>,
    private val cameraIndex: MutableIntState,
    private val formatIndex: MutableIntState,
    private val bitrateText: MutableState<String>,
    private val qualityProfile: MutableState<CameraProfile>,
    private val savedSettings: MutableState<StreamSettings>,
    private val rotation: MutableIntState,
    private val pendingSession: MutableState<CameraSessionInfo?>,
    private val applying: MutableState<Boolean>,
    private val statusMessage: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = activeSession.value ?: return
        val list = cameras.value
        // The first listed camera with the session's lens facing is taken; if none matches,
        // nothing is updated and a pending apply stays open.
        val index = list.indexOfFirst { (it as CameraEntry).lensFacing == session.facing }
        if (index < 0) return
        cameraIndex.intValue = index
        val modeIndex = (list[index] as CameraEntry).modes.indexOfFirst { it.mode == session.mode }
        // A mode the camera no longer lists keeps the previous format choice, while the other
        // fields still follow the session.
        if (modeIndex >= 0) formatIndex.intValue = modeIndex
        rotation.intValue = session.rotation
        // Bits per second shown in Mbps, so 8000000 shows "8.0".
        bitrateText.value = (session.requestedBitrate / 1E06).toString()
        qualityProfile.value = session.profile
        savedSettings.value = StreamSettings(session.requestedBitrate, session.profile)
        val pending = pendingSession.value
        // Only a session that equals the request in all five fields completes the apply; a partial
        // match leaves it pending.
        if (pending != null && pending.facing == session.facing && pending.mode == session.mode
            && pending.rotation == session.rotation && pending.profile == session.profile
            && pending.requestedBitrate == session.requestedBitrate) {
            pendingSession.value = null
            applying.value = false
            statusMessage.value = "camera_changes_applied"
        }
    }
}
