/*
 * Handles a choice in the rotation picker. It turns the chosen index into degrees, keeps the value
 * in UI state and in settings, and only while a stream is active sends a ROTATE intent with the
 * angle to CameraService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableIntState;

import com.sun.stream.android.webcam.CameraService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The camera settings dialog's four-angle rotation picker (kind 2): the chosen index is the angle
 * in quarter turns; it is saved, and a running stream is rotated as the rotate row does.
 */
public final class RotateAction implements Function1<Object, Unit> {
    public final int kind;
    public final CameraSettings settings;
    public final Context context;
    public final MutableIntState rotation;
    public final boolean active;

    public RotateAction(int kind, CameraSettings settings, Context context, MutableIntState rotation, boolean active) {
        this.kind = kind;
        this.settings = settings;
        this.context = context;
        this.rotation = rotation;
        this.active = active;
    }

    @Override
    public Unit invoke(Object index) {
        // The argument must be an Integer or the cast throws; indexes 0 to 3 give 0, 90, 180 and
        // 270 degrees. Settings and the intent both read the value back from the state, so they
        // get the same number.
        rotation.setIntValue((Integer) index * 90);
        settings.setRotation(rotation.getIntValue());
        if (active) {
            context.startService(new Intent(context, CameraService.class).setAction("com.sun.stream.android.webcam.ROTATE").putExtra("rotation", rotation.getIntValue()));
        }
        return Unit.INSTANCE;
    }
}
