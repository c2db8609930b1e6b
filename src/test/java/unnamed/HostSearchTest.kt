package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import com.sun.stream.android.AppTestRunner
import java.net.InetAddress
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.ShellHost

/** The main screen's search lists what StreamHostUtils.parseHostInfo accepts, and nothing else. */
@RunWith(AppTestRunner::class)
class HostSearchTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val hosts = ArrayList<ShellHost>()
    private var ui: ShellUi? = null

    @Before
    fun setUp() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val link = LinkProperties()
        link.addLinkAddress(LinkAddress(InetAddress.getByName("192.168.1.20"), 24))
        shadowOf(manager).setLinkProperties(manager.activeNetwork, link)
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
        context.getSharedPreferences("sun_discovery", 0).edit()
            .putString("extra_targets", hosts.joinToString(",") { "127.0.0.1:" + it.port() }).commit()
        val shell = ShellUi().also { ui = it }
        assertTrue(shell.texts().toString(), shell.waitFor { shell.shows("Desk") })
        assertFalse(shell.texts().toString(), shell.shows("Ghost"))
        assertTrue(hosts.all { it.requests > 0 })
    }
}
