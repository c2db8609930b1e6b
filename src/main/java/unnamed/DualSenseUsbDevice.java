/*
 * Drives a DualSense controller over USB. open() finds a HID interface with interrupt IN and OUT
 * endpoints, claims it, reads a calibration feature report into per-axis factors and starts a
 * reader thread that fills the volatile input fields. setRumble and close push output reports
 * through the synchronized sendReport. close tears down exactly once: final report, reader
 * interrupt, interface release, connection close and unregistering, in that order.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

public final class DualSenseUsbDevice extends HidDevice {
    public final UsbDeviceConnection connection;
    public final UsbDevice usbDevice;
    public final UsbDeviceMonitor monitor;
    public UsbInterface usbInterface;
    public Thread readerThread;
    public UsbEndpoint inputEndpoint;
    public UsbEndpoint outputEndpoint;
    /**
     * Flipped by the first close() call; any later call returns at once, so the teardown and its
     * final report run only once.
     */
    public final AtomicBoolean closed;
    /**
     * Each of these three-entry arrays holds one value per axis, filled by open() from the
     * calibration report; an entry stays 0 when that axis fails its check.
     */
    public final float[] calibrationRatio;
    public final float[] scale;
    public final int[] zeroOffset;
    /**
     * True only when the feature report was read in full and every axis passed its checks.
     */
    public boolean calibrated;
    /** The latest input report as its reader (TaskRunnable case 10) reads it: buttons held (XInput masks), sticks and triggers. */
    public volatile int buttons;
    public volatile float leftStickX;
    public volatile float leftStickY;
    public volatile float rightStickX;
    public volatile float rightStickY;
    public volatile float leftTrigger;
    public volatile float rightTrigger;

    public DualSenseUsbDevice(final UsbDevice usbDevice, final UsbDeviceConnection connection, final int n, final UsbDeviceMonitor monitor) {
        super(n, monitor, usbDevice.getVendorId(), usbDevice.getProductId());
        this.usbDevice = usbDevice;
        this.connection = connection;
        this.monitor = monitor;
        this.closed = new AtomicBoolean();
        this.calibrationRatio = new float[3];
        this.scale = new float[3];
        this.zeroOffset = new int[3];
        // Both fields start at 4; open() raises capabilities to 7 only when calibration succeeds.
        this.baseCapabilities = (short) 4;
        this.capabilities = (short) 4;
    }

    /**
     * Each 16-bit intensity is divided by 257 to fit one byte, so 65535 becomes 255 and 32768
     * becomes 127; n2 goes into byte 3 and n into byte 4.
     */
    @Override
    public final void setRumble(final short n, final short n2) {
        final byte[] b = new byte[63];
        b[0] = 2;
        b[1] = 3;
        b[3] = (byte) ((n2 & 0xFFFF) / 257);
        b[4] = (byte) ((65535 & n) / 257);
        this.sendReport(b);
    }

    @Override
    public final void setLightbar(final short n, final short n2) {
    }

    /**
     * Picks the first HID-class interface (class 3) that has both an interrupt IN endpoint
     * (direction 128, type 3) and an interrupt OUT endpoint (direction 0, type 3), skipping
     * interfaces that lack either. Returns false when none is found or claiming fails; otherwise
     * returns true even if the calibration report could not be read.
     */
    @Override
    public final boolean open() {
        final UsbDevice usbDevice = this.usbDevice;
        final int interfaceCount = usbDevice.getInterfaceCount();
        for (int index = 0; index < interfaceCount; ++index) {
            final UsbInterface usbInterface = usbDevice.getInterface(index);
            usbInterface.getClass();
            if (usbInterface.getInterfaceClass() == 3) {
                final IntProgression until = RangesKt.until(0, usbInterface.getEndpointCount());
                final ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
                final Iterator iterator = until.iterator();
                while (iterator.hasNext()) {
                    list.add(usbInterface.getEndpoint(((IntIterator) iterator).nextInt()));
                }
                final Iterator iterator2 = list.iterator();
                UsbEndpoint endpoint;
                while (true) {
                    if (!iterator2.hasNext()) {
                        endpoint = null;
                        break;
                    }
                    endpoint = (UsbEndpoint) iterator2.next();
                    if (endpoint.getDirection() == 128 && endpoint.getType() == 3) {
                        break;
                    }
                }
                final UsbEndpoint endpoint2 = endpoint;
                final Iterator iterator3 = list.iterator();
                UsbEndpoint endpoint3 = null;
                while (iterator3.hasNext()) {
                    endpoint = (UsbEndpoint) iterator3.next();
                    if (endpoint.getDirection() == 0 && endpoint.getType() == 3) {
                        endpoint3 = endpoint;
                        break;
                    }
                }
                if (endpoint2 == null || endpoint3 == null) {
                    continue;
                }
                this.usbInterface = usbInterface;
                this.inputEndpoint = endpoint2;
                this.outputEndpoint = endpoint3;
                break;
            }
        }
        final UsbInterface usbInterface2 = this.usbInterface;
        // Passing true as force lets the claim detach a kernel driver bound to the interface.
        if (usbInterface2 != null && this.connection.claimInterface(usbInterface2, true)) {
            // The reply must be all 41 bytes and start with report id 5; otherwise calibration is
            // skipped, calibrated stays false and capabilities end at 4.
            final byte[] array = new byte[41];
            // HID GET_REPORT for feature report 5
            if (this.connection.controlTransfer(161, 1, 773, usbInterface2.getId(), array, 41, 1000) == 41 && array[0] == 5) {
                final ByteBuffer order = ByteBuffer.wrap(array).order(ByteOrder.LITTLE_ENDIAN);
                // n is the sum of the signed 16-bit values at offsets 19 and 21 and must be
                // positive for calibration to count; values are widened to int, so the sums and
                // differences below cannot overflow a short.
                final int n = order.getShort(19) + order.getShort(21);
                this.calibrated = (n > 0);
                // Axis i reads a base value at 1+2i, two values at 7+4i and 9+4i measured against
                // that base, and a pair at 23+4i and 25+4i whose first must exceed its second; for
                // i=1 these are offsets 3, 11, 13, 27 and 29.
                for (int i = 0; i < 3; ++i) {
                    final int short1 = order.getShort(i * 2 + 1);
                    final int abs = Math.abs(order.getShort(i * 4 + 7) - short1);
                    final int abs2 = Math.abs(order.getShort(i * 4 + 9) - short1);
                    final int short2 = order.getShort(i * 4 + 23);
                    final int short3 = order.getShort(i * 4 + 25);
                    this.calibrated = (this.calibrated && abs + abs2 > 0 && short2 > short3);
                    if (abs + abs2 > 0) {
                        // Example: n=2000 with deviations of 1000 and 1000 gives a ratio of 1.0.
                        this.calibrationRatio[i] = (float) n / (abs + abs2);
                    }
                    if (short2 > short3) {
                        // Example: a pair of 8000 and -8000 gives a span of 16000, scale
                        // 19.6133/16000, about 0.001226, and zeroOffset 8000 - 8000 = 0, the
                        // midpoint of the pair.
                        this.scale[i] = 19.6133f / (short2 - short3);
                        this.zeroOffset[i] = short2 - (short2 - short3) / 2;
                    }
                }
            }
            this.capabilities = (short) (this.calibrated ? 7 : 4);
            // Started only after the calibration fields are written, so the reader thread sees
            // their final values.
            final Thread thread = new Thread(new TaskRunnable(10, this), "SUN-DualSense-USB");
            thread.start();
            this.readerThread = thread;
            return true;
        }
        return false;
    }

    /**
     * The last output report goes out before the interface is released and the connection closed,
     * because sendReport needs the open connection.
     */
    @Override
    public final void close() {
        if (!this.closed.compareAndSet(false, true)) {
            return;
        }
        final byte[] b = new byte[63];
        b[0] = 2;
        b[1] = 15;
        b[11] = 5;
        b[22] = 5;
        this.sendReport(b);
        final Thread readerThread = this.readerThread;
        if (readerThread != null) {
            readerThread.interrupt();
        }
        final UsbInterface usbInterface = this.usbInterface;
        if (usbInterface != null) {
            this.connection.releaseInterface(usbInterface);
        }
        this.connection.close();
        DeviceRegistry.unregister(this);
    }

    /**
     * Synchronized so reports from setRumble and close never interleave on the OUT endpoint. Does
     * nothing when open() found no OUT endpoint; the transfer uses a 100 ms timeout and its result
     * is ignored.
     */
    public final synchronized void sendReport(final byte[] buffer) {
        final UsbEndpoint outputEndpoint = this.outputEndpoint;
        if (outputEndpoint != null) {
            this.connection.bulkTransfer(outputEndpoint, buffer, buffer.length, 100);
        }
    }

    /** Hands the latest report to the listener (UsbDeviceMonitor.onBounds). */
    public final void publishState() {
        this.listener.onBounds(this.deviceId, this.buttons, this.leftStickX, this.leftStickY, this.rightStickX, this.rightStickY, this.leftTrigger, this.rightTrigger);
    }
}
