/*
 * Three named constants, each pairing a label with its elliptic-curve parameters from
 * EllipticCurveSpecs. toString returns the label, such as "NIST_P256", so the label is what
 * appears in logs and string concatenation.
 */
package unnamed;

import java.security.spec.ECParameterSpec;

public final class NistCurve {
    public static final NistCurve P256;
    public static final NistCurve P384;
    public static final NistCurve P521;
    public final String name;
    public final ECParameterSpec curveSpec;

    static {
        P256 = new NistCurve("NIST_P256", EllipticCurveSpecs.P256);
        P384 = new NistCurve("NIST_P384", EllipticCurveSpecs.P384);
        P521 = new NistCurve("NIST_P521", EllipticCurveSpecs.P521);
    }

    public NistCurve(final String name, final ECParameterSpec curveSpec) {
        this.name = name;
        this.curveSpec = curveSpec;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
