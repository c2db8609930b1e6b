package unnamed

import android.content.Context
import android.view.KeyEvent
import com.sun.stream.android.AppTestRunner
import org.junit.After
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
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

    /**
     * A whole press is a down event and an up event sent to the window's root view; pump then lets
     * the UI handle them before the next step.
     */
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
        // Seeing the Desktop entry proves that down then centre reached the Desk card and opened
        // its dialog.
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("Desktop") })
    }

    @Test
    fun aStyledLineWiderThanItsBoxWaitsThenGlidesToItsEnd() {
        // An 8 dp box is far narrower than the text, so the scroll range has a positive maximum
        // from the first frame.
        val shell = ShellUi(content = {
            // Defaults (0x1d8): weight, colour, forceScroll, pause and overflow callback.
            TvPairingScreenKt.StyledText("A line far wider than its narrow box", Modifier.width(8.dp), 24, null, 0L, true,
                false, 0L, null, currentComposer, 0, 0x1d8)
        }).also { ui = it }
        // Returns the first scrollable node's current offset and maximum as a pair, or null if no
        // node has the range, which the !! turns into a failure.
        fun offset() = shell.nodes().firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) }
            ?.let { it.value() to it.maxValue() }
        val start = offset()!!
        assertEquals(0f, start.first)
        assertTrue(start.toString(), start.second > 0f)
        // RetryCoroutine: four seconds at the start, then the glide towards the end.
        val began = System.nanoTime()
        // Every 50 ms the UI is pumped once more, until the offset leaves 0 or 20 s
        // (20_000_000_000 ns) pass.
        while (offset()!!.first == 0f && System.nanoTime() - began < 20_000_000_000L) {
            Thread.sleep(50)
            shell.pump(1)
        }
        assertTrue(offset().toString(), offset()!!.first > 0f)
        // 3_500_000_000 ns is 3.5 s, so the glide must not begin well before the pause at the
        // start ends.
        assertTrue(System.nanoTime() - began > 3_500_000_000L)
    }
}
