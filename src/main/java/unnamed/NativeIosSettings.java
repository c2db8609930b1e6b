/*
 * Holds the codec name and VideoFormat parsed from an iOS request's nativeIOS JSON block. parse
 * reads the nested video object, then the codec.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The nativeIOS block of an iOS session request: the codec and the video format it streams. */
public final class NativeIosSettings {
    public final String codec;
    public final VideoFormat video;

    public NativeIosSettings(String codec, VideoFormat video) {
        this.codec = codec;
        this.video = video;
    }

    public String codec() {
        return codec;
    }

    /** {"codec": ..., "video": {width, height, fps, ...}}; throws when a key is missing or mistyped. */
    public static NativeIosSettings parse(JSONObject json) throws JSONException {
        JSONObject format = json.getJSONObject("video");
        // width, height and fps are required. The optional values default as follows: bitrate to
        // 0, bitDepth to 8, and lowLatency, hdr, chroma444 and fullRange to false.
        VideoFormat video = new VideoFormat(format.getInt("width"), format.getInt("height"), format.getInt("fps"),
                format.optInt("bitrate"), format.optInt("bitDepth", 8), format.optBoolean("lowLatency"),
                format.optBoolean("hdr"), format.optBoolean("chroma444"), format.optBoolean("fullRange"));
        // The codec is read after the video object, so a bad video block throws before the codec
        // is looked at.
        return new NativeIosSettings(json.getString("codec"), video);
    }
}
