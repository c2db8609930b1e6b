/*
 * Holds the negotiation result immutably; selectedConfig is null when nothing was chosen.
 */
package unnamed;

/** The outcome of negotiation: the chosen stream config, or null when no candidate could be chosen. */
public final class NegotiationFailure {
    public final CodecConfig selectedConfig;

    public NegotiationFailure(CodecConfig selectedConfig) {
        this.selectedConfig = selectedConfig;
    }
}
