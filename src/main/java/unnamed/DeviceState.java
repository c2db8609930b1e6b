/*
 * Mutable record GamepadFeedbackManager keeps per attached gamepad. Identity, player and sensor
 * listener are fixed at construction, while the lights task and session are filled in later.
 */
package unnamed;

import android.hardware.SensorEventListener;
import android.hardware.lights.LightsManager;
import android.view.InputDevice;

import java.util.LinkedHashMap;

/** GamepadFeedbackManager's record of an attached gamepad: its player, sensor listener, light session and task, and the touchpad slot of each pointer. Written from its callers. */
public final class DeviceState {
    public final InputDevice device;
    public final int player;
    public final SensorEventListener sensorListener;
    /**
     * Null until assigned after construction.
     */
    public LightsTask task;
    /**
     * Null until a lights session is opened for the device.
     */
    public LightsManager.LightsSession session;
    /**
     * Raw insertion-ordered map, so pointers come back in the order they were first added.
     */
    public final LinkedHashMap pointerMap = new LinkedHashMap();

    public DeviceState(InputDevice device, int player, SensorEventListener sensorListener) {
        this.device = device;
        this.player = player;
        this.sensorListener = sensorListener;
    }
}
