package unnamed;

/**
 * The case of the merged AppUtils that the build calls: the controller model lookup by USB vendor
 * and product id; the rest of AppUtils stays parked (src/parked/java/unnamed/AppUtils.java).
 */
public final class AppUtils {
    /** The gamepad test's list of input devices, kept current (GamepadDevices). */
    public static java.util.List rememberInputDevices(androidx.compose.runtime.Composer composer) {
        return GamepadDevices.rememberInputDevices(composer, 0);
    }

    /** The gamepad test's controller model, as lookupControllerInfo gives it. */
    public static ControllerInfo findController(int vendorId, int productId) {
        return lookupControllerInfo(vendorId, productId);
    }

    public static ControllerInfo lookupControllerInfo(int vendorId, int productId) {
        // Ensure IDs are 16-bit unsigned integers before combining
        if (vendorId < 0 || vendorId > 65535 || productId < 0 || productId > 65535) {
            return null; // Abort if IDs are out of the expected range
        }

        // Combine vendor and product IDs into a single 32-bit integer for the switch.
        int compositeId = (vendorId << 16) | productId;

        // For example, vendor 0x054C with product 0x05C4 gives key 0x054C05C4. Unknown pairs
        // return null.
        switch (compositeId) {
            // Xbox
            case 0x045E028E:
                return new ControllerInfo(5, "Xbox 360 Wired Controller", "XBOX");
            case 0x045E02E0:
                return new ControllerInfo(6, "Xbox One S Controller (Bluetooth)", "XBOX");
            case 0x045E02E3:
                return new ControllerInfo(7, "Xbox Elite Series 1 Controller", "XBOX");
            case 0x045E02EA:
                return new ControllerInfo(6, "Xbox One S Controller (USB)", "XBOX");
            case 0x045E02FD:
                return new ControllerInfo(6, "Xbox One S Controller (Bluetooth)", "XBOX");
            case 0x045E0719:
                return new ControllerInfo(5, "Xbox 360 Wireless Receiver", "XBOX");
            case 0x045E0B00:
                return new ControllerInfo(8, "Xbox Elite Series 2 Controller (USB)", "XBOX");
            case 0x045E0B05:
                return new ControllerInfo(8, "Xbox Elite Series 2 Controller (Bluetooth)", "XBOX");
            case 0x045E0B0A:
                return new ControllerInfo(0, "Xbox Adaptive Controller (USB)", "XBOX");
            case 0x045E0B0C:
                return new ControllerInfo(0, "Xbox Adaptive Controller (Bluetooth)", "XBOX");
            case 0x045E0B12:
                return new ControllerInfo(1, "Xbox Series X|S Controller (USB)", "XBOX");
            case 0x045E0B13:
                return new ControllerInfo(1, "Xbox Series X|S Controller (BLE)", "XBOX");
            case 0x045E0B20:
                return new ControllerInfo(6, "Xbox One S Controller (BLE)", "XBOX");
            case 0x045E0B21:
                return new ControllerInfo(0, "Xbox Adaptive Controller (BLE)", "XBOX");
            case 0x045E0B22:
                return new ControllerInfo(8, "Xbox Elite Series 2 Controller (BLE)", "XBOX");

            // Logitech
            case 0x046DC216:
                return new ControllerInfo(0, "Logitech F310", "GENERIC");

            // PlayStation
            case 0x054C0268:
                return new ControllerInfo(0, "PlayStation 3 DualShock 3", "GENERIC");
            case 0x054C05C4:
                return new ControllerInfo(2, "PlayStation 4 DualShock 4", "PS4");
            case 0x054C09CC:
                return new ControllerInfo(2, "PlayStation 4 DualShock 4 (Rev. 2)", "PS4");
            case 0x054C0BA0:
                return new ControllerInfo(2, "DualShock 4 USB Wireless Adaptor", "PS4");
            case 0x054C0CE6:
                return new ControllerInfo(3, "PlayStation 5 DualSense", "PS5");
            case 0x054C0DF2:
                return new ControllerInfo(9, "PlayStation 5 DualSense Edge", "PS5");

            // Nintendo
            case 0x057E2006:
                return new ControllerInfo(0, "Nintendo Joy-Con (L)", "GENERIC");
            case 0x057E2007:
                return new ControllerInfo(0, "Nintendo Joy-Con (R)", "GENERIC");
            case 0x057E2009:
                return new ControllerInfo(4, "Nintendo Switch Pro Controller", "SWITCH");
            case 0x057E2069:
                return new ControllerInfo(0, "Nintendo Switch 2 Pro Controller", "GENERIC");

            // Other Brands
            case 0x09557210:
                return new ControllerInfo(0, "NVIDIA SHIELD Controller v103", "GENERIC");
            case 0x09557214:
                return new ControllerInfo(0, "NVIDIA SHIELD Controller v104", "GENERIC");
            case 0x18D19400:
                return new ControllerInfo(0, "Google Stadia Controller", "GENERIC");
            case 0x19490419:
                return new ControllerInfo(0, "Amazon Luna Controller", "GENERIC");

            // 8BitDo
            case 0x2DC86000:
                return new ControllerInfo(10, "8BitDo SF30 Pro (D mode)", "GENERIC");
            case 0x2DC86001:
                return new ControllerInfo(11, "8BitDo SN30 Pro (D mode)", "GENERIC");
            case 0x2DC86003:
                return new ControllerInfo(12, "8BitDo Pro 2 (D mode)", "GENERIC");
            case 0x2DC86006:
                return new ControllerInfo(12, "8BitDo Pro 2 (Bluetooth, D mode)", "GENERIC");
            case 0x2DC86100:
                return new ControllerInfo(10, "8BitDo SF30 Pro (Bluetooth, D mode)", "GENERIC");
            case 0x2DC86101:
                return new ControllerInfo(11, "8BitDo SN30 Pro (Bluetooth, D mode)", "GENERIC");

            // GameSir
            case 0x3537103C:
                return new ControllerInfo(0, "GameSir Tarantula 8K", "GENERIC");
            case 0x353710B8:
                return new ControllerInfo(0, "GameSir G7 Pro 8K", "GENERIC");

            // Default case for any other ID
            default:
                return null;
        }
    }
}
