/*
 * Adapts one Listener to the Dispatcher interface, with kind choosing how the argument is handled;
 * invoke always returns Unit. Kind 0 treats the argument as a ChangeEvent and reports its key with
 * EqualityPolicy.FIRST_SIZE. Every other kind treats it as a Session and passes a wrapped form of
 * it to onEvent.
 */
package unnamed;

public final class CallbackWrapper implements Dispatcher {
    public final int kind;
    public final Listener target;

    public CallbackWrapper(Listener listener, int kind) {
        this.kind = kind;
        this.target = listener;
    }

    @Override
    public Object invoke(Object p0) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ChangeEvent it = (ChangeEvent) p0;
                Listener listener = this.target;
                MemberKey memberKey = it.key;
                EqualityPolicy equalityPolicy = EqualityPolicy.FIRST_SIZE;
                listener.onChanged(memberKey, equalityPolicy);
                break;
            case 1:
                Session it2 = (Session) p0;
                this.target.onEvent(ComposeUpdater.wrap(it2, false));
                // The session is closed right after onEvent returns, so the listener must finish
                // using the wrapped session inside that call.
                it2.close();
                break;
            default:
                Session it3 = (Session) p0;
                this.target.onEvent(ComposeUpdater.wrap(it3, false));
                it3.close();
                break;
        }
        return result;
    }
}
