/*
 * Links a state holder to an activity in ActivityRegistry. Binding a source registers the pair,
 * and unbinding removes it by the holder.
 */
package unnamed;

import android.app.Activity;

public final class ActivityLifecycleHook extends PolicyParser {
    public final StateHolder stateHolder;
    public final Activity activity;

    public ActivityLifecycleHook(StateHolder stateHolder, Activity activity) {
        this.stateHolder = stateHolder;
        this.activity = activity;
    }

    @Override
    public final void unbindSource() {
        ActivityRegistry.unregister(this.stateHolder);
    }

    @Override
    public final void bindSource(AdapterResponseInfo adapterResponseInfo) {
        // The response info is ignored; only the held pair is registered.
        ActivityRegistry.register(this.stateHolder, this.activity);
    }
}
