/*
 * Turns a choice row's selected index into a StreamingSettings copy with one field replaced, and
 * passes that copy to onChange. Each call starts from the settings captured at construction, not
 * from earlier results.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A choice row's selection (the option's index): kind 1 the codec key, 2 the bitrate step, 3 the
 * frame pacing mode; onChange gets settings with that field set.
 */
public final class OptionSelectHandler implements Function1 {
    public final Function1 onChange;
    public final StreamingSettings settings;
    public final List values;
    public final int kind;

    public OptionSelectHandler(Function1 onChange, StreamingSettings settings, List values, int kind) {
        this.onChange = onChange;
        this.settings = settings;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object index) {
        // The index must be a Number within the list's range; otherwise the cast or the get
        // throws.
        Object value = values.get(((Number) index).intValue());
        StreamingSettings s = settings;
        StreamingSettings changed;
        if (kind == 1) {
            // The picked value must be a String, and it is passed in the codec-key position.
            changed = StreamingSettings.copy(s, 0, 0, 0, 0, false, (String) value, false, false, 0, false, 0, false,
                    false, false, false, false, false, false, false, null, false, false, false, false, false, false,
                    false, null, false, false, false, false, null, null, null, false, -0x21, 15);
        } else if (kind == 2) {
            // For kind 2 the value must be a Number, and its int value is passed to
            // SettingUpdateHandler.with.
            changed = SettingUpdateHandler.with(s, 0x8, false, ((Number) value).intValue());
        } else {
            // Every kind other than 1 and 2 takes this branch, which passes the value as a String
            // in the frame-pacing position.
            changed = StreamingSettings.copy(s, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false,
                    false, false, false, false, false, false, (String) value, false, false, false, false, false, false,
                    false, null, false, false, false, false, null, null, null, false, ~0x80000, 15);
        }
        onChange.invoke(changed);
        return Unit.INSTANCE;
    }
}
