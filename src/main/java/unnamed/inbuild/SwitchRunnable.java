package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.Log;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * SwitchRunnable's player cases: 0 dismisses the takeover question, 1 releases its waiter, 2 reads
 * a USB pad's reports (GenericUsbDevice) until it stops or its reports fail.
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
         case 2:
            GenericUsbDevice device = (GenericUsbDevice) this.$arg;

            try {
               Thread.sleep(600L);
               if (!device.stopRequested.get()) {
                  byte[] buffer = new byte[64];
                  long lastReport = SystemClock.elapsedRealtime();

                  // Poll the controller until stopped or until it stops delivering usable reports.
                  while (!device.stopRequested.get()) {
                     long readStart = SystemClock.elapsedRealtime();
                     int read = device.connection.bulkTransfer(device.endpoint, buffer, buffer.length, 200);
                     if (read < 0) {
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastReport > 2000L && (!device.connected || now - readStart < 100L)) {
                           Log.i("SUN-SwitchPro-USB", "USB read failed; returning interface to Android");
                           break;
                        }
                     } else {
                        ControllerReport report = ReportParser.parse(read, buffer);
                        if (report == null) {
                           if (SystemClock.elapsedRealtime() - lastReport > 2000L) {
                              Log.i("SUN-SwitchPro-USB", "Unsupported USB reports; returning interface to Android");
                              break;
                           }
                        } else {
                           lastReport = SystemClock.elapsedRealtime();
                           if (!device.connected) {
                              device.connected = true;
                              device.listener.onAttach(device);
                           }

                           device.leftX = report.leftX;
                           device.leftY = report.leftY;
                           device.rightX = report.rightX;
                           device.rightY = report.rightY;
                           device.hat = report.hat;
                           device.leftPressed = report.leftPressed ? 1.0F : 0.0F;
                           device.rightPressed = report.rightPressed ? 1.0F : 0.0F;
                           device.publish();
                        }
                     }
                  }
               }

               return;
            } catch (InterruptedException e) {
               return;
            } finally {
               device.release();
            }
      }
   }
}
