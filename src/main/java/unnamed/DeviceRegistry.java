/*
 * Static helper that forwards a closing HID device to its own listener's onDetach, passing the
 * device itself.
 */
package unnamed;

/**
 * Where a closing HID driver leaves: its listener (UsbDeviceMonitor) is told it has gone (the
 * removal callback, onDetach), which drops it from the monitor's connections and frees its player
 * slot. Written from its caller (DualSenseUsbDevice.close).
 */
public final class DeviceRegistry {
    /**
     * No instances; the only entry point is static.
     */
    private DeviceRegistry() {}

    public static void unregister(HidDevice device) {
        // device.listener must be set, or this throws NullPointerException.
        device.listener.onDetach(device);
    }
}
