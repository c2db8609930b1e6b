/*
 * Receiver state whose activeReceiver is always the empty string, so every instance equals every
 * other and all share one hash code.
 */
package unnamed;

public final class BusyState implements Receiver {
    public final String activeReceiver;

    public BusyState() {
        // Fixed here, since no constructor takes a value.
        this.activeReceiver = "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BusyState) {
                BusyState other = (BusyState) obj;
                if (this.activeReceiver.equals(other.activeReceiver)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.activeReceiver.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilderUtil.join("Busy(activeReceiver=", this.activeReceiver, ")");
    }
}
