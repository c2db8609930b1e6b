/*
 * Decodes a flags integer from the leading chars of encodedInfo and maps two of its bits to a
 * syntax code; schema and objects are kept as given.
 */
package unnamed;

public final class MessageLayout {
    public final MessageSchema schema;
    public final int flags;
    public final String encodedInfo;
    public final Object[] objects;

    public MessageLayout(MessageSchema schema, String encodedInfo, Object[] objects) {
        this.schema = schema;
        this.encodedInfo = encodedInfo;
        this.objects = objects;
        // encodedInfo must be non-empty, and any run of chars from 0xD800 up must be followed by a
        // smaller char, or charAt throws.
        char firstChar = encodedInfo.charAt(0);
        if (firstChar < '\uD800') {
            flags = firstChar;
            return;
        }
        // Values of 0xD800 and up carry 13 bits per char, continued in the following chars.
        int result = firstChar & 8191;
        int shift = 13;
        int i = 1;
        while (true) {
            int nextIndex = i + 1;
            char currentChar = encodedInfo.charAt(i);
            if (currentChar < '\uD800') {
                // Example: 0xE001 then 0x0002 give 1 | (2 << 13) = 16385.
                flags = result | (currentChar << shift);
                return;
            }
            result |= (currentChar & 8191) << shift;
            shift += 13;
            i = nextIndex;
        }
    }

    public final int getSyntax() {
        int i = this.flags;
        // Bit 0 is checked first: flags 5 gives 1, flags 4 gives 3, flags 0 gives 2.
        if ((i & 1) != 0) {
            return 1;
        }
        return (i & 4) == 4 ? 3 : 2;
    }
}
