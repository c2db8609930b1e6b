/*
 * Names the three validation outcomes a negotiation candidate can carry; the enum holds no logic
 * of its own.
 */
package unnamed;

/** A candidate's validation for negotiation: Verified, Unverified or Unsupported. */
public enum ValidationState {
    Verified,
    Unverified,
    Unsupported
}
