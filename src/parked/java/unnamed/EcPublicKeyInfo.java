/*
 * Holds an elliptic-curve public point together with key parameters, a format value and an Integer
 * size. The overridden accessors return the parameters, the size and the format; the point is
 * exposed only as a public field.
 */
package unnamed;

import java.security.spec.ECPoint;

public final class EcPublicKeyInfo extends gl6 {
    public final dk6 keyParams;
    public final ECPoint publicPoint;
    public final bn6 keyFormat;
    public final Integer keySize;

    public EcPublicKeyInfo(dk6 keyParams, ECPoint eCPoint, bn6 keyFormat, Integer num) {
        this.keyParams = keyParams;
        this.publicPoint = eCPoint;
        this.keyFormat = keyFormat;
        this.keySize = num;
    }

    @Override
    public final aa6 a() {
        return this.keyParams;
    }

    @Override
    public final Integer b() {
        return this.keySize;
    }

    @Override
    public final bn6 d() {
        return this.keyFormat;
    }
}
