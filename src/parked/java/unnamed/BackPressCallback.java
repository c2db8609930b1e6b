package unnamed;

import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class BackPressCallback extends BackHandlerBase {
    public final BackAction owner;
    public boolean enabled;

    public BackPressCallback(BackAction action, BackDispatcherRef onBackPressedCallback) {
        super();
        this.dispatcher = onBackPressedCallback;
        this.active = action.enabled;
        this.owner = action;
        this.enabled = true;
    }

    @Override
    public final void onBackStarted(BackEventData backEvent) {
        new BackEventWrapper(backEvent);
        switch (this.owner.kind) {
            default: {
                return;
            }
        }
    }

    @Override
    public final void onBackProgressed(BackEventData backEvent) {
        new BackEventWrapper(backEvent);
        switch (this.owner.kind) {
            default: {
                return;
            }
        }
    }

    @Override
    public final void onBackPressed() {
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
                LinearLayout linearLayout = sunStreamActivity.overlayPanel;
                if (linearLayout != null) {
                    sunStreamActivity.setOverlayVisible(false);
                    break;
                }
                // UI_MODE_TYPE_TELEVISION
                boolean bl = (sunStreamActivity.getResources().getConfiguration().uiMode & 0xF) == 4;
                PopupWindow popupWindow = sunStreamActivity.popup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    break;
                }
                if (bl) {
                    SunNativeStreamActivity.showTvMenu(sunStreamActivity);
                    break;
                }
                SunNativeStreamActivity.showExitDialog(sunStreamActivity, null, 2);
            }
        }
    }

    @Override
    public final void onBackCancelled() {
        switch (this.owner.kind) {
            default: {
                return;
            }
        }
    }

    public final void updateEnabled(boolean bl) {
        this.enabled = bl;
        this.setEnabled(bl && this.owner.enabled);
    }
}
