/*
 * Turns the stored pairing records into TrustedDevice rows and shows them in a panel, with a
 * details dialog and a revoke confirmation. Which dialog shows depends on two states, the chosen
 * device and the action: no choice shows nothing, Details shows the info card and Revoke shows the
 * confirmation. Closing resets both states. Record edits go through updatePairing, which writes a
 * changed JSON copy with a new revision back through CertVerifier. The list reloads whenever
 * PairingManager's epoch changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import org.json.JSONObject

/**
 * The devices this one is paired with, from CertVerifier's pairing records of this epoch (revoked
 * ones are left out there).
 */
fun trustedDevices(): List<TrustedDevice> =
    CertVerifier.INSTANCE.loadPairings(null).map { trustedDevice(it as StreamPlayer) }

/**
 * A pairing record as a trusted-device row: keyed by the peer's key fingerprint; its summary is
 * what the peer is to this device (host or player), its platform and last address.
 */
fun trustedDevice(record: StreamPlayer): TrustedDevice {
    val json = record.json
    // The label names the peer, so it is the opposite of this record's role. A record whose role
    // is "player" gets the host label, and any other role gets the player label.
    val peerRole = localized(if (record.role() == "player") "trusted_device_role_host" else "trusted_device_role_player")
    // Empty parts are dropped before joining. With a platform but no address, the summary is just
    // role and platform, with no trailing separator.
    val summary = listOf(peerRole, json.optString("platform"), json.optString("address")).filter { it.isNotEmpty() }.joinToString(" · ")
    // The name is capped at 160 by getSafeString. An empty name falls back to the record's device
    // id.
    val name = ProtocolValidator.getSafeString(json, "name", 160).ifEmpty { record.deviceId() }
    // The fingerprint is both the row's key and its only metadata line. The mask callback keeps
    // the bits that are also in availableInputs, then only the lowest three. For example, mask 15
    // with available inputs 5 stores 15 and 5 and 7 = 5 as inputDevices.
    return TrustedDevice(
        record.peerFingerprint(),
        name,
        summary,
        listOf(record.peerFingerprint()),
        PlayerActionCallback(record, 1),
        { mask: Int -> updatePairing(record) { it.put("inputDevices", CheckHelper.inputDevicesToJson(mask and CheckHelper.readInputDevices("availableInputs", json) and 7)) } },
        PlayerActionCallback(record, 2),
    )
}

/** Stores a changed copy of a pairing record under a new revision, as CertVerifier stores pairings. */
private fun updatePairing(record: StreamPlayer, change: (JSONObject) -> Unit) {
    // Parsing the printed JSON gives an independent copy, so change never alters record.json.
    val json = JSONObject(record.json.toString())
    change(json)
    // Each store gets a new random revision, and it is stored together with the revisions that
    // revisionsFor returns for the same device id and role.
    json.put("revision", ProtocolValidator.newRandomId())
    CertVerifier.INSTANCE.storePairing(StreamPlayer(json), CertVerifier.INSTANCE.revisionsFor(record.deviceId(), record.role()))
}

/**
 * The trusted devices page: a row per device ([TrustedDeviceRowContent]); a row opens the device's
 * details, and from there its trust is revoked after a confirmation. The list follows the pairing
 * epoch, so a pairing stored or revoked elsewhere shows at once.
 */
