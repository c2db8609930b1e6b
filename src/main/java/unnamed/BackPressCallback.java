/*
 * Turns AndroidX back-navigation callbacks into an action chosen by the owning BackAction's kind,
 * and casts the owner's target to the type that kind expects. Only a completed back press does
 * anything; start, progress and cancel events fall through to an empty default. For the stream
 * activity a press closes the topmost layer first: the editor overlay, then a popup, then it opens
 * a TV menu or an exit dialog.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class BackPressCallback extends OnBackPressedCallback {
    public final BackAction owner;
    /**
     * Locally requested state, kept apart from the framework's enabled flag so that updateEnabled
     * can combine it with the owner's flag.
     */
    public boolean enabled;

    public BackPressCallback(BackAction action) {
        // The initial enabled state comes from the owner, while the local flag starts true.
        super(action.enabled);
        this.owner = action;
        this.enabled = true;
    }

    @Override
    public final void handleOnBackStarted(BackEventCompat backEvent) {
        new BackEventWrapper(backEvent);
        switch (this.owner.kind) {
            default: {
                return;
            }
        }
    }

    @Override
    public final void handleOnBackProgressed(BackEventCompat backEvent) {
        new BackEventWrapper(backEvent);
        switch (this.owner.kind) {
            default: {
                return;
            }
        }
    }

    @Override
    public final void handleOnBackPressed() {
        // Kind selects both the action and the cast of owner.target; a target of the wrong type
        // for its kind fails with ClassCastException.
        switch (this.owner.kind) {
            case 0: {
                EditorBackTarget editProfileViewModel = (EditorBackTarget)this.owner.target;
                editProfileViewModel.onBack.trigger();
                break;
            }
            case 1: {
                NavigationHost navigationHost = (NavigationHost)this.owner.target;
                navigationHost.popBack();
                throw null;
            }
            case 2: {
                BackActionRegistry activityResultLauncher = (BackActionRegistry)this.owner.target;
                activityResultLauncher.dispatch(this.owner);
                break;
            }
            default: {
                SunNativeStreamActivity sunStreamActivity = (SunNativeStreamActivity)this.owner.target;
                LinearLayout linearLayout = sunStreamActivity.editorBar;
                // An open editor bar wins: the press only hides the overlay and nothing else is
                // dismissed.
                if (linearLayout != null) {
                    sunStreamActivity.setOverlayVisible(false);
                    break;
                }
                // UI_MODE_TYPE_TELEVISION
                boolean bl = (sunStreamActivity.getResources().getConfiguration().uiMode & 0xF) == 4;
                // Popup dismissal takes precedence over the TV check computed above, so on a
                // television the menu opens only when no popup is showing.
                PopupWindow popupWindow = sunStreamActivity.popup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    break;
                }
                if (bl) {
                    SunNativeStreamActivity.showTvMenu(sunStreamActivity);
                    break;
                }
                // Reached only when there is no editor bar, no popup and the UI mode is not
                // television.
                SunNativeStreamActivity.showExitDialog(sunStreamActivity, null, 2);
            }
        }
    }

    @Override
    public final void handleOnBackCancelled() {
        switch (this.owner.kind) {
            default: {
                return;
            }
        }
    }

    public final void updateEnabled(boolean bl) {
        this.enabled = bl;
        // The effective state is the AND of both flags; for example updateEnabled(true) still
        // leaves the callback disabled while owner.enabled is false.
        this.setEnabled(bl && this.owner.enabled);
    }
}
