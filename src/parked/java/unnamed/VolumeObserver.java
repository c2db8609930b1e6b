/*
 * Observes content changes and hands each burst of them to one background thread as a single
 * queued task. The context, audio service, handler and listener stay exposed on the observer for
 * that task.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class VolumeObserver extends ContentObserver {
    public final ExecutorService executor;
    public final Context context;
    public final AtomicReference lastVolume;
    public final Handler handler;
    public final AudioManager audioManager;
    public final WakeLockManager listener;
    public final AtomicBoolean dispatching;

    public VolumeObserver(Handler handler, Context context, WakeLockManager listener) {
        super(handler);
        // lastVolume starts at -1.0f before any reading is stored.
        this.lastVolume = new AtomicReference(Float.valueOf(-1.0f));
        this.dispatching = new AtomicBoolean(false);
        // A single-thread executor runs submitted tasks one at a time, in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = handler;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.listener = listener;
    }

    @Override  // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        // getAndSet makes the check and the set one atomic step. Only a call that flips
        // dispatching from false to true submits a task; calls made while it is true are dropped.
        if (this.dispatching.getAndSet(true)) {
            return;
        }
        this.executor.submit(new IndexedTask(25, this));
    }
}
