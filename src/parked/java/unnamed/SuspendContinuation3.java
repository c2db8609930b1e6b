/*
 * Holds the saved locals and the state label of a suspended call to TimeoutConfig.execute. The L$,
 * Z$ and F$ fields carry values across suspension points between resumptions.
 */
package unnamed;

public final class SuspendContinuation3 extends ResumableContinuation {
    public LayoutCache L$11;
    public boolean Z$0;
    public float F$0;
    public Object result;
    public int label;
    public Object L$0;
    public Object L$1;
    public StepHandler L$8;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public ProgressState L$9;
    public ValueCollector L$10;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption. Re-entering execute with
        // this continuation lets it restore its state from these fields instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return TimeoutConfig.execute(null, null, null, null, null, null, null, this);
    }

    public SuspendContinuation3(CoroutineStep continuation) {
        super(continuation);
    }
}
