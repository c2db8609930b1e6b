package unnamed

/** A device the diagnostics advice looks at (a controller): its name, whether it works and its kind (the TV home groups by it). */
class DeviceEntry(
    @JvmField val name: String,
    @JvmField val healthy: Boolean,
    @JvmField val kind: AccessoryKind = AccessoryKind.GAMEPAD,
)
