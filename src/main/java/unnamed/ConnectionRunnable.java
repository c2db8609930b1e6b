/*
 * Any kind other than 0 is handled as a ready driver.
 */
package unnamed;

/**
 * UsbDeviceMonitor's driver callbacks on the main thread: kind 0, a driver has gone (it leaves the
 * monitor's connections; the listener hears of it once), kind 1, a driver is ready (while the
 * monitor still holds it). Written from its caller.
 */
public final class ConnectionRunnable implements Runnable {
    public final UsbDeviceMonitor monitor;
    public final HidDevice device;
    public final int kind;

    public ConnectionRunnable(UsbDeviceMonitor monitor, HidDevice device, int kind) {
        this.monitor = monitor;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            // values().remove takes out one mapping to the device and reports whether it found
            // one. So repeated gone callbacks reach onDetach only once.
            if (this.monitor.connections.values().remove(this.device)) {
                this.monitor.listener.onDetach(this.device);
            }
        } else if (this.monitor.open && this.monitor.connections.containsValue(this.device)) {
            this.monitor.listener.onAttach(this.device);
        }
    }
}
