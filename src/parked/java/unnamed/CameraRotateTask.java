package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sun.stream.android.webcam.CameraService;

public final class CameraRotateTask implements ActivityTask
{
    public final int mode;
    public final boolean enabled;
    public final Object holder;
    public final Object context;
    public final Object camera;

    public CameraRotateTask(final CameraSettings settings, final boolean enabled, final Context context, final CycleIndex rotation) {
        this.mode = 1;
        this.holder = settings;
        this.enabled = enabled;
        this.context = context;
        this.camera = rotation;
    }

    public CameraRotateTask(final boolean enabled, final ActivityTask fallback, final MutableState shown, final MutableState pending) {
        this.mode = 0;
        this.enabled = enabled;
        this.holder = fallback;
        this.context = shown;
        this.camera = pending;
    }

    public CameraRotateTask(final boolean enabled, final ActivityTask task, final SharedPreferences preferences, final MutableState state) {
        this.mode = 2;
        this.enabled = enabled;
        this.holder = task;
        this.camera = preferences;
        this.context = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default:
                HostScreenKt.saveRole(this.enabled, (ActivityTask)this.holder, (SharedPreferences)this.camera, (MutableState)this.context, Role.PLAYER);
                return Unit.a;
            case 1:
                final CycleIndex rotation = (CycleIndex) this.camera;
                rotation.set((rotation.get() + 90) % 360);
                ((CameraSettings)this.holder).setRotation(rotation.get());
                if (this.enabled) {
                    Context context = (Context)this.context;
                    context.startService(new Intent(context, CameraService.class).setAction("com.sun.stream.android.webcam.ROTATE").putExtra("rotation", rotation.get()));
                }
                return Unit.a;
            case 0:
                MutableState shown = (MutableState) this.context;
                MutableState pending = (MutableState) this.camera;
                if (!(boolean)shown.getValue()) {
                    if (this.enabled) {
                        pending.setValue(Boolean.TRUE);
                    }
                    else {
                        ((ActivityTask)this.holder).invoke();
                    }
                }
                return Unit.a;
        }
    }
}
