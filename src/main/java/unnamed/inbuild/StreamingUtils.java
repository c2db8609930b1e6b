package unnamed;

import android.view.InputDevice;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * The gamepad statics of the merged StreamingUtils that the build calls (the gamepad test's
 * window callback and readings); the rest stays parked (src/parked/java/unnamed/StreamingUtils.java).
 */
public abstract class StreamingUtils {

    /**
     * Only when allowed: 307 becomes 100 and 308 becomes 99. Every other case returns originalCode
     * unchanged.
     */
    public static int resolveRedirectCode(int originalCode, int statusCode, boolean allowed) {
        if (allowed) {
            switch (statusCode) {
                case 307:
                    return 100;
                case 308:
                    return 99;
            }
        }
        return originalCode;
    }

    /**
     * The dispatcher checks run only after the ids match, and stop at the first failing one. 11
     * through 14 must be true; 17 and 18 must be false.
     */
    public static boolean isDualSenseDevice(InputDevice device) {
        if (device == null) return false;

        int vid = device.getVendorId();
        int pid = device.getProductId();

        ActionDispatcher bool = new ActionDispatcher(21, device);

        boolean isSonyVid = vid == 1356;
        boolean isDualSensePid = pid == 3302 || pid == 3570;

        if (isSonyVid && isDualSensePid) {
            return (Boolean) bool.invoke(12)
                    && (Boolean) bool.invoke(13)
                    && (Boolean) bool.invoke(11)
                    && (Boolean) bool.invoke(14)
                    && !(Boolean) bool.invoke(17)
                    && !(Boolean) bool.invoke(18);
        }

        return false;
    }

    /**
     * Vendor id 1356 is required, plus either a listed product id or a name containing "dualshock"
     * or "dualsense" ignoring case. alignMode must also contain every bit of 1048584 or every bit
     * of 8194.
     */
    public static boolean isSonyGamepad(InputDevice device, int alignMode) {
        if (device == null) return false;
        int vendorId = device.getVendorId();
        int productId = device.getProductId();
        String name = device.getName();
        // Fails fast with NullPointerException if the device reports no name.
        name.getClass();
        boolean isSony = vendorId == 1356;
        boolean matchesPid = CollectionsKt.listOf(new Integer[]{1476, 2508, 2976, 3302, 3570}).contains(productId);
        boolean hasDualshock = StringsKt.contains(name, "dualshock", true);
        boolean hasDualsense = StringsKt.contains(name, "dualsense", true);
        boolean hasSource = (alignMode & 1048584) == 1048584 || (alignMode & 8194) == 8194;
        return isSony && (matchesPid || hasDualshock || hasDualsense) && hasSource;
    }

    /**
     * 104 maps to 5, 105 to 6, and anything else to null.
     */
    public static Integer toAlternateCode(int code) {
        switch (code) {
            case 104:
                return 5;
            case 105:
                return 6;
            default:
                return null;
        }
    }

    /**
     * Candidate axes are listed in preference order and differ on DualSense devices. The first
     * axis with a motion range for source 16777232 is returned. An unknown selector, or no match,
     * gives null.
     */
    public static Integer findMotionAxis(InputDevice device, int timeout) {
        if (device == null) return null;

        int[] targetAxes;
        boolean isDualSense = isDualSenseDevice(device);
        switch (timeout) {
            case 1:
                targetAxes = new int[]{0};
                break;
            case 2:
                targetAxes = new int[]{1};
                break;
            case 3:
                if (isDualSense) {
                    targetAxes = new int[]{12};
                    break;
                } else {
                    targetAxes = new int[]{11, 12};
                    break;
                }
            case 4:
                if (isDualSense) {
                    targetAxes = new int[]{13};
                    break;
                } else {
                    targetAxes = new int[]{14, 13};
                    break;
                }
            case 5:
                if (isDualSense) {
                    targetAxes = new int[]{11};
                    break;
                } else {
                    targetAxes = new int[]{17, 23};
                    break;
                }
            case 6:
                if (isDualSense) {
                    targetAxes = new int[]{14};
                    break;
                } else {
                    targetAxes = new int[]{18, 22};
                    break;
                }
            default:
                targetAxes = new int[]{};
                break;
        }

        for (int axesToCheck : targetAxes) {
            if (device.getMotionRange(axesToCheck, 16777232) != null) {
                return axesToCheck;
            }
        }

        return null;
    }
}
