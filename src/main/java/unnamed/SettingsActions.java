package unnamed;

import androidx.compose.runtime.Composer;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The settings header's actions: reset, apply (while the edited settings differ from the applied
 * ones, can replace them, and no apply is running) and close.
 */
public final class SettingsActions implements Function2 {
    public final Function0 onReset;
    public final Function0 onApply;
    public final Function0 onClose;
    public final StreamingSettings edited;
    public final StreamingSettings applied;
    public final JSONObject capabilities;
    public final boolean applying;

    public SettingsActions(Function0 onReset, Function0 onApply, Function0 onClose, StreamingSettings edited,
            StreamingSettings applied, JSONObject capabilities, boolean applying) {
        this.onReset = onReset;
        this.onApply = onApply;
        this.onClose = onClose;
        this.edited = edited;
        this.applied = applied;
        this.capabilities = capabilities;
        this.applying = applying;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            StreamSettingsKt.ActionButtonRow(48, 4, onReset, composer, MediaUtils.getLocalizedString("stream_reset"),
                    "stream-reset", false);
            StreamSettingsKt.ActionButtonRow(48, 0, onApply, composer, MediaUtils.getLocalizedString("stream_apply"),
                    "stream-apply", !applying && !Intrinsics.areEqual(edited, applied)
                    && edited.canReuseFor(applied, capabilities));
            StreamSettingsKt.ActionButtonRow(48, 4, onClose, composer, MediaUtils.getLocalizedString("close"),
                    "stream-close", false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
