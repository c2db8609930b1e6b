package unnamed;

import android.view.Choreographer;

import java.util.List;

/**
 * One class carries seven lambda bodies selected by label; create and both switches must agree on
 * labels, and every label above 5 runs the default branch.
 */
public final class FrameCallbackCoroutine extends AbstractSuspendLambda implements BinaryFunction {
    public final int label;

    /**
     * Arity is always 2 when created through create.
     */
    public FrameCallbackCoroutine(int arity, w40 continuation, int label) {
        super(arity, continuation);
        this.label = label;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        int i = this.label;
        oc3 unit = oc3.a;
        switch (i) {
            case 0:
                // Labels 0, 4, 5 and the default return the body's result; labels 1 to 3 discard
                // it and always return unit.
                return ((FrameCallbackCoroutine) create((w40) obj2, (g60) obj)).invokeSuspend(unit);
            case 1:
                ((FrameCallbackCoroutine) create((w40) obj2, (g60) obj)).invokeSuspend(unit);
                return unit;
            case 2:
                ((FrameCallbackCoroutine) create((w40) obj2, (g60) obj)).invokeSuspend(unit);
                return unit;
            case 3:
                ((FrameCallbackCoroutine) create((w40) obj2, (List) obj)).invokeSuspend(unit);
                return unit;
            case 4:
                return ((FrameCallbackCoroutine) create((w40) obj2, (String) obj)).invokeSuspend(unit);
            case 5:
                return ((FrameCallbackCoroutine) create((w40) obj2, (String) obj)).invokeSuspend(unit);
            default:
                return ((FrameCallbackCoroutine) create((w40) obj2, (Scheduler) obj)).invokeSuspend(unit);
        }
    }

    @Override // unnamed.AbstractSuspendLambda
    public final w40 create(w40 continuation, Object obj) {
        switch (this.label) {
            case 0:
                return new FrameCallbackCoroutine(2, continuation, 0);
            case 1:
                return new FrameCallbackCoroutine(2, continuation, 1);
            case 2:
                return new FrameCallbackCoroutine(2, continuation, 2);
            case 3:
                return new FrameCallbackCoroutine(2, continuation, 3);
            case 4:
                return new FrameCallbackCoroutine(2, continuation, 4);
            case 5:
                return new FrameCallbackCoroutine(2, continuation, 5);
            default:
                // Any label outside 0 to 5 is recreated as 6, which keeps it in the default
                // branch.
                return new FrameCallbackCoroutine(2, continuation, 6);
        }
    }

    @Override // unnamed.AbstractSuspendLambda
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        oc3 unit = oc3.a;
        switch (i) {
            case 0:
                ResultHelper.checkResult(obj);
                // Choreographer.getInstance is per thread and throws if the running thread has no
                // Looper.
                return Choreographer.getInstance();
            case 1:
                ResultHelper.checkResult(obj);
                DeviceCapabilities deviceCapabilities = DeviceCapabilities.instance;
                DeviceCapabilities.refresh();
                return unit;
            case 2:
                ResultHelper.checkResult(obj);
                DeviceCapabilities deviceCapabilities2 = DeviceCapabilities.instance;
                DeviceCapabilities.refresh();
                return unit;
            case 3:
                ResultHelper.checkResult(obj);
                return unit;
            case 4:
                ResultHelper.checkResult(obj);
                // Labels 4 and 5 ignore their String argument and always yield 0.
                return new Integer(0);
            case 5:
                ResultHelper.checkResult(obj);
                return new Integer(0);
            default:
                ResultHelper.checkResult(obj);
                return Scheduler.create();
        }
    }
}
