/*
 * The payload array is stored as given and not copied, so later writes to it change the message.
 * LensRequest and AckMessage are handled as this type.
 */
package unnamed;

/**
 * One message of the webcam connection: its type, a timestamp in microseconds (frames), the key
 * frame flag and the payload. See CompositionKeys for the types and the wire format.
 */
public class ControlMessage {
    public final int type;
    public final long timestampUs;
    public final boolean keyFrame;
    public final byte[] data;

    public ControlMessage(int type, long timestampUs, boolean keyFrame, byte[] data) {
        this.type = type;
        this.timestampUs = timestampUs;
        this.keyFrame = keyFrame;
        this.data = data;
    }
}
