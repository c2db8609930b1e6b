/*
 * Click handler for a trusted-device row that writes four Compose states in one call. The row's
 * device and index become the selection, the result line is cleared, and the Details action is set
 * last.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A tap on a trusted-device row: the device and its position become the page's chosen device,
 * its details open (DeviceAction.Details) and an earlier result line is cleared.
 */
public final class DeviceRowAction implements Function0 {
    public final TrustedDevice device;
    public final int index;
    public final MutableState chosenDevice;
    public final MutableIntState chosenIndex;
    public final MutableState action;
    public final MutableState status;

    public DeviceRowAction(TrustedDevice device, int index, MutableState chosenDevice, MutableIntState chosenIndex, MutableState action, MutableState status) {
        this.device = device;
        this.index = index;
        this.chosenDevice = chosenDevice;
        this.chosenIndex = chosenIndex;
        this.action = action;
        this.status = status;
    }

    @Override
    public Object invoke() {
        // Selection is written before the action, so whatever reacts to the Details action finds
        // the chosen device and index already in place.
        chosenDevice.setValue(device);
        chosenIndex.setIntValue(index);
        // Clearing the status keeps a result line from a previous device off the newly opened
        // details.
        status.setValue(null);
        action.setValue(DeviceAction.Details);
        return Unit.INSTANCE;
    }
}
