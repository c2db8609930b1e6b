/*
 * A coroutine body that a dialog's effect runs to empty its error text state. create copies the
 * captured key, state and variant into a fresh instance, invoke builds one and runs it straight
 * away, and invokeSuspend does its work without ever suspending.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** An effect of the camera invitation dialog; variant 11 clears the error text for each new invitation. */
public final class ScopedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object key;
    public final MutableState errorText;
    public final int variant;

    public ScopedTask(Object key, MutableState errorText, Continuation continuation, int variant) {
        super(2, continuation);
        this.key = key;
        this.errorText = errorText;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ScopedTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ScopedTask(key, errorText, continuation, variant);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown here before the state is touched, so an error from
        // the launching side is not swallowed.
        ResultKt.throwOnFailure(result);
        errorText.setValue("");
        return Unit.INSTANCE;
    }
}
