/*
 * An immutable value that StatusPoller reads; only a status whose active flag is true reaches the
 * activity's uiState.
 */
package unnamed;

/**
 * The state of a Windows desktop's recovery as the stream activity shows it: its text, whether a
 * recovery runs, whether the stream may be resumed, and whether it has ended.
 */
public final class StatusFlag {
    public final String label;
    public final boolean active;
    public final boolean recoverable;
    public final boolean terminal;

    public StatusFlag(String label, boolean active, boolean recoverable, boolean terminal) {
        this.label = label;
        this.active = active;
        this.recoverable = recoverable;
        this.terminal = terminal;
    }

    /** Every value at its default (the defaults mask 15 leaves none out): no recovery runs. */
    public StatusFlag(int defaults) {
        // Gives an empty label with all three flags false, which the poller shows as no recovery.
        this("", false, false, false);
    }
}
