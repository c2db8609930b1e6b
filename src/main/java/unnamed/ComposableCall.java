/*
 * Wraps one HostScreenKt.HostModeDialog call so it can be run later as a two-argument function.
 * The constructor stores eight values and ignores its last int. Each invoke casts the first
 * argument to a Composer and passes the stored values to HostModeDialog unchanged, in constructor
 * order, then returns Unit. The second argument is never read.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCall implements Function2 {
    public final boolean enabled;
    public final HostInfo modifier;
    public final String label;
    public final Function0 borderColor;
    public final Function0 backgroundColor;
    public final Function0 contentColor;
    public final String tag;
    public final Function1 content;

    public ComposableCall(boolean enabled, HostInfo modifier, String label, Function0 borderColor, Function0 backgroundColor, Function0 contentColor, String tag, Function1 content, int i) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.label = label;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.tag = tag;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags come only from the fixed constant, not from obj2, so every invocation passes
        // the same changed-flags value to HostModeDialog.
        int wrapped = RecomposeScopeImplKt.updateChangedFlags(197057);
        boolean z = this.enabled;
        HostInfo hostInfo = this.modifier;
        String str = this.label;
        Function0 activityTask = this.borderColor;
        Function0 activityTask2 = this.backgroundColor;
        Function0 activityTask3 = this.contentColor;
        String str2 = this.tag;
        Function1 callback = this.content;
        HostScreenKt.HostModeDialog(z, hostInfo, str, activityTask, activityTask2, activityTask3, str2, callback, composer, wrapped);
        return Unit.INSTANCE;
    }
}
