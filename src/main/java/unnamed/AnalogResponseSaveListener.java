/*
 * On the dialog's click it stores both bar positions under the given keys, then re-applies the
 * session's profile. SharedPreferences.apply writes to disk later, but the in-memory values are
 * already updated for any read that follows.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

/**
 * Save of the analog response dialog: the deadzone (0..35 %) and the sensitivity (50..200 %) as
 * SunNativeStreamActivity.addSliderRow's bars show them, then the profile is applied. Written from its caller.
 */
public final class AnalogResponseSaveListener implements DialogInterface.OnClickListener {
    public final SharedPreferences preferences;
    public final String deadzoneKey;
    public final SeekBar deadzoneBar;
    public final String sensitivityKey;
    public final SeekBar sensitivityBar;
    public final SunNativeStreamActivity activity;
    public final SessionRequest request;

    public AnalogResponseSaveListener(SharedPreferences preferences, String deadzoneKey, SeekBar deadzoneBar, String sensitivityKey,
            SeekBar sensitivityBar, SunNativeStreamActivity activity, SessionRequest request) {
        this.preferences = preferences;
        this.deadzoneKey = deadzoneKey;
        this.deadzoneBar = deadzoneBar;
        this.sensitivityKey = sensitivityKey;
        this.sensitivityBar = sensitivityBar;
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deadzone keeps the raw progress; sensitivity adds 50 because its bar starts at 0, e.g.
        // progress 50 stores 100.
        preferences.edit().putInt(deadzoneKey, deadzoneBar.getProgress()).putInt(sensitivityKey, sensitivityBar.getProgress() + 50).apply();
        activity.applyProfile(request);
    }
}
