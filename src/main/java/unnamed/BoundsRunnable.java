/*
 * Carries one controller report to the main thread as a fixed snapshot: every value is set at
 * construction, so later reports can't change what this run delivers.
 */
package unnamed;

/** A HID driver's report (buttons, sticks, triggers) handed on to UsbDeviceMonitor's listener on the main thread. Written from its caller. */
public final class BoundsRunnable implements Runnable {
    public final UsbDeviceMonitor monitor;
    public final int deviceId;
    public final int buttons;
    public final float leftX;
    public final float leftY;
    public final float rightX;
    public final float rightY;
    public final float leftTrigger;
    public final float rightTrigger;

    public BoundsRunnable(UsbDeviceMonitor monitor, int deviceId, int buttons, float leftX, float leftY, float rightX, float rightY, float leftTrigger, float rightTrigger) {
        this.monitor = monitor;
        this.deviceId = deviceId;
        this.buttons = buttons;
        this.leftX = leftX;
        this.leftY = leftY;
        this.rightX = rightX;
        this.rightY = rightY;
        this.leftTrigger = leftTrigger;
        this.rightTrigger = rightTrigger;
    }

    @Override
    public void run() {
        // The listener is read when run executes, not when the report was taken, so a listener
        // swapped in between receives this report.
        this.monitor.listener.onBounds(this.deviceId, this.buttons, this.leftX, this.leftY, this.rightX, this.rightY, this.leftTrigger, this.rightTrigger);
    }
}
