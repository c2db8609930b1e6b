/*
 * Forwards each motion sensor reading of one player's gamepad to the host through the feedback
 * manager's sink, as a kind 7 message tagged with that player; accuracy changes are ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** A gamepad's accelerometer or gyroscope reading to the host (kind 7: the sensor type, then x, y and z in hundredths). Written from GamepadFeedbackManager's call. */
public final class SensorListener implements SensorEventListener {
    public final GamepadFeedbackManager manager;
    public final int player;

    public SensorListener(GamepadFeedbackManager manager, int player) {
        this.manager = manager;
        this.player = player;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Scaling by 100 and rounding turns a reading of 9.81 into 981, so the readings travel as
        // whole numbers.
        manager.sink.send(7, event.sensor.getType(), Math.round(event.values[0] * 100f), Math.round(event.values[1] * 100f),
                Math.round(event.values[2] * 100f), player);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
