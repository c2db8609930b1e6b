/*
 * Carries one input event's device id, kind, action, code and coordinates so the event can be
 * posted as a Runnable. run forwards them unchanged to the monitor's listener.
 */
package unnamed;

/** A HID driver's other input (touchpad, motion) handed on to UsbDeviceMonitor's listener on the main thread. Written from its caller. */
public final class ViewportRunnable implements Runnable {
    public final UsbDeviceMonitor monitor;
    public final int deviceId;
    public final int kind;
    public final int action;
    public final int code;
    public final int x;
    public final int y;

    public ViewportRunnable(UsbDeviceMonitor monitor, int deviceId, int kind, int action, int code, int x, int y) {
        this.monitor = monitor;
        this.deviceId = deviceId;
        this.kind = kind;
        this.action = action;
        this.code = code;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // listener is read when run executes, not when the event was created.
        this.monitor.listener.onViewport(this.deviceId, this.kind, this.action, this.code, this.x, this.y);
    }
}
