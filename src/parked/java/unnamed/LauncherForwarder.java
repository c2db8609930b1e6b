/*
 * Passes each dispatch call on to the launcher currently in holder, or only logs a message when
 * none is set.
 */
package unnamed;

public final class LauncherForwarder extends LauncherBase {
   public final LauncherHolder holder;

   public LauncherForwarder(LauncherHolder holder) {
      this.holder = holder;
   }

   public final void dispatch(Object input, ResultCallback callback) {
      Launcher launcher = this.holder.launcher;
      if (launcher != null) {
         launcher.dispatch(input, callback);
         return;
      }
      Logger3.log("Launcher has not been initialized");
   }
}
