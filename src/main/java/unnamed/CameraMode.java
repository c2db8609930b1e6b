/*
 * Holds a checked camera frame size and frame rate as an immutable value, with field-wise
 * equality, hashing and text form.
 */
package unnamed;

public final class CameraMode {
   public final int fps;
   public final int height;
   public final int width;

   public CameraMode(int width, int height, int fps) {
      this.width = width;
      this.height = height;
      this.fps = fps;
      // Width and height must each be even and within 2..4096. So 1920x1080 passes, while a width
      // of 1921 or 4098 is rejected.
      if (2 > width || width >= 4097 || 2 > height || height >= 4097 || width % 2 != 0 || height % 2 != 0) {
         Requirements.fail("Failed requirement.");
         throw null;
      }
      // Frame rate must lie within 1..120 inclusive, so 0 or 121 is rejected.
      if (1 > fps || fps >= 121) {
         Requirements.fail("Failed requirement.");
         throw null;
      }
   }

   @Override
   public int hashCode() {
      // Folds width, then height, then fps with multiplier 31 via StringFormatter.hashStep,
      // covering the same three fields that equals compares.
      int widthHash = Integer.hashCode(this.width) * 31;
      int partial = StringFormatter.hashStep(this.height, widthHash, 31);
      return Integer.hashCode(this.fps) + partial;
   }

   @Override
   public String toString() {
      return StringFormatter.joinValue(
         StringFormatter.joinPair(this.width, this.height, "CameraMode(width=", ", height=", ", fps="),
         this.fps,
         ")");
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CameraMode)) {
         return false;
      } else {
         if (this.width != ((CameraMode)other).width) {
            return false;
         } else if (this.height != ((CameraMode)other).height) {
            return false;
         } else {
            return this.fps == ((CameraMode)other).fps;
         }
      }
   }
}
