/*
 * Content lambda for a confirm dialog's box. It stores twenty-three values and, unless Compose can
 * skip the group, passes all of them unchanged and in the same order to
 * ShellScreensKt.ConfirmDialogCard, ignoring the BoxScope.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/** The confirm dialog's box content (PointerScaffoldLambda): its card, ShellScreensKt.ConfirmDialogCard. */
public final class ScaffoldContent implements Function3<BoxScope, Composer, Integer, Unit> {
    private final boolean isTv;
    private final boolean scrollable;
    private final int messageMaxLines;
    private final String title;
    private final boolean edgeToEdge;
    private final boolean closeOnConfirm;
    private final ScrollState scrollState;
    private final CoroutineScope scope;
    private final Function2 footer;
    /**
     * Passed by reference to the card, so a press recorded there is seen by every other holder of
     * the same MutableState.
     */
    private final MutableState confirmPressed;
    private final String message;
    private final int messageSize;
    private final Function2 extraContent;
    private final boolean showDismiss;
    private final Function0 onCancel;
    private final boolean destructive;
    private final FocusRequester confirmFocus;
    private final Function0 onConfirm;
    private final boolean busy;
    private final FocusRequester dismissFocus;
    private final boolean confirmEnabled;
    private final String dismissLabel;
    private final String confirmLabel;

    /**
     * The order here must match ConfirmDialogCard's parameter list exactly. Many neighbours share
     * a type, such as the flags, the two focus requesters, and dismissLabel with confirmLabel, so
     * a swap still compiles and silently misplaces a value.
     */
    public ScaffoldContent(boolean isTv, boolean scrollable, int messageMaxLines, String title, boolean edgeToEdge,
            boolean closeOnConfirm, ScrollState scrollState, CoroutineScope scope, Function2 footer,
            MutableState confirmPressed, String message, int messageSize, Function2 extraContent, boolean showDismiss,
            Function0 onCancel, boolean destructive, FocusRequester confirmFocus, Function0 onConfirm, boolean busy,
            FocusRequester dismissFocus, boolean confirmEnabled, String dismissLabel, String confirmLabel) {
        this.isTv = isTv;
        this.scrollable = scrollable;
        this.messageMaxLines = messageMaxLines;
        this.title = title;
        this.edgeToEdge = edgeToEdge;
        this.closeOnConfirm = closeOnConfirm;
        this.scrollState = scrollState;
        this.scope = scope;
        this.footer = footer;
        this.confirmPressed = confirmPressed;
        this.message = message;
        this.messageSize = messageSize;
        this.extraContent = extraContent;
        this.showDismiss = showDismiss;
        this.onCancel = onCancel;
        this.destructive = destructive;
        this.confirmFocus = confirmFocus;
        this.onConfirm = onConfirm;
        this.busy = busy;
        this.dismissFocus = dismissFocus;
        this.confirmEnabled = confirmEnabled;
        this.dismissLabel = dismissLabel;
        this.confirmLabel = confirmLabel;
    }

    @Override
    public Unit invoke(BoxScope boxScope, Composer composer, Integer changed) {
        // Skips only when changed masked with 0x11 equals 16 and the composer is skipping;
        // anything else redraws the card.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            // The three trailing zeros are the callee's changed-flag words, and zero gives it no
            // stability hints, so it compares its arguments itself.
            ShellScreensKt.ConfirmDialogCard(isTv, scrollable, messageMaxLines, title, edgeToEdge, closeOnConfirm,
                    scrollState, scope, footer, confirmPressed, message, messageSize, extraContent, showDismiss, onCancel,
                    destructive, confirmFocus, onConfirm, busy, dismissFocus, confirmEnabled, dismissLabel, confirmLabel,
                    composer, 0, 0, 0);
        } else {
            // Keeps the card as composed last time, without calling it.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
