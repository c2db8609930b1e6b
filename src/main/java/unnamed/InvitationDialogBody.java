/*
 * Composable lambda for the invitation dialog's text slot; it draws InvitationDialogParts.body
 * with the invitation, the remember switch's state and the current error text.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The camera invitation dialog's text (kind 2): the PC, the "remember this PC" switch, the error. */
public final class InvitationDialogBody implements Function2<Composer, Integer, Unit> {
    public final int kind;
    public final CameraInvitation invitation;
    public final MutableState rememberPc;
    public final MutableState errorText;
    public final boolean isOverLock;

    public InvitationDialogBody(int kind, CameraInvitation invitation, MutableState rememberPc, MutableState errorText, boolean isOverLock) {
        this.kind = kind;
        this.invitation = invitation;
        this.rememberPc = rememberPc;
        this.errorText = errorText;
        this.isOverLock = isOverLock;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Skips to the group end only when the flags mark this lambda unchanged and the composer
        // may skip; otherwise it draws again.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // errorText is read here, during composition, so a new error recomposes this body;
            // rememberPc is passed as state so the switch row can write it directly.
            InvitationDialogParts.body(invitation, rememberPc, (String) errorText.getValue(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
