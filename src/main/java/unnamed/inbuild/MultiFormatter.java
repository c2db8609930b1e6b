package unnamed;

import android.view.InputDevice;

import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * The controller line of the diagnostics (mode 2 of the merged MultiFormatter) and the gamepad
 * test's empty handlers (modes 11 and 12), the pairing handshake's default grant handler (24); its other modes
 * stay parked (src/parked/java/unnamed/MultiFormatter.java).
 */
public final class MultiFormatter implements Function1<Object, Object> {
    public final int mode;

    /**
     * The only constructor that uses the caller's mode value.
     */
    public MultiFormatter(int i, byte b) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj) {
        return format(obj);
    }

    public final Object format(Object obj) {
        int mode = this.mode;
        switch (mode) {
            case 11:
                // The gamepad test's touchpad switch when no handler is given: nothing happens.
                return Unit.INSTANCE;
            case 12:
                // The gamepad test's axis bars draw no stop indicator.
                return Unit.INSTANCE;
            case 24:
                // A pairing handshake's grant with no one to hand it to: nothing happens.
                return Unit.INSTANCE;
            default: {
                InputDevice inputDevice = (InputDevice) obj;
                int vendorId = inputDevice.getVendorId();
                // Vendor and product ids become uppercase hex with padStart width 4, e.g. vendor
                // id 1118 gives "45E" before padding. Locale.ROOT keeps the case mapping
                // independent of the device locale.
                CharsKt.checkRadix(16);
                String num = Integer.toString(vendorId, 16);
                String upperCase = num.toUpperCase(Locale.ROOT);
                String vendorHex = StringsKt.padStart(upperCase, 4, '0');
                int productId = inputDevice.getProductId();
                CharsKt.checkRadix(16);
                String num2 = Integer.toString(productId, 16);
                String upperCase2 = num2.toUpperCase(Locale.ROOT);
                String productHex = StringsKt.padStart(upperCase2, 4, '0');
                String name = inputDevice.getName();
                Pair[] args = new Pair[3];
                args[0] = new Pair("name", name);
                args[1] = new Pair("vendor", vendorHex);
                args[2] = new Pair("product", productHex);
                return MediaUtils.formatTemplate("controller_detected", args);
            }
        }
    }
}
