/*
 * Video controller stub that supports only callbacks, speed and position; every other playback
 * command or query throws RemoteException. Callback calls go to the wrapped Playback under a
 * private lock: setting does nothing and getting returns null when it is absent. Speed and
 * position come from the media content, and are 0 when it is null.
 */
package unnamed;

import android.os.RemoteException;

public final class FallbackVideoController extends VideoControllerStub {

    /**
     * Serializes callback set and get on the controller across threads.
     */
    public final Object lock = new Object();

    public final Playback controller;

    public final MediaContentSource mediaContent;

    public FallbackVideoController(Playback controller, MediaContentSource mediaContent) {
        this.controller = controller;
        this.mediaContent = mediaContent;
    }

    @Override
    public final void setCallback(VideoLifecycleListener videoLifecycleCallbacks) {
        synchronized (this.lock) {
            if (this.controller != null) {
                this.controller.setCallback(videoLifecycleCallbacks);
            }
        }
    }

    @Override
    public final void play() throws RemoteException {
        // Playback commands are unsupported here, and each call throws.
        throw new RemoteException();
    }

    @Override
    public final void pause() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getSpeed() {
        // Reads the field into a local once, then returns 0 when no media content was given.
        MediaContentSource mediaContent = this.mediaContent;

        if (mediaContent != null) {
            return mediaContent.currentSpeed();
        }

        return 0.0f;
    }

    @Override
    public final int getState() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getPosition() {
        MediaContentSource mediaContent = this.mediaContent;

        if (mediaContent != null) {
            return mediaContent.currentPosition();
        }

        return 0.0f;
    }

    @Override
    public final void stop() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float getVolume() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isReady() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean isLooping() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final VideoLifecycleListener getCallback() {
        synchronized (this.lock) {
            return this.controller == null ? null : this.controller.getCallback();
        }
    }
}
