/*
 * A single callback that hands over each gamepad output payload as a byte array.
 */
package unnamed;

/** Receives what the host sends back over a player session for this device: its gamepad output. */
public interface RtcListener {
    void onGamepadOutput(byte[] data);
}
