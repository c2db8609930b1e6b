/*
 * Declares adding a Listener and removing an Observer. The two methods take different parameter
 * types.
 */
package unnamed;

public interface Observable {
    void addObserver(Listener listener);

    void removeObserver(Observer observer);
}
