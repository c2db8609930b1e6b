/*
 * A restartable composable body that re-runs HostScreenKt.ConfirmDialog with arguments captured
 * when the object was built. Each constructor argument is stored unchanged in a final field. When
 * invoked with a Composer, invoke passes every field back to ConfirmDialog in the same order as
 * the constructor, along with that Composer. The four changedFlags words are handed on as
 * ConfirmDialog's trailing change-tracking arguments. The same instance can therefore be invoked
 * repeatedly and reproduces the same call each time.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfigChangeComposable implements Function2 {
    public final boolean isVisible;
    public final String title;
    public final String message;
    public final String actionLabel;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final boolean isDestructive;
    public final String subtitle;
    public final boolean isEnabled;
    public final boolean showIcon;
    public final boolean isLoading;
    public final int iconRes;
    public final Function0 trailing;
    public final boolean showDivider;
    public final boolean isCompact;
    public final int style;
    public final Function2 content;
    public final boolean isScrollable;
    public final Function2 footer;
    /**
     * Change-tracking words for ConfirmDialog; the first three go through updateChangedFlags on
     * every invoke, while changedFlags3 is forwarded as stored.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    public final int changedFlags3;

    public ConfigChangeComposable(boolean isVisible, String title, String message, String actionLabel,
                                  Function0 onConfirm, Function0 onDismiss, boolean isDestructive, String subtitle,
                                  boolean isEnabled, boolean showIcon, boolean isLoading, int iconRes, Function0 trailing,
                                  boolean showDivider, boolean isCompact, int style, Function2 content, boolean isScrollable, Function2 footer,
                                  int changedFlags, int changedFlags1, int changedFlags2, int changedFlags3) {
        this.isVisible = isVisible;
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.isDestructive = isDestructive;
        this.subtitle = subtitle;
        this.isEnabled = isEnabled;
        this.showIcon = showIcon;
        this.isLoading = isLoading;
        this.iconRes = iconRes;
        this.trailing = trailing;
        this.showDivider = showDivider;
        this.isCompact = isCompact;
        this.style = style;
        this.content = content;
        this.isScrollable = isScrollable;
        this.footer = footer;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer; the cast and the
        // getClass call throw on anything else, including null.
        Composer theComposer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first word has its lowest bit set before conversion; the second and third words
        // are converted as stored.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        HostScreenKt.ConfirmDialog(this.isVisible, this.title, this.message, this.actionLabel, this.onConfirm,
                this.onDismiss, this.isDestructive, this.subtitle, this.isEnabled, this.showIcon, this.isLoading, this.iconRes,
                this.trailing, this.showDivider, this.isCompact, this.style, this.content, this.isScrollable, this.footer,
                theComposer, i, i2, this.changedFlags3);
        // The call's only effect is the nested composition, so the lambda's return value is always
        // Unit.
        return Unit.INSTANCE;
    }
}
