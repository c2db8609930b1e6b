package unnamed

import android.content.Context
import com.sun.stream.android.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.ShellHost
import java.io.File

/**
 * The games panel (SteamGamesPanel, GameTile, GamesPanelHeader) asks the host for its library
 * (AsyncActionContinuation 3) and each game's artwork (AsyncActionContinuation 10, SuspendTask 3,
 * HostSuspendLambda 5), as this device.
 */
@RunWith(AppTestRunner::class)
class SteamGamesPanelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val hosts = ArrayList<ShellHost>()
    private var ui: ShellUi? = null

    @Before
    fun setUp() {
        joinWifi(context)
    }

    @After
    fun tearDown() {
        // ui stays null if a test fails before building its shell, so only a shell that exists
        // gets closed.
        ui?.close()
        hosts.forEach { it.close() }
    }

    @Test
    fun panelListsTheHostsGamesAndTheirArtwork() {
        // The map gives game id 570 the title Harbor Run, and the same id ends the artwork cache
        // key below.
        val host = ShellHost("id-Study", "Study", "available", listOf("desktop", "steam_game"), 0, 0, "push", "other", mapOf("570" to "Harbor Run"))
        hosts.add(host)
        searchStandIns(context, hosts)
        val shell = ShellUi().also { ui = it }
        assertTrue(shell.waitFor { shell.shows("Study") })
        shell.click(localized("games"))
        // The texts on screen become the failure message, so a wait that never succeeds reports
        // what appeared instead.
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("Harbor Run") })
        val cacheKey = "id-Study:127.0.0.1:570"
        assertTrue(shell.waitFor { artworkCache.get(cacheKey) != null })
        assertEquals(460, artworkCache.get(cacheKey)!!.width)
        // The artwork is stored on disk beside the memory cache, not necessarily before it.
        assertTrue(shell.waitFor { File(context.cacheDir, "steam-artwork").listFiles()?.size == 1 })
        assertEquals(CertVerifier.localDeviceId(), host.lastCommand.getString("receiverId"))
    }

    @Test
    fun hostWithoutCommandServerShowsTheUnavailableText() {
        // The announced engine port of a host whose games are not served.
        hosts.add(ShellHost("id-Den", "Den", "available", listOf("desktop", "steam_game"), 0, 1, "push", "other"))
        searchStandIns(context, hosts)
        val shell = ShellUi().also { ui = it }
        assertTrue(shell.waitFor { shell.shows("Den") })
        shell.click(localized("games"))
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows(localized("steam_library_unavailable")) })
    }
}
