package unnamed

import android.content.Context
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.engine.sun.SunNativeStreamActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.PlayerHost
import standin.ShellHost

/** A host's request (requestHost's DeviceDiscoveryTask, the ReceiverConnector) from the main screen. */
@RunWith(AppTestRunner::class)
class HostRequestTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val hosts = ArrayList<ShellHost>()
    private var ui: ShellUi? = null

    @Before
    fun setUp() {
        joinWifi(context)
    }

    @After
    fun tearDown() {
        ui?.close()
        hosts.forEach { it.close() }
        // The request started no player here: its session ends as the player's going would end it.
        SessionRegistry.INSTANCE.active?.let { SessionRegistry.endSession(it, null) }
    }

    @Test
    fun requestInEachModeStartsThePlayerOnTheHost() {
        // use closes the player's port when the block ends, even if an assertion fails.
        PlayerHost(0).use { player ->
            hosts.add(ShellHost("id-Den", "Den", "available", listOf("desktop", "steam_big_picture", "steam_game"), 0, player.port(), "push", "other",
                mapOf("570" to "Harbor Run")))
            searchStandIns(context, hosts)
            val shell = ShellUi().also { ui = it }
            assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("Den") })
            val modes = ArrayList<String>()
            // Each pass reopens the host's mode dialog, picks one mode, checks the activity that
            // starts, and records the command it sent in modes.
            for (choice in listOf(localized("desktop"), localized("steam_big"), localized("steam_library"))) {
                shell.click("Den")
                shell.click(choice)
                // The library choice first lists the host's games, so a game tile must be tapped
                // before anything starts.
                if (choice == localized("steam_library")) {
                    assertTrue(shell.waitFor { shell.shows("Harbor Run") })
                    // The tile's artwork is asked for as this device too; it is awaited so it cannot land after the play request.
                    assertTrue(shell.waitFor { hosts[0].lastCommand.getString("command") == "steamArtwork" })
                    shell.click("Harbor Run")
                }
                // The request finishes off the main thread, so the activity is awaited with peek,
                // which leaves it queued for the next line to take.
                assertTrue(shell.waitFor { shadowOf(shell.activity).peekNextStartedActivity() != null })
                val started = shadowOf(shell.activity).nextStartedActivity
                assertEquals(SunNativeStreamActivity::class.java.name, started.component!!.className)
                assertEquals("127.0.0.1", started.getStringExtra(SunNativeStreamActivity.EXTRA_HOST))
                assertEquals(player.port(), started.getIntExtra(SunNativeStreamActivity.EXTRA_PORT, 0))
                // The player's label is the host's name; the host was asked for the mode and game by this device.
                assertEquals("Den", SessionRegistry.INSTANCE.active.hostName)
                val asked = hosts[0].lastCommand
                assertEquals(android.os.Build.MODEL, asked.getString("receiverId"))
                // The command plus its appId, which is empty for desktop and Big Picture: the
                // passes give desktop:, steam_big_picture: and steam_game:570, where 570 is the
                // key in the host's games map.
                modes.add(asked.getString("command") + ":" + asked.getString("appId"))
            }
            assertEquals(listOf("desktop:", "steam_big_picture:", "steam_game:570"), modes)
        }
    }

    @Test
    fun busyHostShowsTheBusyText() {
        hosts.add(ShellHost("id-Attic", "Attic", "busy", listOf("desktop"), 0, 0, "push", "other", emptyMap()).also { it.playingTo = "Living room TV" })
        searchStandIns(context, hosts)
        val shell = ShellUi().also { ui = it }
        assertTrue(shell.waitFor { shell.shows("Attic") })
        shell.click("Attic")
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows(localizedFormat("host_busy_named", "name" to "Attic", "receiver" to "Living room TV")) })
        // Taken right after the busy text shows, so this checks that no activity had started by
        // then.
        assertNull(shadowOf(shell.activity).nextStartedActivity)
    }
}
