package unnamed

/** A stream host found on the network or named by an invite. */
enum class HostState { ONLINE, BUSY, OFFLINE }

/**
 * features holds the host's launch modes ("desktop" always among them); origin is "invite" for a
 * host that invited this device, otherwise "push"; lockState is "locked" while the host's desktop
 * is locked (the TV home's host card says so).
 */
data class HostInfo @JvmOverloads constructor(
    val id: String,
    val name: String,
    val address: String,
    val port: Int = 48300,
    val controlPort: Int = 48301,
    val state: HostState = HostState.ONLINE,
    val platform: String = "unknown",
    val features: List<String> = listOf("desktop"),
    val origin: String = "push",
    val gamepadDriver: GamepadDriverInfo? = null,
    val appVersion: String = "",
    val steamName: String = "",
    val networkMode: String = "lan",
    val lockState: String = "",
)

/** One game of a host's Steam library. */
data class SteamGame(val appId: String, val title: String, val hasArtwork: Boolean)
