/*
 * An immutable pair of flags saying how a running stream should be moved onto the display; it
 * holds no logic.
 */
package unnamed;

/** A request to move a running stream to the display: match the display's size, and force the bitrate cap. */
public final class SelectionOptions {
    public final boolean matchDisplay;
    public final boolean forceBitrateCap;

    public SelectionOptions(boolean matchDisplay, boolean forceBitrateCap) {
        this.matchDisplay = matchDisplay;
        this.forceBitrateCap = forceBitrateCap;
    }
}
