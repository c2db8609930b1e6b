/*
 * Routes a view click to a stream-activity action chosen by the action code given at construction:
 * hide or show the overlay, cycle the touch-control mode, or open the menu. Any other code invokes
 * the target as a Kotlin Function0. The target's expected type depends on the code, so the code
 * and the target must be built together.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class ClickActionHandler
implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ClickActionHandler(int n, Object activityLockLevel) {
        this.action = n;
        this.target = activityLockLevel;
    }

    public final void onClick(View view) {
        int n = this.action;
        Object activity = this.target;

        switch (n) {
            case 0: {
                SunNativeStreamActivity sunStreamActivity = (SunNativeStreamActivity)activity;
                byte[] byArray = SunNativeStreamActivity.sharedBytes;
                sunStreamActivity.setOverlayVisible(false);
                break;
            }
            case 1: {
                SunNativeStreamActivity sunStreamActivity = (SunNativeStreamActivity)activity;
                byte[] byArray = SunNativeStreamActivity.sharedBytes;
                sunStreamActivity.setOverlayVisible(true);
                break;
            }
            case 2: {
                SunNativeStreamActivity sunStreamActivity = (SunNativeStreamActivity)activity;
                SessionRequest session = sunStreamActivity.session;
                // With no session there is nothing to key the saved mode on, so the click is
                // ignored.
                if (session == null) break;
                // While input is locked the mode stays unchanged, and a short toast explains why.
                if (sunStreamActivity.isInputLocked()) {
                    Toast.makeText(sunStreamActivity, MediaUtils.getLocalizedString("android_110"), 0).show();
                    break;
                }
                // Cycle to the next touch mode; unknown modes restart at "directTouch".
                String nextMode = switch (sunStreamActivity.touchMode) {
                    // The cycle runs directTouch, touchpad, gamepad, hybrid, hidden, and then back
                    // to directTouch through the default branch.
                    default -> "directTouch";
                    case "directTouch" -> "touchpad";
                    case "gamepad" -> "hybrid";
                    case "touchpad" -> "gamepad";
                    case "hybrid" -> "hidden";
                };
                String appliedMode = "hidden";
                String[] array = new String[]{"gamepad", "hybrid"};
                // Modes that need a gamepad fall back to hidden when the session lacks support.
                // For example, from touchpad with gamepadSupported false, the next mode gamepad
                // becomes hidden, and the following click moves hidden to directTouch.
                if (java.util.Arrays.asList(array).contains(nextMode) && !session.gamepadSupported) {
                    Toast.makeText(sunStreamActivity, MediaUtils.getLocalizedString("app_message_62"), 1).show();
                } else {
                    appliedMode = nextMode;
                }
                // The chosen mode is saved per session under override:<session id> before it is
                // applied; apply() writes the preference asynchronously.
                sunStreamActivity.getSharedPreferences("sun_touch_controls", 0).edit().putString("override:" + session.id, appliedMode).apply();
                sunStreamActivity.applyTouchMode(appliedMode);
                // Only hybrid gets the extra toast that explains the split between the upper and
                // lower screen areas.
                if (!appliedMode.equals("hybrid")) break;
                Toast.makeText(sunStreamActivity, "Cursor: upper area \u00b7 Dynamic analog: lower area", 0).show();
                break;
            }
            case 3: {
                SunNativeStreamActivity sunStreamActivity = (SunNativeStreamActivity)activity;
                byte[] byArray = SunNativeStreamActivity.sharedBytes;
                sunStreamActivity.openMenu();
                break;
            }
            default: {
                ((kotlin.jvm.functions.Function0) activity).invoke();
            }
        }
    }
}
