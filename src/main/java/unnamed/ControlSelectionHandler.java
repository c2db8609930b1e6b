/*
 * Called with a control id or with null. Null disables the scale bar and leaves the selection and
 * label as they were, so selected keeps the last chosen id.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The layout editor's control selection (kind 4): remembers the control in selected, shows it on
 * the label and lets the bar resize it (its scale 0.6 to 1.8 as progress 0 to 120). Written from its caller.
 */
public final class ControlSelectionHandler implements Function1<Integer, Unit> {
    public final Ref.IntRef selected;
    public final TextView label;
    public final int kind;
    public final SeekBar scaleBar;
    public final SunNativeStreamActivity activity;

    public ControlSelectionHandler(Ref.IntRef selected, TextView label, int kind, SeekBar scaleBar, SunNativeStreamActivity activity) {
        this.selected = selected;
        this.label = label;
        this.kind = kind;
        this.scaleBar = scaleBar;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer id) {
        scaleBar.setEnabled(id != null);
        if (id != null) {
            selected.element = id;
            label.setText("#" + id);
            // Progress is the scale at index 2 of the control's layout entry, times 100, rounded,
            // minus 60. Scale 1.0 gives 40 and 1.25 gives 65.
            scaleBar.setProgress(Math.round(activity.touchGamepad.controlLayout.get(id)[2] * 100f) - 60);
        }
        return Unit.INSTANCE;
    }
}
