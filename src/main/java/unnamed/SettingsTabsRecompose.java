/*
 * Holds the arguments of one SettingsTabs call so the Compose runtime can run that call again when
 * its scope restarts. The constructor copies each value into a final field, and invoke, given the
 * Composer, calls StreamSettingsKt.SettingsTabs with them unchanged. A restart therefore sees
 * exactly what the last composition passed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart block of StreamSettingsKt.SettingsTabs (kind 1: from the open mode dialog, 0: the end). */
public final class SettingsTabsRecompose implements Function2 {
    public final StreamingSettings settings;
    public final StreamingSettings loaded;
    public final JSONObject hello;
    public final Function1 onChange;
    public final Function0 onApply;
    public final Function0 onReset;
    public final Function0 onCompose;
    public final Function0 onAndroidDx;
    public final Function0 onClose;
    public final boolean tvMode;
    public final int initialTab;
    public final Function1 onTab;
    public final boolean applying;
    /**
     * The packed change bits the last call received. invoke sets bit 0 before passing them through
     * updateChangedFlags, which in Compose marks the call as forced to recompose rather than
     * skippable.
     */
    public final int changed;
    public final int kind;

    public SettingsTabsRecompose(StreamingSettings settings, StreamingSettings loaded, JSONObject hello,
            Function1 onChange, Function0 onApply, Function0 onReset, Function0 onCompose, Function0 onAndroidDx,
            Function0 onClose, boolean tvMode, int initialTab, Function1 onTab, boolean applying, int changed,
            int kind) {
        this.settings = settings;
        this.loaded = loaded;
        this.hello = hello;
        this.onChange = onChange;
        this.onApply = onApply;
        this.onReset = onReset;
        this.onCompose = onCompose;
        this.onAndroidDx = onAndroidDx;
        this.onClose = onClose;
        this.tvMode = tvMode;
        this.initialTab = initialTab;
        this.onTab = onTab;
        this.applying = applying;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // The runtime's second argument is ignored and the stored flags stand in for it. The
        // result is always Unit.
        StreamSettingsKt.SettingsTabs(settings, loaded, hello, onChange, onApply, onReset, onCompose, onAndroidDx,
                onClose, tvMode, initialTab, onTab, applying, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
