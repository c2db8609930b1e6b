/*
 * Holds a single notification action: an optional icon, a length-limited title, its PendingIntent
 * and an empty extras bundle. The action is enabled and allows generated replies.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public final Bundle extras;
    public IconCompat icon;
    public final PendingIntent actionIntent;
    public boolean enabled;
    public final boolean allowGeneratedReplies;
    public final CharSequence title;
    /**
     * Resource ID of the icon, set when the icon is a resource icon.
     */
    public int iconResId;

    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        // An icon id of 0 means no icon, so both icon and iconResId stay unset.
        IconCompat compat = icon == 0 ? null : IconCompat.b(icon);
        Bundle bundle = new Bundle();
        this.enabled = true;
        this.icon = compat;
        // type 2 is a resource icon
        if (compat != null && compat.d() == 2) {
            // For any other icon type, iconResId keeps its default of 0.
            this.iconResId = compat.c();
        }
        // The title is not stored as given; it first passes through
        // NotificationBuilder.limitLength.
        this.title = NotificationBuilder.limitLength(title);
        this.actionIntent = intent;
        this.extras = bundle;
        this.allowGeneratedReplies = true;
        this.enabled = true;
    }


}
