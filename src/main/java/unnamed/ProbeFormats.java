/*
 * Builds the two MediaFormats of a codec probe. decoderFormat describes an incoming sample
 * together with its parameter sets, and encoderFormat describes an encoder fed from a surface.
 * Both take the coded width, height and frame rate from the same VideoFormat.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.List;

/** MediaFormats the codec probe configures its decoder and encoder with. */
public final class ProbeFormats {
    private ProbeFormats() {}

    /**
     * The format of the sample: its size and rate, its parameter sets as csd-0, csd-1... and, for
     * an optimized probe of a codec that offers it, low latency.
     */
    public static MediaFormat decoderFormat(String mime, VideoFormat format, MediaCodecInfo info, boolean optimized,
                                            boolean outputPath, List<byte[]> parameterSets, Object unused) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime, format.codedWidth(), format.codedHeight());
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, format.frameRate());
        // Parameter sets are numbered in list order, so the first becomes csd-0. ByteBuffer.wrap
        // shares each array rather than copying it, so the arrays must stay unchanged while the
        // format is in use.
        for (int i = 0; i < parameterSets.size(); i++) {
            mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap(parameterSets.get(i)));
        }
        // KEY_LOW_LATENCY and FEATURE_LowLatency exist only from API 30 on, so older devices never
        // get the key.
        if (optimized && Build.VERSION.SDK_INT >= 30) {
            try {
                // getCapabilitiesForType throws IllegalArgumentException when the codec does not
                // handle this MIME type; that case simply leaves low latency unset.
                if (info.getCapabilitiesForType(mime).isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency))
                    mediaFormat.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return mediaFormat;
    }

    /** An encoder drawing from an input surface at the format's size, rate and bitrate. */
    public static MediaFormat encoderFormat(VideoFormat format, String profile, String mime, MediaCodecInfo info) {
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime, format.codedWidth(), format.codedHeight());
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, format.getBitrate());
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, format.frameRate());
        // The I-frame interval is given in seconds, so a key frame is requested every second.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // Only the exact string "high" sets the profile. Because equals is called on the literal,
        // a null profile also just leaves the encoder's default.
        if ("high".equals(profile)) mediaFormat.setInteger(MediaFormat.KEY_PROFILE, format.profile());
        return mediaFormat;
    }
}
