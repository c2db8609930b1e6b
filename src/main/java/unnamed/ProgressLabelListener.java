/*
 * Keeps a TextView in step with a SeekBar by rewriting its text on every progress change; touch
 * start and stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ProgressLabelListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final int offset;
    public final String prefix;

    public ProgressLabelListener(TextView textView, String str, int i) {
        this.label = textView;
        this.prefix = str;
        this.offset = i;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The value shown is the progress plus offset, so prefix "Volume", offset 10 and progress
        // 40 give "Volume: 50%".
        this.label.setText(this.prefix + ": " + (i + this.offset) + "%");
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
