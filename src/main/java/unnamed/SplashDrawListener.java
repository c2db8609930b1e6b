/*
 * Reports the activity fully drawn the first time its content view draws. The drawn flag makes
 * later onDraw calls return at once. The listener's removal and the report run in a posted message
 * after the current draw pass.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits for the first frame of the activity's content: then reports the activity fully drawn and
 * takes itself off the view tree (later, since a draw listener must not be removed while drawing).
 */
public final class SplashDrawListener implements ViewTreeObserver.OnDrawListener {
    public final View view;
    public final Activity activity;
    public boolean drawn;

    public SplashDrawListener(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onDraw() {
        if (drawn) {
            return;
        }
        // Set before posting, so draws that happen before the posted message runs don't post
        // again.
        drawn = true;
        view.post(() -> {
            view.getViewTreeObserver().removeOnDrawListener(this);
            activity.reportFullyDrawn();
        });
    }
}
