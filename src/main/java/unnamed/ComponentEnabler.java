/*
 * Enables or disables an app component through the PackageManager. It writes the new state only
 * when the requested state differs from the current one, and logs which case happened. An
 * exception from either PackageManager call is caught and logged as an error.
 */
package unnamed;

import androidx.work.Logger;

import android.content.ComponentName;
import android.content.Context;

public abstract class ComponentEnabler {
    public static final String logTag = Logger.tagWithPrefix("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class cls, boolean enabled) {
        try {
            String name = cls.getName();
            int componentEnabledSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, name));
            // Only state 1 counts as enabled, so a component in the default state 0 still gets an
            // explicit disable.
            if (enabled == (componentEnabledSetting != 0 && componentEnabledSetting == 1)) {
                Logger.get().debug(logTag, "Skipping component enablement for ".concat(cls.getName()));
            } else {
                context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
                Logger.get().debug(logTag, cls.getName() + " " + (enabled ? "enabled" : "disabled"));
            }
        } catch (Exception e) {
            Logger logger4 = Logger.get();
            String str = logTag;
            String message = cls.getName() + " could not be " + (enabled ? "enabled" : "disabled");
            logger4.error(str, message, e);
        }
    }
}
