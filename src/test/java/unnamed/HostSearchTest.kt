package unnamed

import android.content.Context
import com.sun.stream.android.AppTestRunner
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.ShellHost

/** The main screen's search lists what StreamHostUtils.parseHostInfo accepts, and nothing else. */
@RunWith(AppTestRunner::class)
class HostSearchTest {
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
    }

    @Test
    fun searchLeavesOutAnAnnouncementWithAPortOutOfRange() {
        hosts.add(ShellHost("id-Desk", "Desk", "available", listOf("desktop"), 0))
        hosts.add(ShellHost("id-Ghost", "Ghost", "available", listOf("desktop"), 0, 70000, "push"))
        searchStandIns(context, hosts)
        val shell = ShellUi().also { ui = it }
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("Desk") })
        assertFalse(shell.texts().toString(), shell.shows("Ghost"))
        assertTrue(hosts.all { it.requests > 0 })
    }
}
