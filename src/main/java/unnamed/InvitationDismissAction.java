/*
 * Callback bound to one CameraInvitation; when invoked, it passes that invitation to
 * CameraAccessGate's shared instance.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Declines the PC's camera request: the access gate answers it "denied" and drops it. */
public final class InvitationDismissAction implements Function0<Unit> {
    public final CameraInvitation invitation;
    public final int kind;

    public InvitationDismissAction(CameraInvitation invitation, int kind) {
        this.invitation = invitation;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        CameraAccessGate.INSTANCE.deny(invitation);
        return Unit.INSTANCE;
    }
}
