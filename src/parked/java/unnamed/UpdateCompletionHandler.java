/*
 * Handles a completion result in one of two ways chosen by stage. Stage 0 passes the outcome to a
 * FutureCompleter, and any other stage notifies a completion callback, then takes queued messages
 * from the repository's channel and fails each CloseMessage. Every path returns oc3.a.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class UpdateCompletionHandler extends d91 implements ClickAction {
    public final int stage;
    public final Object state;
    public final Object scope;

    /**
     * state and scope are cast per stage: a FutureCompleter and a DataHolder for 0, a
     * CompletionCallback2 and a NetworkRepository otherwise.
     */
    public UpdateCompletionHandler(int stage, Object state, Object scope) {
        super(1);
        this.stage = stage;
        this.state = state;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.stage;
        Object scope = this.scope;
        Object state = this.state;
        oc3 unit = oc3.a;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                FutureCompleter futureCompleter = (FutureCompleter) state;
                // A null throwable means success, completing with the scope's completed value.
                if (th != null) {
                    if (th instanceof CancellationException) {
                        futureCompleter.attempted = true;
                        CancelableFuture cancelableFuture = futureCompleter.completer;
                        // References are cleared only when the delegate accepted the cancel.
                        if (cancelableFuture != null && cancelableFuture.delegate.cancel(true)) {
                            futureCompleter.tag = null;
                            futureCompleter.completer = null;
                            futureCompleter.future = null;
                        }
                    } else {
                        futureCompleter.completeExceptionally(th);
                    }
                } else {
                    futureCompleter.complete(((DataHolder) scope).getCompleted());
                }
                return unit;
            default:
                Throwable cause = (Throwable) obj;
                ((CompletionCallback2) state).onCompletion(cause);
                jr channel = (jr) ((NetworkRepository) scope).channel;
                channel.h(cause, false);
                // Fail every update that is still queued in the channel.
                while (true) {
                    // The loop ends at the first null; messages other than CloseMessage are taken
                    // and dropped.
                    Object message = Unwrapper.valueOrNull(channel.j());
                    if (message == null) {
                        return unit;
                    }
                    UpdateMessage updateMessage = (UpdateMessage) message;
                    // A null cause becomes a new CancellationException.
                    if (updateMessage instanceof CloseMessage) {
                        ((CloseMessage) updateMessage).ack.completeExceptionally(cause == null ? new CancellationException("DataStore scope was cancelled before updateData could complete") : cause);
                    }
                }
        }
    }
}
