/*
 * Supplies battery state as a future submitted to the settings executor, and reads the current
 * battery status from the sticky battery-changed broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class BatteryStateSource implements FutureSupplier {
    public final TaskExecutor settings;
    public final Context context;

    public BatteryStateSource(final Context context, final TaskExecutor settings) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final ListenableFuture batteryFlow() {
        return this.settings.submit(new TaskLambda(16, this));
    }

    public final Intent getBatteryIntent() {
        final IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        final Flag flag = FlagKeys.RECEIVER_FLAG;
        Intent intent;
        if ((Boolean)FlagHolder.INSTANCE.registry.get(flag) && Build.VERSION.SDK_INT >= 33) {
            // A null receiver registers nothing and only returns the last sticky broadcast, or
            // null if there is none. The flag value 4 is Context.RECEIVER_NOT_EXPORTED, used only
            // when the flag is on and the API level is 33 or higher.
            intent = this.context.registerReceiver(null, intentFilter, 4);
        }
        else {
            intent = this.context.registerReceiver(null, intentFilter);
        }
        return intent;
    }

    @Override
    public final int getOrder() {
        return 14;
    }
}
