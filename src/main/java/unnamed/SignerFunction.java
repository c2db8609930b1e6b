/*
 * A Function1 that signs a byte array with the stored private key and returns the signature bytes.
 * The kind field picks a branch of invoke, and both branches run the same checks and steps. Any
 * exception, checked or not, leaves invoke through rethrow.
 */
package unnamed;

import java.security.PrivateKey;
import java.security.Signature;

import kotlin.jvm.functions.Function1;

public final class SignerFunction implements Function1 {
    public final int kind;
    public final PrivateKey privateKey;

    public SignerFunction(PrivateKey privateKey, int kind) {
        this.kind = kind;
        this.privateKey = privateKey;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            byte[] signature = null;
            byte[] bArr = (byte[]) obj;
            switch (kind) {
                case 0: {
                    bArr.getClass();
                    int length = bArr.length;
                    // Input must be 1 to 8192 bytes long, and empty or larger arrays are refused
                    // with "Failed requirement.". A null argument fails at getClass with
                    // NullPointerException.
                    if (1 <= length && length < 8193) {
                        Signature signer = Signature.getInstance("");
                        signer.initSign(privateKey);
                        signer.update(bArr);
                        signature = signer.sign();
                        signature.getClass();
                    } else {
                        Logger2.throwIllegalArgument("Failed requirement.");
                    }
                    return signature;
                }
                default: {
                    bArr.getClass();
                    int length = bArr.length;
                    if (1 <= length && length < 8193) {
                        Signature signer = Signature.getInstance("");
                        signer.initSign(privateKey);
                        signer.update(bArr);
                        signature = signer.sign();
                        signature.getClass();
                    } else {
                        Logger2.throwIllegalArgument("Failed requirement.");
                    }
                    return signature;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked signing exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure leaves this cast unchecked at run time, so the original throwable is thrown
        // unchanged without a throws clause.
        throw (T) thrown;
    }
}
