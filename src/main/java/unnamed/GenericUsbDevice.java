/*
 * Claims a USB pad's interrupt interface, may send it a fixed command sequence, and starts a
 * reader thread. That thread fills the volatile stick, button and trigger fields, which publish
 * then hands to the listener. open must come first, because it picks the interface and endpoints
 * that close later releases. close does its teardown at most once, whichever of the monitor or the
 * reader (through release) calls it first. It interrupts the thread, releases the interface,
 * closes the connection and unregisters the device, in that order.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A USB pad read by its input reports (SwitchRunnable case 2 reads them, ReportParser parses them):
 * UsbDeviceMonitor makes it for the Switch Pro Controller (057e:2009, while the sun_switch_pro_usb
 * fix is on), which first gets the USB handshake that makes it send full input reports (0x30), and
 * SwitchUsbDevice and SwitchProUsbDevice read other pads the same way. No rumble, lights or motion.
 * Written from its callers.
 */
public class GenericUsbDevice extends HidDevice implements LimitedGamepad {
    public final UsbDevice usbDevice;
    public final UsbDeviceConnection connection;
    public UsbInterface usbInterface;
    public UsbEndpoint endpoint;
    public Thread readerThread;
    /**
     * Set once by close; its compareAndSet is what stops a second close from releasing and closing
     * everything again.
     */
    public final AtomicBoolean stopRequested = new AtomicBoolean();
    public volatile boolean connected;
    /** The latest report: sticks, the buttons held (XInput masks) and the two triggers. */
    public volatile float leftX;
    public volatile float leftY;
    public volatile float rightX;
    public volatile float rightY;
    public volatile int hat;
    public volatile float leftPressed;
    public volatile float rightPressed;

    public GenericUsbDevice(UsbDevice usbDevice, UsbDeviceConnection connection, int deviceId, UsbDeviceMonitor monitor) {
        super(deviceId, monitor, usbDevice.getVendorId(), usbDevice.getProductId());
        this.usbDevice = usbDevice;
        this.connection = connection;
        // The capability fields stay 0, which matches the empty rumble and light methods below.
        this.controllerType = 3;
    }

    @Override
    public boolean open() {
        UsbEndpoint output = null;
        // The outer loop stops after the first interface that holds an interrupt IN endpoint (type
        // 3 and direction 128 in Android's UsbConstants). Any other interrupt endpoint seen along
        // the way becomes the output.
        for (int index = 0; index < usbDevice.getInterfaceCount() && this.endpoint == null; index++) {
            UsbInterface candidate = usbDevice.getInterface(index);
            for (int number = 0; number < candidate.getEndpointCount(); number++) {
                UsbEndpoint found = candidate.getEndpoint(number);
                if (found.getType() == 3 && found.getDirection() == 128) {
                    this.usbInterface = candidate;
                    this.endpoint = found;
                } else if (found.getType() == 3) {
                    output = found;
                }
            }
        }
        // With no interrupt IN endpoint, or when the forced claim is refused, open returns false
        // and starts no reader.
        if (this.usbInterface == null || !this.connection.claimInterface(this.usbInterface, true)) {
            return false;
        }
        if (this.vendorId == 1406 && output != null) {
            // Handshake, 3 Mbit, handshake, no USB timeout; then subcommand 3: full reports (0x30).
            byte[][] commands = {{-128, 2}, {-128, 3}, {-128, 2}, {-128, 4}, {1, 0, 0, 1, 64, 64, 0, 1, 64, 64, 3, 48}};
            for (byte[] command : commands) {
                // Each write waits at most 100 ms and its result is not checked, so the reader
                // starts whether or not the pad accepted the commands.
                this.connection.bulkTransfer(output, command, command.length, 100);
            }
        }
        Thread thread = new Thread(new SwitchRunnable(2, this), "SUN-SwitchPro-USB");
        thread.start();
        // Stored so that close can interrupt the reader.
        this.readerThread = thread;
        return true;
    }

    /** Hands the latest report to the listener (UsbDeviceMonitor.onBounds). */
    public void publish() {
        this.listener.onBounds(this.deviceId, this.hat, this.leftX, this.leftY, this.rightX, this.rightY, this.leftPressed, this.rightPressed);
    }

    /** The reader has ended: the pad goes back to Android. */
    public final void release() {
        close();
    }

    @Override
    public final void close() {
        if (!this.stopRequested.compareAndSet(false, true)) {
            return;
        }
        Thread thread = this.readerThread;
        if (thread != null) {
            thread.interrupt();
        }
        this.connection.releaseInterface(this.usbInterface);
        this.connection.close();
        DeviceRegistry.unregister(this);
    }

    @Override
    public void setRumble(short low, short high) {
    }

    @Override
    public void setLightbar(short first, short second) {
    }
}
