/*
 * Captures the inputs of an app launch. When invoked with a closable handle, it hands them to the
 * shared launcher and then closes the handle.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

public final class ResolveLaunchAction implements UnaryFunction {
    public final Context $context;
    public final ResolveInfo $resolveInfo;
    public final boolean $launchInNewTask;
    public final String $finalLabel;
    public final long $requestTime;

    public ResolveLaunchAction(Context context, ResolveInfo resolveInfo, boolean launchInNewTask, String finalLabel, long requestTime) {
        this.$context = context;
        this.$resolveInfo = resolveInfo;
        this.$launchInNewTask = launchInNewTask;
        this.$finalLabel = finalLabel;
        this.$requestTime = requestTime;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a ClosableHandle or the cast throws. close runs only after launch
        // returns normally, and the returned value is VoidResult.INSTANCE.
        ClosableHandle handle = (ClosableHandle) value;
        AppLauncher launcher = SharedHelpers.appLauncher;
        Boolean launchInNewTask = this.$launchInNewTask;
        RequestTimestamp timestamp = new RequestTimestamp(this.$requestTime);
        launcher.launch(this.$context, this.$resolveInfo, launchInNewTask, this.$finalLabel, timestamp);
        handle.close();
        return VoidResult.INSTANCE;
    }
}
