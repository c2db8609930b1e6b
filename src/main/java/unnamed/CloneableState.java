/*
 * Mutable flag-and-counter holder whose clone returns a shallow copy made by Object.clone.
 */
package unnamed;

public final class CloneableState implements Cloneable {
    public boolean enabled;
    public int count;

    @Override
    public final CloneableState clone() {
        try {
            return (CloneableState) super.clone();
        } catch (CloneNotSupportedException e) {
            // This branch cannot run while the class implements Cloneable.
            throw new AssertionError(e.getMessage(), e);
        }
    }
}
