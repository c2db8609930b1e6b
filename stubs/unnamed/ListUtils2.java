package unnamed;

/** Billing stand-in (no billing service here): the pending-purchases parameters of the builder. */
public final class ListUtils2 {
    public final int flags;

    public ListUtils2(int flags) {
        this.flags = flags;
    }
}
