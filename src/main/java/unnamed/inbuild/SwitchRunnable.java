package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * SwitchRunnable's player cases: 0 dismisses the takeover question, 1 releases its waiter. The
 * controller case of the merged class stays parked.
 */
public final class SwitchRunnable implements Runnable {
   public final int $id;
   public final Object $arg;

   public SwitchRunnable(int id, Object arg) {
      this.$id = id;
      this.$arg = arg;
   }

   @Override
   public final void run() {
      switch (this.$id) {
         case 0:
            AtomicReference dialogRef = (AtomicReference) this.$arg;
            byte[] sessionKey = SunNativeStreamActivity.sharedBytes;
            Dialog dialog = (AlertDialog) dialogRef.get();
            if (dialog != null) {
               dialog.dismiss();
            }

            return;
         case 1:
            ((CountDownLatch) this.$arg).countDown();
            return;
      }
   }
}
