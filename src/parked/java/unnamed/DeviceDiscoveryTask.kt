package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class DeviceDiscoveryTask(
    val context: Context,
    val streamId: String,
    val device: LanDiscoveredDevice,
    val clientId: String,
    val deviceHints: DeviceHints,
    val launchedJob: Ref.ObjectRef<Job>,
    val connectingDevice: MutableState<Any?>,
    val errorDialog: MutableState<Pair<String, String>?>,
    val scope: CoroutineScope,
    val retryConnection: MutableState<RetryConnection?>,
    val pendingRetry: MutableState<Any?>,
    val activeJob: MutableState<Job?>,
    val connectProgress: MutableState<Any?>,
    val config: ConnectionConfig
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(launchScope: CoroutineScope) {
        try {
            val preferences = ConnectionPreferences.from(context)
            // An unsupported stream id fails without any network call. It still goes through the
            // ConnectFailed path, so a retry is offered.
            val result: ConnectResult = if (!DiscoveryProtocol.supportedStreamIds.contains(streamId)) {
                ConnectFailed(Localizer.get("stream_unsupported"))
            } else {
                // The connect call blocks, so it runs on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    ReceiverConnector.connect(device, context, preferences, clientId)
                }
            }

            when (result) {
                ConnectSucceeded -> connectingDevice.value = null
                ConnectCancelled -> connectingDevice.value = null
                is ReceiverBusy -> {
                    val title = Localizer.get("device_busy")
                    // If the receiver name is blank, the generic busy text naming only this device
                    // is used.
                    val message = if (result.receiverName.isBlank()) {
                        Localizer.format("host_busy_other", "name" to device.deviceName)
                    } else {
                        Localizer.format(
                            "host_busy_named",
                            "name" to device.deviceName,
                            "receiver" to result.receiverName
                        )
                    }
                    errorDialog.value = title to message
                    connectingDevice.value = null
                }
                is ConnectFailed -> {
                    // The retry holds the same shared states, so a retry from the dialog updates
                    // this screen's state.
                    retryConnection.value = RetryConnection(
                        scope, errorDialog, pendingRetry, connectProgress, connectingDevice,
                        retryConnection, activeJob, config, device, context, streamId, clientId
                    )
                    pendingRetry.value = null
                    val title = Localizer.get("cannot_connect")
                    val inviteHint = if (device.pairingMode == "invite") {
                        Localizer.format("invite_unavailable", "name" to device.deviceName)
                    } else {
                        null
                    }
                    // Missing parts are dropped and the rest are separated by a blank line. For
                    // example, the failure message plus the invite hint becomes two paragraphs.
                    val message = listOfNotNull(result.message, inviteHint, deviceHints.describe(device.platform))
                        .joinToString("\n\n")
                    errorDialog.value = title to message
                    connectingDevice.value = null
                }
            }
        } finally {
            // The launched job must be assigned before this block runs. Otherwise the exception
            // thrown here replaces any exception from the connect attempt. A newer attempt that
            // has replaced the active job keeps its progress state.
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
