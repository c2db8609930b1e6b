package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

/**
 * A licensed wired Switch pad (HORI, PowerA, PDP: a HID interface with 8-byte reports), read as
 * GenericUsbDevice reads pads; its sticks are shifted by the calibration offsets (1 to 4: left x
 * and y, right x and y, in raw units of 1/127) before each report goes on. UsbDeviceMonitor zeroes
 * all five; no report reads the fifth. Written from its callers.
 */
public final class SwitchProUsbDevice extends GenericUsbDevice {
    public int calibrationOffset1;
    public int calibrationOffset2;
    public int calibrationOffset3;
    public int calibrationOffset4;
    public int calibrationOffset5;

    public SwitchProUsbDevice(UsbDevice usbDevice, UsbDeviceConnection connection, int deviceId, UsbDeviceMonitor monitor) {
        super(usbDevice, connection, deviceId, monitor);
    }

    public static boolean isProController(UsbDevice device) {
        int vendor = device.getVendorId();
        return (vendor == 0x0f0d || vendor == 0x20d6 || vendor == 0x0e6f) && device.getInterfaceCount() >= 1
                && device.getInterface(0).getInterfaceClass() == 3;
    }

    @Override
    public void publish() {
        this.leftX -= this.calibrationOffset1 / 127.0f;
        this.leftY -= this.calibrationOffset2 / 127.0f;
        this.rightX -= this.calibrationOffset3 / 127.0f;
        this.rightY -= this.calibrationOffset4 / 127.0f;
        super.publish();
    }
}
