/*
 * Gathers install details about one app into an ml5 record wrapped by pw4.J: package name, version
 * code and name, label, and the installing and initiating package. A missing PackageInfo leaves
 * both version fields null. A failed label lookup leaves the label null. Install-source names are
 * read only on API 30 or later and when d54.e.c.a(uc4.ke) is true. Empty names there are logged
 * and stored as null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class PackageInfoSignalSource implements am5 {
	public final ApplicationInfo applicationInfo;
	public final PackageInfo packageInfo;
	public final Context context;

	public PackageInfoSignalSource(ApplicationInfo applicationInfo, PackageInfo packageInfo, Context context) {
		this.applicationInfo = applicationInfo;
		this.packageInfo = packageInfo;
		this.context = context;
	}

	public final he1 a() {
		Context context = this.context;
		String packageName = applicationInfo.packageName;
		PackageInfo packageInfo = this.packageInfo;
		Integer versionCode = packageInfo == null ? null : Integer.valueOf(packageInfo.versionCode);
		String versionName = packageInfo == null ? null : packageInfo.versionName;
		String appLabel = null;
		try {
			uk5 loader = t47.l;
			// The label is looked up through the context found in qj3.a(context).a, not the stored
			// context directly.
			Context appContext = (Context)qj3.a(context).a;
			appLabel = String.valueOf(appContext.getPackageManager().getApplicationLabel(appContext.getPackageManager().getApplicationInfo(packageName, 0)));
		}
		catch (PackageManager.NameNotFoundException unused) {
		}
		String installingPackage = null;
		String initiatingPackage = null;
		// getInstallSourceInfo exists only from API level 30, so older devices skip this block and
		// both names stay null.
		if (Build.VERSION.SDK_INT >= 30 && ((Boolean)d54.e.c.a(uc4.ke)).booleanValue()) {
			try {
				InstallSourceInfo installSourceInfo = context.getPackageManager().getInstallSourceInfo(packageName);
				if (installSourceInfo != null) {
					installingPackage = installSourceInfo.getInstallingPackageName();
					if (TextUtils.isEmpty(installingPackage)) {
						ma5.a("No installing package name found");
						installingPackage = null;
					}
					initiatingPackage = installSourceInfo.getInitiatingPackageName();
					if (TextUtils.isEmpty(initiatingPackage)) {
						ma5.a("No initiating package name found");
						initiatingPackage = null;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// The exception is passed to g67.C.h.d with the method's tag, and the record is
				// still built with whatever was read so far.
				g67.C.h.d("PackageInfoSignalSource.getInstallSourceInfo", e);
			}
		}
		return pw4.J(new ml5(packageName, versionCode, versionName, appLabel, installingPackage, initiatingPackage));
	}

	@Override
	public final int c() {
		return 29;
	}
}
