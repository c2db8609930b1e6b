/*
 * Forwards a long press on any view it is attached to into the stream activity's long-press
 * handler.
 */
package unnamed;

import android.view.View;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class ActivityLongClickListener implements View.OnLongClickListener {
    public final SunNativeStreamActivity activity;

    public ActivityLongClickListener(SunNativeStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        byte[] sessionKey = SunNativeStreamActivity.sessionKey;
        this.activity.handleLongPress();
        // Returning true marks the long press as consumed.
        return true;
    }
}
