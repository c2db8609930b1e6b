/*
 * Coroutine dispatcher that queues runnables and drains them through a Handler and Choreographer
 * frame callbacks. dispatch appends under lock and, only when no drain is scheduled, posts
 * runnerTask to the handler and, if no frame callback is pending, to the choreographer. drainQueue
 * takes each task from the queue under lock but runs it outside the lock. It clears scheduled only
 * after confirming, under the lock, that the queue is empty.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import java.util.ArrayList;

public final class ChoreographerDispatcher extends AbstractCoroutineContext {
    public final Choreographer choreographer;
    public final Handler handler;
    public final FrameWaiter frameCallback;
    public final Object lock;
    public final DispatchRunnable runnerTask;
    public final TaskQueue queue;
    /**
     * True from the dispatch that posted runnerTask until drainQueue finds the queue empty, so a
     * burst of dispatches causes one post.
     */
    public boolean scheduled;
    public boolean frameScheduled;
    public ArrayList nextTasks;
    public ArrayList pendingTasks;
    public static final LazyValue sharedCounter = new LazyValue(new InstanceFactory(25));
    public static final SharedCallback sharedCallback = new SharedCallback(0);

    public ChoreographerDispatcher(Choreographer choreographer, Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
        this.lock = new Object();
        this.queue = new TaskQueue();
        this.pendingTasks = new ArrayList();
        this.nextTasks = new ArrayList();
        this.runnerTask = new DispatchRunnable(this);
        this.frameCallback = new FrameWaiter(choreographer, this);
    }

    @Override
    public final void dispatch(DispatchContext dispatchContext, Runnable runnable) {
        synchronized (this.lock) {
            this.queue.addLast(runnable);
            if (this.scheduled) {
                return;
            }
            // Run on the handler and, if not yet requested, on the next frame as well.
            this.scheduled = true;
            this.handler.post(this.runnerTask);
            if (this.frameScheduled) {
                return;
            }
            this.frameScheduled = true;
            this.choreographer.postFrameCallback(this.runnerTask);
        }
    }

    public static final void drainQueue(ChoreographerDispatcher choreographerDispatcher) {
        while (true) {
            Runnable runnable = null;
            synchronized (choreographerDispatcher.lock) {
                TaskQueue taskQueue = choreographerDispatcher.queue;
                if (taskQueue.isEmpty() ^ true) {
                    runnable = (Runnable) taskQueue.removeFirst();
                }
            }
            // Tasks run without the lock held, so other threads can dispatch while one runs.
            while (runnable != null) {
                runnable.run();
                synchronized (choreographerDispatcher.lock) {
                    TaskQueue taskQueue2 = choreographerDispatcher.queue;
                    runnable = (!(taskQueue2.isEmpty() ^ true) ? null : (Runnable) taskQueue2.removeFirst());
                }
            }
            // This final check under the lock covers a task queued after the last poll but before
            // scheduled is cleared: the loop goes around again instead of leaving that task with
            // no drain scheduled.
            synchronized (choreographerDispatcher.lock) {
                if (choreographerDispatcher.queue.isEmpty()) {
                    choreographerDispatcher.scheduled = false;
                } else {
                    continue;
                }
            }
            return;
        }
    }
}
