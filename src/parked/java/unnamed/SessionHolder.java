/*
 * A multi-role holder whose two untyped slots, primary and secondary, and whose flag mean
 * different things depending on the constructor that set kind. Each method casts the slots to the
 * types its own role expects, so calling a method meant for another role fails with a cast or null
 * error. The lifecycle and task roles share one pattern: primary is the lock, and it guards a
 * secondary that is created lazily, either a LifecycleTracker or an ArrayDeque of tasks. Other
 * roles wrap a completion queue with its pending entry, a selection state, an error event queue,
 * or a scope source used for tokenizing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Binder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class SessionHolder implements Completable {
    /**
     * The meaning depends on the role. In the locking roles this is the monitor that every
     * synchronized block uses.
     */
    public Object primary;
    public Object secondary;
    /**
     * The meaning depends on the role: registered, draining, already failed, flush after
     * completion, or start handle.
     */
    public boolean flag;
    /**
     * Set by each constructor. Among the methods here, only toString reads it.
     */
    public int kind;

    public static SessionHolder fromTask(TaskSource gm) {
        // The TaskAdapter goes to the single-argument constructor, so the result has kind 11 and
        // the default scope.
        return new SessionHolder(new TaskAdapter(10, gm));
    }

    public CrossState crossedState() {
        Depacketizer info = (Depacketizer) this.secondary;
        int start = info.startOffset;
        int end = info.endOffset;
        // Start 3 and end 7 give NOT_CROSSED, start 7 and end 3 give CROSSED, and equal offsets
        // give COLLAPSED.
        CrossState crossState = start < end ? CrossState.NOT_CROSSED : (start > end ? CrossState.CROSSED : CrossState.COLLAPSED);
        return crossState;
    }

    @Override
    public void onComplete(Object result) {
        // The entry is marked succeeded before it is queued. The flag, set from flushAfter,
        // decides whether the queue is flushed at once.
        PendingCompletion pending = (PendingCompletion) this.secondary;
        pending.setSucceeded(true);
        CompletionQueue queue = (CompletionQueue) this.primary;
        queue.add(pending);
        if (this.flag) {
            queue.flush();
        }

    }

    public void releaseCursor() {
        // Applies only while the flag is still set. selectAt clears it once an update gives a
        // range that does not match primary.
        if (this.flag) {
            SelectionState.applyRange((SelectionState) this.secondary, (BitWidth) this.primary);
        }

    }

    public long selectAt(TextFieldValue textFieldValue, long layoutCoordinates, boolean isClick, LightUtils adjuster) {
        SelectionState state = (SelectionState) this.secondary;
        // Runs the selection update with the given position and click flag. The remaining options
        // are fixed off.
        long range = SelectionState.update(state, textFieldValue, layoutCoordinates, isClick, false, adjuster, false, null);
        // In this role nothing sets the flag back to true once it is cleared.
        if (!BitWidth.matches(range, (BitWidth) this.primary)) {
            this.flag = false;
        }

        // A collapsed range shows the cursor handle. Any other range shows the selection handles.
        HandleState handleState = BitWidth.isCollapsed(range) ? HandleState.Cursor : HandleState.Selection;
        state.setHandleState(handleState);
        return range;
    }

    public void register(Context context) {
        // Once the flag is true, later calls do nothing, so registration happens at most once per
        // holder.
        synchronized (this.primary) {
            if (!this.flag) {
                // Uses the application context when there is one and falls back to the given
                // context when it is null.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                Application application;
                if (applicationContext instanceof Application) {
                    application = (Application) applicationContext;
                } else {
                    application = null;
                }
                // Nothing is registered and the flag stays false, so a later call can try again.
                if (application == null) {
                    SdkLog.log("Can not cast Context to Application");
                    return;
                }
                // The tracker may already exist, because addListener creates it the same way.
                if (this.secondary == null) {
                    this.secondary = new LifecycleTracker();
                }
                LifecycleTracker tracker = (LifecycleTracker) this.secondary;
                // The tracker's own registered bit keeps its lifecycle callbacks from being added
                // twice.
                if (!tracker.registered) {
                    application.registerActivityLifecycleCallbacks(tracker);
                    if (context instanceof Activity) {
                        // The current activity is seeded only when the caller passed an Activity.
                        tracker.setActivity((Activity) context);
                    }
                    tracker.application = application;
                    FlagKey key = FlagKeys.TRACKER_DURATION;
                    // The duration comes from the shared flag store when registration happens.
                    tracker.duration = (Long) FlagHolder.instance.flags.get(key);
                    tracker.registered = true;
                }
                this.flag = true;
            }
        }
    }

    public void addTask(Task h) {
        synchronized (this.primary) {
            // Creates the queue on first use, under the same lock that drainTasks uses to poll.
            if ((ArrayDeque) this.secondary == null) {
                this.secondary = new ArrayDeque();
            }

            ((ArrayDeque) this.secondary).add(h);
        }
    }

    public void releaseBinder() {
        // primary is cleared under the lock, so disconnecting and flushing happen once for each
        // stored service.
        synchronized (this.secondary) {
            ServiceClient service = (ServiceBinder) this.primary;
            if (service != null) {
                service.disconnect();
                this.primary = null;
                // Sends any binder commands still pending on this thread to the driver after the
                // disconnect.
                Binder.flushPendingCommands();
            }

        }
    }

    public synchronized void fail(int code) {
        // Only the first failure is dispatched. Nothing in this role clears the flag, so later
        // codes are ignored.
        if (this.flag) {
            return;
        }
        this.flag = true;
        // The reason text depends on both the code and the tag held by primary.
        String mappedReason = ErrorCodes.messageFor(code, ((TaggedValue) this.primary).tag);
        // The event carries the fixed text undefined and leaves its last two details null.
        this.dispatchEvent(new ErrorEvent(code, mappedReason, "undefined", null, null));
    }

    public void addListener(Listener f) {
        synchronized (this.primary) {
            // The tracker is created lazily, so listeners can be added before register runs.
            if (this.secondary == null) {
                this.secondary = new LifecycleTracker();
            }

            LifecycleTracker tracker = (LifecycleTracker) this.secondary;
            Object lock = tracker.lock;
            // Listener changes hold the tracker's own lock as well as primary's.
            synchronized (lock) {
                tracker.listeners.add(f);
            }

        }
    }

    public void drainTasks(TaskContext context) {
        synchronized (this.primary) {
            // Returns at once if no task was ever added or if a drain is already running. The flag
            // marks the running drain.
            if ((ArrayDeque) this.secondary != null) {
                if (this.flag) return;
                this.flag = true;
            } else return;
        }

        // Each task runs outside the lock, so it may call addTask. This same loop then picks up
        // the new tasks.
        while (true) {
            Task task;
            synchronized (this.primary) {
                task = (Task) ((ArrayDeque) this.secondary).poll();
                if (task == null) {
                    // The flag is cleared under the same lock as the empty poll, so later
                    // drainTasks calls can start a new drain.
                    this.flag = false;
                    return;
                }
            }

            task.run(context);
        }
    }

    public void removeListener(Listener f) {
        synchronized (this.primary) {
            LifecycleTracker tracker = (LifecycleTracker) this.secondary;
            // There is nothing to remove when no tracker was ever created.
            if (tracker == null) return;
            Object lock = tracker.lock;
            synchronized (lock) {
                tracker.listeners.remove(f);
            }

        }
    }

    public Activity currentActivity() {
        Activity activity;
        synchronized (this.primary) {
            LifecycleTracker tracker = (LifecycleTracker) this.secondary;
            // Returns null when no tracker exists yet.
            if (tracker == null) return null;
            activity = tracker.activity;
        }
        return activity;
    }

    public SessionHolder withScope(Scope scope) {
        scope.getClass();
        // The new kind 11 holder shares this holder's source and flag but uses the given scope.
        // This holder is not changed.
        return new SessionHolder((ScopeSource) this.secondary, this.flag, scope);
    }

    public synchronized void dispatchEvent(ErrorEvent evt) {
        FlagKey key = FlagKeys.HIGH_PRIORITY_EVENTS;
        int priority = 1;
        // Events get priority 3 when the shared high-priority flag is true and priority 1
        // otherwise.
        if (true == ((Boolean) FlagHolder.instance.flags.get(key)).booleanValue()) {
            priority = 3;
        }

        EventEnvelope env = new EventEnvelope(priority, evt);
        ((EventQueue) this.secondary).enqueue(env);
    }

    public boolean isTracking() {
        boolean tracking;
        synchronized (this.primary) {
            LifecycleTracker tracker = (LifecycleTracker) this.secondary;
            if (tracker == null) return false;

            // The value is read while primary's lock is held and returned after the lock is
            // released.
            tracking = tracker.tracking.get();
        }
        return tracking;
    }

    public List tokenize(CharSequence charSequence) {
        charSequence.getClass();
        // The scope source splits the text with this holder passed in. The iterator it returns is
        // consumed as a TokenIterator.
        Iterator iterator = ((ScopeSource) this.secondary).split(this, charSequence);
        ArrayList tokens = new ArrayList();

        while (true) {
            TokenIterator tokenIterator = (TokenIterator) iterator;
            if (!tokenIterator.hasNext()) {
                // The list is read-only. Input with no tokens gives an empty list.
                return Collections.unmodifiableList(tokens);
            }

            tokens.add((String) tokenIterator.next());
        }
    }

    @Override
    public String toString() {
        // Only kind 1, the layout role, has its own form. Every other kind falls back to Object's
        // default.
        switch (this.kind) {
            case 1:
                boolean isStartHandle = this.flag;
                return "SingleSelectionLayout(isStartHandle=" + isStartHandle + ", crossed=" + this.crossedState() + ", info=\n\t" + (Depacketizer) this.secondary + ')';
            default:
                return super.toString();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        PendingCompletion pending = (PendingCompletion) this.secondary;
        // An error on an entry that is no longer active is dropped. Otherwise the error is stored,
        // success is cleared, and the entry is queued as in onComplete.
        if (pending.isActive()) {
            CompletionQueue queue = (CompletionQueue) this.primary;
            pending.setError(throwable);
            pending.setSucceeded(false);
            queue.add(pending);
            if (this.flag) {
                queue.flush();
            }

        }
    }

    // constructors
    public SessionHolder(ScopeSource source) { this(source, false, ScopesDefault.DEFAULT); }

    /**
     * Tokenizing role, kind 11: secondary holds the source and primary holds the scope.
     */
    public SessionHolder(ScopeSource source, boolean flag, Scope scope) {
        this.kind = 11;
        this.secondary = source;
        this.flag = flag;
        this.primary = scope;
    }

    /**
     * Selection role, kind 4: primary is left null, and the flag starts set, so releaseCursor
     * applies until selectAt clears it.
     */
    public SessionHolder(SelectionState selectionState) {
        this.kind = 4;
        this.secondary = selectionState;
        this.flag = true;
    }

    /**
     * Completion role, kind 10: flushAfter decides whether onComplete and onError flush the queue.
     */
    public SessionHolder(CompletionQueue sourceGroup, PendingCompletion pending, boolean flushAfter) {
        this.kind = 10;
        this.primary = sourceGroup;
        this.secondary = pending;
        this.flag = flushAfter;
    }

    public SessionHolder(Context context, int kind) {
        this.kind = kind;
        // Kind 8 stores the shared executor and submits a task built from this holder and the
        // context right away. Any other kind gets a fresh object in secondary.
        switch (kind) {
            case 8:
                Executor executor = SharedExecutors.executor;
                this.secondary = executor;
                executor.execute(new ContextRunnable(16, this, context));
                break;
            default:
                this.secondary = new Object();
        }
    }

    /**
     * Layout role, kind 1: the info supplies the offsets that crossedState and toString use.
     */
    public SessionHolder(boolean isStartHandle, Marker marker, Depacketizer info) {
        this.kind = 1;
        this.flag = isStartHandle;
        this.primary = marker;
        this.secondary = info;
    }

    /**
     * Error role, kind 9: the first argument is not stored. The flag starts false, so fail can
     * dispatch once.
     */
    public SessionHolder(ErrorCodes kh, TaggedValue tag, EventQueue queue) {
        this.kind = 9;
        this.primary = tag;
        this.secondary = queue;
        this.flag = false;
    }

    /**
     * The reads take entries in sequence, so the values of primary, flag and secondary depend on
     * this order. One further entry is then skipped.
     */
    public SessionHolder(Source source) {
        this.kind = 5;
        this.primary = source.readValue();
        this.flag = source.readBoolean();
        this.secondary = source.readObject();
        source.skip();
    }

    /**
     * secondary wraps the same byte array in a TraceSection built with 3.
     */
    public SessionHolder(byte[] data, boolean flag) {
        this.kind = 3;
        this.primary = data;
        this.flag = flag;
        this.secondary = new TraceSection(3, data);
    }

    public SessionHolder(int kind) {
        this.kind = kind;
        // Kinds 2, 6, 12 and 13 create a fresh primary, and kind 8 only takes the shared executor.
        // Kind 6 leaves secondary null so that register, addTask and addListener can create it
        // lazily. Any other kind leaves both slots null.
        switch (kind) {
            case 2:
                this.primary = new Object();
                this.secondary = new ArrayList();
                break;
            case 6:
                this.primary = new Object();
                this.secondary = null;
                this.flag = false;
                break;
            case 8:
                this.secondary = SharedExecutors.executor;
                break;
            case 12:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                this.flag = false;
                break;
            case 13:
                this.primary = new Object();
                break;
            default:
                break;
        }

    }
}
