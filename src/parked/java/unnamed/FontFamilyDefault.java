/*
 * Gives the default font family a fixed, readable toString.
 */
package unnamed;

public final class FontFamilyDefault extends fy2 {
    @Override
    public String toString() {
        return "FontFamily.Default";
    }
}
