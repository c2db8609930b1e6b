/*
 * Provider whose get returns the owner's scope cast to AdScope when kind is 0, and the owner
 * itself for any other kind.
 */
package unnamed;

public final class OwnerScopeProvider implements FactoryProvider {
    public final int kind;
    public final ContinuationOwner owner;

    public OwnerScopeProvider(ContinuationOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (AdScope) this.owner.scope;
            default:
                return this.owner;
        }
    }
}
