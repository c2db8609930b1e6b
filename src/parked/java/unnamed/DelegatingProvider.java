/*
 * An ActivityTask whose execute returns the source's current composer when kind is 1 or any value
 * other than 0.
 */
package unnamed;

public final class DelegatingProvider implements ActivityTask {
    public final int kind;
    public final UiComposer source;

    @Override
    public final Object execute() {
        int kind = this.kind;
        UiComposer source = this.source;
        switch (kind) {
            case 0:
                throw null;
            case 1:
                return source.getCurrentComposer();
            default:
                return source.getCurrentComposer();
        }
    }

    public DelegatingProvider(UiComposer source, SnapshotContext snapshot) {
        super();
        this.kind = 0;
        this.source = source;
    }

    /**
     * The kind selects the branch in execute.
     */
    public DelegatingProvider(int kind, UiComposer source) {
        this.kind = kind;
        this.source = source;
    }


}
