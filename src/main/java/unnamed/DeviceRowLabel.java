/*
 * Composable lambda for a trusted-device row's content: it draws TrustedDeviceRows.label for one
 * device in compact or full form, or keeps its earlier output when Compose allows a skip.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The content of a trusted-device row: its device's label. */
public final class DeviceRowLabel implements Function2 {
    public final TrustedDevice device;
    public final boolean compact;

    public DeviceRowLabel(TrustedDevice device, boolean compact) {
        this.device = device;
        this.compact = compact;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The body runs unless the low change bits equal 2 and the composer may skip.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // The label is given 0 for its change flags, so it does not skip on the strength of
            // this caller's information.
            TrustedDeviceRows.label(device, compact, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
