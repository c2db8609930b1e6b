/*
 * Fans callbacks from several listener interfaces out to up to four optional controllers: media,
 * audio, stats and network. Each method reads the field into a local, skips it when null and calls
 * the same-named method on it, so an unset controller simply misses the callback. Each callback
 * reaches a fixed subset of controllers in a fixed order, and several reach none.
 */
package unnamed;

public final class SessionForwarder implements LifecycleListener, Displayable, StateListener, Disposable, TickListener, Startable, EventSink, ControlListener, Syncable, Resettable {
    /**
     * Each controller field is public and may be null; every forwarding method tolerates a null
     * field.
     */
    public MediaController media;
    public AudioController audio;
    public StatsController stats;
    public NetworkController network;

    public final CycleScope scopeHolder = new CycleScope(23, this);

    /**
     * Only the media controller receives idle.
     */
    @Override
    public void onIdle() {
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onIdle();
        }
    }

    /**
     * No controller receives this callback; the same holds for onAttach, onPause, onReset,
     * onRelease, onSave and onPrepare.
     */
    @Override
    public void onCreate() {
    }

    /**
     * Media starts before stats.
     */
    @Override
    public void onStart() {
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onStart();
        }
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onStart();
        }
    }

    /**
     * Only network receives load.
     */
    @Override
    public void onLoad() {
        NetworkController networkController = this.network;
        if (networkController != null) {
            networkController.onLoad();
        }
    }

    /**
     * Media activates before audio.
     */
    @Override
    public void onActivate() {
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onActivate();
        }
        AudioController audioController = this.audio;
        if (audioController != null) {
            audioController.onActivate();
        }
    }

    /**
     * Media is shown before stats.
     */
    @Override
    public void onShow() {
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onShow();
        }
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onShow();
        }
    }

    @Override
    public void onAttach() {
    }

    /**
     * Media resumes before stats.
     */
    @Override
    public void onResume() {
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onResume();
        }
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onResume();
        }
    }

    /**
     * Only stats is flushed.
     */
    @Override
    public void onFlush() {
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onFlush();
        }
    }

    /**
     * Only network syncs.
     */
    @Override
    public void onSync() {
        NetworkController networkController = this.network;
        if (networkController != null) {
            networkController.onSync();
        }
    }

    @Override
    public void onPause() {
    }

    /**
     * Messages go to media only, unchanged.
     */
    @Override
    public void onMessage(String key, String value) {
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onMessage(key, value);
        }
    }

    /**
     * Ticks go to network only.
     */
    @Override
    public void onTick() {
        NetworkController networkController = this.network;
        if (networkController != null) {
            networkController.onTick();
        }
    }

    /**
     * Only stats refreshes.
     */
    @Override
    public void onRefresh() {
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onRefresh();
        }
    }

    @Override
    public void onReset() {
    }

    /**
     * Stop is the one callback that reaches all four controllers, in the order media, audio,
     * stats, network.
     */
    @Override
    public void onStop() {
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onStop();
        }
        AudioController audioController = this.audio;
        if (audioController != null) {
            audioController.onStop();
        }
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onStop();
        }
        NetworkController networkController = this.network;
        if (networkController != null) {
            networkController.onStop();
        }
    }

    /**
     * Only stats detaches.
     */
    @Override
    public void onDetach() {
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onDetach();
        }
    }

    /**
     * The progress value is passed to network as given.
     */
    @Override
    public void onProgress(int i) {
        NetworkController networkController = this.network;
        if (networkController != null) {
            networkController.onProgress(i);
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onSave() {
    }

    /**
     * Only media is configured.
     */
    @Override
    public void onConfigure() {
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onConfigure();
        }
    }

    @Override
    public void onPrepare() {
    }

    /**
     * One render context is shared by media, stats and network, in that order; audio never
     * renders.
     */
    @Override
    public void onRender(RenderContext renderContext) {
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onRender(renderContext);
        }
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onRender(renderContext);
        }
        NetworkController networkController = this.network;
        if (networkController != null) {
            networkController.onRender(renderContext);
        }
    }

    /**
     * Only network restores.
     */
    @Override
    public void onRestore() {
        NetworkController networkController = this.network;
        if (networkController != null) {
            networkController.onRestore();
        }
    }

    /**
     * Track events go to stats only.
     */
    @Override
    public void onEvent(TrackEvent trackEvent, String key, String value) {
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onEvent(trackEvent, key, value);
        }
    }

    /**
     * Stats sees the response info before media, the reverse of the media-first order in every
     * other callback that reaches both.
     */
    @Override
    public final void onResponseInfo(ResponseInfoParcel responseInfoParcel) {
        StatsController statsController = this.stats;
        if (statsController != null) {
            statsController.onResponseInfo(responseInfoParcel);
        }
        MediaController mediaController = this.media;
        if (mediaController != null) {
            mediaController.onResponseInfo(responseInfoParcel);
        }
    }
}
