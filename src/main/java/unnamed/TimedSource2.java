/*
 * Declares three int getters that implementations supply; it holds no state.
 */
package unnamed;

public interface TimedSource2 {
    int getTotalLength();

    int getH();

    int getAdj();
}
