/*
 * Keeps the arguments of one CategorySettings call so Compose can run it again when its scope is
 * invalidated. invoke replays them unchanged with the composer it is given.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart block of StreamSettingsKt.CategorySettings. */
public final class CategoryRecompose implements Function2 {
    public final String category;
    public final StreamingSettings settings;
    public final JSONObject hello;
    public final Function1 onChange;
    public final int changed;
    public final int kind;

    public CategoryRecompose(String category, StreamingSettings settings, JSONObject hello, Function1 onChange,
            int changed, int kind) {
        this.category = category;
        this.settings = settings;
        this.hello = hello;
        this.onChange = onChange;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Bit 0 forced on in changed makes the replay recompose instead of skip; kind and the
        // second argument play no part.
        StreamSettingsKt.CategorySettings(category, settings, hello, onChange, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
