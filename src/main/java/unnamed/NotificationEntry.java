/*
 * Pairs a StatusBarNotification with the revision it was stored under. Both fields are final, so
 * every repost needs a new entry.
 */
package unnamed;

import android.service.notification.StatusBarNotification;

/**
 * A posted notification as the desktop sees it. revision changes each time the notification is
 * posted again, so a dismiss request naming an older revision is refused.
 */
public final class NotificationEntry {
    public final long revision;
    public final StatusBarNotification notification;

    public NotificationEntry(long revision, StatusBarNotification notification) {
        this.revision = revision;
        this.notification = notification;
    }
}
