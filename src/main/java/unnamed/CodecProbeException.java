/*
 * The message is "Codec " followed by the state's name, for example "Codec Pending". Callers read
 * state() to tell Pending from Unsupported.
 */
package unnamed;

/** A session's codec can't be prepared: state says whether it is Unsupported or still being checked. */
public final class CodecProbeException extends Exception {
    private final SupportState state;

    public CodecProbeException(SupportState state) {
        super("Codec " + state);
        this.state = state;
    }

    public SupportState state() {
        return state;
    }
}
