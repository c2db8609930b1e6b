/*
 * Splits markup bytes into tokens: nextToken skips whitespace and block comments, then returns a
 * run of identifier characters, a single other character, or null at end of data. Each method
 * advances the ByteCursor it is given and reads its bytes array directly between position and
 * limit. readIdentifier reuses the caller's StringBuilder and clears it first.
 */
package unnamed;

import java.util.regex.Pattern;

public final class MarkupTokenizer {
    public final ByteCursor data;
    public final StringBuilder builder;
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Matches a bare size with its unit: "1.5em" gives groups "1.5" and "em". A leading dot such
     * as ".5px" is allowed, a sign is not.
     */
    public static final Pattern SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public MarkupTokenizer() {
        this.data = new ByteCursor();
        this.builder = new StringBuilder();
    }

    public static final void skipWhitespaceAndComments(ByteCursor byteCursor) {
        boolean skipped = true;
        // Repeats until a pass skips nothing, so a mixed run of spaces and comments is consumed in
        // full.
        while (byteCursor.bytesLeft() > 0 && skipped) {
            skipped = false;
            int pos = byteCursor.position;
            byte[] bytes = byteCursor.bytes;
            byte first = bytes[pos];
            char c = (char) first;
            if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
                byteCursor.skip(1);
                skipped = true;
                continue;
            }
            int limit = byteCursor.limit;
            if (pos + 2 <= limit && first == '/' && bytes[pos + 1] == '*') {
                // skip a block comment; an unterminated one runs to the end of the data
                int temp = pos + 2;
                int end = limit;
                while (temp + 1 < end) {
                    if ((char) bytes[temp] == '*' && (char) bytes[temp + 1] == '/') {
                        end = temp + 2;
                        temp = end;
                        continue;
                    }
                    temp = temp + 1;
                }
                byteCursor.skip(end - byteCursor.position);
                skipped = true;
            }
        }
    }

    public static final String nextToken(ByteCursor byteCursor, StringBuilder sb) {
        skipWhitespaceAndComments(byteCursor);
        if (byteCursor.bytesLeft() == 0) {
            return null;
        }
        String identifier = readIdentifier(byteCursor, sb);
        if (identifier.length() > 0) {
            return identifier;
        }
        char c = (char) byteCursor.read();
        int length = String.valueOf(c).length();
        return new StringBuilder(length).append(c).toString();
    }

    public static final String readIdentifier(ByteCursor byteCursor, StringBuilder sb) {
        sb.setLength(0);
        int pos = byteCursor.position;
        int limit = byteCursor.limit;
        while (pos < limit) {
            // Bytes are widened as signed values, so bytes above 127 become large chars outside
            // every range and end the identifier.
            char b = (char) byteCursor.bytes[pos];
            if (!(b >= 'A' && b <= 'Z' || b >= 'a' && b <= 'z' || b >= '0' && b <= '9' || b == '#' || b == '-'
                    || b == '.' || b == '_')) {
                break;
            }
            sb.append(b);
            pos += 1;
        }
        // For "font-size:" the cursor advances 9 bytes and stops on ':'.
        byteCursor.skip(pos - byteCursor.position);
        return sb.toString();
    }
}
