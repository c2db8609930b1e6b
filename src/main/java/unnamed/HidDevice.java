package unnamed;

/**
 * A controller the app drives itself (a USB or Bluetooth HID driver such as DualSenseUsbDevice):
 * its device id, model ids, family (controllerType) and capability bits (1 rumble, 2 lights, 4
 * motion), as CallbackDispatcher reports it to the host. Written from its callers.
 */
public abstract class HidDevice {
    public final int deviceId;
    public final Object listener;
    public final int vendorId;
    public final int productId;
    public byte controllerType;
    public short baseCapabilities;
    public short capabilities;

    protected HidDevice(int deviceId, Object listener, int vendorId, int productId) {
        this.deviceId = deviceId;
        this.listener = listener;
        this.vendorId = vendorId;
        this.productId = productId;
    }
}
