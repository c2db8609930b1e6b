/*
 * Describes a video stream setup and checks it in the constructor, so an instance only exists once
 * its ranges, codec profile and MediaPolicy support have been checked. A failed check is reported
 * and construction ends with an exception. toJson serializes the fields for the remote side,
 * together with fixed 8-bit 4:2:0 video and stereo 48 kHz Opus audio settings. equals and hashCode
 * cover all seven fields.
 */
package unnamed;

import com.sun.stream.android.media.MediaPolicy;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class WebRtcMediaPolicy {
    public final int bitrateMbps;
    public final String codec;
    public final String codecProfile;
    public final int fps;
    public final String fpsMode;
    public final int height;
    public final int width;

    public WebRtcMediaPolicy(int width, int height, int fps, int bitrateMbps, String codec, String codecProfile, String fpsMode) {
        codec.getClass();
        fpsMode.getClass();
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrateMbps = bitrateMbps;
        this.codec = codec;
        this.codecProfile = codecProfile;
        this.fpsMode = fpsMode;
        // h264 accepts four profiles, hevc and av1 accept only main, and any other codec is
        // rejected. With hevc or av1 a null profile throws NullPointerException from equals; with
        // h264 it is simply rejected.
        boolean profileSupported = codec.equals("h264") ? java.util.Arrays.asList(new String[]{"constrained-baseline", "baseline", "main", "high"}).contains(codecProfile) : java.util.Arrays.asList(new String[]{"hevc", "av1"}).contains(codec) && codecProfile.equals("main");
        // The bounds are half-open: width 2–3840 and height 2–2160, both even; fps 24–1000;
        // bitrate 3–100 Mbps. These checks short-circuit before MediaPolicy is asked, which gets
        // the bitrate in bits per second (20 Mbps becomes 20,000,000) and must return a nonzero
        // mask.
        boolean z = 2 <= width && width < 3841 && width % 2 == 0 && 2 <= height && height < 2161 && height % 2 == 0 && 24 <= fps && fps < 1001 && 3 <= bitrateMbps && bitrateMbps < 101 && profileSupported && MediaPolicy.INSTANCE.getProductMask(new CodecConfig(codec, fpsMode, width, height, fps, bitrateMbps * 1000000, 0, false, false, false, false, 1984)) != 0;
        if (!z) {
            ErrorReporter.report("NATIVE_BINDING_INVALID");
            // throw null raises NullPointerException, so a failed check ends construction even if
            // report returns normally.
            throw null;
        }
    }

    public final int getBitrateMbps() {
        return this.bitrateMbps;
    }

    public final String getCodec() {
        return this.codec;
    }

    public final int getFps() {
        return this.fps;
    }

    public final String getFpsMode() {
        return this.fpsMode;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public int hashCode() {
        int result = ((Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31 + Integer.hashCode(this.fps)) * 31 + Integer.hashCode(this.bitrateMbps);
        return ((result * 31 + this.codec.hashCode()) * 31 + this.codecProfile.hashCode()) * 31 + this.fpsMode.hashCode();
    }

    public String toString() {
        return "WebRtcMediaPolicy(width=" + this.width + ", height=" + this.height + ", fps=" + this.fps + ", bitrate=" + this.bitrateMbps
                + ", codec=" + this.codec + ", profile=" + this.codecProfile + ", fpsMode=" + this.fpsMode + ")";
    }

    public final JSONObject toJson() {
        try {
            // Only the first seven values come from fields. Bit depth, chroma and the three audio
            // settings are constants.
            return new JSONObject().put("width", this.width).put("height", this.height).put("fps", this.fps).put("fps_mode", this.fpsMode).put("bitrate_mbps", this.bitrateMbps).put("codec", this.codec).put("codec_profile", this.codecProfile).put("bit_depth", 8).put("chroma", "420").put("audio_codec", "opus").put("audio_channels", 2).put("audio_sample_rate", 48000);
        } catch (Throwable thrown) {
            // rethrow never returns. The throw keyword only gives this branch a value the compiler
            // accepts.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WebRtcMediaPolicy) {
                WebRtcMediaPolicy webRtcMediaPolicy = (WebRtcMediaPolicy) other;
                if (this.width == webRtcMediaPolicy.width && this.height == webRtcMediaPolicy.height && this.fps == webRtcMediaPolicy.fps && this.bitrateMbps == webRtcMediaPolicy.bitrateMbps && Intrinsics.areEqual(this.codec, webRtcMediaPolicy.codec) && this.codecProfile.equals(webRtcMediaPolicy.codecProfile) && Intrinsics.areEqual(this.fpsMode, webRtcMediaPolicy.fpsMode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing, and any Throwable, checked or not, propagates
        // unchanged.
        throw (T) thrown;
    }
}
