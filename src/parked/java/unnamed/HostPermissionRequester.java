package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class HostPermissionRequester extends FunctionReferenceImpl implements Condition {
   public final boolean hostMode;
   public final Context context;
   public final PermissionLauncher permissionLauncher;
   public final Condition onSelectHost;
   public final SharedPreferences preferences;
   public final MutableState hostState;

   public HostPermissionRequester(boolean hostMode, Context context, PermissionLauncher permissionLauncher, Condition onSelectHost, SharedPreferences preferences, MutableState hostState) {
      super(0, MobileTabletShell.class, "selectHost",
            "MobileTabletShell$selectHost(ZLandroid/content/Context;Landroidx/activity/compose/ManagedActivityResultLauncher;Lkotlin/jvm/functions/Function0;Landroid/content/SharedPreferences;Landroidx/compose/runtime/MutableState;)V",
            0);
      this.hostMode = hostMode;
      this.context = context;
      this.permissionLauncher = permissionLauncher;
      this.onSelectHost = onSelectHost;
      this.preferences = preferences;
      this.hostState = hostState;
   }

   @Override
   public final Object invoke() {
      if (this.hostMode) {
         HostScreenKt.saveRole(this.hostMode, this.onSelectHost, this.preferences, this.hostState, Role.HOST);
         if (Build.VERSION.SDK_INT >= 33) {
            String perm = "android.permission.POST_NOTIFICATIONS";
            if (PermissionChecks.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") != 0) {
               SharedPreferences notifPrefs = this.context.getSharedPreferences("sun_host_invitations", 0);
               // The notification permission is requested only once.
               if (!notifPrefs.getBoolean("notification_permission_asked", false)) {
                  notifPrefs.edit().putBoolean("notification_permission_asked", true).apply();
                  this.permissionLauncher.launch(perm, null);
               }
            }
         }
      }

      return Unit.INSTANCE;
   }
}
