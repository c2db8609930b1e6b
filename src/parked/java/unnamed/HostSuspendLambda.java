package unnamed;

import android.content.Context;

import com.sun.stream.android.internet.RtcTransport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * One class serves several suspend blocks, and variant picks which one runs. The three slots hold
 * different types per variant, and createCopy must cast them back the same way. Variants 1 (a
 * control stream's command) and 5 (the artwork cache store) are in
 * src/main/java/unnamed/inbuild/HostSuspendLambda.java.
 */
public final class HostSuspendLambda extends SizedRenderNode implements ComposableFunction {
    public final int variant;
    public final Object tertiary;
    public final Object secondary;
    public Object primary;

    /**
     * Builds variant 4. The second state goes to tertiary and the third to secondary, which is the
     * order resume reads them in.
     */
    public HostSuspendLambda(ActivityTask activityTask, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.variant = 4;
        this.primary = activityTask;
        this.tertiary = mutableState;
        this.secondary = mutableState2;
    }

    /**
     * Builds variant 6. The first state goes to tertiary, so that one holds the Job that gets
     * cancelled.
     */
    public HostSuspendLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.variant = 6;
        this.tertiary = mutableState;
        this.primary = mutableState2;
        this.secondary = mutableState3;
    }

    /**
     * Leaves primary unset. createCopy fills it afterwards with the scope for variants 1 and 2.
     */
    public HostSuspendLambda(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.secondary = obj;
        this.tertiary = obj2;
    }

    public HostSuspendLambda(Object obj, Object obj2, Object obj3, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override // unnamed.ComposableFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                HostSuspendLambda lambda = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit = Unit.INSTANCE;
                lambda.resume(unit);
                return unit;
            case 1:
                HostSuspendLambda lambda2 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit2 = Unit.INSTANCE;
                lambda2.resume(unit2);
                return unit2;
            case 2:
                HostSuspendLambda lambda3 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit3 = Unit.INSTANCE;
                return lambda3.resume(unit3);
            case 3:
                HostSuspendLambda lambda4 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit4 = Unit.INSTANCE;
                lambda4.resume(unit4);
                return unit4;
            case 4:
                HostSuspendLambda lambda5 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit5 = Unit.INSTANCE;
                lambda5.resume(unit5);
                return unit5;
            default:
                HostSuspendLambda lambda7 = (HostSuspendLambda) ((SizedRenderNode) createCopy((Continuation) obj2, (CoroutineScope) obj));
                Unit unit7 = Unit.INSTANCE;
                lambda7.resume(unit7);
                return unit7;
        }
    }

    @Override // unnamed.SizedRenderNode
    public final Continuation createCopy(Continuation continuation, Object obj) {
        switch (this.variant) {
            case 0:
                return new HostSuspendLambda((CallbackHolder) this.primary, (CallbackHolder) this.secondary, (MutableState) this.tertiary, continuation, 0);
            case 1:
                HostSuspendLambda lambda = new HostSuspendLambda((ActiveSession) this.secondary, (TlsStreamWriter) this.tertiary, continuation, 1);
                lambda.primary = obj;
                return lambda;
            case 2:
                HostSuspendLambda lambda2 = new HostSuspendLambda((PipeSource) this.secondary, (PipeSink) this.tertiary, continuation, 2);
                lambda2.primary = obj;
                return lambda2;
            case 3:
                return new HostSuspendLambda((StreamingSettings) this.primary, (Context) this.secondary, (MutableState) this.tertiary, continuation, 3);
            case 4:
                return new HostSuspendLambda((ActivityTask) this.primary, (MutableState) this.tertiary, (MutableState) this.secondary, continuation);
            default:
                return new HostSuspendLambda((MutableState) this.tertiary, (MutableState) this.primary, (MutableState) this.secondary, continuation);
        }
    }

    @Override // unnamed.SizedRenderNode
    public final Object resume(Object obj) {
        switch (this.variant) {
            case 0:
                ComposeUtils.throwIfFailure(obj);
                // Calls the second callback while the flag state is true, and the first one
                // otherwise.
                CallbackHolder.call((CallbackHolder) (((Boolean) ((MutableState) this.tertiary).getValue()).booleanValue() ? this.secondary : this.primary));
                return Unit.INSTANCE;
            case 2:
                ComposeUtils.throwIfFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.primary;
                // Both copiers start undispatched, so each runs on the calling thread until its
                // first suspension. The block returns only the second job.
                BuildersKt.launch$default(coroutineScope2, null, CoroutineStart.UNDISPATCHED, new PipeCopier((PipeSource) this.secondary, (PipeSink) this.tertiary, null, 1), 1);
                return BuildersKt.launch$default(coroutineScope2, null, CoroutineStart.UNDISPATCHED, new PipeCopier((PipeSource) this.secondary, (PipeSink) this.tertiary, null, 2), 1);
            case 3:
                Context context = (Context) this.secondary;
                ComposeUtils.throwIfFailure(obj);
                StreamingSettings streamingSettings = (StreamingSettings) this.primary;
                // With no settings given, the capabilities are built from settings obtained from
                // the context.
                if (streamingSettings == null) {
                    streamingSettings = StreamUtilsKt.bufferPool(context);
                }
                MutableState mutableState = (MutableState) this.tertiary;
                JSONObject capabilities = ControlServer.instance.deviceCapabilities(context, streamingSettings);
                mutableState.setValue(capabilities);
                return Unit.INSTANCE;
            case 4:
                MutableState mutableState2 = (MutableState) this.secondary;
                ComposeUtils.throwIfFailure(obj);
                StateFlow stateFlow = (MutableState) this.tertiary;
                Keys keys = HostScreenKt.imageCache;
                // The task runs only when text is present and the role is not already HOST.
                // Setting HOST right after keeps it from running again on the next pass.
                if (((SessionState) stateFlow.getValue()).text.length() > 0 && ((HostRole) mutableState2.getValue()) != HostRole.HOST) {
                    ((ActivityTask) this.primary).execute();
                    mutableState2.setValue(HostRole.HOST);
                }
                return Unit.INSTANCE;
            default:
                ComposeUtils.throwIfFailure(obj);
                MutableState mutableState3 = (MutableState) this.tertiary;
                Keys keys2 = HostScreenKt.imageCache;
                // Cancels the running job before clearing its state, so the job is not left
                // running with no reference to it.
                Job job = (Job) mutableState3.getValue();
                if (job != null) {
                    job.cancel(null);
                }
                mutableState3.setValue(null);
                ((MutableState) this.primary).setValue(null);
                ((MutableState) this.secondary).setValue(null);
                return Unit.INSTANCE;
        }
    }
}
