/*
 * Turns the user's drags of the layout editor's size bar into a scale for the touch control whose
 * index the shared selected reference holds at that moment; the other two callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.jvm.internal.Ref;

/** The layout editor's size bar: the selected control's scale, 0.6 to 1.8 as progress 0 to 120. Written from its caller. */
public final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Ref.IntRef selected;
    public final SunNativeStreamActivity activity;

    public ScaleSeekListener(Ref.IntRef selected, SunNativeStreamActivity activity) {
        this.selected = selected;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress 40 gives (40 + 60) / 100f = 1.0, and the float divisor keeps the fraction.
            // selected.element is read on every move, so a new selection takes effect at once.
            activity.touchGamepad.setScale(selected.element, (progress + 60) / 100f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
