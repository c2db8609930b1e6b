/*
 * Watches USB for supported game controllers and keeps one HidDevice handler per device name. The
 * constructor registers a single receiver, then passes every device already attached through
 * handleDevice. handleDevice filters by device type and skips names that are already connected or
 * awaiting permission. It then either opens the device at once or marks it pending and requests
 * access. FrameCallbacks events from the handlers are reposted to the main-thread handler, and
 * close() tears everything down once.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class UsbDeviceMonitor implements AutoCloseable, FrameCallbacks {
    public final SunNativeStreamActivity activity;
    public final boolean allowUnknown;
    /**
     * Keyed by UsbDevice.getDeviceName(). An entry is put in before the handler's open() runs and
     * removed again if open fails.
     */
    public final LinkedHashMap connections;
    public final Handler handler;
    public final FrameCallbacks listener;
    /**
     * Device names with a permission request outstanding. Within this class a name leaves the set
     * only if the request throws or close() clears it.
     */
    public final LinkedHashSet pendingPermissions;
    public final String permissionAction;
    public final PermissionReceiver permissionReceiver;
    public final UsbManager usbManager;
    /**
     * Cleared by close(). Once it is false, handleDevice does nothing and a second close() skips
     * teardown.
     */
    public boolean open;

    /**
     * Decremented once per created handler, so each handler gets a distinct negative index: the
     * first gets -1000, the next -1001.
     */
    public int nextDeviceIndex;

    public UsbDeviceMonitor(SunNativeStreamActivity activity, boolean allowUnknown, FrameCallbacks listener) {
        this.activity = activity;
        this.allowUnknown = allowUnknown;
        this.listener = listener;
        this.usbManager = (UsbManager) activity.getSystemService(UsbManager.class);
        this.handler = new Handler(Looper.getMainLooper());
        this.connections = new LinkedHashMap();
        this.pendingPermissions = new LinkedHashSet();
        this.nextDeviceIndex = -1000;
        this.open = true;
        // The same package-qualified action is used in the receiver's filter and in the permission
        // PendingIntent, so the result comes back to this receiver.
        this.permissionAction = HashCombiner.join(activity.getPackageName(), ".SUN_USB_PERMISSION");
        this.permissionReceiver = new PermissionReceiver(1, this);

        // One receiver handles permission results as well as attach and detach events
        IntentFilter filter = new IntentFilter(this.permissionAction);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        if (Build.VERSION.SDK_INT >= 33) { // Android 13+
            // On these versions the receiver is registered as not exported, so other apps'
            // broadcasts are not delivered to it.
            activity.registerReceiver(permissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(permissionReceiver, filter);
        }

        // A null manager, device map or value set skips the initial scan.
        UsbManager usbManager = this.usbManager;
        if (usbManager != null) {
            HashMap<String, UsbDevice> devices = usbManager.getDeviceList();
            if (devices != null) {
                Collection<UsbDevice> values = devices.values();
                if (values != null) {
                    for (UsbDevice device : values) {
                        handleDevice(device);
                    }
                }
            }
        }
    }

    @Override
    public void close() {
        // The flag is cleared first, then the receiver is unregistered and queued posts are
        // dropped before the handlers are released.
        if (this.open) {
            this.open = false;
            this.activity.unregisterReceiver(this.permissionReceiver);
            this.handler.removeCallbacksAndMessages(null);
            // The handlers are copied to a list before the map is cleared, so the loop walks a
            // separate list.
            Iterable list = CollectionUtils2.toList(this.connections.values());
            this.connections.clear();
            for (Object item : list) {
                HidDevice connection = (HidDevice) item;
                // The external listener is called directly on the calling thread, before that
                // handler's connection is closed.
                this.listener.onDetach(connection);
                connection.close();
            }
            this.pendingPermissions.clear();
        }
    }

    /**
     * Does nothing after close(), without a UsbManager, or for a name that is already connected or
     * pending.
     */
    public void handleDevice(UsbDevice device) {
        if (this.open) {
            UsbManager usbManager = this.usbManager;
            if (usbManager == null || this.connections.keySet().contains(device.getDeviceName()) || this.pendingPermissions.contains(device.getDeviceName())) {
                return;
            }
            // The device must still be in the manager's current list with the same id, so a stale
            // UsbDevice object is ignored.
            UsbDevice usbDevice = usbManager.getDeviceList().get(device.getDeviceName());
            if (usbDevice == null || usbDevice.getDeviceId() != device.getDeviceId()) {
                return;
            }
            // Vendor 1406 with product 8201 gets its own handler class, and its handling depends
            // on a stored preference.
            boolean proFixDevice = device.getVendorId() == 1406 && device.getProductId() == 8201;
            boolean isProController = SwitchProUsbDevice.isProController(device);
            // A device that is not a Pro controller passes only in three cases: it matches a
            // listed vendor with the vendor-specific first interface, it is vendor 1356 with
            // product 3302 or 3570, or it is the 1406/8201 device.
            if (!isProController) {
                boolean matchedVendor = false;
                // Checks the first 26 entries of SwitchUsbDevice.vendorIds. A match only sets the
                // flag, and the scan continues.
                for (int index = 0; index < 26; index++) {
                    int vendor = SwitchUsbDevice.vendorIds[index];
                    // vendor-specific interface (class 255, subclass 93, protocol 1)
                    if (device.getVendorId() == vendor && device.getInterfaceCount() >= 1 && device.getInterface(0).getInterfaceClass() == 255 && device.getInterface(0).getInterfaceSubclass() == 93 && device.getInterface(0).getInterfaceProtocol() == 1) {
                        matchedVendor = true;
                    }
                }
                int vendorId = device.getVendorId();
                Integer[] productIds = {3302, 3570};
                boolean contains = ListFactory2.asList(productIds).contains(Integer.valueOf(device.getProductId()));
                if (!matchedVendor && !((vendorId == 1356 && contains) || proFixDevice)) {
                    return;
                }
            }
            SunNativeStreamActivity sunNativeStreamActivity = this.activity;
            // For the 1406/8201 device the rest runs only while fix_enabled in sun_switch_pro_usb
            // is true, which is the default.
            if (!proFixDevice || sunNativeStreamActivity.getSharedPreferences("sun_switch_pro_usb", 0).getBoolean("fix_enabled", true)) {
                int[] devices = InputDevice.getDeviceIds();
                int length = devices.length;
                // a matching device already reported as a gamepad by the system
                for (int index = 0; index < length; index++) {
                    InputDevice inputDevice = InputDevice.getDevice(devices[index]);
                    // 1025 is InputDevice.SOURCE_GAMEPAD, so a device skips this check only if
                    // every bit of it is present.
                    if (inputDevice == null || inputDevice.getVendorId() != device.getVendorId() || inputDevice.getProductId() != device.getProductId() || (inputDevice.getSources() & 1025) != 1025) {
                        continue;
                    }
                    // If the system already exposes the device as a gamepad, it is left alone
                    // unless allowUnknown is set or it is the 1406/8201 device. The first match
                    // ends the scan either way.
                    if (!this.allowUnknown && !proFixDevice) {
                        return;
                    }
                    break;
                }
                if (usbManager.hasPermission(device)) {
                    Object opened;
                    try {
                        opened = usbManager.openDevice(device);
                    } catch (Throwable th) {
                        opened = new ResultFailure(th);
                    }
                    // If openDevice throws, this is treated like a null return, and nothing is
                    // stored.
                    if (opened instanceof ResultFailure) {
                        opened = null;
                    }
                    UsbDeviceConnection usbDeviceConnection = (UsbDeviceConnection) opened;
                    if (usbDeviceConnection != null) {
                        HidDevice deviceHandler;
                        // The handler class is chosen in the same order as the filter: the
                        // 1406/8201 device, then the vendor 1356 products, then Pro controllers,
                        // then SwitchUsbDevice for vendor-list matches.
                        if (proFixDevice) {
                            deviceHandler = new GenericUsbDevice(device, usbDeviceConnection, this.nextDeviceIndex--, this);
                        } else if (device.getVendorId() == 1356 && ListFactory2.asList(new Integer[]{3302, 3570}).contains(Integer.valueOf(device.getProductId()))) {
                            deviceHandler = new DualSenseUsbDevice(device, usbDeviceConnection, this.nextDeviceIndex--, this);
                        } else if (SwitchProUsbDevice.isProController(device)) {
                            int index = this.nextDeviceIndex;
                            this.nextDeviceIndex = index - 1;
                            SwitchProUsbDevice switchProUsbDevice = new SwitchProUsbDevice(device, usbDeviceConnection, index, this);
                            // All five calibration offsets start at zero on a new Pro controller
                            // handler.
                            switchProUsbDevice.calibrationOffset1 = 0;
                            switchProUsbDevice.calibrationOffset2 = 0;
                            switchProUsbDevice.calibrationOffset3 = 0;
                            switchProUsbDevice.calibrationOffset4 = 0;
                            switchProUsbDevice.calibrationOffset5 = 0;
                            deviceHandler = switchProUsbDevice;
                        } else {
                            deviceHandler = new SwitchUsbDevice(device, usbDeviceConnection, this.nextDeviceIndex--, this);
                        }
                        // Stored before open() runs. If open throws or returns false, the entry is
                        // removed and the USB connection is closed.
                        this.connections.put(device.getDeviceName(), deviceHandler);
                        Object started;
                        try {
                            started = deviceHandler.open();
                        } catch (Throwable th2) {
                            started = new ResultFailure(th2);
                        }
                        Object fallback = Boolean.FALSE;
                        if (started instanceof ResultFailure) {
                            started = fallback;
                        }
                        if (!((Boolean) started).booleanValue()) {
                            this.connections.remove(device.getDeviceName());
                            usbDeviceConnection.close();
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Marked pending before the request, so a repeat call for the same name returns
                // early.
                this.pendingPermissions.add(device.getDeviceName());
                Object requested;
                try {
                    // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT. On API 31 and later,
                    // FLAG_MUTABLE (33554432) is added.
                    int flags = 134217728;
                    if (Build.VERSION.SDK_INT >= 31) {
                        flags = 134217728 | 33554432;
                    }
                    // The device id serves as request code, giving each device its own
                    // PendingIntent. The intent is limited to this package.
                    usbManager.requestPermission(device, PendingIntent.getBroadcast(sunNativeStreamActivity, device.getDeviceId(), new Intent(this.permissionAction).setPackage(sunNativeStreamActivity.getPackageName()), flags));
                    requested = Unit.INSTANCE;
                } catch (Throwable th3) {
                    requested = new ResultFailure(th3);
                }
                // If the request throws, the name is unmarked so a later call can try again.
                if (ResultUtils.exceptionOf(requested) != null) {
                    this.pendingPermissions.remove(device.getDeviceName());
                }
            }
        }
    }

    @Override
    public void onDetach(final HidDevice handler) {
        // Handler events are posted to the main looper: ConnectionRunnable gets kind 0 for a
        // detach and kind 1 for an attach.
        this.handler.post(new ConnectionRunnable(this, handler, 0));
    }

    @Override
    public void onViewport(final int i, final int i2, final int i3, final int i4, final int i5, final int i6) {
        // Viewport and bounds events are likewise posted to the main looper in their own
        // runnables.
        this.handler.post(new ViewportRunnable(this, i, i2, i3, i4, i5, i6));
    }

    @Override
    public void onAttach(final HidDevice handler) {
        this.handler.post(new ConnectionRunnable(this, handler, 1));
    }

    @Override
    public void onBounds(final int i, final int i2, final float f, final float f2, final float f3, final float f4, final float f5, final float f6) {
        this.handler.post(new BoundsRunnable(this, i, i2, f, f2, f3, f4, f5, f6));
    }
}
