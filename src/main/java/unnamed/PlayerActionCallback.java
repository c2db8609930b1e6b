/*
 * One callback serves three StreamPlayer actions, chosen by the selector fixed at construction.
 * Selector 0 checks whether the stored pairing for the player's peer fingerprint has the player's
 * remote revision. Selector 1 reads the autoJoin flag from the player's JSON. Any other selector
 * revokes the local pairing and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerActionCallback implements Function0 {
    public final int selector;
    public final StreamPlayer player;

    public PlayerActionCallback(StreamPlayer streamPlayer, int selector) {
        this.selector = selector;
        this.player = streamPlayer;
    }

    @Override
    public final Object invoke() {
        int i = this.selector;
        StreamPlayer streamPlayer = this.player;
        switch (i) {
            case 0:
                CertVerifier certVerifier = CertVerifier.INSTANCE;
                StreamPlayer found = certVerifier.findPairing(streamPlayer.peerFingerprint(), "player");
                // A failed lookup compares null, so it matches only when the player's own revision
                // is also null.
                return Intrinsics.areEqual(found != null ? found.remoteRevision() : null, streamPlayer.remoteRevision());
            case 1:
                return ProtocolValidator.getBoolean("autoJoin", streamPlayer.json);
            default:
                CertVerifier certVerifier2 = CertVerifier.INSTANCE;
                certVerifier2.revokeLocalPairing(streamPlayer);
                return Unit.INSTANCE;
        }
    }
}
