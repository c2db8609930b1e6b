/*
 * Three detection states: still waiting, detected, or timed out.
 */
package unnamed;

public enum DetectionState {
    WAITING,
    DETECTED,
    TIMED_OUT
}
