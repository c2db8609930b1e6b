/*
 * Declares the job contract, keyed by JobKey.INSTANCE: cancellation with a cause, an iterator,
 * result access, an await call that takes a continuation, and joining a target.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends CoroutineElement {
    JobKey KEY = JobKey.INSTANCE;

    void cancelInternal(CancellationException cause);

    ChannelIterator iterator();

    Object getResult();

    Object awaitResult(Continuation continuation);

    Object joinWith(JoinTarget target);
}
