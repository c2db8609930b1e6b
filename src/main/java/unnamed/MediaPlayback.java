/*
 * Keeps one process-wide record of who owns the current playback and what it shows, and opens the
 * video through an ACTION_VIEW intent. startPlayback and stopIfOwner lock on the class, so a start
 * and an ownership check can't interleave. currentClientId reads the volatile field without that
 * lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Direct media playback asked for through /v1/media-play: the client that started it owns it, and
 * only that client may replace or stop it. The video opens in the device's video player.
 */
public final class MediaPlayback {
    /** The playing client's id, "" when nothing plays. */
    public static volatile String activeClientId = "";
    /** The playing title, null when nothing plays. */
    public static volatile String activeMedia;

    private MediaPlayback() {
    }

    public static String currentClientId() {
        return activeClientId;
    }

    /**
     * Both fields are set before the intent is sent. FLAG_ACTIVITY_NEW_TASK is needed because the
     * context need not be an Activity, and starting an activity from any other context requires a
     * new task.
     */
    public static synchronized void startPlayback(Context context, String sourceUrl, String title, String clientId) {
        activeClientId = clientId;
        activeMedia = title;
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(sourceUrl), "video/*")
                .putExtra(Intent.EXTRA_TITLE, title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Stops the playback when clientId owns it; false when another client or nobody does. */
    public static synchronized boolean stopIfOwner(String clientId) {
        // An empty id never counts as an owner, so a second call after a successful stop returns
        // false. This method only clears the two fields and sends no intent.
        if (activeClientId.isEmpty() || !activeClientId.equals(clientId)) {
            return false;
        }
        activeClientId = "";
        activeMedia = null;
        return true;
    }
}
