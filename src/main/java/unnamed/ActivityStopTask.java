/*
 * Stops a streaming activity's session when invoked as a Function0. It holds a lock, the activity,
 * the session and Kotlin Ref boxes shared with the code that built it, so its changes to those
 * boxes are seen there too. Under the lock it marks the session stopped and calls stopLocked.
 * After leaving the lock it increments the activity's generation counter, runs its pending work
 * and dispatches a status action with code 5 for the session.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ActivityStopTask implements Function0 {
    public final Object lock;
    public final SessionRequest session;
    public final Ref.BooleanRef stopped;
    public final Ref.ObjectRef bufferA;
    public final Ref.ObjectRef bufferB;
    public final Ref.ObjectRef bufferC;
    public final AudioStatisticsTracker config;
    public final Ref.LongRef slotA;
    public final Ref.LongRef slotB;
    public final Ref.IntRef slotC;
    public final SunNativeStreamActivity activity;

    public ActivityStopTask(Object lock, SunNativeStreamActivity activity, SessionRequest session, Ref.BooleanRef stopped, Ref.ObjectRef bufferA, Ref.ObjectRef bufferB, Ref.ObjectRef bufferC, AudioStatisticsTracker config, Ref.LongRef slotA, Ref.LongRef slotB, Ref.IntRef slotC) {
        this.lock = lock;
        this.activity = activity;
        this.session = session;
        this.stopped = stopped;
        this.bufferA = bufferA;
        this.bufferB = bufferB;
        this.bufferC = bufferC;
        this.config = config;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
    }

    @Override
    public final Object invoke() {
        Object lock = this.lock;
        SunNativeStreamActivity activity = this.activity;
        SessionRequest session = this.session;
        Ref.BooleanRef stopped = this.stopped;
        Ref.ObjectRef bufferA = this.bufferA;
        Ref.ObjectRef bufferB = this.bufferB;
        Ref.ObjectRef bufferC = this.bufferC;
        AudioStatisticsTracker config = this.config;
        Ref.LongRef slotA = this.slotA;
        Ref.LongRef slotB = this.slotB;
        Ref.IntRef slotC = this.slotC;
        byte[] shared = SunNativeStreamActivity.sharedBytes;
        // The stopped flag and stopLocked change state inside one synchronized block, so other
        // code holding the same lock sees both changes or neither.
        synchronized (lock) {
            stopped.element = true;
            SunNativeStreamActivity.stopLocked(lock, activity, bufferA, bufferB, bufferC, config, slotA, slotB, slotC);
        }
        // These steps run only after the lock is released, so pendingWork and dispatch never
        // execute while it is held.
        activity.generation.incrementAndGet();
        activity.pendingWork.run();
        activity.dispatch(session, new SessionStatusAction(activity, session, 5));
        return Unit.INSTANCE;
    }
}
