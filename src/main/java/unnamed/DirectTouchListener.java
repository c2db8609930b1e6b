/*
 * Routes touch events from a view to the streaming activity based on the activity's current touch
 * mode. In touchpad mode the event goes to the activity's touchpad handler. In direct-touch mode
 * each touchscreen pointer is forwarded through sendTouchEvent, with one nanoTime stamp shared by
 * every report from the same event. Lifted pointers have their ids removed from the activity's
 * activePointers map, and a cancel clears that map.
 */
package unnamed;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.LinkedHashMap;

public final class DirectTouchListener implements View.OnTouchListener {
   public final SunNativeStreamActivity activity;

   public DirectTouchListener(SunNativeStreamActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      SunNativeStreamActivity activity = this.activity;
      String mode = activity.touchMode;
      if (Intrinsics.areEqual(mode, "touchpad")) {
         return activity.onTouchpadEvent(event);
      } else {
         if (Intrinsics.areEqual(mode, "directTouch")) {
            LinkedHashMap pointers = activity.activePointers;
            // Events whose source lacks the touchscreen bits return false, so the view leaves them
            // unconsumed.
            if ((InputDevice.SOURCE_TOUCHSCREEN & event.getSource()) != InputDevice.SOURCE_TOUCHSCREEN) {
               return false;
            } else {
               long now = System.nanoTime();
               int action = event.getActionMasked();
               // third argument of sendTouchEvent: 1 down, 0 up, 2 move
               if (action != 0) {
                  if (action == 1) {
                     int index = event.getActionIndex();
                     activity.sendTouchEvent(event, index, 0, now, true);
                     pointers.remove(Integer.valueOf(event.getPointerId(index)));
                     return true;
                  }

                  if (action == 2) {
                     // Move reports are sent for every pointer in the event, capped at the first
                     // ten.
                     int count = Math.min(event.getPointerCount(), 10);

                     for (int i = 0; i < count; i++) {
                        activity.sendTouchEvent(event, i, 2, now, false);
                     }

                     return true;
                  }

                  // Action 3 is a cancel: each pointer, up to ten, is reported as lifted, and the
                  // whole pointer map is emptied.
                  if (action == 3) {
                     int count = Math.min(event.getPointerCount(), 10);

                     for (int i = 0; i < count; i++) {
                        activity.sendTouchEvent(event, i, 0, now, true);
                     }

                     pointers.clear();
                     return true;
                  }

                  if (action != 5) {
                     if (action != 6) {
                        // Any other masked action is consumed without being forwarded.
                        return true;
                     }

                     int index = event.getActionIndex();
                     activity.sendTouchEvent(event, index, 0, now, true);
                     pointers.remove(Integer.valueOf(event.getPointerId(index)));
                     return true;
                  }
               }

               activity.sendTouchEvent(event, event.getActionIndex(), 1, now, true);
            }
         }

         // Modes other than the two known ones still consume the event.
         return true;
      }
   }
}
