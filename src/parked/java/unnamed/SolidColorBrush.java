/*
 * Brush that paints one fixed colour and scales its alpha by the value passed to applyToPaint.
 * Equality and hashing follow the colour value, and toString shows it through ColorUtils.
 */
package unnamed;

import android.graphics.Shader;

public final class SolidColorBrush extends PaintBrush {
   public final long color;

   public SolidColorBrush(long color) {
      this.color = color;
   }

   @Override
   public final void applyToPaint(float caption, long size, PaintWrapper paint) {
      // The paint's own alpha is reset to 1 so that only the colour's alpha applies. With a
      // caption of 1 the colour is used as is; otherwise its alpha is multiplied, so 0.8 times 0.5
      // gives 0.4.
      paint.setAlpha(1.0F);
      long base = this.color;
      long applied;
      if(caption == 1.0F) {
         applied = base;
      } else {
         applied = ColorUtils.withAlpha(ColorUtils.alpha(base) * caption, base);
      }

      paint.setColor(applied);
      // Clearing a shader left from earlier use makes the paint draw with the plain colour set
      // above.
      if((Shader)paint.shader != null) {
         paint.setShader(null);
      }

   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof SolidColorBrush)) {
         return false;
      } else {
         long otherColor = ((SolidColorBrush)other).color;
         if(!ColorUtils.equalsColor(this.color, otherColor)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int tag = ColorUtils.CLASS_TAG;
      return Long.hashCode(this.color);
   }

   @Override
   public final String toString() {
      return Strings.concat("SolidColor(value=", ColorUtils.colorToString(this.color), ")");
   }
}
