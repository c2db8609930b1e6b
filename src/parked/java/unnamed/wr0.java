/*
 * Callable reference holding an arity, a receiver, an owner class, a name and a signature, with
 * equality, hashing and text based on those values. c returns the object itself, and toString
 * caches that result in reflected. When the cached value is the object itself, toString gives a
 * fixed description naming the function or constructor.
 */
package unnamed;

public class wr0 extends CallableBase implements FunctionType, KCallableType, FunctionMarker {

    public final int s;


    /**
     * EmptyListSupplier.INSTANCE serves as the receiver when none is given.
     */
    public wr0(int arity, Class owner, String name, String signature, int flags) {
        this(arity, EmptyListSupplier.INSTANCE, owner, name, signature, flags, 0);

    }

    public wr0(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        // Only bit 0 of flags reaches the base class, as a boolean.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.s = arity;
    }

    @Override
    public final int b() {
        return s;
    }


    @Override
    public final KCallableType c() {
        // getClass here throws NullPointerException only when ReprDefaults.defaults is null;
        // otherwise the method returns this object.
        ReprDefaults.defaults.getClass();
        return  this;
    }


    @Override
    public final boolean equals(Object other) {
        KCallableType reflectedValue = this;
        KCallableType result = null;
        if (other == this) {
            return true;
        }  else if (other instanceof wr0) {
            wr0 that = (wr0) other;
            // Two instances match when their names, signatures, receivers (compared by
            // Objects2.positiveInfinity1D) and reflect() results are all equal.
            return this.name.equals(that.name) && this.signature.equals(that.signature) && Objects2.positiveInfinity1D(this.receiver, that.receiver)&& reflect().equals(that.reflect());
        } else if (other instanceof wr0) {
            if (this.reflected == null) {
                reflectedValue = this.c();
                this.reflected = reflectedValue;
                result = this.reflected;
            } else {
                result = this.reflected;
            }

            return other.equals(result);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        reflect();
        return StringFormatter.combineHash(this.name, reflect().hashCode() * 31, 31) + this.signature.hashCode();
    };

    @Override
    public final String toString() {
        KCallableType value =  null;
        if (this.reflected == null) {
            value = this.c();
            this.reflected = value;
            value = this.reflected;
        } else {
            value = this.reflected;
        }

        // When the cached value is this object, the name <init> gives the constructor text, and
        // any other name gives "function <name> (Kotlin reflection is not available)".
        return value != this ? value.toString() : ("<init>".equals(this.name) ? "constructor (Kotlin reflection is not available)" : Strings.concat("function ", this.name, " (Kotlin reflection is not available)"));
    }

}
