package unnamed;

public final class PlayerActionCallback implements ActivityTask {
    public final int selector;
    public final StreamPlayer player;

    public PlayerActionCallback(StreamPlayer streamPlayer, int selector) {
        this.selector = selector;
        this.player = streamPlayer;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 and 1 read from the player; any other value releases it through CertVerifier
        // and returns kb3.a.
        int i = this.selector;
        StreamPlayer streamPlayer = this.player;
        switch (i) {
            case 0:
                CertVerifier certVerifier = CertVerifier.instance;
                StreamPlayer found = certVerifier.lookup(streamPlayer.getState(), "player");
                // When the lookup returns null, null is passed in place of a found value.
                return StreamUtilsKt.positiveInfinity1D(found != null ? found.getValue() : null, streamPlayer.getValue());
            case 1:
                return ProtocolValidator.getBoolean("autoJoin", streamPlayer.isPlaying);
            default:
                CertVerifier certVerifier2 = CertVerifier.instance;
                certVerifier2.release(streamPlayer);
                return kb3.a;
        }
    }
}
