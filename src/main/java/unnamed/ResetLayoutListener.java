/*
 * Dialog click handler that restores the default touch layout. It replaces the overlay's layout,
 * saves it under the key of the activity's current session, and invalidates the view so that it
 * redraws.
 */
package unnamed;

import android.content.DialogInterface;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

/** Reset of the button layout (kind 0): every control back at its default place, kept so for the profile. Written from its caller. */
public final class ResetLayoutListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SunNativeStreamActivity activity;

    public ResetLayoutListener(int kind, SunNativeStreamActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // touchGamepad must be set before this dialog can be clicked. Which button was pressed is
        // not checked, so any click resets the layout.
        GamepadOverlayView gamepad = activity.touchGamepad;
        gamepad.controlLayout = GamepadOverlayView.createDefaultLayout();
        gamepad.saveLayout(activity.layoutKey(activity.session));
        gamepad.invalidate();
    }
}
