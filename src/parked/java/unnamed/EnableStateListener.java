/*
 * Keeps a toggle and its indicator disabled while an animation runs. Start disables both, and end
 * or cancel re-enables both, so a cancelled animation does not leave either one disabled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EnableStateListener extends AnimatorListenerAdapter {
    public final ToggleTarget target;

    public EnableStateListener(ToggleTarget toggleTarget) {
        this.target = toggleTarget;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ToggleTarget toggleTarget = this.target;
        toggleTarget.setEnabled(true);
        toggleTarget.indicator.setEnabled(true);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ToggleTarget toggleTarget = this.target;
        toggleTarget.setEnabled(true);
        toggleTarget.indicator.setEnabled(true);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ToggleTarget toggleTarget = this.target;
        toggleTarget.setEnabled(false);
        toggleTarget.indicator.setEnabled(false);
    }
}
