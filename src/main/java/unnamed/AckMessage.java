/*
 * Pairs the decoded StreamSettings with the raw bytes; the base class gets the settings type, 0
 * and false.
 */
package unnamed;

/** PC to phone (type 8): new bitrate and encoder tuning for the running stream. */
public final class AckMessage extends ControlMessage {
    public final StreamSettings settings;

    public AckMessage(StreamSettings settings, byte[] data) {
        super(CompositionKeys.TYPE_SETTINGS, 0L, false, data);
        this.settings = settings;
    }
}
