/*
 * A single restart lambda serves two StreamSettingsKt composables. The first constructor records
 * an ActionButtonRow call and the second records a SettingsNote call; note decides which of the
 * two invoke replays. Fields that the chosen composable does not need are set to null or false and
 * are never passed on. Both paths pass back the stored defaults, together with the change bits
 * with the force bit added.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes an ActionButtonRow or a SettingsNote with the arguments of its last call. */
public final class SettingsRowRecompose implements Function2<Composer, Integer, Unit> {
    /**
     * Only the constructors set this, false for the button row and true for the note; it stays
     * fixed for the instance's life.
     */
    private final boolean note;
    private final int changed;
    private final int defaults;
    private final Function0 onClick;
    private final String title;
    private final String testTag;
    private final boolean enabled;
    private final boolean compact;
    private final String subtitle;
    private final ComposableLambda content;

    public SettingsRowRecompose(int changed, int defaults, Function0 onClick, String title, String testTag, boolean enabled) {
        this.note = false;
        this.changed = changed;
        this.defaults = defaults;
        this.onClick = onClick;
        this.title = title;
        this.testTag = testTag;
        this.enabled = enabled;
        this.compact = false;
        this.subtitle = null;
        this.content = null;
    }

    public SettingsRowRecompose(boolean compact, String title, String subtitle, ComposableLambda content, int changed, int defaults) {
        this.note = true;
        this.changed = changed;
        this.defaults = defaults;
        this.onClick = null;
        this.title = title;
        this.testTag = null;
        this.enabled = false;
        this.compact = compact;
        this.subtitle = subtitle;
        this.content = content;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The flags are computed once before the branch, so both composables get the same adjusted
        // bits, and bit 1 forces the replay to run instead of skipping.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (note) {
            StreamSettingsKt.SettingsNote(compact, title, subtitle, content, composer, flags, defaults);
        } else {
            // ActionButtonRow takes its arguments in a different order: the flags and defaults
            // come first, and the composer sits between onClick and title.
            StreamSettingsKt.ActionButtonRow(flags, defaults, onClick, composer, title, testTag, enabled);
        }
        return Unit.INSTANCE;
    }
}
