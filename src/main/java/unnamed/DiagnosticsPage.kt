/*
 * Settings diagnostics screen. DiagnosticsPage remembers the panel's state, starts the speed test
 * once on entry, and hosts DiagnosticsContent in a dialog; a second dialog shows the details text
 * for the open row. Private helpers build the decoder and controller summary lines from
 * CodecFactory's report and from InputDevice. DiagnosticsFocusEffect is a suspend function object
 * that moves focus to a stored requester only on TV while key input is active.
 */
package unnamed

import android.content.Context
import android.view.InputDevice
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope

/**
 * The diagnostics page of the settings: the panel [DiagnosticsContent] with the network, the
 * decoders (the codec probe's report, [CodecFactory.lastDiagnostics]), the controllers and the
 * speed test ([runSpeedTest], run on opening: its status on the network row, each device's result
 * under the row's details); a row's details open over it.
 */
@Composable
fun DiagnosticsPage(isTv: Boolean, onClose: () -> Unit) {
    val context = LocalContext.current
    // Starts empty; DiagnosticsClose resets it to null.
    val pairingInfo = remember { mutableStateOf<Any?>(null) }
    val scrollState = rememberScrollState()
    // The pairing section starts visible.
    val pairingVisible = remember { mutableStateOf(true) }
    val networkFocus = remember { FocusRequester() }
    val hardwareFocus = remember { FocusRequester() }
    val pairingTitle = remember { FocusRequester() }
    // Read once on first composition: a codec report that arrives later does not update this line,
    // though the details dialog below re-reads the report on every recomposition.
    val hardware = remember { hardwareInfo() }
    // Also read once: a gamepad attached while the page is open is not listed until the page
    // composes anew.
    val controllers = remember { controllerInfo() }
    // Starts true because the test is launched as soon as the page opens.
    val speedTestRunning = remember { mutableStateOf(true) }
    val speedTestStatus = remember { mutableStateOf("speed_not_measured") }
    val speedTestDevices = remember { mutableStateOf<List<Any?>>(emptyList()) }
    val speedResults = remember { mutableStateOf<List<SpeedResult>>(emptyList()) }
    // The speed test runs once the page opens; the network row shows its status.
    LaunchedEffect(Unit) { runSpeedTest(emptyList(), speedTestDevices, speedResults, speedTestStatus, speedTestRunning) }
    // Index of the open details row, null when none: 28 is the network row, and any other index
    // shows the decoder report.
    val details = remember { mutableStateOf<Int?>(null) }
    // Built from the gamepads present at first composition, each marked healthy.
    val devices = remember { mutableStateOf(controllerEntries()) }
    val dismiss = remember { mutableStateOf(false) }
    // A new panel instance is built on every recomposition; the remembered states it receives
    // persist across them.
    val content = DiagnosticsContent(
        isTv, pairingInfo, scrollState, pairingVisible, context, 0L, networkFocus, hardware, hardwareFocus, controllers,
        speedTestRunning, speedTestStatus, details, devices, pairingTitle, false, onClose, dismiss,
    )
    // Unchecked cast: the panel is invoked directly as a composable Function2.
    @Suppress("UNCHECKED_CAST")
    val panel = content as Function2<Composer, Int, Unit>
    // Platform width is turned off so the panel sizes itself; dismissing the dialog calls onClose.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Passing 0 as the change flags means a body using the (changed & 3) != 2 test always
            // composes rather than skipping.
            panel(currentComposer, 0)
        }
    }
    val open = details.value
    if (open != null) {
        // Only 28 picks the network text; 29, 30 or any other non-null index falls to the decoder
        // report.
        val text = when (open) {
            // The network status comes first, then one line per speed result, such as "name
            // (address) · 12.3 Mbps" for 12.34, or the error when speed is null. The format uses
            // the default locale, so the decimal mark can be a comma.
            28 -> (listOf(MediaUtil.readNetworkSnapshot(context).getStatusMessage()) + speedResults.value.map {
                it.name + " (" + it.address + ") \u00b7 " + (it.speed?.let { mbps -> String.format("%.1f Mbps", mbps) } ?: it.error)
            }).joinToString("\n")
            else -> CodecFactory.lastDiagnostics() ?: localized("diagnostics_hardware_pending")
        }
        // Dismissing the dialog and tapping Close both clear details, which removes this dialog on
        // the next composition.
        Dialog(onDismissRequest = { details.value = null }) {
            // Clip and background share the same 16 dp shape so the corners match; the tag lets UI
            // tests find the dialog.
            Column(Modifier.clip(RoundedCornerShape(16.dp)).background(SunSurface, RoundedCornerShape(16.dp)).padding(20.dp).testTag("diagnostics-details")) {
                Text(text, color = Color.White, fontSize = 14.sp)
                Text(
                    localized("close"),
                    modifier = Modifier.padding(top = 16.dp).clickable { details.value = null },
                    color = SunAccent,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/** The decoders line: the codec probe's report (one line per decoder), and whether one passed. */
private fun hardwareInfo(): Triple<String, String, Boolean> {
    // Returns the text, an empty second part, and whether any decoder passed.
    val report = CodecFactory.lastDiagnostics()
    // A null or empty report gives the pending text and false.
    if (report.isNullOrEmpty()) return Triple(localized("diagnostics_hardware_pending"), "", false)
    // Passed is true when any line contains ": " followed by the Verified name, such as a line
    // ending "decoder: Verified".
    return Triple(report, "", report.lines().any { it.contains(": " + CodecState.Verified.name) })
}

/**
 * Ids whose device is gone are dropped by mapNotNull; a device is kept when its sources hold every
 * bit of the gamepad or the joystick constant.
 */
private fun gamepads(): List<InputDevice> = InputDevice.getDeviceIds().toList().mapNotNull { InputDevice.getDevice(it) }
    .filter { it.sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD || it.sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK }

/** The controllers line: each connected gamepad with its vendor and product ids, or that none is connected. */
private fun controllerInfo(): Triple<String, String, Boolean> {
    // Each gamepad is formatted by MultiFormatter(2, 0), whose result must be a String or the cast
    // throws.
    val names = gamepads().map { MultiFormatter(2, 0).format(it) as String }
    // With no gamepads the line reads no_controller with false; otherwise the formatted names are
    // joined by commas with true. The advice text is the same in both cases.
    return if (names.isEmpty()) Triple(localized("no_controller"), localized("controller_advice"), false)
    else Triple(names.joinToString(", "), localized("controller_advice"), true)
}

/**
 * Every gamepad is marked healthy and takes the default GAMEPAD kind.
 */
private fun controllerEntries(): List<DeviceEntry> = gamepads().map { DeviceEntry(it.name, true) }

/** On TV, when keys drive the input, the panel's focus target takes the focus. */
class DiagnosticsFocusEffect(
    private val inputActive: Boolean,
    private val isTv: Boolean,
    private val focusManager: FocusManager,
    private val target: androidx.compose.runtime.MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Does nothing unless both isTv and inputActive are true. target must hold a FocusRequester,
     * or nothing happens, and any exception from requestFocus is swallowed by runCatching.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isTv || !inputActive) return
        (target.value as? FocusRequester)?.let { runCatching { it.requestFocus() } }
    }
}
