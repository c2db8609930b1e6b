/*
 * Runs on the given looper. Each reply is matched to the deferred that CodecFactory.call stored in
 * pendingCalls under the same arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlinx.coroutines.CompletableDeferred;

/** Receives the codec worker's replies and completes the call waiting under the reply's arg1. */
public final class ConnectionHandler extends Handler {
    public final CodecWorkerConnection connection;
    public final int kind;

    public ConnectionHandler(CodecWorkerConnection connection, Looper looper, int kind) {
        super(looper);
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        CompletableDeferred pending;
        synchronized (connection.pendingCalls) {
            // Removing the entry under the lock completes each call at most once. A reply whose id
            // is unknown or already removed finds null and is ignored.
            pending = (CompletableDeferred) connection.pendingCalls.remove(message.arg1);
        }
        if (pending != null) pending.complete(message.getData());
    }
}
