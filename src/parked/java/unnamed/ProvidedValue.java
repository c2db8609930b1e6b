/*
 * Holds one value provided from a source, along with the policy, dispatcher and flags that came
 * with it. Only pending can change after construction, and it starts true.
 */
package unnamed;

public final class ProvidedValue {
    public final ValueSource source;
    public final boolean direct;
    public final EqualityPolicy slot;
    public final Dispatcher owner;
    public final boolean flag;
    public final Object value;
    public boolean pending;

    public ProvidedValue(ValueSource source, Object value, boolean direct, EqualityPolicy slot, Dispatcher owner, boolean flag) {
        this.source = source;
        this.direct = direct;
        this.slot = slot;
        this.owner = owner;
        this.flag = flag;
        this.value = value;
        this.pending = true;
    }

    public final Object getValue() {
        // A direct value yields null here; otherwise a stored value is returned, and a null one is
        // logged and passed to RuntimeErrors.unreachable.
        if (direct) return null;
        Object result = value;
        if (result != null) return result;
        DiagnosticLog.warn("Unexpected form of a provided value");
        RuntimeErrors.unreachable();
        return null;
    }
}
