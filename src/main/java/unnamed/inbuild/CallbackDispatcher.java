package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * The bitrate slider's value change, case 9 of the merged CallbackDispatcher; the rest of
 * CallbackDispatcher stays parked (src/parked/java/unnamed/CallbackDispatcher.java).
 */
public final class CallbackDispatcher implements Function1<Object, Unit> {
    public final int opcode;
    public final Object payload;
    public final Object extra;

    public CallbackDispatcher(int x, Object taskCompletionSourceCompletionTaskSource, Object process) {
        this.opcode = x;
        this.payload = taskCompletionSourceCompletionTaskSource;
        this.extra = process;
    }

    @Override
    public final Unit invoke(Object o) {
        final Function1 dispatcher = (Function1) this.payload;
        final IntRange valueRange = (IntRange) this.extra;
        // The float is converted and clamped into the range before it is passed on.
        dispatcher.invoke(RangesKt.coerceIn(MathKt.roundToInt((Float) o), valueRange));
        return Unit.INSTANCE;
    }
}
