/*
 * Converts colors between ARGB and the CAM16 appearance model, storing hue, chroma, lightness and
 * three values derived from them. fromInt runs an ARGB color forward through linear RGB, XYZ, cone
 * responses, adaptation and opponent dimensions under the static te3.k conditions. fromJch builds
 * an instance directly from lightness, chroma and hue. toInt reverses the forward path under the
 * conditions passed to it, using JsonRequests matrices and ColorConverter for the final ARGB
 * value.
 */
package unnamed;

import android.graphics.Color;

/**
 * An immutable color in the CAM16 color appearance model.
 */
public final class Cam16Color {
    /**
     * Hue in degrees; fromInt wraps it into the range 0 up to 360.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Holds 1.7·J/(1 + 0.007·J), where J is lightness. redGreen and blueYellow hold the log-scaled
     * colorfulness M* times the cosine and sine of the hue.
     */
    public final float brightness;
    public final float redGreen;
    public final float blueYellow;


    public Cam16Color(float hue, float chroma, float lightness, float brightness, float redGreen, float blueYellow) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.redGreen = redGreen;
        this.blueYellow = blueYellow;
    }

    /**
     * Converts an ARGB color to CAM16 under the default viewing conditions.
     */
    public static Cam16Color fromInt(int argb) {
        te3 vc = te3.k;

        // Linearized RGB components
        float redLinear = JsonRequests.linearize(Color.red(argb));
        float greenLinear = JsonRequests.linearize(Color.green(argb));
        float blueLinear = JsonRequests.linearize(Color.blue(argb));

        // Linear RGB to XYZ
        float[][] rgbToXyz = JsonRequests.RGB_TO_XYZ;
        float x = rgbToXyz[0][0] * redLinear + rgbToXyz[0][1] * greenLinear + rgbToXyz[0][2] * blueLinear;
        float y = rgbToXyz[1][0] * redLinear + rgbToXyz[1][1] * greenLinear + rgbToXyz[1][2] * blueLinear;
        float z = rgbToXyz[2][0] * redLinear + rgbToXyz[2][1] * greenLinear + rgbToXyz[2][2] * blueLinear;

        // XYZ to cone responses
        float[][] xyzToCone = JsonRequests.XYZ_TO_CONE;
        float r = xyzToCone[0][0] * x + xyzToCone[0][1] * y + xyzToCone[0][2] * z;
        float g = xyzToCone[1][0] * x + xyzToCone[1][1] * y + xyzToCone[1][2] * z;
        float b = xyzToCone[2][0] * x + xyzToCone[2][1] * y + xyzToCone[2][2] * z;

        // Discount the illuminant
        float rD = vc.g[0] * r;
        float gD = vc.g[1] * g;
        float bD = vc.g[2] * b;

        // Chromatic adaptation
        float fl = vc.h;
        // Compression works on magnitudes and restores the sign afterwards. With |rD|·fl/100 = 1,
        // rAF is 1 and rA = 400/28.13 ≈ 14.22, and results stay below 400 in magnitude.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);

        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);

        // Opponent color dimensions
        float opponentA = (float) (gA * -12.0 + rA * 11.0 + (double) bA) / 11.0F;
        float opponentB = (float) (rA + gA - bA * 2.0) / 9.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA * 20.0F)) / 20.0F;
        float p2 = (rA * 40.0F + gA * 20.0F + bA) / 20.0F;

        float result1 = (float) Math.atan2(opponentB, opponentA) * 180.0F / (float) Math.PI;
        float hue;

        // atan2 returns −180 to 180 degrees, so negative angles are shifted up; for example, −90
        // becomes 270.
        if (result1 < 0.0F) {
            hue = result1 + 360.0F;
        } else if (result1 >= 360.0F) {
            hue = result1 - 360.0F;
        } else {
            hue = result1;
        }

        float hueRad = hue * (float) Math.PI / 180.0F;
        // J = 100·(p2·vc.b/vc.a)^(vc.j·vc.d); toInt inverts this exponent to recover p2.
        float lightness = (float) Math.pow(p2 * vc.b / vc.a, vc.j * vc.d) * 100.0F;
        Math.sqrt(lightness / 100.0F);
        float awPlus4 = vc.a + 4.0F;
        // Hues below 20.14 degrees are shifted up by 360 for the eccentricity term. That term adds
        // 2 radians inside the cosine, which keeps the factor between 0.7 and 1.2.
        float huePrime = hue < 20.14 ? 360.0F + hue : hue;
        float eHue = (float) (Math.cos(huePrime * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25F;
        float t = eHue * 3846.1538F * vc.e * vc.c * (float) Math.sqrt(opponentB * opponentB + opponentA * opponentA) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, vc.f), 0.73) * (float) Math.pow(t, 0.9);
        // C = alpha·sqrt(J/100). M* = ln(1 + 0.0228·M)/0.0228, where 43.85965 is 1/0.0228 and M =
        // C·vc.i.
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        Math.sqrt(alpha * vc.d / awPlus4);
        float mstar = (float) Math.log(vc.i * chroma * 0.0228F + 1.0F) * 43.85965F;
        float coordA = mstar * (float) Math.cos(hueRad);
        float coordB = mstar * (float) Math.sin(hueRad);

        return new Cam16Color(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), coordA, coordB);
    }

    /**
     * Builds an instance from lightness J, chroma C and hue h without converting any color,
     * deriving M*, the two coordinates and the 1.7·J term with the same formulas as fromInt.
     */
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        te3 vc = te3.k;

        double lightnessRatio = lightness / 100.0;
        Math.sqrt(lightnessRatio);
        float awPlus4 = vc.a + 4.0F;
        float m = vc.i * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * vc.d / awPlus4);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRad = (float) Math.PI * hue / 180.0F;

        float coordA = mstar * (float) Math.cos(hueRad);
        float coordB = mstar * (float) Math.sin(hueRad);

        return new Cam16Color(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), coordA, coordB);
    }

    /**
     * @param vc Information about the environment where the color
     *           will be viewed.
     * @return ARGB representation of color, assuming the color was viewed in
     *      the given viewing conditions.
     */
    public final int toInt(te3 vc) {
        float alpha;
        // Zero chroma or zero lightness gives alpha 0 instead of dividing by sqrt(0).
        if (this.chroma != 0.0 && this.lightness != 0.0) {
            alpha = this.chroma / (float) Math.sqrt(this.lightness / 100.0);
        } else {
            alpha = 0.0F;
        }

        // Reverses alpha = (1.64 − 0.29^f)^0.73·t^0.9 from fromInt to get t back.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.f), 0.73), 1.0 / 0.9);
        float hueRad = this.hue * (float) Math.PI / 180.0F;
        float eHue = 0.25F * (float) (Math.cos(hueRad + 2.0) + 3.8);
        float inner1 = vc.a * (float) Math.pow(this.lightness / 100.0, 1.0 / vc.d / vc.j);
        float p1 = eHue * (50000.0F / 13.0F) * vc.e * vc.c;
        float p2 = inner1 / vc.b;
        float h2 = (float) Math.sin(hueRad);
        float h1 = (float) Math.cos(hueRad);
        // gamma is the opponent magnitude solved from p2, t and the hue; a and b split it along
        // the cosine and sine of the hue.
        float gamma = 23.0F * (p2 + 0.305F) * t / (23.0F * p1 + 11.0F * t * h1 + 108.0F * t * h2);
        float a = gamma * h1;
        float b = gamma * h2;
        // These fixed weights over 1403 turn the achromatic value and the two opponent axes back
        // into the three adapted responses.
        float rA = (460.0F * p2 + 451.0F * a + 288.0F * b) / 1403.0F;
        float gA = (460.0F * p2 - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (460.0F * p2 - 220.0F * a - 6300.0F * b) / 1403.0F;
        // This inverts 400·f/(f + 27.13). The max clamps the base at 0 when |rA| exceeds 400 and
        // the denominator turns negative.
        float rCBase = (float) Math.max(0.0, 27.13 * Math.abs(rA) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0F / vc.h) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0.0, 27.13 * Math.abs(gA) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0F / vc.h) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0.0, 27.13 * Math.abs(bA) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0F / vc.h) * (float) Math.pow(bCBase, 1.0 / 0.42);
        float rF = rC / vc.g[0];
        float gF = gC / vc.g[1];
        float bF = bC / vc.g[2];
        // The three columns are added in turn, so zBase, zBase1 and zBase2 end as rows 0, 1 and 2
        // of CONE_TO_XYZ times (rF, gF, bF), that is the X, Y and Z passed to xyzToArgb.
        float xBase = JsonRequests.CONE_TO_XYZ[0][0] * rF;
        float xBase1 = JsonRequests.CONE_TO_XYZ[1][0] * rF;
        float xBase2 = JsonRequests.CONE_TO_XYZ[2][0] * rF;

        float yBase = xBase + JsonRequests.CONE_TO_XYZ[0][1] * gF;
        float yBase1 = xBase1 + JsonRequests.CONE_TO_XYZ[1][1] * gF;
        float yBase2 = xBase2 + JsonRequests.CONE_TO_XYZ[2][1] * gF;

        float zBase = yBase + JsonRequests.CONE_TO_XYZ[0][2] * bF;
        float zBase1 = yBase1 + JsonRequests.CONE_TO_XYZ[1][2] * bF;
        float zBase2 = yBase2 + JsonRequests.CONE_TO_XYZ[2][2] * bF;
        return ColorConverter.xyzToArgb(zBase, zBase1, zBase2);
    }

}
