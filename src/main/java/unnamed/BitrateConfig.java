/*
 * Bundles one stream's bitrate inputs. targetBitrate returns the manual value only when target is
 * Target; otherwise it asks MediaPolicy for a rate based on width, height and fps alone.
 */
package unnamed;

import com.sun.stream.android.media.MediaPolicy;

/** The inputs of a stream's bitrate: resolution mode, size, fps, codec and the bitrate choice. */
public final class BitrateConfig {
    public final BitrateMode mode;
    public final int width;
    public final int height;
    public final int fps;
    public final String codec;
    public final BitrateTarget target;
    public final int manualBitrate;

    public BitrateConfig(BitrateMode mode, int width, int height, int fps, String codec, BitrateTarget target, int manualBitrate) {
        this.mode = mode;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.codec = codec;
        this.target = target;
        this.manualBitrate = manualBitrate;
    }

    /** The bitrate in Mbps: the user's value, or MediaPolicy's automatic one for this size and fps. */
    public int targetBitrate() {
        // Auto and a null target both fall through to the automatic rate.
        if (target == BitrateTarget.Target) {
            return manualBitrate;
        }
        return MediaPolicy.INSTANCE.automaticBitrate(width, height, fps);
    }
}
