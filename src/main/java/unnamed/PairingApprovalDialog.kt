/*
 * Shows one pending pairing or stream request at a time as an alert dialog, with a title naming
 * the requester and an error line under it. The pending queue is read again whenever
 * PairingManager's epoch state changes. Accept and decline both go through one dispatcher, which
 * is built per request.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The pairing approval dialog, over MainActivity's main screen as the camera invitation is: the
 * oldest pending request of PairingManager (a device asking to pair or to stream), who asks,
 * accept, decline (also the dialog's dismiss) and the error of the last answer. Each answer is
 * CallbackDispatcher case 6 for the request, which hands it to PairingManager.answerRequest.
 */
@Composable
fun PairingApprovalDialog() {
    val epoch by PairingManager.epochState.collectAsState()
    // remember keyed on epoch rereads the queue only when the epoch changes; an empty queue
    // returns early, so no dialog is drawn.
    val request = remember(epoch) { PairingManager.INSTANCE.pendingRequests.firstOrNull() as PairingRequest? } ?: return
    val requestId = request.json.optString("requestId")
    // The error state and the dispatcher are keyed on requestId, so a new request starts with an
    // empty error line and its own dispatcher rather than the previous request's.
    val error = remember(requestId) { mutableStateOf("") }
    val answer = remember(requestId) { CallbackDispatcher(6, request.json, error) }
    InvitationDialogParts.alertDialog(
        { answer(false) },
        { TextButton({ answer(true) }) { Text(localized("pairing_approval_accept")) } },
        null,
        { TextButton({ answer(false) }) { Text(localized("pairing_approval_decline")) } },
        null,
        null,
        {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(localizedFormat("invite_notification_title", "name" to request.json.optString("label")))
                // The error line is drawn only while the error state holds a non-empty message.
                if (error.value.isNotEmpty()) Text(error.value, color = Color(0xFFFF5252))
            }
        },
        RoundedCornerShape(20.dp),
        SunSurface,
    )
}
