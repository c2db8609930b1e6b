package unnamed;

import androidx.compose.runtime.Composer;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * The reset and apply buttons under a video or display section: apply is offered while the edited
 * settings differ from the applied ones, can replace them, and no apply is running.
 */
public final class StreamOptionsContent implements Function3 {
    public final Function0 onReset;
    public final boolean applying;
    public final StreamingSettings edited;
    public final StreamingSettings applied;
    public final JSONObject capabilities;
    public final Function0 onApply;

    public StreamOptionsContent(Function0 onReset, boolean applying, StreamingSettings edited,
            StreamingSettings applied, JSONObject capabilities, Function0 onApply) {
        this.onReset = onReset;
        this.applying = applying;
        this.edited = edited;
        this.applied = applied;
        this.capabilities = capabilities;
        this.onApply = onApply;
    }

    @Override
    public Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            StreamSettingsKt.ActionButtonRow(48, 4, onReset, composer, MediaUtils.getLocalizedString("stream_reset"),
                    "stream-reset", false);
            StreamSettingsKt.ActionButtonRow(48, 0, onApply, composer, MediaUtils.getLocalizedString("stream_apply"),
                    "stream-apply", !applying && !Intrinsics.areEqual(edited, applied)
                    && edited.canReuseFor(applied, capabilities));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
