package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class ActivityStopTask implements ActivityTask {
    public final Object lock;
    public final SessionRequest session;
    public final ConfigHolder2 stopped;
    public final CoroutineContextHolder bufferA;
    public final CoroutineContextHolder bufferB;
    public final CoroutineContextHolder bufferC;
    public final ConfigBundle config;
    public final TimeoutConfig slotA;
    public final TimeoutConfig slotB;
    public final IntConfig slotC;
    public final SunNativeStreamActivity activity;

    public ActivityStopTask(Object lock, SunNativeStreamActivity activity, SessionRequest session, ConfigHolder2 stopped, CoroutineContextHolder bufferA, CoroutineContextHolder bufferB, CoroutineContextHolder bufferC, ConfigBundle config, TimeoutConfig slotA, TimeoutConfig slotB, IntConfig slotC) {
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
    public final Object a() {
        Object lock = this.lock;
        SunNativeStreamActivity activity = this.activity;
        SessionRequest session = this.session;
        ConfigHolder2 stopped = this.stopped;
        CoroutineContextHolder bufferA = this.bufferA;
        CoroutineContextHolder bufferB = this.bufferB;
        CoroutineContextHolder bufferC = this.bufferC;
        ConfigBundle config = this.config;
        TimeoutConfig slotA = this.slotA;
        TimeoutConfig slotB = this.slotB;
        IntConfig slotC = this.slotC;
        byte[] shared = SunNativeStreamActivity.sharedBuffer;
        synchronized (lock) {
            stopped.done = true;
            SunNativeStreamActivity.stopLocked(lock, activity, bufferA, bufferB, bufferC, config, slotA, slotB, slotC);
        }
        activity.generation.incrementAndGet();
        activity.pendingWork.run();
        activity.dispatch(session, new SessionStatusAction(activity, session, 5));
        return kb3.a;
    }
}
