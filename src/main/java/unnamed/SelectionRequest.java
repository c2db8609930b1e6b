/*
 * An immutable set of limits handed to negotiation; it only stores its six values and checks none
 * of them.
 */
package unnamed;

/** Limits for negotiation: whitelist, transition mode, hard and soft limits and the display rate in millihertz. */
public final class SelectionRequest {
    public final int whitelistLimit;
    public final int transitionMode;
    public final int hardLimit;
    /**
     * Millihertz, so a 60 Hz display is 60000 and a 59.94 Hz display is 59940, which keeps
     * fractional rates in an int.
     */
    public final int displayFpsMilli;
    public final boolean capFpsToDisplay;
    public final int softLimit;

    public SelectionRequest(int whitelistLimit, int transitionMode, int hardLimit, int displayFpsMilli,
                            boolean capFpsToDisplay, int softLimit) {
        this.whitelistLimit = whitelistLimit;
        this.transitionMode = transitionMode;
        this.hardLimit = hardLimit;
        this.displayFpsMilli = displayFpsMilli;
        this.capFpsToDisplay = capFpsToDisplay;
        this.softLimit = softLimit;
    }
}
