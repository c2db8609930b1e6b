package unnamed;

import android.content.SharedPreferences;


public final class CameraRotateTask implements ActivityTask
{
    public final int mode;
    public final boolean enabled;
    public final Object holder;
    public final Object context;
    public final Object camera;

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
        }
    }
}
