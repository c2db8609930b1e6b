/*
 * Ties a session id to a SessionBinder loaded through SessionLoader from a worker context, a
 * worker class name and the factory's parent config. It installs a listener that forwards to the
 * callback, then relays start, stop and event notifications to the binder.
 */
package unnamed;

import android.content.Context;

public final class StreamSession implements WorkEventListener {
    public final long sessionId;
    public final SessionBinder session;

    public StreamSession(long sessionId, Context workerContext, SessionCallback callback, SessionConfig workerFactory, String workerClassName) {
        this.sessionId = sessionId;
        SessionConfig parent = workerFactory.parent;
        AdSizeInfo info = new AdSizeInfo();
        workerClassName.getClass();
        // The binder is obtained synchronously through get() while the constructor runs. The
        // listener is attached only after the binder exists.
        this.session = (SessionBinder) new SessionLoader(parent, workerContext, workerClassName, info).binder.get();
        this.session.setListener(new SessionListener(this, callback));
    }

    @Override
    public final void onEvent(SessionEvent callback) {
        this.session.handleEvent(callback);
    }

    @Override
    public final void onStart() {
        // Every start passes a fresh EventPayload created with a null argument.
        EventPayload payload = new EventPayload(null);
        this.session.start(payload);
    }

    @Override
    public final void onStop() {
        this.session.stop();
    }
}
