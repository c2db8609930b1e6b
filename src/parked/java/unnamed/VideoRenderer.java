package unnamed;

import android.view.Surface;

import java.util.List;

/**
 * Contract for a video renderer that covers lifecycle, output surface and decoder setup, effects,
 * speed and pausing, stream offsets, and per-frame rendering at given positions.
 */
public interface VideoRenderer {
    void start();

    void stop();

    boolean enableRenderer(boolean enable);

    void release();

    boolean isEnded();

    void reset();

    void disable();

    boolean isReady();

    void flush();

    Surface getSurface();

    void clearOutput();

    void setPlaybackSuppressed(boolean suppressed);

    void setPlaybackSpeed(float speed);

    void setVideoEffects(SurfaceListener listener);

    void setOutputSurface(Surface surface, SurfaceSize size);

    void setDecoderConfig(DecoderConfig config);

    void renderStream(TrackRef track, long startPositionUs, int type, List effects);

    boolean tryRenderFrame(long presentationTimeUs, FrameCallback callback);

    /**
     * This is the only method in the interface declared to throw a checked exception,
     * RendererException.
     */
    void renderPosition(long positionUs, long elapsedRealtimeUs) throws RendererException;

    void setVideoScalingMode(int mode);

    void setEffects(List effects);

    void setPaused(boolean paused);

    void setStreamOffset(long offsetUs);

    boolean supportsStream(TrackRef track);
}
