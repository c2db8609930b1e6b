/*
 * Describes one capture mode as a value built from a CameraMode and a Camera2 frame-rate range.
 * Width, height and the range's bounds are copied out into plain int fields for direct reading.
 * Equality and hash use only the constructor's arguments, since the copied fields follow from
 * them.
 */
package unnamed;

import android.util.Range;

/**
 * One capture mode of a camera: the encoded size and frame rate, the encoder mime type, the
 * camera's target frame-rate range for it and the encoder's bitrate range.
 */
public final class CameraEntry2 {
    public final CameraMode mode;
    public final String format;
    public final Range<Integer> fpsRange;
    public final int width;
    public final int height;
    public final int minFrameRate;
    public final int maxFrameRate;
    public final int minBitrate;
    public final int maxBitrate;

    public CameraEntry2(CameraMode mode, String format, Range<Integer> fpsRange, int minBitrate, int maxBitrate) {
        this.mode = mode;
        this.format = format;
        this.fpsRange = fpsRange;
        // Width and height are read from the mode once, so they match it for the object's life; a
        // null mode throws here.
        this.width = mode.width;
        this.height = mode.height;
        // The bounds unbox to int; for a range of 15 to 30 these give minFrameRate 15 and
        // maxFrameRate 30.
        this.minFrameRate = fpsRange.getLower();
        this.maxFrameRate = fpsRange.getUpper();
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraEntry2)) return false;
        CameraEntry2 other = (CameraEntry2) o;
        // The derived width, height and frame-rate fields are left out because they follow from
        // mode and fpsRange.
        return mode.equals(other.mode) && format.equals(other.format) && fpsRange.equals(other.fpsRange)
            && minBitrate == other.minBitrate && maxBitrate == other.maxBitrate;
    }

    @Override
    public int hashCode() {
        return (((mode.hashCode() * 31 + format.hashCode()) * 31 + fpsRange.hashCode()) * 31 + minBitrate) * 31 + maxBitrate;
    }

    @Override
    public String toString() {
        return "CameraEntry2(mode=" + mode + ", format=" + format + ", fpsRange=" + fpsRange
            + ", minBitrate=" + minBitrate + ", maxBitrate=" + maxBitrate + ")";
    }
}
