/*
 * Handles the confirm click of the gesture settings dialog. It turns the shared selection index
 * into a gesture mode and then refreshes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class GestureModeListener implements DialogInterface.OnClickListener {
    public final SettingsDialog dialog;
    public final AtomicInteger selection;
    public final int initialIndex;
    public final int shakeIndex;
    public final int flickIndex;

    public GestureModeListener(SettingsDialog dialog, AtomicInteger selection, int initialIndex, int shakeIndex, int flickIndex) {
        this.dialog = dialog;
        this.selection = selection;
        this.initialIndex = initialIndex;
        this.shakeIndex = shakeIndex;
        this.flickIndex = flickIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsDialog settingsDialog = this.dialog;
        GestureSettings gestureSettings = settingsDialog.gestureSettings;
        AtomicInteger selection = this.selection;
        // If the index still equals the initial one, no mode is written and only the refresh runs.
        // Any index other than shake or flick maps to NONE.
        if (selection.get() != this.initialIndex) {
            if (selection.get() == this.shakeIndex) {
                gestureSettings.setMode(GestureMode.SHAKE, true);
            } else if (selection.get() == this.flickIndex) {
                gestureSettings.setMode(GestureMode.FLICK, true);
            } else {
                gestureSettings.setMode(GestureMode.NONE, true);
            }
        }
        settingsDialog.refresh();
    }
}
