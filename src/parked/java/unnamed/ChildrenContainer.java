/*
 * Adds nothing to ArrayContainer; owner and entries pass straight through.
 */
package unnamed;

public final class ChildrenContainer extends ArrayContainer {
    public ChildrenContainer(ContainerOwner owner, ContainerEntry[] entries) {
        super(owner, entries);
    }
}
