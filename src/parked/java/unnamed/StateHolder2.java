/*
 * Owns one StateCache, created fresh for each holder.
 */
package unnamed;

public final class StateHolder2 {
    public final StateCache cache;

    public StateHolder2() {
        this.cache = new StateCache();
    }
}