@Composable
fun TrustedDevicesPage(isTv: Boolean, onClose: () -> Unit) {
    // Collecting the epoch recomposes the page on every change. Keying remember on the epoch's
    // value makes that recomposition read storage again; otherwise the list would stay as it was
    // first read.
    val epoch = PairingManager.epochState.collectAsState()
    val devices = remember(epoch.value) { trustedDevices() }
    val selectedDeviceId = remember { mutableStateOf<String?>(null) }
    val chosen = remember { mutableStateOf<TrustedDevice?>(null) }
    // Starts at -1, before any row has been picked.
    val chosenIndex = remember { mutableIntStateOf(-1) }
    val action = remember { mutableStateOf(DeviceAction.List) }
    val status = remember { mutableStateOf<String?>(null) }
    // Remembered so every recomposition hands the rows the same brush.
    val highlight = remember { SolidColor(Color.White.copy(alpha = 0.08f)) }
    ShellPanel(isTv, localized("android_trusted_title"), onClose) {
        // The result of the last revoke shows above the list until a later revoke replaces it.
        status.value?.let { Text(it, Modifier.padding(bottom = 8.dp), color = SunMuted, fontSize = 13.sp) }
        if (devices.isEmpty()) {
            Text(localized("trusted_devices_none"), color = SunMuted, fontSize = 14.sp)
        } else {
            // The row object is cast to the four-argument form and then called directly for each
            // item, with the current composer and changed flags of 0.
            @Suppress("UNCHECKED_CAST")
            val row = TrustedDeviceRowContent(devices, isTv, highlight, selectedDeviceId, devices, chosen, chosenIndex, action, status)
                as Function4<LazyItemScope, Int, Composer, Int, Unit>
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 420.dp)) {
                // Keying items by device key keeps each row's state with its device when a reload
                // changes the order.
                items(devices.size, key = { devices[it].key }) { index -> row(this, index, currentComposer, 0) }
            }
        }
    }
    // With no device chosen, the function returns here and composes no dialog.
    val device = chosen.value ?: return
    // Resets the choice and the action together, so the next pick starts from the list.
    val close = { chosen.value = null; action.value = DeviceAction.List }
    when (action.value) {
        DeviceAction.Details -> Dialog(onDismissRequest = close) {
            Column(
                Modifier.widthIn(max = 520.dp).clip(RoundedCornerShape(18.dp)).background(SunSurface, RoundedCornerShape(18.dp)).padding(22.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(device.name, color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.SemiBold)
                Text(device.summary, color = SunMuted, fontSize = 14.sp)
                // Each metadata entry prints through toString; for rows built by trustedDevice,
                // that is the fingerprint.
                for (line in device.metadata) Text(line.toString(), color = SunMuted, fontSize = 12.sp)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)) {
                    ShellButton(isTv, close, primary = false) { Text(localized("close")) }
                    // This only switches to the confirmation; nothing is revoked until it is
                    // confirmed.
                    ShellButton(isTv, { action.value = DeviceAction.Revoke }, danger = true) { Text(localized("trusted_device_revoke")) }
                }
            }
        }
        // Dismissing the confirmation goes back to the details rather than closing everything.
        DeviceAction.Revoke -> Dialog(onDismissRequest = { action.value = DeviceAction.Details }) {
            // The dialog body is built from positional arguments and invoked at once. Cancel
            // returns to Details, and confirm revokes the device first and then closes.
            PointerScaffoldLambda(
                true, false, false, {}, isTv, remember { FocusRequester() }, remember { FocusRequester() }, false, 4,
                localized("trusted_device_revoke_title"), false, rememberScrollState(), rememberCoroutineScope(), null,
                remember { mutableStateOf(false) }, localizedFormat("trusted_device_revoke_body", "name" to device.name), 14,
                null, true, { action.value = DeviceAction.Details }, { revokeDevice(device, status); close() }, true,
                localized("cancel"), localized("trusted_device_revoke"),
            ).invoke(currentComposer, 0)
        }
        DeviceAction.List -> {}
    }
}

/** Revokes one device's trust; the page's result line tells how it went. */
private fun revokeDevice(device: TrustedDevice, status: MutableState<String?>) {
    // The status becomes the localized success text with the device's name. If revoke throws, it
    // becomes the exception's message, or host_trust_failed when there is no message.
    status.value = try {
        device.revoke.invoke()
        localizedFormat("trusted_device_revoked", "name" to device.name)
    } catch (e: Exception) {
        e.message ?: localized("host_trust_failed")
    }
}
