/*
 * Single-method callback interface, so Java and Kotlin callers can pass it as a lambda.
 */
package unnamed;

/** Told when the host acknowledges a frame (presentation time, frame number). */
public interface FrameAckListener {
    void onFrameAcked(long pts, int frame);
}
