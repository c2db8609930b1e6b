/*
 * Opens the diagnostics page from settings and checks its network, hardware and controller
 * sections. It also runs a speed test against a paired device on loopback and checks that a
 * gamepad is listed with its ids. Each test stores its ShellUi in the field so tearDown closes it.
 */
package unnamed

import com.sun.stream.android.AppTestRunner
import org.json.JSONObject
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import android.hardware.input.InputManager
import android.view.InputDevice
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.shadows.ShadowInputManager
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class DiagnosticsPageTest {
    private var ui: ShellUi? = null

    @After
    fun tearDown() {
        ui?.close()
    }

    @Test
    fun diagnosticsOpenFromSettingsAndShowNetworkHardwareControllersAndSpeedTest() {
        val ui = ShellUi().also { ui = it }
        ui.click(localized("settings"))
        ui.click(localized("diagnostics_page"))
        assertTrue(ui.texts().toString(), ui.shows(localized("diagnostics_subtitle")))
        assertTrue(ui.texts().toString(), ui.shows(localized("connection_recovery")))
        assertTrue(ui.texts().toString(), ui.shows(" \u00b7 Port 28000 \u00b7 Link"))
        assertTrue(ui.texts().toString(), ui.shows(localized("diagnostics_network_title")))
        assertTrue(ui.texts().toString(), ui.shows(localized("diagnostics_hardware_title")))
        // The decoders row shows the codec probe's report (one line per decoder) once a probe ran.
        val report = CodecFactory.lastDiagnostics()
        // CodecFactory.lastDiagnostics decides the row: null or empty shows the pending text,
        // anything else shows the report's first line.
        assertTrue(ui.texts().toString(), ui.shows(if (report.isNullOrEmpty()) localized("diagnostics_hardware_pending") else report.lines().first()))
        assertTrue(ui.texts().toString(), ui.shows("4. CONTROLLER"))
        assertTrue(ui.texts().toString(), ui.shows(localized("no_controller")))

        ui.click(localized("close"))
        assertTrue(ui.texts().toString(), !ui.shows(localized("diagnostics_subtitle")))
    }

    @Test
    fun theSpeedTestMeasuresAPairedDeviceOnLoopback() {
        // A paired device on loopback: a control server of this app's own (handleConnection) on a
        // free port answers as that device; the app's fixed port may be held by another process.
        val server = ServerSocket(0, 4, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            // Connections are handled one at a time on a daemon thread, so the loop does not keep
            // the test JVM running.
            server.use { while (true) it.accept().use { socket -> ControlServer.INSTANCE.handleConnection(RuntimeEnvironment.getApplication(), socket) } }
        }
        val fingerprint = ProtocolValidator.newRandomId()
        // The record pairs this app as player with the loopback device as host. It uses fresh
        // random ids as key and revision and the verifier's current epoch.
        val record = JSONObject().put("version", 3).put("id", "speed-peer").put("key", fingerprint).put("name", "Speed Peer")
            .put("localRole", "player").put("peerRole", "host").put("address", "127.0.0.1").put("port", server.localPort)
            .put("revision", ProtocolValidator.newRandomId()).put("epoch", CertVerifier.epochFlow.value.toString()).put("revoked", false)
        CertVerifier.INSTANCE.storePairing(StreamPlayer(record), "")

        val ui = ShellUi().also { ui = it }
        ui.click(localized("settings"))
        ui.click(localized("diagnostics_page"))
        // The download (4 MiB) and the device's info ask take a few seconds on a busy machine.
        repeat(5) { ui.waitFor { !ui.shows(localized("measuring_speed")) } }
        assertTrue(ui.texts().toString(), ui.shows(localized("local_speed")))
        ui.click(localized("diagnostics_network_title"))
        // The network section lists the peer by name and address with a Mbps figure once the test
        // has run.
        assertTrue(ui.texts().toString(), ui.texts().any { it.contains("Speed Peer (127.0.0.1)") && it.contains("Mbps") })
    }

    @Test
    fun aConnectedGamepadIsListedWithItsIds() {
        val device = ShadowInputDevice.makeInputDeviceNamed("Test Pad")
        // mSources is written by reflection so the device reports SOURCE_GAMEPAD.
        InputDevice::class.java.getDeclaredField("mSources").apply { isAccessible = true }.setInt(device, InputDevice.SOURCE_GAMEPAD)
        val shadow = Shadow.extract<ShadowInputDevice>(device)
        // Vendor 1118 is 0x045E and product 654 is 0x028E, shown below as four uppercase hex
        // digits each.
        shadow.setVendorId(1118)
        shadow.setProductId(654)
        val manager = RuntimeEnvironment.getApplication().getSystemService(InputManager::class.java)
        Shadow.extract<ShadowInputManager>(manager).addInputDevice(device)

        val ui = ShellUi().also { ui = it }
        ui.click(localized("settings"))
        ui.click(localized("diagnostics_page"))
        assertTrue(ui.texts().toString(), ui.shows("Test Pad (045E:028E)"))
        assertTrue(ui.texts().toString(), !ui.shows(localized("no_controller")))
    }
}
