/*
 * Adds no reading of its own: the constructor hands the device, its connection, the id and the
 * monitor on to GenericUsbDevice, and the class adds only the static vendor table and its
 * TypedGamepad type.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

/**
 * A wired Xbox 360 style pad (XInput: interface class 255, subclass 93, protocol 1) of a vendor in
 * vendorIds, which UsbDeviceMonitor checks: read as GenericUsbDevice reads pads, its 20-byte
 * reports parsed by ReportParser; always the Xbox family. Written from its callers.
 */
public final class SwitchUsbDevice extends GenericUsbDevice implements TypedGamepad {
    /** Makers of XInput pads (USB vendor ids). */
    public static final int[] vendorIds = {0x0079, 0x03eb, 0x044f, 0x045e, 0x046d, 0x056e, 0x06a3, 0x0738, 0x07ff, 0x0e6f,
            0x0f0d, 0x1038, 0x11c9, 0x12ab, 0x1430, 0x146b, 0x1532, 0x15e4, 0x162e, 0x1689, 0x1bad, 0x20d6, 0x24c6,
            0x2563, 0x2dc8, 0x3537};

    /**
     * The connection is passed on as given; it is not opened or checked here.
     */
    public SwitchUsbDevice(UsbDevice usbDevice, UsbDeviceConnection connection, int deviceId, UsbDeviceMonitor monitor) {
        super(usbDevice, connection, deviceId, monitor);
    }
}
