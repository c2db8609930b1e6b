package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import com.sun.stream.android.AppTestRunner
import com.sun.stream.android.androidhost.AndroidHostService
import com.sun.stream.android.engine.sun.SunNativeStreamActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ShellHost
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import org.json.JSONObject

@RunWith(AppTestRunner::class)
class ShellHomeTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val hosts = ArrayList<ShellHost>()

    @Before
    fun setUp() {
        // The control server is shared by every test in the process and one test sets an error, so
        // each test starts from ready.
        ControlServer.setReadyState("")
        joinWifi(context)
    }

    /**
     * Every ShellUi made through shellUi; tearDown closes them all.
     */
    private val uis = ArrayList<ShellUi>()

    private fun shellUi(): ShellUi = ShellUi().also { uis.add(it) }

    @After
    fun tearDown() {
        uis.forEach { it.close() }
        hosts.forEach { it.close() }
        // The request started no player here: its session ends as the player's going would end it.
        SessionRegistry.INSTANCE.active?.let { SessionRegistry.endSession(it, null) }
    }

    /**
     * Each Triple is a name, a state and a list of modes; the id becomes id- followed by the name,
     * and the numeric argument is always 0.
     */
    private fun standInHosts(vararg entries: Triple<String, String, List<String>>) {
        for ((name, state, modes) in entries) {
            hosts.add(ShellHost("id-$name", name, state, modes, 0))
        }
        searchStandIns(context, hosts)
    }

    /** The activity the request starts: the request runs on the IO dispatcher before it starts the player. */
    private fun nextStarted(ui: ShellUi): Intent {
        var started: Intent? = null
        // started keeps the first intent found, because nextStartedActivity removes what it
        // returns and a later call would give null.
        assertTrue(ui.waitFor { started = started ?: shadowOf(ui.activity).nextStartedActivity; started != null })
        return started!!
    }

    @Test
    fun phoneHomeShowsReceiverStatusAndAddress() {
        val ui = shellUi()
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows(localized("ready_receive")) })
        // On the phone the port follows the status after a middle dot; the TV test below expects a
        // bullet instead.
        assertTrue(ui.texts().toString(), ui.shows(" \u00b7 Port 28000"))
        // The status is the control server's: its error shows at once.
        ControlServer.setErrorState("bind failed")
        try {
            assertTrue(ui.texts().toString(), ui.waitFor { ui.shows(localized("receiver_error")) })
        } finally {
            // Restored even when the wait fails, so the error cannot leak into later tests.
            ControlServer.setReadyState("")
        }
    }

    @Test
    @Config(qualifiers = "television")
    fun tvHomeShowsReceiverStatusAndAddress() {
        val ui = shellUi()
        assertTrue(ui.texts().toString(), ui.shows(localized("receiver_ready")))
        assertTrue(ui.texts().toString(), ui.shows(" \u2022 Port 28000"))
    }

    @Test
    fun searchListsHostsWithBusyMarked() {
        standInHosts(Triple("Desk", "available", listOf("desktop")), Triple("Attic", "busy", listOf("desktop")))
        val ui = shellUi()
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows("Desk") && ui.shows("Attic") })
        // Exactly one listed text carries the busy label, Attic's, and Desk's does not.
        assertEquals(1, ui.texts().count { it.contains(localized("busy_player")) })
    }

    @Test
    fun searchWithoutNetworkShowsNotReadyText() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // With no active network info, the search cannot start, and the not-ready text is what
        // should show.
        shadowOf(manager).setActiveNetworkInfo(null)
        val ui = shellUi()
        val notReady = networkReadiness(context).message()
        // An empty message would make shows match any screen, so it is checked first.
        assertTrue(notReady.isNotEmpty())
        assertTrue(ui.texts().toString(), ui.waitFor { ui.shows(notReady) })
    }

    @Test
    fun selectingHostAsksItToPlayOnce() {
        hosts.add(ShellHost("id-Desk", "Desk", "available", listOf("desktop"), 0, 0, "push", "other", emptyMap()))
        searchStandIns(context, hosts)
        val ui = shellUi()
        assertTrue(ui.waitFor { ui.shows("Desk") })
        // A second request while the first is connecting is ignored.
        ui.click("Desk", settle = false)
        ui.click("Desk")
        val started = nextStarted(ui)
        assertEquals(SunNativeStreamActivity::class.java.name, started.component!!.className)
        assertEquals("127.0.0.1", started.getStringExtra("host"))
        assertEquals("desktop", hosts[0].lastCommand.getString("command"))
        // Pumps once more, so a second request, had one started, would have queued its activity
        // before the check below.
        ui.pump()
        assertEquals(null, shadowOf(ui.activity).nextStartedActivity)
    }

    @Test
    fun runningHostServiceBlocksTheRequest() {
        standInHosts(Triple("Desk", "available", listOf("desktop")))
        val ui = shellUi()
        assertTrue(ui.waitFor { ui.shows("Desk") })
        // A host service with one client counts as running; it is set after the list shows, so
        // only the request sees it.
        AndroidHostService.stateFlow.value = StreamState(clients = 1)
        ui.pump()
        try {
            ui.click("Desk")
            assertTrue(ui.texts().toString(), ui.shows(localized("host_active")))
            assertEquals(null, shadowOf(ui.activity).nextStartedActivity)
        } finally {
            // A default StreamState puts the shared flow back for later tests.
            AndroidHostService.stateFlow.value = StreamState()
        }
    }

    @Test
    fun steamHostOffersTheModeDialog() {
        hosts.add(ShellHost("id-Den", "Den", "available", listOf("desktop", "steam_big_picture"), 0, 0, "push", "other", emptyMap()))
        searchStandIns(context, hosts)
        val ui = shellUi()
        assertTrue(ui.waitFor { ui.shows("Den") })
        ui.click("Den")
        assertTrue(ui.texts().toString(), ui.shows(localized("steam_big")))
        // Cancel closes the dialog; the host opens it again.
        ui.click(localized("cancel"))
        assertEquals(ui.texts().toString(), false, ui.shows(localized("steam_big")))
        ui.click("Den")
        ui.click(localized("steam_big"))
        nextStarted(ui)
        assertEquals("steam_big_picture", hosts[0].lastCommand.getString("command"))
    }

    @Test
    fun invitingHostIsAskedStraightForItsDesktop() {
        hosts.add(ShellHost("id-Loft", "Loft", "available", listOf("desktop", "steam_big_picture"), 0, 0, "invite", "other", emptyMap()))
        // Only this host is in the targets, written directly instead of through searchStandIns.
        context.getSharedPreferences("sun_discovery", 0).edit().putString("extra_targets", "127.0.0.1:" + hosts[0].port()).commit()
        val ui = shellUi()
        assertTrue(ui.waitFor { ui.shows("Loft") })
        ui.click("Loft")
        // An invite host skips the mode dialog, even though it lists steam_big_picture.
        assertEquals(false, ui.shows(localized("steam_big")))
        nextStarted(ui)
        assertEquals("desktop", hosts[0].lastCommand.getString("command"))
    }

    @Test
    fun inviteWaitingAtLaunchIsAskedFor() {
        // The invite names the host's address and its default port, where the host answers.
        hosts.add(ShellHost("id-Porch", "Porch", "available", listOf("desktop"), 0, 48300, "invite", "other", emptyMap()))
        // Posted before any UI exists, so the screen must pick it up at launch.
        InviteEvents.post(HostInfo("id-Porch", "Porch", "127.0.0.1"), "desktop")
        val ui = shellUi()
        nextStarted(ui)
        assertEquals("Porch", SessionRegistry.INSTANCE.active.hostName)
    }

    @Test
    fun proPanelStaysOfferedAndShowsUnavailableAlert() {
        val ui = shellUi()
        assertTrue(ui.shows("FREE \u00b7 720p \u00b7 30 FPS"))
        ui.click("FREE \u00b7 720p \u00b7 30 FPS")
        assertTrue(ui.texts().toString(), ui.shows(localized("pro_unavailable")))
        assertTrue(ui.shows(localized("pro_pending")))
        assertTrue(ui.shows("FREE \u00b7 720p \u00b7 30 FPS"))
    }

    @Test
    fun settingsHelpAndGamesOpenFromTheirButtons() {
        standInHosts(Triple("Den", "available", listOf("desktop", "steam_game")))
        val ui = shellUi()
        assertTrue(ui.waitFor { ui.shows("Den") })
        ui.click(localized("settings"))
        assertTrue(ui.texts().toString(), ui.shows(localized("settings_player_title")))
        // Each screen is closed before the next button is tapped, since those buttons sit on the
        // main screen.
        ui.click(localized("close"))
        ui.click(localized("help_topics"))
        assertTrue(ui.shows(localized("help_topics")))
        ui.click(localized("close"))
        ui.click(localized("games"))
        assertTrue(ui.texts().toString(), ui.shows(localized("steam_library")))
    }

    @Test
    fun backOnTheHomeAsksToExitAndExits() {
        val ui = shellUi()
        // Back goes through the dispatcher, so the screen's back callback handles it as it would a
        // real press.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.pump()
        assertTrue(ui.texts().toString(), ui.shows(localized("exit_question")))
        ui.click(localized("cancel"))
        assertEquals(ui.texts().toString(), false, ui.shows(localized("exit_question")))
        assertEquals(false, ui.activity.isFinishing)
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.pump()
        ui.click(localized("exit_yes"))
        assertTrue(ui.activity.isFinishing)
    }

}
