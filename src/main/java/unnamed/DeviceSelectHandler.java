/*
 * Focus-change callback for one row of a device list. It looks the row's device up by index when
 * focus arrives and stores that device's key in the shared selection state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** On a compact (TV) list, the row that takes the focus becomes the selected device (its key). */
public final class DeviceSelectHandler implements Function1 {
    public final List devices;
    public final int index;
    public final MutableState selectedDeviceId;

    public DeviceSelectHandler(List devices, int index, MutableState selectedDeviceId) {
        this.devices = devices;
        this.index = index;
        this.selectedDeviceId = selectedDeviceId;
    }

    @Override
    public Object invoke(Object obj) {
        // Only gaining focus selects; losing it leaves the selection as it was.
        if (((FocusState) obj).isFocused()) {
            // The list is read at call time, so index must still be valid for it; a shorter list
            // throws IndexOutOfBoundsException. The key is stored, not the device object.
            selectedDeviceId.setValue(((TrustedDevice) devices.get(index)).key);
        }
        return Unit.INSTANCE;
    }
}
