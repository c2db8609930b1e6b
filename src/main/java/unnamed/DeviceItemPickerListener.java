/*
 * Handles a click by opening an AlertDialog titled with title that lists items; a pick is handled
 * by an OnDeviceItemPickedListener built with 2, inputField and selectedIndices.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class DeviceItemPickerListener implements View.OnClickListener {
    public final SunNativeStreamActivity activity;
    public final EditText inputField;
    public final String[] items;
    public final int[] selectedIndices;
    public final String title;

    public DeviceItemPickerListener(SunNativeStreamActivity activity, String title, String[] items, EditText inputField, int[] selectedIndices) {
        this.activity = activity;
        this.title = title;
        this.items = items;
        this.inputField = inputField;
        this.selectedIndices = selectedIndices;
    }

    @Override
    public final void onClick(View view) {
        byte[] table = SunNativeStreamActivity.byteTable;
        // The negative button shows the localized "cancel" string and has a null listener, so
        // pressing it just closes the dialog.
        new AlertDialog.Builder(this.activity).setTitle(this.title).setItems((CharSequence[]) this.items, new OnDeviceItemPickedListener(2, this.inputField, this.selectedIndices)).setNegativeButton(MediaUtils.getLocalizedString("cancel"), null).show();
    }
}
