/*
 * Binds to CodecProbeService when constructed and hands the bound worker out as a Messenger
 * through the worker deferred, which fails if the bind is refused or the service exits. Calls
 * awaiting a reply sit in pendingCalls, which are cancelled on shutdown or failed on disconnect
 * and then cleared. shutdown runs once, through the closed flag, and can also kill this app's
 * other codec_probe processes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

import com.sun.stream.android.engine.sun.CodecProbeService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class CodecWorkerConnection implements ServiceConnection {
    public final Context context;
    public final CompletableDeferred worker;
    /**
     * Deferred results for calls in flight; every access in this class holds this map's own
     * monitor.
     */
    public final LinkedHashMap pendingCalls;
    public final Messenger messenger;
    public boolean bound;
    public volatile boolean connected;
    public volatile boolean closed;
    public int attempts;

    public CodecWorkerConnection(Context context) {
        super();
        this.context = context;
        this.worker = CompletableDeferredKt.CompletableDeferred(null);
        this.pendingCalls = new LinkedHashMap();
        // Messages sent to this messenger are handled by ConnectionHandler on the main looper.
        this.messenger = new Messenger(new ConnectionHandler(this, Looper.getMainLooper(), 0));
        if (!this.closed) {
            this.bound = this.context.bindService(new Intent(this.context, CodecProbeService.class), this, Context.BIND_AUTO_CREATE);
            // bindService returns false when the service cannot be bound; failing worker here lets
            // anyone awaiting it see the error at once.
            if (!this.bound) {
                this.worker.completeExceptionally(new IllegalStateException("Codec worker unavailable"));
            }
        }
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final synchronized void shutdown(boolean kill) {
        // Second and later calls return here, so the teardown below runs only once.
        if (this.closed) return;

        this.closed = true;
        if (kill) {
            // Kill this app's other ":codec_probe" processes
            ActivityManager am = this.context.getSystemService(ActivityManager.class);
            Iterable processes = null;
            if (am != null) processes = am.getRunningAppProcesses();
            Iterable iterable2 = processes != null ? processes : EmptyList.INSTANCE;
            ArrayList toKill = new ArrayList();
            for (Object element : iterable2) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) element;
                // Matches only processes under this app's uid, skips the current process, and
                // needs the exact name of the package plus ":codec_probe", for example
                // "a.b:codec_probe".
                if (info.uid == android.os.Process.myUid()
                        && info.pid != android.os.Process.myPid()
                        && Intrinsics.areEqual(info.processName, this.context.getPackageName() + ":codec_probe")) {
                    toKill.add(element);
                }
            }

            synchronized (ConnectionRegistry.lock) {
                final CodecWorkerConnection current = ConnectionRegistry.instance;
                // Kills only when no connection is registered or this one is, so shutting down an
                // older connection does not take down the worker of a newer one.
                if (current == null || current == this) {
                    for (Object item : toKill) android.os.Process.killProcess(((ActivityManager.RunningAppProcessInfo) item).pid);
                }
            }
        }

        // Hand off to the main-thread handler
        Handler mainHandler = (Handler) ConnectionRegistry.handler.getValue();
        mainHandler.post(new TaskRunnable(9, this));

        synchronized (this.pendingCalls) {
            for (CompletableDeferred pending : (Collection<CompletableDeferred>) this.pendingCalls.values()) {
                pending.cancel(null);
            }
            this.pendingCalls.clear();
        }

        // Ends the wait of anyone still awaiting the bind; it has no effect if worker already
        // completed.
        this.worker.cancel(null);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (!this.closed) {
            this.worker.complete(new Messenger(service));
        } else {
            this.shutdown(true);
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // This takes effect only if worker has not completed; once a messenger was delivered,
        // awaiters keep it and only the pending calls below carry the failure.
        this.worker.completeExceptionally(new IllegalStateException("Codec worker exited"));
        synchronized (this.pendingCalls) {
            for (CompletableDeferred pending : (Collection<CompletableDeferred>) this.pendingCalls.values()) {
                pending.completeExceptionally(new IllegalStateException("Codec worker exited"));
            }
            this.pendingCalls.clear();
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        this.onServiceDisconnected(name);
    }
}
