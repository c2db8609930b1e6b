/*
 * Turns a selected index into new settings and hands them to onChange; it never writes state
 * itself.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The frame-rate row's selection: an index within rates sets that fps in the "normal" mode; the
 * entry after them is "Uncapped", the verified uncapped settings.
 */
public final class FrameRateSelectHandler implements Function1 {
    public final List rates;
    public final Function1 onChange;
    public final StreamingSettings settings;
    public final StreamingSettings uncapped;

    public FrameRateSelectHandler(List rates, Function1 onChange, StreamingSettings settings,
            StreamingSettings uncapped) {
        this.rates = rates;
        this.onChange = onChange;
        this.settings = settings;
        this.uncapped = uncapped;
    }

    @Override
    public Object invoke(Object index) {
        int i = ((Number) index).intValue();
        // An index past the list picks the uncapped entry: with rates [30, 60], index 1 gives 60
        // and index 2 gives uncapped. With no uncapped settings, that choice does nothing.
        if (i >= rates.size()) {
            if (uncapped != null) {
                onChange.invoke(uncapped);
            }
            return Unit.INSTANCE;
        }
        int fps = ((Number) rates.get(i)).intValue();
        // The copy is built from the settings captured at construction, so the rate is applied to
        // those settings, not to any read later.
        onChange.invoke(StreamingSettings.copy(settings, 0, 0, fps, 0, false, null, false, false, 0, false, 0, false,
                false, false, false, false, false, false, false, null, false, false, false, false, false, false, false,
                null, false, false, false, false, null, null, "normal", false, -5, 11));
        return Unit.INSTANCE;
    }
}
