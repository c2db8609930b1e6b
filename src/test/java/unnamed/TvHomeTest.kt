package unnamed

import android.content.Context
import android.view.KeyEvent
import com.sun.stream.android.AppTestRunner
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.ShellHost

/** On a TV the main screen is the TV home (TvPairingScreenKt.PairingStatusRow over DashboardScreen). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "television")
class TvHomeTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val hosts = ArrayList<ShellHost>()
    private var ui: ShellUi? = null

    @After
    fun tearDown() {
        ui?.close()
        hosts.forEach { it.close() }
    }

    private fun homeWithDesk(): ShellUi {
        joinWifi(context)
        hosts.add(ShellHost("id-Desk", "Desk", "available", listOf("desktop", "steam_big_picture"), 0))
        searchStandIns(context, hosts)
        val shell = ShellUi().also { ui = it }
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("Desk") })
        return shell
    }

    private fun press(shell: ShellUi, code: Int) {
        shell.activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        shell.activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        shell.pump()
    }

    @Test
    fun dashboardListsAFoundHostBesideTheFreeCardAndItsButtonOpensTrustedDevices() {
        val shell = homeWithDesk()
        assertTrue(shell.texts().toString(), shell.shows(localized("connect_host")))
        assertTrue(shell.shows("FREE"))
        assertTrue(shell.shows("Settings & Info"))

        shell.click(localized("android_trusted_title"))
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows(localized("trusted_devices_none")) })
    }

    @Test
    fun keysReachTheFoundHostsCardAndItsModeDialog() {
        val shell = homeWithDesk()
        press(shell, KeyEvent.KEYCODE_DPAD_DOWN)
        press(shell, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("Desktop") })
    }
}
