/*
 * Base class for the app's own controller drivers. It holds the ids and listener fixed at
 * construction and the family and capability fields that a subclass sets. It declares the open,
 * close, rumble and light methods that each driver implements.
 */
package unnamed;

/**
 * A controller the app drives itself (a USB or Bluetooth HID driver such as DualSenseUsbDevice):
 * its device id, model ids, family (controllerType) and capability bits (1 rumble, 2 lights, 4
 * motion), as CallbackDispatcher reports it to the host; its listener (UsbDeviceMonitor) gets its
 * callbacks. UsbDeviceMonitor opens and closes it. Written from its callers.
 */
public abstract class HidDevice {
    public final int deviceId;
    public final FrameCallbacks listener;
    public final int vendorId;
    public final int productId;
    /**
     * Each subclass sets these in its constructor, as GenericUsbDevice sets controllerType; until
     * then they stay 0.
     */
    public byte controllerType;
    public short baseCapabilities;
    public short capabilities;

    protected HidDevice(int deviceId, FrameCallbacks listener, int vendorId, int productId) {
        this.deviceId = deviceId;
        this.listener = listener;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    /** Claims the device and starts reading its reports; false when it cannot. */
    public abstract boolean open();

    public abstract void close();

    public abstract void setRumble(short low, short high);

    public abstract void setLightbar(short first, short second);
}
