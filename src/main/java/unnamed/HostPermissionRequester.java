/*
 * A zero-argument callback, built as a function reference to HostScreenKt.selectHost. When
 * hostMode is true it first selects the HOST role through selectRole. Then, on API 33 or later, if
 * notifications are not yet granted, it launches the permission request through the launcher. A
 * flag in shared preferences limits this request to a single launch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HostPermissionRequester extends FunctionReferenceImpl implements Function0 {
   public final boolean hostMode;
   public final Context context;
   public final ManagedActivityResultLauncher<String, Boolean> permissionLauncher;
   public final Function0<Unit> onSelectHost;
   public final SharedPreferences preferences;
   public final MutableState hostState;

   public HostPermissionRequester(boolean hostMode, Context context, ManagedActivityResultLauncher<String, Boolean> permissionLauncher, Function0<Unit> onSelectHost, SharedPreferences preferences, MutableState hostState) {
      // Arity 0, the owning class, the name and the JVM signature describe the referenced function
      // for reflection and equality of the reference.
      super(0, HostScreenKt.class, "selectHost",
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
      // With hostMode false, invoking does nothing and returns Unit.
      if (this.hostMode) {
         HostScreenKt.selectRole(this.hostMode, this.onSelectHost, this.preferences, this.hostState, ShellRole.HOST);
         // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
         // request.
         if (Build.VERSION.SDK_INT >= 33) {
            String perm = "android.permission.POST_NOTIFICATIONS";
            // 0 is PERMISSION_GRANTED, so this branch runs only when the permission is missing.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") != 0) {
               SharedPreferences notifPrefs = this.context.getSharedPreferences("sun_host_invitations", 0);
               // The notification permission is requested only once.
               if (!notifPrefs.getBoolean("notification_permission_asked", false)) {
                  // The flag is written before launching, so a prompt that is dismissed or denied
                  // is not shown again; apply writes it asynchronously.
                  notifPrefs.edit().putBoolean("notification_permission_asked", true).apply();
                  this.permissionLauncher.launch(perm, null);
               }
            }
         }
      }

      return Unit.INSTANCE;
   }
}
