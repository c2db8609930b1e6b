/*
 * Handles clicks for two dialogs around game profiles, in the form fixed by the constructor that
 * built the listener. Form 0 saves the click as a boolean preference under the key, hands the
 * SessionRequest to the activity's applySession and then dismisses the dialog. Form 1 opens a
 * second dialog that asks for a game name. On Create, that dialog passes the name field,
 * preferences, key, request and activity on to a ProfileDialogListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class GameProfileDialogListener implements DialogInterface.OnClickListener {
    /**
     * Set to 1 by the activity-first constructor and 0 by the prefs-first one; any value other
     * than 0 takes the name-prompt path.
     */
    public final int kind;

    public final SharedPreferences prefs;

    public final String key;

    public final SunNativeStreamActivity activity;

    public final SessionRequest callback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            case 0: {
                byte[] sharedBytes = SunNativeStreamActivity.sharedBytes;
                // In a list dialog n is the clicked position and the fixed buttons pass negative
                // values, so only the second item stores true.
                this.prefs.edit().putBoolean(this.key, n == 1).apply();
                this.activity.applySession(this.callback);
                dialogInterface.dismiss();
                return;
            }
            default: {
                byte[] sharedBytes = SunNativeStreamActivity.sharedBytes;
                EditText nameInput = new EditText(this.activity);
                nameInput.setHint("Game name");
                nameInput.setSingleLine(true);
                // Cancel has no listener, so it only closes the prompt.
                new AlertDialog.Builder(this.activity).setTitle("New game profile").setView(nameInput).setPositiveButton("Create", new ProfileDialogListener(nameInput, this.prefs, this.key, this.callback, this.activity)).setNegativeButton("Cancel", null).show();
                return;
            }
        }
    }

    public GameProfileDialogListener(final SunNativeStreamActivity activity, final SharedPreferences prefs, final String key, final SessionRequest callback) {
        this.kind = 1;
        this.activity = activity;
        this.prefs = prefs;
        this.key = key;
        this.callback = callback;
    }

    public GameProfileDialogListener(final SharedPreferences prefs, final String key, final SunNativeStreamActivity activity, final SessionRequest callback) {
        this.kind = 0;
        this.prefs = prefs;
        this.key = key;
        this.activity = activity;
        this.callback = callback;
    }
}
