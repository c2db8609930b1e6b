/*
 * Adapts a five-argument callback onto the static SunNativeStreamActivity.consumeAudio, binding
 * eighteen captured values as fields. Each invoke unboxes its five arguments and calls
 * consumeAudio with the captured values first and the call's own arguments last. The result of
 * consumeAudio is returned unchanged.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;

public final class ReceiveOnceAudioLambda extends FunctionReferenceImpl implements Function5 {
    public final Object owner;
    /**
     * The Ref holders are shared cells, not copies. Writes that consumeAudio makes to them persist
     * across calls and are seen by every other holder of the same Ref objects.
     */
    public final Ref.BooleanRef configHolder;
    public final SunNativeStreamActivity activity;
    public final SessionRequest request;
    public final PlaybackState playback;
    public final Integer handle;
    public final Ref.ObjectRef contextHolder;
    public final Ref.IntRef intConfig;
    public final Ref.LongRef timeoutConfig;
    public final Ref.IntRef intConfig2;
    public final Ref.ObjectRef contextHolder2;
    public final Ref.ObjectRef contextHolder3;
    public final AudioStatisticsTracker tracker;
    public final Ref.LongRef timeoutConfig2;
    public final int index;
    public final String label;
    public final Ref.LongRef timeoutConfig3;
    public final int flagBits;

    public ReceiveOnceAudioLambda(Object obj, Ref.BooleanRef configHolder, SunNativeStreamActivity sunNativeStreamActivity, SessionRequest request, PlaybackState playback, Integer num, Ref.ObjectRef coroutineContextHolder, Ref.IntRef intConfig, Ref.LongRef timeout, Ref.IntRef intConfig2, Ref.ObjectRef coroutineContextHolder2, Ref.ObjectRef coroutineContextHolder3, AudioStatisticsTracker tracker, Ref.LongRef timeout2, int index, String label, Ref.LongRef timeout3, int flagBits) {
        // Arity 5 matches invoke below. The owner class, name and signature only describe this
        // reference; the actual call is fixed in invoke.
        super(5, SunNativeStreamActivity.class, "consumeAudio", "receiveOnce$lambda$10$consumeAudio(Ljava/lang/Object;Lkotlin/jvm/internal/Ref$BooleanRef;Lcom/sun/stream/android/engine/sun/SunNativeStreamActivity;Lcom/sun/stream/android/engine/sun/SunNativeSession;Lcom/sun/stream/android/engine/sun/WindowsDesktopRecovery;Ljava/lang/Integer;Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/internal/Ref$IntRef;Lkotlin/jvm/internal/Ref$LongRef;Lkotlin/jvm/internal/Ref$IntRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lcom/sun/stream/android/engine/sun/SunAudioStatisticsTracker;Lkotlin/jvm/internal/Ref$LongRef;ILjava/lang/String;Lkotlin/jvm/internal/Ref$LongRef;I[BJIZI)Z", 0);
        this.owner = obj;
        this.configHolder = configHolder;
        this.activity = sunNativeStreamActivity;
        this.request = request;
        this.playback = playback;
        this.handle = num;
        this.contextHolder = coroutineContextHolder;
        this.intConfig = intConfig;
        this.timeoutConfig = timeout;
        this.intConfig2 = intConfig2;
        this.contextHolder2 = coroutineContextHolder2;
        this.contextHolder3 = coroutineContextHolder3;
        this.tracker = tracker;
        this.timeoutConfig2 = timeout2;
        this.index = index;
        this.label = label;
        this.timeoutConfig3 = timeout3;
        this.flagBits = flagBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // The argument order is fixed: bytes, a long, an int, a boolean, an int. A wrongly typed
        // argument throws ClassCastException, and a null boxed number or Boolean throws
        // NullPointerException on unboxing.
        byte[] bArr = (byte[]) obj;
        long longValue = ((Number) obj2).longValue();
        int intValue = ((Number) obj3).intValue();
        boolean booleanValue = ((Boolean) obj4).booleanValue();
        int intValue2 = ((Number) obj5).intValue();
        Ref.LongRef timeout3 = this.timeoutConfig3;
        int i = this.flagBits;
        // The captured values come first, in constructor order, and the five call arguments come
        // last. This order must match the consumeAudio parameter list.
        return SunNativeStreamActivity.consumeAudio(this.owner, this.configHolder, this.activity, this.request, this.playback, this.handle, this.contextHolder, this.intConfig, this.timeoutConfig, this.intConfig2, this.contextHolder2, this.contextHolder3, this.tracker, this.timeoutConfig2, this.index, this.label, timeout3, i, bArr, longValue, intValue, booleanValue, intValue2);
    }
}
