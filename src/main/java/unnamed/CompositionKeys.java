/*
 * Serializes the webcam link's messages with Data streams, all big-endian. writeHandshake opens
 * the session, the builder methods pack outgoing payloads, writeMessage frames any message, and
 * readMessage parses one from the PC. readMessage turns lens and settings payloads into
 * LensRequest and AckMessage, which the return type makes ControlMessage subclasses. Every other
 * type comes back as a raw ControlMessage.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Wire format of the webcam connection to the PC (camera protocol 1, over TLS).
 *
 * Handshake, phone to PC: int 1 (protocol), UTF session code, int width, int height, int fps;
 * the PC answers the int 0x53435742 when it accepts. Then every message in both directions is
 * byte type, byte flags (bit 0: key frame), long timestamp in microseconds, int length, payload.
 * Phone to PC: 1 cameras, 2 encoded frame, 3 rotation, 4 stream format, 5 stream start,
 * 6 mode sustained. PC to phone: 7 lens request, 8 bitrate and tuning.
 */
public final class CompositionKeys {
    public static final int PROTOCOL = 1;
    public static final int TYPE_CAMERAS = 1;
    public static final int TYPE_FRAME = 2;
    public static final int TYPE_ROTATION = 3;
    public static final int TYPE_FORMAT = 4;
    public static final int TYPE_START = 5;
    public static final int TYPE_MODE = 6;
    public static final int TYPE_LENS = 7;
    public static final int TYPE_SETTINGS = 8;
    /** Longest payload accepted from the PC. */
    public static final int MAX_INBOUND = 64 * 1024;

    private CompositionKeys() {}

    /**
     * writeUTF sends a two-byte length and then modified UTF-8, so a code over 65535 encoded bytes
     * throws UTFDataFormatException. The flush sends the handshake at once instead of leaving it
     * in a buffer.
     */
    public static void writeHandshake(DataOutputStream out, String code, CameraMode mode) throws IOException {
        out.writeInt(PROTOCOL);
        out.writeUTF(code);
        out.writeInt(mode.width);
        out.writeInt(mode.height);
        out.writeInt(mode.fps);
        out.flush();
    }

    public static void writeMessage(DataOutputStream out, ControlMessage message) throws IOException {
        // Each message costs 14 header bytes (1 type, 1 flags, 8 timestamp, 4 length), so a
        // 1000-byte payload takes 1014. writeByte keeps only the low 8 bits of type.
        out.writeByte(message.type);
        out.writeByte(message.keyFrame ? 1 : 0);
        out.writeLong(message.timestampUs);
        out.writeInt(message.data.length);
        out.write(message.data);
        out.flush();
    }

    public static ControlMessage readMessage(DataInputStream in) throws IOException {
        // Both bytes are read unsigned, so type and flags range from 0 to 255.
        int type = in.readUnsignedByte();
        int flags = in.readUnsignedByte();
        long timestampUs = in.readLong();
        int length = in.readInt();
        // The length is checked before allocating, so at most 64 KiB is allocated per message.
        // 65536 passes and 65537 throws.
        if (length < 0 || length > MAX_INBOUND) throw new IOException("Camera message too large");
        byte[] data = new byte[length];
        // readFully blocks until the whole payload has arrived and throws EOFException if the
        // stream ends first.
        in.readFully(data);
        // A payload shorter than its fields throws EOFException from body. For example, a lens
        // payload under 20 bytes fails.
        DataInputStream body = new DataInputStream(new ByteArrayInputStream(data));
        if (type == TYPE_LENS) {
            int lensId = body.readInt();
            CameraMode mode = new CameraMode(body.readInt(), body.readInt(), body.readInt());
            // The lens payload is five ints: lens id, width, height, fps and one more. The raw
            // bytes are kept as well.
            return new LensRequest(lensId, mode, body.readInt(), data);
        }
        if (type == TYPE_SETTINGS) {
            int bitrate = body.readInt();
            int profile = body.readInt();
            // The profile is an index into CameraProfile.PROFILES. It is bounds-checked, so an
            // out-of-range value fails the read as an IOException.
            if (profile < 0 || profile >= CameraProfile.PROFILES.size()) throw new IOException("Unknown camera profile");
            return new AckMessage(new StreamSettings(bitrate, CameraProfile.PROFILES.get(profile)), data);
        }
        // Only flag bit 0 is used. Lens and settings messages drop the timestamp and key flag.
        return new ControlMessage(type, timestampUs, (flags & 1) != 0, data);
    }

    public static ControlMessage rotationMessage(int rotation) {
        // Rotation goes out as a four-byte big-endian int whose top two bytes are zero, so only
        // its low 16 bits are kept. 270 becomes 0, 0, 1, 14 and reads back as 270.
        return new ControlMessage(TYPE_ROTATION, 0L, false,
            new byte[] { 0, 0, (byte) (rotation >>> 8), (byte) rotation });
    }

    /** The cameras offered: the selected sensor orientation and rotation, then each lens with its modes. */
    public static ControlMessage camerasMessage(List cameras, int sensorOrientation, int rotation) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The layout is 12 bytes of orientation, rotation and count, then 12 bytes per camera plus
        // 12 per mode. One camera with two modes makes 48 bytes. An item of any other class throws
        // ClassCastException.
        out.writeInt(sensorOrientation);
        out.writeInt(rotation);
        out.writeInt(cameras.size());
        for (Object item : cameras) {
            CameraEntry camera = (CameraEntry) item;
            out.writeInt(camera.lensFacing);
            out.writeInt(camera.sensorOrientation);
            out.writeInt(camera.modes.size());
            for (Object modeItem : camera.modes) {
                CameraEntry2 mode = (CameraEntry2) modeItem;
                out.writeInt(mode.mode.width);
                out.writeInt(mode.mode.height);
                out.writeInt(mode.mode.fps);
            }
        }
        return new ControlMessage(TYPE_CAMERAS, 0L, false, bytes.toByteArray());
    }

    /** The encoded stream: size, rate, bitrate, tuning and the encoder's mime type. */
    public static ControlMessage formatMessage(CameraEntry2 mode, StreamSettings settings) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(mode.width);
        out.writeInt(mode.height);
        out.writeInt(mode.mode.fps);
        // The bitrate is worked out by settings from this mode's size and rate when the message is
        // built.
        out.writeInt(settings.resolveBitrate(mode.width, mode.height, mode.mode));
        out.writeInt(settings.profile.ordinal());
        // The MIME text has no length prefix and runs to the end of the payload, so it is every
        // byte after the 20 fixed ones. "video/avc" makes 29 bytes in all.
        out.write(mode.format.getBytes(StandardCharsets.UTF_8));
        return new ControlMessage(TYPE_FORMAT, 0L, false, bytes.toByteArray());
    }

    /** Frames follow from this lens, with this rotation; the lens must be one of the cameras offered. */
    public static ControlMessage createStartMessage(List cameras, int lensFacing, int rotation) throws IOException {
        // The check runs before anything is built, so an unoffered lens throws
        // IllegalStateException. Otherwise the payload is 8 bytes: facing, then rotation.
        boolean offered = false;
        for (Object item : cameras) {
            if (((CameraEntry) item).lensFacing == lensFacing) offered = true;
        }
        if (!offered) throw new IllegalStateException("Camera lens unavailable");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(lensFacing);
        out.writeInt(rotation);
        return new ControlMessage(TYPE_START, 0L, false, bytes.toByteArray());
    }
}
