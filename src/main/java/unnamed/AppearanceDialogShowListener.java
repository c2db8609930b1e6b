/*
 * Runs once the dialog is shown, since its buttons exist only then, and replaces the Save and
 * Reset click listeners, which stops the dialog from closing on its own. Save stores the values,
 * applies them, then dismisses explicitly. Reset only refills the widgets and keeps the dialog
 * open, so nothing is stored until Save.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.Locale;

/**
 * The appearance dialog's buttons once it shows: Save keeps the colours (#RRGGBB fields), the
 * opacity (10..60 %) and the slide switch for the profile and applies it, Reset puts the defaults
 * in the fields. Written from its caller.
 */
public final class AppearanceDialogShowListener implements DialogInterface.OnShowListener {
    public final SessionRequest request;
    public final AlertDialog dialog;
    public final SharedPreferences preferences;
    public final EditText colorField;
    public final EditText pressedField;
    public final SeekBar opacityBar;
    public final Switch slideSwitch;
    public final SunNativeStreamActivity activity;
    public final String colorKey;
    public final String pressedKey;
    public final String opacityKey;
    public final String slideKey;

    public AppearanceDialogShowListener(SessionRequest request, AlertDialog dialog, SharedPreferences preferences, EditText colorField,
            EditText pressedField, SeekBar opacityBar, Switch slideSwitch, SunNativeStreamActivity activity, String colorKey,
            String pressedKey, String opacityKey, String slideKey) {
        this.request = request;
        this.dialog = dialog;
        this.preferences = preferences;
        this.colorField = colorField;
        this.pressedField = pressedField;
        this.opacityBar = opacityBar;
        this.slideSwitch = slideSwitch;
        this.activity = activity;
        this.colorKey = colorKey;
        this.pressedKey = pressedKey;
        this.opacityKey = opacityKey;
        this.slideKey = slideKey;
    }

    /**
     * Text that parseColor rejects with IllegalArgumentException gives the fallback; e.g. "#12"
     * falls back while "#FF0000" parses.
     */
    private static int color(EditText field, int fallback) {
        try {
            return Color.parseColor(field.getText().toString().trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    public void onShow(DialogInterface shown) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Opacity is stored as progress + 10, so the bar's 0 stores 10. The fallbacks are the
            // same values Reset shows, so a bad field stores what Reset would display.
            preferences.edit().putInt(colorKey, color(colorField, -13354168)).putInt(pressedKey, color(pressedField, -744863))
                    .putInt(opacityKey, opacityBar.getProgress() + 10).putBoolean(slideKey, slideSwitch.isChecked()).apply();
            // Applied before dismissing; apply has already updated the in-memory preferences.
            activity.applyProfile(request);
            dialog.dismiss();
        });
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(view -> {
            // & 0xffffff drops the alpha byte, so the field shows #RRGGBB with six hex digits.
            colorField.setText(String.format(Locale.US, "#%06X", -13354168 & 0xffffff));
            pressedField.setText(String.format(Locale.US, "#%06X", -744863 & 0xffffff));
            // Position 15 stores 25 once Save adds its offset of 10.
            opacityBar.setProgress(15);
            slideSwitch.setChecked(false);
        });
    }
}
