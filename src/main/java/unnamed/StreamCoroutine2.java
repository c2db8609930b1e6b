package unnamed;

import com.sun.stream.android.SunStreamApplication;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

// App members of StreamCoroutine2 (index 18, the application's start); its other indexes stay parked
public final class StreamCoroutine2 extends SuspendBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int index;
    public Object captured;
    public int label;

    @SuppressWarnings("unchecked")
    public StreamCoroutine2(Object captured, Continuation<?> completion, int index) {
        super(2, (Continuation<Object>) completion);
        this.index = index;
        this.captured = captured;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((StreamCoroutine2) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new StreamCoroutine2((SunStreamApplication) this.captured, completion, 18);
    }

    @Override
    public Object invokeSuspend(Object value) {
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(value);
                AppStartupBlock block = new AppStartupBlock((SunStreamApplication) this.captured, null, 9);
                this.label = 1;
                // The startup block runs on the background dispatcher; this coroutine
                // waits for it and then returns Unit.
                if (BuildersKt.withContext(Dispatchers.getDefault(), block, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(value);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
