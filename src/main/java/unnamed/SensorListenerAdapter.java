/*
 * Narrows SensorEventListener to a single abstract hook, onSensorEvent: accuracy changes are
 * ignored, and every sensor reading is forwarded unchanged to the subclass.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorListenerAdapter implements SensorEventListener {

    @Override
    // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        onSensorEvent(sensorEvent);
    }

    public abstract void onSensorEvent(SensorEvent sensorEvent);
}
