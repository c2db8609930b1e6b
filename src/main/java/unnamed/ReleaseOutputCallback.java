/*
 * Releases one MediaCodec output buffer, with its presentation time, when invoked as a Kotlin
 * Function0, and reports through a shared BooleanRef whether it did. With no surface captured it
 * always releases; otherwise it releases only while the owner's surfaceSlot still holds that same
 * surface.
 */
package unnamed;

import android.media.MediaCodec;
import android.view.Surface;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ReleaseOutputCallback implements Function0 {
    public final Surface activity;
    public final MediaCodec codec;
    /**
     * Read at invoke time, so an index stored in the ref after construction is the one released.
     */
    public final Ref.IntRef info;
    public final long presentationTimeUs;
    public final SunNativeStreamActivity owner;
    /**
     * Output flag: true when the buffer was released, false when the surface no longer matched.
     */
    public final Ref.BooleanRef result;

    public ReleaseOutputCallback(Surface activity_, MediaCodec codec_, Ref.IntRef info_, long presentationTimeUs_, Ref.BooleanRef result_, SunNativeStreamActivity owner_) {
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
        final Surface surfaceHolderWrapper = this.activity;
        final MediaCodec codec = this.codec;
        final Ref.IntRef info = this.info;
        final long presentationTimeUs = this.presentationTimeUs;
        final Ref.BooleanRef result = this.result;
        // With no captured surface there is nothing to match, so release unconditionally.
        if (surfaceHolderWrapper == null) {
            final byte[] sharedBuffer = SunNativeStreamActivity.sharedBytes;
            codec.releaseOutputBuffer(info.element, presentationTimeUs);
            result.element = true;
        } else {
            final SurfaceSlot u = this.owner.surfaceSlot;
            // Check and release share one lock, so threads locking the same slot cannot swap
            // current between them.
            synchronized (u) {
                // Reference identity, not equals: only the exact captured Surface object counts.
                if (u.current == surfaceHolderWrapper) {
                    z = true;
                }
                if (z) {
                    codec.releaseOutputBuffer(info.element, presentationTimeUs);
                }
                result.element = z;
            }
        }
        // Unit.INSTANCE serves as the return value; callers read the outcome from result.
        return Unit.INSTANCE;
    }

}
