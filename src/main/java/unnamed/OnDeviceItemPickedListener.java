/*
 * Fills a text field with the colour picked from a dialog list, and always dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Locale;

/**
 * A pick of DeviceItemPickerListener's list: kind 2 writes the picked colour of values into the
 * field as #RRGGBB. Written from its caller.
 */
public final class OnDeviceItemPickedListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditText field;
    public final int[] values;

    public OnDeviceItemPickedListener(int kind, EditText field, int[] values) {
        this.kind = kind;
        this.field = field;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button codes such as DialogInterface.BUTTON_POSITIVE are negative, and an index past the
        // array fails this test too, so either leaves the field unchanged.
        if (which >= 0 && which < values.length) {
            // The mask drops the alpha byte, so 0xFF336699 is written as "#336699".
            field.setText(String.format(Locale.US, "#%06X", values[which] & 0xffffff));
        }
        dialog.dismiss();
    }
}
