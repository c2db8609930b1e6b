/*
 * Enumerates three discard modes; the constants carry no fields or behavior.
 */
package unnamed;

public enum DiscardPolicy{
    PASS_THROUGH,
    DISCARD_AFTER_NEXT_SAMPLE_METADATA,
    DISCARDING
}
