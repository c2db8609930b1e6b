/*
 * Turns a settings UI event into an updated StreamingSettings and hands it to a callback. It acts
 * as a Kotlin one-argument function that always returns Unit. The constructor used fixes kind. The
 * (callback, settings, int) form rounds a Float and passes it to AudioSettingsUi.setBandGain with
 * the stored index. The (callback, int, settings) form writes a Boolean into one slot of a
 * StreamingSettings copy, with the slot chosen by index. Each call starts from the settings given
 * at construction, not from an earlier result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class ConfigUpdater implements Function1 {
    public final int kind;
    public final Function1 callback;
    public final int index;
    public final StreamingSettings config;

    /**
     * Both constructors take the same types, and only the argument order picks the mode, so
     * swapping the int and settings arguments switches between the Float and Boolean handling.
     */
    public ConfigUpdater(Function1 callback, StreamingSettings sessionParams, int i) {
        this.kind = 0;
        this.callback = callback;
        this.config = sessionParams;
        this.index = i;
    }

    public ConfigUpdater(Function1 callback, int i, StreamingSettings sessionParams) {
        this.kind = 1;
        this.callback = callback;
        this.index = i;
        this.config = sessionParams;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.kind;
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        Function1 callback = this.callback;
        switch (mode) {
            case 0:
                // The argument must be a Float, or the cast throws ClassCastException. roundToInt
                // rounds to the nearest int with ties going up, so 2.5 becomes 3 and 2.4 becomes
                // 2; it throws on NaN.
                int value = MathKt.roundToInt((Float) obj);
                StreamingSettings config = this.config;
                AudioSettingsUi.setBandGain(callback, config, index, value);
                return unit;
            // Every kind other than 0 reaches this branch and is treated as a Boolean toggle.
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                StreamingSettings config2 = this.config;
                // The branches make the same copy call except for which argument slot carries
                // booleanValue and which mask is passed. In each branch the mask has exactly one
                // zero bit, at that slot's zero-based position: -2049 clears only bit 11, and
                // booleanValue is then the twelfth argument after config2. The slot and the mask
                // must therefore change together.
                if (index == 0) {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, booleanValue, false, null, false, false, false, false, null, null, null, false, -33554433, 15);
                } else if (index == 2) {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, booleanValue, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -2049, 15);
                } else if (index == 3) {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, booleanValue, null, false, false, false, false, null, null, null, false, -67108865, 15);
                } else if (index == 5) {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, booleanValue, false, false, false, null, null, null, false, -268435457, 15);
                } else if (index == 6) {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, booleanValue, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -4097, 15);
                } else if (index == 7) {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, booleanValue, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -8193, 15);
                } else if (index == 8) {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, booleanValue, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -16385, 15);
                } else if (index == 9) {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, booleanValue, false, false, false, null, false, false, false, false, null, null, null, false, -8388609, 15);
                } else if (index == 10) {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, booleanValue, false, false, null, false, false, false, false, null, null, null, false, -16777217, 15);
                } else {
                    config2 = StreamingSettings.copy(config2, 0, 0, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, booleanValue, false, null, null, null, false, -1073741825, 15);
                }
                // Only the toggle path calls the callback here; the Float path gives the callback
                // to setBandGain instead.
                callback.invoke(config2);
                return unit;
        }
    }
}
