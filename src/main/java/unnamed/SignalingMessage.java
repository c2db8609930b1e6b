/*
 * Value object for one message: a signaling flag plus optional JSON text, an extra string and raw
 * bytes, with field-by-field equals and hashCode and a readable toString.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class SignalingMessage {
    public final byte[] bytes;
    public final String extra;
    public final String json;
    public final boolean signaling;

    /**
     * Bit flags in i drop optional arguments whatever was passed: bit 2 nulls json, bit 4 nulls
     * extra, bit 8 nulls bytes; e.g. i = 6 keeps only signaling and bytes.
     */
    public SignalingMessage(boolean z, String str, String str2, byte[] bArr, int i) {
        str = (i & 2) != 0 ? null : str;
        str2 = (i & 4) != 0 ? null : str2;
        bArr = (i & 8) != 0 ? null : bArr;
        this.signaling = z;
        this.json = str;
        this.extra = str2;
        this.bytes = bArr;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignalingMessage)) {
            return false;
        }
        SignalingMessage signalingMessage = (SignalingMessage) obj;
        if (this.signaling != signalingMessage.signaling || !Intrinsics.areEqual(this.json, signalingMessage.json) || !Intrinsics.areEqual(this.extra, signalingMessage.extra) || !Intrinsics.areEqual(this.bytes, signalingMessage.bytes)) {
            return false;
        }
        return true;
    }

    /**
     * Folds signaling, json, extra and bytes with the factor 31, counting a null field as 0 and
     * hashing bytes by content.
     */
    public final int hashCode() {
        int c = Boolean.hashCode(this.signaling) * 31;
        String str = this.json;
        int i = 0;
        int hashCode = (c + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.extra;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        byte[] bArr = this.bytes;
        if (bArr != null) {
            i = Arrays.hashCode(bArr);
        }
        return hashCode2 + i;
    }

    /**
     * Arrays.toString renders null bytes as "null"; the tail with extra and the bytes text is
     * assembled by StringFormatter.finish.
     */
    public final String toString() {
        String arrays = Arrays.toString(this.bytes);
        StringBuilder sb = new StringBuilder("Message(signaling=");
        sb.append(this.signaling);
        sb.append(", json=");
        sb.append(this.json);
        sb.append("");
        return StringFormatter.finish(sb, this.extra, ", bytes=", arrays, ")");
    }
}
