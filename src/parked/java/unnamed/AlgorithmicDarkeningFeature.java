/*
 * Reports the ALGORITHMIC_DARKENING feature. It is available from API 33. Below API 29, an enabled
 * answer from the base class further requires a looked-up package whose version name starts with a
 * major number of at least 105. The package comes from PackageLookup on API 26 and later and from
 * PackageInfos before that, and a missing package counts as disabled.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends Feature {
    /**
     * \A\d+ takes only the leading digits; for example, a version name of "104.0.1" yields 104,
     * which is below 105.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override
    public final boolean isAvailable() {
        return Build.VERSION.SDK_INT >= 33;
    }

    @Override
    public final boolean isEnabled() {
        boolean isEnabled = super.isEnabled();
        if (isEnabled) {
            int i2 = Build.VERSION.SDK_INT;
            if (i2 < 29) {
                int i = PackageInfos.VALUE;
                PackageInfo packageInfo;
                if (i2 >= 26) {
                    packageInfo = PackageLookup.currentPackageInfo();
                } else {
                    packageInfo = null;
                    // A reflective lookup failure leaves packageInfo null, which then reports
                    // disabled.
                    try {
                        packageInfo = PackageInfos.getLegacyPackageInfo();
                    } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException unused) {
                    }
                }
                if (packageInfo == null) {
                    return false;
                }
                // Older WebView packages need a major version of at least 105.
                Matcher matcher = this.versionPattern.matcher(packageInfo.versionName);
                // A version name that does not start with a digit fails find and reports disabled.
                return matcher.find() && Integer.parseInt(packageInfo.versionName.substring(matcher.start(), matcher.end())) >= 105;
            }
        }
        return isEnabled;
    }
}
