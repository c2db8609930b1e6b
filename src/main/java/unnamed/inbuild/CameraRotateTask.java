/*
 * Runs one of three Compose actions chosen by mode, and each constructor fixes the mode. The
 * fields holder, context and camera hold different types in each mode, so invoke must cast them to
 * the types that the matching constructor stored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.sun.stream.android.webcam.CameraService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The cases of the merged CameraRotateTask: 1, the camera settings dialog's rotate row, 0, its
 * dismiss (changes not applied ask first), and 2, the phone home's player role choice.
 */
public final class CameraRotateTask implements Function0<Unit>
{
    public final int mode;
    public final boolean enabled;
    public final Object holder;
    public final Object context;
    public final Object camera;

    public CameraRotateTask(final CameraSettings settings, final boolean enabled, final Context context, final MutableIntState rotation) {
        this.mode = 1;
        this.holder = settings;
        this.enabled = enabled;
        this.context = context;
        this.camera = rotation;
    }

    public CameraRotateTask(final boolean enabled, final Function0 fallback, final MutableState shown, final MutableState pending) {
        this.mode = 0;
        this.enabled = enabled;
        this.holder = fallback;
        this.context = shown;
        this.camera = pending;
    }

    public CameraRotateTask(final boolean enabled, final Function0 task, final SharedPreferences preferences, final MutableState state) {
        this.mode = 2;
        this.enabled = enabled;
        this.holder = task;
        // Mode 2 puts preferences into camera and state into context, the reverse of what the
        // names suggest. Invoke reads them back from the same slots.
        this.camera = preferences;
        this.context = state;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 2:
                HostScreenKt.selectRole(this.enabled, (Function0)this.holder, (SharedPreferences)this.camera, (MutableState)this.context, ShellRole.PLAYER);
                return Unit.INSTANCE;
            case 1:
                final MutableIntState rotation = (MutableIntState) this.camera;
                // The angle steps through 0, 90, 180 and 270. From 270 it wraps to 360 % 360 = 0.
                rotation.setIntValue((rotation.getIntValue() + 90) % 360);
                ((CameraSettings)this.holder).setRotation(rotation.getIntValue());
                // The settings object is updated in every case, but the service is told only when
                // enabled is true.
                if (this.enabled) {
                    Context context = (Context)this.context;
                    context.startService(new Intent(context, CameraService.class).setAction("com.sun.stream.android.webcam.ROTATE").putExtra("rotation", rotation.getIntValue()));
                }
                return Unit.INSTANCE;
            default:
                MutableState shown = (MutableState) this.context;
                MutableState pending = (MutableState) this.camera;
                // When shown is true this does nothing. Shown must hold a non-null Boolean,
                // because the cast unboxes it. Otherwise enabled decides between setting pending
                // and calling fallback directly.
                if (!(boolean)shown.getValue()) {
                    if (this.enabled) {
                        pending.setValue(Boolean.TRUE);
                    }
                    else {
                        ((Function0)this.holder).invoke();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
