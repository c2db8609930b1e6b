package unnamed;

/** The picture a decoder must play: size, frame rate, and which profile checks apply. */
public final class VideoConfig {
    public final int width;
    public final int height;
    public final int frameRate;
    public final boolean checkHighResolutionProfile;
    public final boolean checkAvcProfile;

    public VideoConfig(int width, int height, int frameRate, boolean checkHighResolutionProfile, boolean checkAvcProfile) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.checkHighResolutionProfile = checkHighResolutionProfile;
        this.checkAvcProfile = checkAvcProfile;
    }
}
