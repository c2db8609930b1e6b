/*
 * Runs one connect attempt as a suspend block. It checks the stream's launch mode against the
 * host, calls the connector on the IO dispatcher, then maps the four result kinds onto shared
 * Compose states. A busy host sets only the alert, while a failure also stores a RetryConnection
 * and clears pendingRetry. The finally block needs launchedJob to be set before the block ends,
 * and it resets progress only for the job that is still active.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The launched block of requestHost: asks the host to play on this device through the
 * connector; a busy host or a failure shows its alert, a failure keeps its retry.
 */
class DeviceDiscoveryTask(
    val context: Context,
    val streamId: String,
    val device: HostInfo,
    val clientId: String,
    val deviceHints: LocalNetworkSnapshot,
    val launchedJob: Ref.ObjectRef<Job>,
    val connectingDevice: MutableState<String?>,
    val errorDialog: MutableState<Pair<String, String>?>,
    val scope: CoroutineScope,
    val retryConnection: MutableState<RetryConnection?>,
    val pendingRetry: MutableState<HostInfo?>,
    val activeJob: MutableState<Job?>,
    val connectProgress: MutableState<String?>,
    val config: State<HostServiceState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(launchScope: CoroutineScope) {
        try {
            val preferences = loadSettings(context)
            // A launch mode the host does not offer fails without any network call. It still goes
            // through the ConnectFailed path, so a retry is offered.
            val result: ConnectResult = if (!(device.features + StreamHostUtils.desktopModes).contains(streamId.substringBefore(':'))) {
                ConnectFailed(localized("stream_unsupported"))
            } else {
                // The blocking connect runs on Dispatchers.IO, and its result comes back into this
                // coroutine for the state updates below.
                withContext(Dispatchers.IO) {
                    ReceiverConnector.connect(device, context, preferences, clientId, streamId)
                }
            }

            when (result) {
                ConnectSucceeded -> connectingDevice.value = null
                ConnectCancelled -> connectingDevice.value = null
                is ReceiverBusy -> {
                    val title = localized("device_busy")
                    // An empty or whitespace-only receiver name picks the message that names only
                    // the host.
                    val message = if (result.receiverName.isBlank()) {
                        localizedFormat("host_busy_other", "name" to device.name)
                    } else {
                        localizedFormat(
                            "host_busy_named",
                            "name" to device.name,
                            "receiver" to result.receiverName
                        )
                    }
                    errorDialog.value = title to message
                    connectingDevice.value = null
                }
                is ConnectFailed -> {
                    // The retry gets the same shared states, device, streamId and clientId, so it
                    // can repeat this exact attempt later.
                    retryConnection.value = RetryConnection(
                        scope, errorDialog, pendingRetry, connectProgress, connectingDevice,
                        retryConnection, activeJob, config, device, context, streamId, clientId
                    )
                    pendingRetry.value = null
                    val title = localized("cannot_connect")
                    val inviteHint = if (device.origin == "invite") {
                        localizedFormat("invite_unavailable", "name" to device.name)
                    } else {
                        null
                    }
                    // Null parts are dropped and the rest are split by a blank line. A failure
                    // message plus a validation error, with no invite hint, gives two paragraphs.
                    val message = listOfNotNull(result.message, inviteHint, deviceHints.getValidationError(device.address))
                        .joinToString("\n\n")
                    errorDialog.value = title to message
                    connectingDevice.value = null
                }
            }
        } finally {
            // A null element means the job reference was never stored. The exception then replaces
            // any exception thrown in the try block.
            val job = launchedJob.element
                ?: throw UninitializedPropertyAccessException("lateinit property launchedJob has not been initialized")
            // Only the job that is still the active one clears the shared connection state.
            if (activeJob.value === job) {
                connectProgress.value = null
                connectingDevice.value = null
                activeJob.value = null
            }
        }
    }
}
