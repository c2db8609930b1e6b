package unnamed;

import android.media.MediaCodec;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

/**
 * Releases a decoder output buffer for rendering at presentationTimeUs, and records in result
 * whether it did.
 */
public final class ReleaseOutputCallback implements ActivityTask {
    public final SurfaceHolderWrapper activity;
    public final MediaCodec codec;
    public final IntConfig info;
    public final long presentationTimeUs;
    public final SunNativeStreamActivity owner;
    public final Flag result;

    public ReleaseOutputCallback(SurfaceHolderWrapper activity_, MediaCodec codec_, IntConfig info_, long presentationTimeUs_, Flag result_, SunNativeStreamActivity owner_) {
        this.activity = activity_;
        this.codec = codec_;
        this.info = info_;
        this.presentationTimeUs = presentationTimeUs_;
        this.result = result_;
        this.owner = owner_;
    }

    @Override
    public final Object invoke() {
        boolean z = false;
        final SurfaceHolderWrapper surfaceHolderWrapper = this.activity;
        final MediaCodec codec = this.codec;
        final IntConfig info = this.info;
        final long presentationTimeUs = this.presentationTimeUs;
        final Flag result = this.result;
        // Without a surface holder the buffer is always released and result is set to true.
        if (surfaceHolderWrapper == null) {
            final byte[] sharedBuffer = SunNativeStreamActivity.sharedBuffer;
            codec.releaseOutputBuffer(info.index, presentationTimeUs);
            result.value = true;
        } else {
            final SurfaceSlot u = this.owner.surfaceSlot;
            // Checking the current surface and releasing the buffer happen under the slot's lock,
            // so the surface cannot change in between. A replaced surface leaves the buffer
            // unreleased and result false.
            synchronized (u) {
                if (u.current == surfaceHolderWrapper) {
                    z = true;
                }
                if (z) {
                    codec.releaseOutputBuffer(info.index, presentationTimeUs);
                }
                result.value = z;
            }
        }
        return Unit.INSTANCE;
    }

}
