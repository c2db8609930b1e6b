/*
 * An immutable value handed to decoder setup: the size and frame rate to play, plus two flags that
 * say whether the HDR check and the AVC High 4:4:4 profile check run.
 */
package unnamed;

/** The picture a decoder must play: size, frame rate, and which profile checks apply. */
public final class VideoConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final boolean checkHdrProfile;
    public final boolean checkAvcHigh444Profile;

    public VideoConfig(int width, int height, int frameRate, boolean checkHdrProfile, boolean checkAvcHigh444Profile) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.checkHdrProfile = checkHdrProfile;
        this.checkAvcHigh444Profile = checkAvcHigh444Profile;
    }
}
