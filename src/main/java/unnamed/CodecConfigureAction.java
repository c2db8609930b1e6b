/*
 * Captures every input of a codec-configuration call except the codec that arrives later, so the
 * call can be passed around as a one-argument function. invoke casts its argument to MediaCodec
 * and forwards it, last, after the twelve captured values in constructor order, to
 * SunNativeStreamActivity.configureCodec, then returns Unit.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class CodecConfigureAction implements Function1 {
    /**
     * A shared Kotlin boolean holder: configureCodec receives this same reference, so a change
     * made through it is seen by whoever created this action.
     */
    public final Ref.BooleanRef config;
    public final MediaCodec mediaCodec;
    public final SunNativeStreamActivity activity;
    public final long bufferOffset;
    public final long bufferSize;
    public final int targetWidth;
    public final int targetHeight;
    public final MediaCodecInfo writer;
    public final CodecQuery configData;
    public final String videoType;
    public final boolean useHardware;
    public final int quality;

    public CodecConfigureAction(Ref.BooleanRef configHolder2, MediaCodec mediaCodec, SunNativeStreamActivity sunNativeStreamActivity, long j, long j2, int i, int i2, MediaCodecInfo mediaCodecInfo, CodecQuery codecQuery, String str, boolean z, int i3) {
        this.config = configHolder2;
        this.mediaCodec = mediaCodec;
        this.activity = sunNativeStreamActivity;
        this.bufferOffset = j;
        this.bufferSize = j2;
        this.targetWidth = i;
        this.targetHeight = i2;
        this.writer = mediaCodecInfo;
        this.configData = codecQuery;
        this.videoType = str;
        this.useHardware = z;
        this.quality = i3;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a MediaCodec or null, or the cast throws ClassCastException; it is
        // a separate parameter from the captured mediaCodec field.
        SunNativeStreamActivity.configureCodec(this.config, this.mediaCodec, this.activity, this.bufferOffset, this.bufferSize, this.targetWidth, this.targetHeight, this.writer, this.configData, this.videoType, this.useHardware, this.quality, (MediaCodec) obj);
        return Unit.INSTANCE;
    }
}
