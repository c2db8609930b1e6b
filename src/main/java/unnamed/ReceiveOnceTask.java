/*
 * Packages a call to SunNativeStreamActivity.reportStatistics as a zero-argument Kotlin function,
 * so the twenty captured values can run later as one callable. The Ref holders and the
 * AtomicInteger are shared mutable boxes: reportStatistics sees, and can change, the same counters
 * the creator holds. The plain ints, strings and flags are fixed at construction. invoke forwards
 * every field in constructor order and returns Unit.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.net.DatagramSocket;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;

public final class ReceiveOnceTask extends FunctionReferenceImpl implements Function0 {
    public final Ref.LongRef lastSeq;
    public final SunNativeStreamActivity activity;
    public final Ref.IntRef counters;
    public final AtomicInteger pendingCount;
    public final Ref.LongRef lostRef;
    public final Ref.LongRef jitterRef;
    public final Ref.LongRef latencyRef;
    public final NativeVideoCounters videoCounters;
    public final int width;
    public final String sessionId;
    public final int height;
    public final int fps;
    public final boolean flagA;
    public final int bitrate;
    public final boolean flagB;
    public final Integer boxedCode;
    public final Ref.BooleanRef stateRef;
    public final SessionRequest session;
    public final DatagramSocket socket;
    public final long timestampUs;

    public ReceiveOnceTask(Ref.LongRef longRef, SunNativeStreamActivity sunStreamActivity, Ref.IntRef intRef, AtomicInteger atomicInteger, Ref.LongRef longRef2, Ref.LongRef longRef3, Ref.LongRef longRef4, NativeVideoCounters nativeVideoCounters, int n, String string, int n2, int n3, boolean bl, int n4, boolean bl2, Integer n5, Ref.BooleanRef booleanRef, SessionRequest sunNativeSession, DatagramSocket datagramSocket, long l) {
        // Arity 0 matches Function0. The name and JVM signature describe the reportStatistics
        // target as a Kotlin callable reference, and the signature lists parameter types in the
        // same order as this constructor.
        super(0, SunNativeStreamActivity.class, "reportStatistics", "receiveOnce$lambda$10$reportStatistics(Lkotlin/jvm/internal/Ref$LongRef;Lcom/sun/stream/android/engine/sun/SunNativeStreamActivity;Lkotlin/jvm/internal/Ref$IntRef;Ljava/util/concurrent/atomic/AtomicInteger;Lkotlin/jvm/internal/Ref$LongRef;Lkotlin/jvm/internal/Ref$LongRef;Lkotlin/jvm/internal/Ref$LongRef;Lcom/sun/stream/android/engine/sun/NativeVideoCounters;ILjava/lang/String;IIZIZLjava/lang/Integer;Lkotlin/jvm/internal/Ref$BooleanRef;Lcom/sun/stream/android/engine/sun/SessionRequest;Ljava/net/DatagramSocket;J)V", 0);
        this.lastSeq = longRef;
        this.activity = sunStreamActivity;
        this.counters = intRef;
        this.pendingCount = atomicInteger;
        this.lostRef = longRef2;
        this.jitterRef = longRef3;
        this.latencyRef = longRef4;
        this.videoCounters = nativeVideoCounters;
        this.width = n;
        this.sessionId = string;
        this.height = n2;
        this.fps = n3;
        this.flagA = bl;
        this.bitrate = n4;
        this.flagB = bl2;
        this.boxedCode = n5;
        this.stateRef = booleanRef;
        this.session = sunNativeSession;
        this.socket = datagramSocket;
        this.timestampUs = l;
    }

    @Override
    public final Object invoke() {
        // Argument order must match the reportStatistics parameter list exactly. Several
        // neighbours share a type, such as the LongRef holders or width, height and fps, so
        // swapping two of them would still compile.
        SunNativeStreamActivity.reportStatistics(this.lastSeq, this.activity, this.counters, this.pendingCount, this.lostRef, this.jitterRef, this.latencyRef, this.videoCounters, this.width, this.sessionId, this.height, this.fps, this.flagA, this.bitrate, this.flagB, this.boxedCode, this.stateRef, this.session, this.socket, this.timestampUs);
        return Unit.INSTANCE;
    }
}
