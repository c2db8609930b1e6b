/*
 * Font family marker whose string form is FontFamily.SansSerif.
 */
package unnamed;

public final class SansSerifFontFamily extends FontFamilyBase {
   @Override
   public final String toString() {
      return "FontFamily.SansSerif";
   }
}
