/*
 * Color space whose first component ranges over [0, 1] and other two over [-0.5, 0.5]. It converts
 * through pairs of 3x3 float matrices stored column-major, with a cube or cube root applied per
 * channel between them. toRgbPacked applies RGB_TO_XYZ, a cube root and XYZ_TO_RGB. toLuminance
 * and toPackedLinear clamp first, then undo those steps in reverse with the inverted matrices and
 * cubing.
 */
package unnamed;

public final class XyzColorSpace extends ColorSpaceBase {
    public static final float[] XYZ_TO_RGB = new float[]{0.21045426F, 1.9779985F, 0.025904037F,
                                                         0.7936178F, -2.4285922F, 0.78277177F,
                                                         -0.004072047F, 0.4505937F, -0.80867577F};
    /**
     * Computed once at class load as the product of the listed matrix and the result of
     * ModifierFactory.adapt on the sRGB white point and the two triples given.
     */
    public static final float[] RGB_TO_XYZ = ModifierFactory.multiply(
        new float[]{0.818933F,   0.032984544F, 0.0482003F,
                    0.36186674F, 0.9293119F,   0.26436627F,
                    -0.12885971F, 0.03614564F, 0.6338517F},
        ModifierFactory.adapt((float[]) ColorSpaces.SRGB.whitePoint,
                              new float[]{0.964212F, 1.0F, 0.8251883F},
                              new float[]{0.95042855F, 1.0F, 1.0889004F})
    );
    /**
     * These must stay below the matrices they invert, since static fields are initialized in
     * declaration order.
     */
    public static final float[] XYZ_TO_RGB_INVERSE = ModifierFactory.invert(RGB_TO_XYZ);
    public static final float[] RGB_TO_XYZ_INVERSE = ModifierFactory.invert(XYZ_TO_RGB);

    @Override
    public final float getMaxValue(int component) {
        return component == 0 ? 1.0f : 0.5f;
    }

    @Override
    public final float getMinValue(int component) {
        return component == 0 ? 0.0f : -0.5f;
    }

    @Override
    public final float toLuminance(float xi, float yi, float zi) {
        // Clamps to the getMinValue/getMaxValue ranges; e.g. (1.2, -0.7, 0.1) becomes (1.0, -0.5,
        // 0.1).
        float x = xi < 0.0f ? 0.0f : (xi > 1.0f ? 1.0f : xi);
        float y = yi < -0.5f ? -0.5f : (yi > 0.5f ? 0.5f : yi);
        float z = zi < -0.5f ? -0.5f : (zi > 0.5f ? 0.5f : zi);

        // Column-major product: output row k reads elements k, k+3 and k+6.
        float r = RGB_TO_XYZ_INVERSE[0] * x
                + RGB_TO_XYZ_INVERSE[3] * y
                + RGB_TO_XYZ_INVERSE[6] * z;

        float g = RGB_TO_XYZ_INVERSE[1] * x
                + RGB_TO_XYZ_INVERSE[4] * y
                + RGB_TO_XYZ_INVERSE[7] * z;

        float b = RGB_TO_XYZ_INVERSE[2] * x
                + RGB_TO_XYZ_INVERSE[5] * y
                + RGB_TO_XYZ_INVERSE[8] * z;

        // Cubing reverses the cube root in toRgbPacked and keeps the sign of each value.
        r = r * r * r;
        g = g * g * g;
        b = b * b * b;

        // Only elements 2, 5 and 8 are used, so the result is the third output component alone.
        return XYZ_TO_RGB_INVERSE[2] * r
             + XYZ_TO_RGB_INVERSE[5] * g
             + XYZ_TO_RGB_INVERSE[8] * b;
    }

    @Override
    public final long toRgbPacked(float x, float y, float z, float alpha, ColorSpaceBase dst) {
        float r = RGB_TO_XYZ[0] * x + RGB_TO_XYZ[3] * y + RGB_TO_XYZ[6] * z;
        float g = RGB_TO_XYZ[1] * x + RGB_TO_XYZ[4] * y + RGB_TO_XYZ[7] * z;
        float b = RGB_TO_XYZ[2] * x + RGB_TO_XYZ[5] * y + RGB_TO_XYZ[8] * z;
        r = Utils.fastCbrt(r);
        g = Utils.fastCbrt(g);
        b = Utils.fastCbrt(b);
        // The three converted components go to Color2.pack with the unchanged alpha and the
        // destination space.
        return Color2.pack(
                XYZ_TO_RGB[0] * r + XYZ_TO_RGB[3] * g +
                    XYZ_TO_RGB[6] * b,
                XYZ_TO_RGB[1] * r + XYZ_TO_RGB[4] * g +
                    XYZ_TO_RGB[7] * b,
                XYZ_TO_RGB[2] * r + XYZ_TO_RGB[5] * g +
                    XYZ_TO_RGB[8] * b,
                alpha, dst);
    }

    @Override
    public final long toPackedLinear(float r, float g, float b) {
        float rc = r < 0.0f ? 0.0f : (r > 1.0f ? 1.0f : r);
        float gc = g < -0.5f ? -0.5f : (g > 0.5f ? 0.5f : g);
        float bc = b < -0.5f ? -0.5f : (b > 0.5f ? 0.5f : b);
        float lr = RGB_TO_XYZ_INVERSE[0] * rc + RGB_TO_XYZ_INVERSE[3] * gc + RGB_TO_XYZ_INVERSE[6]
            * bc;
        float lg = RGB_TO_XYZ_INVERSE[1] * rc + RGB_TO_XYZ_INVERSE[4] * gc + RGB_TO_XYZ_INVERSE[7]
            * bc;
        float lb = RGB_TO_XYZ_INVERSE[2] * rc + RGB_TO_XYZ_INVERSE[5] * gc + RGB_TO_XYZ_INVERSE[8]
            * bc;
        // Same clamp, matrix and cube steps as toLuminance.
        lr = lr * lr * lr;
        lg = lg * lg * lg;
        lb = lb * lb * lb;
        // Packs the first output component's raw float bits into the high 32 bits and the second's
        // into the low 32. The mask stops a negative int's sign extension from overwriting the
        // high half, and the third component is not computed.
        return ((long) Float.floatToRawIntBits(XYZ_TO_RGB_INVERSE[0] * lr + XYZ_TO_RGB_INVERSE[3]
                                                                          * lg +
                                                   XYZ_TO_RGB_INVERSE[6] * lb) << 32) |
               (Float.floatToRawIntBits(XYZ_TO_RGB_INVERSE[1] * lr + XYZ_TO_RGB_INVERSE[4] * lg +
                                        XYZ_TO_RGB_INVERSE[7] * lb) & 0xffffffffL);
    }

    public XyzColorSpace(int id, long v, String name) {
        super(id, v, name);
    }
}
