/*
 * Combines two one-argument functions into one: invoking it passes the same argument to first,
 * then to second, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChainedInvoker implements Function1
{
    public final int kind;
    public final Function1 first;
    public final Function1 second;
    
    public ChainedInvoker(final Function1 first, final Function1 second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                this.first.invoke(o);
                this.second.invoke(o);
                return Unit.INSTANCE;
            }
            case 0: {
                this.first.invoke(o);
                this.second.invoke(o);
                return Unit.INSTANCE;
            }
        }
    }
}
