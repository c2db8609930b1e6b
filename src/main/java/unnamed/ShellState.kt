/*
 * Holds the process-wide state that the app's shell reads and observes: the receiver's status,
 * pending host invites, the shell's receive session, the upgrade offer and per-host profiles. Each
 * is kept in a singleton flow that screens collect. Writers change a flow's value, and collectors
 * react to it. InviteEvents pairs a counter with a single-slot pending invite, so a repeated
 * invite still emits. Helpers read the local network: one returns a readiness snapshot, and one
 * tracks this device's IPv4 address until its coroutine is cancelled. ArtworkCache and
 * decodeArtwork turn image bytes into bitmaps that are kept in an LRU cache bounded by bytes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.provider.Settings
import android.util.LruCache
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.net.Inet4Address
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** The state of this device's host service (AndroidHostService.state). */
typealias HostServiceState = StreamState

/**
 * This device as a receiver: the control server's state (ControlServer.state: "starting" until it
 * listens, then "ready", "streaming" while the player plays, "error" when it failed). The server
 * reports each change with update, which bumps statusFlow.
 */
object ReceiverStatus {
    /**
     * Starts at "starting" and changes only through update, while state reads ControlServer each
     * time it is asked.
     */
    private val mutableStatus = MutableStateFlow("starting")
    val statusFlow: StateFlow<String> = mutableStatus.asStateFlow()

    val state: String
        get() = ControlServer.state

    /**
     * StateFlow drops a value equal to the current one, so reporting the same state twice emits
     * only once.
     */
    fun update(state: String) {
        mutableStatus.value = state
    }

    /** The name other devices see: the system device name, else the model. */
    fun deviceLabel(context: Context): String {
        // runCatching turns any failure of the settings lookup into null, which then falls through
        // to the model name.
        val systemName = runCatching {
            Settings.Global.getString(context.contentResolver, "device_name")
        }.getOrNull()
        // A blank name counts as absent: for example "  " trims to "", so the model name is
        // returned instead.
        return systemName?.trim()?.takeIf { it.isNotEmpty() } ?: deviceModelName()
    }
}

/** Invites from hosts: each new one bumps revision and waits in pending until the shell takes it. */
object InviteEvents {
    val revision = MutableStateFlow(0)
    val pending = MutableStateFlow<Pair<HostInfo, String>?>(null)

    /**
     * Sets pending before bumping revision, so a collector woken by the new revision finds the
     * invite already there. A second post before take replaces the first invite.
     */
    fun post(host: HostInfo, mode: String) {
        pending.value = Pair(host, mode)
        revision.update { it + 1 }
    }

    /**
     * Hands the invite over once: the next take returns null until another post.
     */
    fun take(): Pair<HostInfo, String>? {
        val invite = pending.value
        pending.value = null
        return invite
    }
}

/** A host's Steam profile as the host reports it. */
data class SteamProfile(val name: String)

/** Steam profiles by host id. */
object SteamSupport {
    val profiles = MutableStateFlow<Map<String, SteamProfile>>(emptyMap())
}

/** The Pro upgrade as billing reports it; available means the upgrade is offered now. */
data class ProUpgradeState(
    val pro: Boolean = false,
    val available: Boolean = false,
    val price: String = "",
    val privacyOptionsRequired: Boolean = false,
    val previewEnded: Boolean = false,
    // The TV home's host list takes the keys (isActive) and gives its first host the focus (isReady).
    val isActive: Boolean = true,
    val isReady: Boolean = true,
)

/** The receive session that the shell started; id changes on each start and end. */
data class ShellSession(val id: Long = 0L, val hostId: String? = null)

/**
 * Tracks the shell's receive session. Each begin or end yields a new id, so collectors see a
 * change even when the same host is begun twice. A null hostId means no session.
 */
object HostSessionStore {
    val session = MutableStateFlow(ShellSession())

    fun begin(hostId: String) {
        // Starting from id 0, begin("a") gives id 1 with host a, and end() then gives id 2 with no
        // host.
        session.update { ShellSession(it.id + 1, hostId) }
    }

    fun end() {
        session.update { ShellSession(it.id + 1, null) }
    }

