package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.net.DatagramSocket;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReceiveOnceTask extends FunctionReferenceBase implements ActionCallback {
    public final LongHolder lastSeq;
    public final SunNativeStreamActivity activity;
    public final IntHolder counters;
    public final AtomicInteger pendingCount;
    public final LongHolder lostRef;
    public final LongHolder jitterRef;
    public final LongHolder latencyRef;
    public final NativeVideoCounters videoCounters;
    public final int width;
    public final String sessionId;
    public final int height;
    public final int fps;
    public final boolean flagA;
    public final int bitrate;
    public final boolean flagB;
    public final Integer boxedCode;
    public final SelectionState stateRef;
    public final SunNativeSession session;
    public final DatagramSocket socket;
    public final long timestampUs;

    public ReceiveOnceTask(LongHolder longRef, SunNativeStreamActivity sunStreamActivity, IntHolder intRef, AtomicInteger atomicInteger, LongHolder longRef2, LongHolder longRef3, LongHolder longRef4, NativeVideoCounters nativeVideoCounters, int n, String string, int n2, int n3, boolean bl, int n4, boolean bl2, Integer n5, SelectionState booleanRef, SunNativeSession sunNativeSession, DatagramSocket datagramSocket, long l) {
        super(0, figManifestDir.class, "reportStatistics", "receiveOnce$lambda$10$reportStatistics(Lkotlin/jvm/internal/Ref$LongRef;Lcom/sun/stream/android/engine/sun/SunNativeStreamActivity;Lkotlin/jvm/internal/Ref$IntRef;Ljava/util/concurrent/atomic/AtomicInteger;Lkotlin/jvm/internal/Ref$LongRef;Lkotlin/jvm/internal/Ref$LongRef;Lkotlin/jvm/internal/Ref$LongRef;Lcom/sun/stream/android/engine/sun/NativeVideoCounters;ILjava/lang/String;IIZIZLjava/lang/Integer;Lkotlin/jvm/internal/Ref$BooleanRef;Lcom/sun/stream/android/engine/sun/SunNativeSession;Ljava/net/DatagramSocket;J)V", 0);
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
    public final Object execute() {
        SunNativeStreamActivity.reportStatistics(this.lastSeq, this.activity, this.counters, this.pendingCount, this.lostRef, this.jitterRef, this.latencyRef, this.videoCounters, this.width, this.sessionId, this.height, this.fps, this.flagA, this.bitrate, this.flagB, this.boxedCode, this.stateRef, this.session, this.socket, this.timestampUs);
        return VoidResult.INSTANCE;
    }
}
