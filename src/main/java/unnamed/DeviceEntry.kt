package unnamed

/** A device the diagnostics advice looks at (a controller): its name and whether it works. */
class DeviceEntry(@JvmField val name: String, @JvmField val healthy: Boolean)
