package unnamed;

import android.os.ext.SdkExtensions;

import android.os.Build;

public abstract class ApiLevelFlags {
    public static final int BASE_FLAGS = 0;

    // Queries the SDK extension versions on API 30 and above; the results are not kept.
    static {
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensions.getExtensionVersion(30);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensions.getExtensionVersion(31);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensions.getExtensionVersion(33);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            SdkExtensions.getExtensionVersion(1000000);
        }
    }
}
