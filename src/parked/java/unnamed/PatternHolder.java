/*
 * Wraps a compiled regex Pattern as a serializable j05 value whose string form is the pattern's
 * own toString.
 */
package unnamed;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class PatternHolder extends j05 implements Serializable {
    public final Pattern pattern;

    public PatternHolder(Pattern pattern) {
        super(0);
        // getClass throws NullPointerException on a null pattern, rejecting it before it is
        // stored.
        pattern.getClass();
        this.pattern = pattern;
    }

    @Override
    public final String toString() {
        return this.pattern.toString();
    }
}
