/*
 * Handles USB broadcasts for the monitor held in target, choosing one branch from the broadcast's
 * action. Every branch keys the monitor's maps by the device name.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * UsbDeviceMonitor's receiver (case 1, the only one any file constructs): a USB device attached,
 * or the answer to the monitor's permission request, is handed to handleDevice; a detached device's
 * driver is closed. Written from its caller.
 */
public final class PermissionReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public PermissionReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // target must be a UsbDeviceMonitor; the cast is unchecked, so any other type throws
        // ClassCastException.
        UsbDeviceMonitor monitor = (UsbDeviceMonitor) this.target;
        UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // A broadcast without a device extra is ignored, whatever its action.
        if (device == null) {
            return;
        }
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            // A detach only closes the driver; it neither removes the connections entry nor calls
            // handleDevice.
            HidDevice driver = (HidDevice) monitor.connections.get(device.getDeviceName());
            if (driver != null) {
                driver.close();
            }
            return;
        }
        // The pending mark is removed whether permission was granted or denied; only a grant goes
        // on to handleDevice.
        if (monitor.permissionAction.equals(action)) {
            monitor.pendingPermissions.remove(device.getDeviceName());
            if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                return;
            }
        }
        // Any action that is neither a detach nor the permission action reaches here directly.
        monitor.handleDevice(device);
    }
}
