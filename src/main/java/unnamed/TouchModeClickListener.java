/*
 * Click listener shared by several controls of the stream activity, where mode chooses the action.
 * Mode 0 hides the overlay, 1 shows it, 2 steps to the next touch control mode, and any other
 * value opens the options. The mode step reads the current touchMode and the session, saves the
 * chosen mode in the sun_touch_controls preferences under a per-session key, and then applies it
 * to the activity.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class TouchModeClickListener implements View.OnClickListener {
    public final int mode;
    public final SunNativeStreamActivity activity;

    public TouchModeClickListener(int i, SunNativeStreamActivity sunNativeStreamActivity) {
        this.mode = i;
        this.activity = sunNativeStreamActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        SunNativeStreamActivity sunNativeStreamActivity = this.activity;
        switch (i) {
            case 0:
                byte[] bArr = SunNativeStreamActivity.SHARED_BYTES;
                sunNativeStreamActivity.setOverlayVisible(false);
                return;
            case 1:
                byte[] bArr2 = SunNativeStreamActivity.SHARED_BYTES;
                sunNativeStreamActivity.setOverlayVisible(true);
                return;
            case 2:
                SessionRequest sessionRequest = sunNativeStreamActivity.session;
                // Without a session nothing happens. While input is locked, only a short toast is
                // shown and the mode stays as it is.
                if (sessionRequest != null) {
                    if (sunNativeStreamActivity.isInputLocked()) {
                        Toast.makeText(sunNativeStreamActivity, MediaUtils.getLocalizedString("android_110"), 0).show();
                        return;
                    }
                    String str = sunNativeStreamActivity.touchMode;
                    String str2 = "directTouch";
                    String str3 = "hidden";
                    // Cycle to the next touch control mode
                    switch (str) {
                        case "directTouch":
                            str2 = "touchpad";
                            break;
                        case "touchpad":
                            str2 = "gamepad";
                            break;
                        case "gamepad":
                            str2 = "hybrid";
                            break;
                        case "hybrid":
                            str2 = "hidden";
                            break;
                    }
                    // gamepad and hybrid need gamepad support on the session. Without it, a long
                    // toast is shown and hidden is used instead; for example, touchpad then moves
                    // to hidden rather than gamepad.
                    if (kotlin.collections.CollectionsKt.listOf(new String[]{"gamepad", "hybrid"}).contains(str2) && !sessionRequest.gamepadSupported) {
                        Toast.makeText(sunNativeStreamActivity, MediaUtils.getLocalizedString("app_message_62"), 1).show();
                    } else {
                        str3 = str2;
                    }
                    // The key is override: plus the session id, so each session keeps its own
                    // choice. apply() writes asynchronously, and the new mode is applied to the
                    // activity right after.
                    sunNativeStreamActivity.getSharedPreferences("sun_touch_controls", 0).edit().putString("override:" + sessionRequest.id, str3).apply();
                    sunNativeStreamActivity.applyTouchMode(str3);
                    // Only hybrid gets an extra short toast that explains its two screen areas.
                    if (str3.equals("hybrid")) {
                        Toast.makeText(sunNativeStreamActivity, "Cursor: upper area \u00b7 Dynamic analog: lower area", 0).show();
                        return;
                    }
                    return;
                }
                return;
            default:
                byte[] bArr3 = SunNativeStreamActivity.SHARED_BYTES;
                sunNativeStreamActivity.showOptions();
                return;
        }
    }
}
