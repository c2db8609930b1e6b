/*
 * Property reference whose get reads from the bound owner by variant. Variant 1 returns the
 * owner's simple class name. Every other variant casts the owner to ValueHolder and returns
 * getValue. invoke forwards to get, and toReflected returns the reference itself.
 */
package unnamed;

public final class PropertyReference extends BasePropertyReference implements PropertyLike {
    public final int variant;

    public PropertyReference(int flags, int variant, Class cls, Object owner, String name, String signature) {
        // The superclass keeps owner, class, name, signature and flags; get uses only owner.
        super(owner, cls, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        return get();
    }

    @Override
    public final KCallableType toReflected() {
        ReprDefaults.INSTANCE.getClass();
        return this;
    }

    @Override
    public final Object get() {
        Object owner = this.owner;
        switch (this.variant) {
            case 0:
                return ((ValueHolder) owner).getValue();
            case 1:
                // This is the only branch that does not require the owner to be a ValueHolder.
                return owner.getClass().getSimpleName();
            case 2:
                return ((ValueHolder) owner).getValue();
            default:
                return ((ValueHolder) owner).getValue();
        }
    }
}
