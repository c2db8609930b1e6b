package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.json.JSONObject;

/**
 * The cases of the merged CallbackDispatcher that the build constructs: 6, the pairing approval
 * dialog's answer to a pending request, and 9, the bitrate slider's value change; the rest of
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
        switch (opcode) {
            case 6: {
                final JSONObject jsonObject = (JSONObject) this.payload;
                final MutableState mutableState = (MutableState) this.extra;
                final boolean booleanValue = (boolean) (boolean) o;
                final Unit a2 = Unit.INSTANCE;
                Object a3;
                // Errors from completing the request are caught and wrapped in a Failure, so
                // this branch returns Unit even when completion fails.
                try {
                    PairingManager.INSTANCE.answerRequest(ProtocolValidator.getSafeString(jsonObject, "requestId", 160), booleanValue);
                    a3 = a2;
                } catch (Throwable t) {
                    a3 = new ResultFailure(t);
                }
                final Throwable a4 = ResultUtils.exceptionOrNull(a3);
                if (a4 != null) {
                    final NetworkException ex = (a4 instanceof NetworkException) ? ((NetworkException) a4) : null;
                    String string;
                    // Falls back to "PAIRING_CHANGED" when the error is not a PairingException
                    // or carries no code.
                    if (ex == null || (string = ex.getCode()) == null) {
                        string = "PAIRING_CHANGED";
                    }
                    mutableState.setValue(ProtocolValidator.errorResult(string));
                    final PairingManager a5 = PairingManager.INSTANCE;
                    PairingManager.bumpEpoch();
                }
                return a2;
            }
            default: {
                final Function1 dispatcher = (Function1) this.payload;
                final IntRange valueRange = (IntRange) this.extra;
                // The float is converted and clamped into the range before it is passed on.
                dispatcher.invoke(RangesKt.coerceIn(MathKt.roundToInt((Float) o), valueRange));
                return Unit.INSTANCE;
            }
        }
    }
}