    fun isActive(): Boolean = session.value.hostId != null
}

/**
 * Whether the local network is ready to find hosts: the app's network monitor reads the active
 * network now (Wi-Fi or Ethernet with an IPv4 address) and publishes it.
 */
fun networkReadiness(context: Context): LocalNetworkSnapshot = EqualityPolicy.POLICY_16.getHelper(context).refresh()

/** What to tell the user about the local network (ready, VPN, mobile data or none). */
fun LocalNetworkSnapshot.message(): String = statusMessage

/** Keeps state at this device's IPv4 address on the active network while the caller runs. */
suspend fun watchLocalAddress(connectivityManager: ConnectivityManager?, state: MutableState<String>) {
    // Without a connectivity manager the function returns at once, and state keeps its value.
    if (connectivityManager == null) return
    // Takes the first non-loopback IPv4 address of the link, or null when there is none, so an
    // IPv6-only link leaves state unchanged.
    fun addressOf(properties: LinkProperties?): String? =
        properties?.linkAddresses?.map { it.address }?.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress
    // Reads the current address before registering, so state is filled even if no callback ever
    // arrives.
    addressOf(connectivityManager.getLinkProperties(connectivityManager.activeNetwork))?.let { state.value = it }
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            addressOf(linkProperties)?.let { state.value = it }
        }

        override fun onLost(network: Network) {
            // Losing the default network replaces the address with the localized missing-address
            // text.
            state.value = localized("ip_missing")
        }
    }
    connectivityManager.registerDefaultNetworkCallback(callback)
    try {
        // Suspends until the caller's coroutine is cancelled; the finally block then unregisters
        // the callback, which is how the watch ends.
        kotlinx.coroutines.awaitCancellation()
    } finally {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}

/** Game artwork by key, bounded by the summed bitmap bytes. */
class ArtworkCache(maxBytes: Int) {
    private val cache = object : LruCache<String, ImageBitmap>(maxBytes) {
        // Counts four bytes per pixel, so maxBytes bounds the summed pixel data: a 100 by 100
        // image counts 40,000 bytes.
        override fun sizeOf(key: String, value: ImageBitmap): Int = value.width * value.height * 4
    }

    /**
     * A hit also marks the entry most recently used, so it is evicted last.
     */
    fun get(key: String): ImageBitmap? = cache.get(key)

    fun put(key: String, bitmap: ImageBitmap) {
        cache.put(key, bitmap)
    }
}

/** Decodes artwork bytes, or null when they are no image. */
fun decodeArtwork(bytes: ByteArray): ImageBitmap? =
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()

/** The consent form's privacy options; they exist only where an ads consent service runs. */
fun showPrivacyOptions(activity: Activity) {
}

/**
 * The Pro upgrade as billing reports it (AppState's product state): pro once owned, the product's
 * price, and the offer while it is shown. A purchase can start only when billing is ready and has
 * priced the product; the billing stand-in never is, so nothing can be bought here.
 */
object ProBilling {
    private val offerShown = MutableStateFlow(false)
    /**
     * A supervisor job keeps one failing child from cancelling the scope that runs the combine
     * below.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())

    /**
     * Eager sharing starts the combine at once, so state.value holds the default ProUpgradeState
     * until the first combination. The offer counts as available only while it is shown and not
     * yet owned, and a null price becomes "".
     */
    val state: StateFlow<ProUpgradeState> = combine(AppState.uiStateFlow, offerShown) { ui, offer ->
        ProUpgradeState(pro = ui.pro, available = offer && !ui.pro, price = ui.price ?: "", previewEnded = ui.previewEnded)
    }.stateIn(scope, SharingStarted.Eagerly, ProUpgradeState())

    /** Shows or hides the upgrade offer. */
    fun offer(available: Boolean) {
        offerShown.value = available
    }

    /** True when the purchase flow could start; false when billing can't sell now. */
    fun startPurchase(activity: Activity): Boolean {
        val client = AppState.billingClient
        val current = state.value
        // Requires a ready client, no ownership and a known price, so an empty price (from a null)
        // blocks the purchase.
        return client != null && client.isReady() && !current.pro && current.price.isNotEmpty()
    }
}
