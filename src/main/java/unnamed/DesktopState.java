/*
 * Immutable value holding a state string, a binding string, a bound flag and a lock generation,
 * with equality over all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DesktopState {
    public final String state;
    public final String binding;
    public final boolean bound;
    public final long lockGeneration;

    /**
     * lockGen comes first in the parameter list, ahead of the strings, unlike the field order.
     */
    public DesktopState(long lockGen, String state, String binding, boolean bound) {
        this.state = state;
        this.binding = binding;
        this.bound = bound;
        this.lockGeneration = lockGen;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DesktopState)) return false;
        DesktopState that = (DesktopState) other;
        return Intrinsics.areEqual(this.state, that.state)
                && Intrinsics.areEqual(this.binding, that.binding)
                && this.bound == that.bound
                && this.lockGeneration == that.lockGeneration;
    }

    @Override
    public final int hashCode() {
        // Folds state, binding and bound with multiplier 31 through the Strings and HashCombiner
        // helpers, then adds the lock generation's hash. state must be non-null here, because
        // state.hashCode() is called directly, while equals accepts nulls.
        int result = this.state.hashCode() * 31;
        int combined = Strings.hashBoolean(HashCombiner.addString(this.binding, result, 31), 31, this.bound);
        return Long.hashCode(this.lockGeneration) + combined;
    }

    @Override
    public final String toString() {
        return Strings.builderOf("DesktopState(state=", this.state, ", binding=", this.binding, ", bound=").append(this.bound)
                .append(", lockGeneration=").append(this.lockGeneration).append(")").toString();
    }
}
