/*
 * Runnable that creates a media metrics listener for the context and, when one is available, gives
 * its log session id to the player id holder.
 */
package unnamed;

import android.content.Context;

public final class MediaMetricsRunnable implements Runnable {
    public final Context context;
    public final PlayerImpl player;
    public final boolean previewmode;
    public final PlayerIdHolder playerId;

    public MediaMetricsRunnable(Context context, boolean z, PlayerImpl player, PlayerIdHolder playerId) {
        this.context = context;
        this.previewmode = z;
        this.player = player;
        this.playerId = playerId;
    }

    @Override
    public final void run() {
        // When no listener can be created, it logs a warning and leaves the player and the id
        // holder untouched.
        MediaMetricsListener listener = MediaMetricsListener.create(this.context);
        if (listener == null) {
            CharChecks.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return;
        }
        // The listener is added to the player's analytics only when previewmode is set; the
        // session id is set either way.
        if (this.previewmode) {
            this.player.addAnalyticsListener(listener);
        }
        this.playerId.setLogSessionId(listener.getLogSessionId());
    }
}
