/*
 * Turns bytes into two characters each from a 16-character alphabet and turns such text back into
 * bytes. The constructor builds a 512-entry lookup table, so encoding a byte takes two array
 * reads. Decoding maps each character through the alphabet and joins the two nibbles.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoding extends TextEncoding {
    // First half holds the high-nibble character of each byte, second half the low-nibble one.
    public final char[] hexChars;

    public HexEncoding(CharAlphabet charAlphabet) {
        super(charAlphabet, null);
        this.hexChars = new char[512];
        // Each nibble indexes the alphabet directly, so any size other than 16 fails here.
        Requirements.require(charAlphabet.chars.length == 16);
        for (int i = 0; i < 256; i++) {
            char[] cArr = this.hexChars;
            char[] cArr2 = charAlphabet.chars;
            // Example: for i = 0xA7, entry 0xA7 gets the alphabet's character at index 10 and
            // entry 0x1A7 the one at index 7.
            cArr[i] = cArr2[i >>> 4];
            cArr[i | 256] = cArr2[i & 15];
        }
    }

    @Override
    public final int decodeInto(byte[] bArr, CharSequence charSequence) throws DecodingFailure {
        // Odd lengths are rejected before anything is written, because each output byte needs a
        // pair of characters.
        if (charSequence.length() % 2 == 1) {
            int length = charSequence.length();
            throw new DecodingFailure(HashCombiner.concat(new StringBuilder(String.valueOf(length).length() + 21), "Invalid input length ", length));
        }
        int i = 0;
        for (int i2 = 0; i2 < charSequence.length(); i2 += 2) {
            CharAlphabet charAlphabet = this.alphabet;
            bArr[i] = (byte) ((charAlphabet.decode(charSequence.charAt(i2)) << 4) | charAlphabet.decode(charSequence.charAt(i2 + 1)));
            i++;
        }
        // Returns the number of bytes written, which is half the input length, so the caller's
        // array must hold at least that many.
        return i;
    }

    @Override
    public final void encodeTo(StringBuilder sb, byte[] bArr, int i) throws IOException {
        // Needs 0 <= i <= bArr.length; only the first i bytes are encoded.
        Requirements.requireRange(0, i, bArr.length);
        int i2 = 0;
        while (i2 < i) {
            // The mask maps the signed byte to 0..255, so -1 reads entry 255 and never a negative
            // index.
            int i3 = bArr[i2] & 255;
            sb.append(this.hexChars[i3]);
            sb.append(this.hexChars[i3 | 256]);
            i2++;
        }
    }

    @Override
    public final TextEncoding withAlphabet(CharAlphabet charAlphabet, Character ch) {
        // The padding character is ignored; only the new alphabet is used.
        return new HexEncoding(charAlphabet);
    }
}
