/*
 * Compose content for the invitation dialog's decline button, chosen by isOverLock between
 * ShellButton and a Material TextButton. Both forms share one InvitationDismissAction, built with
 * mode 1 on every run, and one enabled flag derived from busy. Each branch sits in its own replace
 * group, so when isOverLock flips, the other button's slots are replaced rather than reused.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The camera invitation dialog's dismiss button, which declines the request; off while the camera
 * starts. As the confirm button: the shell's large (TV) button when isOverLock, else a plain one.
 */
public final class DateLambdaB implements Function2<Composer, Integer, Unit> {
    public final CameraInvitation invitation;
    public final boolean isOverLock;
    public final MutableState busy;

    public DateLambdaB(CameraInvitation invitation, boolean isOverLock, MutableState busy) {
        this.invitation = invitation;
        this.isOverLock = isOverLock;
        this.busy = busy;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Compose's skip test: the body runs unless the caller's low change bits equal 2 and the
        // composer reports it may skip, in which case the earlier output is kept.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            InvitationDismissAction decline = new InvitationDismissAction(invitation, 1);
            // busy must hold a non-null Boolean; the cast and unboxing throw otherwise. Its value
            // true disables the button in both branches.
            boolean enabled = !(Boolean) busy.getValue();
            if (isOverLock) {
                // The two branches use distinct group keys so that switching isOverLock discards
                // the other branch's remembered slots instead of misreading them.
                composer.startReplaceGroup(-1410285447);
                HostScreenKt.ShellButton(true, decline, null, enabled, false, false, true, false, InvitationDialogParts.denyLabel, composer, 0, 4);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1410020310);
                ButtonKt.TextButton(decline, null, enabled, null, null, null, null, null, null, InvitationDialogParts.denyRowLabel, composer, 0, 506);
                composer.endReplaceGroup();
            }
        } else {
            // Skipping keeps the previously composed button unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
