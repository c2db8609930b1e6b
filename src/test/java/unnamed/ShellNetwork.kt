package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import java.net.InetAddress
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.ShellHost

/**
 * The device's active network becomes Wi-Fi, its address on this machine's loopback: the host
 * machine is the device's local network here, where the stand-in hosts answer.
 */
fun joinWifi(context: Context) {
    val manager = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    // The capabilities and link properties are set on whatever network is active, so the shadow
    // must already report one.
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    val link = LinkProperties()
    link.addLinkAddress(LinkAddress(InetAddress.getLoopbackAddress(), 8))
    shadowOf(manager).setLinkProperties(manager.activeNetwork, link)
}

/** The host search asks the stand-in hosts on loopback as its extra targets. */
fun searchStandIns(context: Context, hosts: List<ShellHost>) {
    context.getSharedPreferences("sun_discovery", 0).edit()
        .putString("extra_targets", hosts.joinToString(",") { "127.0.0.1:" + it.port() }).commit()
}
