package unnamed;

public final class DefaultCameraInvitation extends InvitationBase {
}
