package unnamed

import android.content.Context
import com.sun.stream.android.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import standin.ShellHost
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * The main screen's search (StreamHostUtils.runOnDispatcher, UdpDiscoveryTask) lists the hosts that
 * answer at the targets setting's addresses, as StreamHostUtils.parseHostInfo accepts them.
 */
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
    fun searchListsTheHostsOfTheTargetsSettingAndLeavesOutAPortOutOfRange() {
        hosts.add(ShellHost("id-Desk", "Desk", "available", listOf("desktop"), 0))
        hosts.add(ShellHost("id-Couch", "Couch", "available", listOf("desktop"), 0))
        // Ghost answers but advertises port 70000, above the 65535 a port can be, so it must be
        // dropped from the results.
        hosts.add(ShellHost("id-Ghost", "Ghost", "available", listOf("desktop"), 0, 70000, "push"))
        searchStandIns(context, hosts)
        val shell = ShellUi().also { ui = it }
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("Desk") && shell.shows("Couch") })
        assertFalse(shell.texts().toString(), shell.shows("Ghost"))
        assertTrue(hosts.all { it.requests > 0 })
        // Expected in name order, so Couch comes before Desk, although Desk was added first.
        assertEquals(listOf("Couch", "Desk"), HostDiscovery.forContext(context).client.snapshots.value.hosts.map { it.name })
    }

    @Test
    fun searchWithNoAnswerListsNoneAndIsRetriedUntilAHostAnswers() {
        // A bound UDP socket that never replies: the query reaches a real port, but no answer ever
        // comes back.
        val silent = DatagramSocket(0, InetAddress.getLoopbackAddress())
        try {
            context.getSharedPreferences("sun_discovery", 0).edit().putString("extra_targets", "127.0.0.1:" + silent.localPort).commit()
            val shell = ShellUi().also { ui = it }
            // networkReadiness's message is the text the screen is expected to show while the
            // search has found nothing.
            val none = networkReadiness(context).message()
            assertTrue(shell.texts().toString(), shell.waitFor { shell.shows(none) })
            assertTrue(HostDiscovery.forContext(context).client.snapshots.value.hosts.isEmpty())
            hosts.add(ShellHost("id-Desk", "Desk", "available", listOf("desktop"), 0))
            searchStandIns(context, hosts)
            // Each retry, 10 s after a search that found none, searches again until a host answers.
            // The retry's delay runs in real time, 10 s, as long as about one waitFor.
            assertTrue(shell.texts().toString(), (1..2).any { shell.waitFor { shell.shows("Desk") } })
        } finally {
            silent.close()
        }
    }
}
