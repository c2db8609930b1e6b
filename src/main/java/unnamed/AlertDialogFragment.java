/*
 * Fragment that shows a dialog supplied through its public fields: a preset dialog is returned as
 * is, otherwise a blank AlertDialog is built once from the activity and cached, and cancellation
 * is forwarded to cancelListener when one is set.
 */
package unnamed;

import java.util.Objects;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public AlertDialogFragment() {
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        final Dialog dialog = this.dialog;
        if (dialog == null) {
            // Without a preset dialog, showsDialog is switched off, and requireNonNull throws if
            // the fragment has no activity.
            this.setShowsDialog(false);
            if (this.alertDialog == null) {
                final Activity activity = this.getActivity();
                Objects.requireNonNull(activity);
                this.alertDialog = new AlertDialog.Builder(activity).create();
            }
            return this.alertDialog;
        }
        return dialog;
    }

    public AlertDialogFragment(final int i) {
    }
}
