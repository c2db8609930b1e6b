/*
 * Pairs a CodecConfig with the outcome of its budget check and validation and a final eligibility
 * flag, as one fixed record for negotiation.
 */
package unnamed;

/** A stream config offered to negotiation with its budget and validation states and whether it may be chosen. */
public final class CandidateEntry {
    public final CodecConfig config;
    public final ValidationState budgetState;
    public final ValidationState validationState;
    /**
     * eligible is stored as given, not worked out from the two states here.
     */
    public final boolean eligible;

    public CandidateEntry(CodecConfig config, ValidationState budgetState, ValidationState validationState, boolean eligible) {
        this.config = config;
        this.budgetState = budgetState;
        this.validationState = validationState;
        this.eligible = eligible;
    }
}
