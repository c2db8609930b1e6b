/*
 * Static pass-throughs that set a content description, an Icon-based picture and the
 * show-when-collapsed flag on a Notification.BigPictureStyle.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleHelper {
   public static void setBigContentDescription(Notification.BigPictureStyle style, CharSequence description) {
      style.setContentDescription(description);
   }

   public static void setBigPicture(Notification.BigPictureStyle style, Icon icon) {
      style.bigPicture(icon);
   }

   public static void setShowBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean show) {
      style.showBigPictureWhenCollapsed(show);
   }
}
