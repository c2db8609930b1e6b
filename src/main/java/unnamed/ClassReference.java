/*
 * Wraps a Class as a ClassSupplier whose equality and hash come from the wrapped class, so two
 * references to the same class are equal.
 */
package unnamed;

public final class ClassReference implements ClassSupplier {
    public final Class clazz;

    public ClassReference(Class cls) {
        this.clazz = cls;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is not a ClassReference, including null, is unequal.
        if (obj instanceof ClassReference) {
            if (this.clazz.equals(((ClassReference) obj).clazz)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.clazz.hashCode();
    }

    @Override
    public final String toString() {
        return this.clazz.toString() + " (Kotlin reflection is not available)";
    }

    @Override
    public final Class getType() {
        throw null;
    }
}
