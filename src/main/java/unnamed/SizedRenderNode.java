/*
 * A coroutine continuation base that also serves as a function object whose arity is the size
 * fixed at construction.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

/**
 * Continuation carrying a fixed size. toString falls back to Reflection.renderLambdaToString only when completion
 * is null.
 */
public abstract class SizedRenderNode extends ContinuationImpl implements FunctionBase {
    public final int size;

    public SizedRenderNode(int size, Continuation completion) {
        super(completion);
        this.size = size;
    }

    @Override
    public final int getArity() {
        // Arity comes straight from the constructor argument, so it cannot change after creation.
        return this.size;
    }

    @Override
    public final String toString() {
        if (getCompletion() != null) {
            return super.toString();
        }
        String str = Reflection.renderLambdaToString(this);
        return str;
    }
}
