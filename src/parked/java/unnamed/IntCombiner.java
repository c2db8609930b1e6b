/*
 * Declares a callback that combines two ints with a given Reducer.
 */
package unnamed;

public interface IntCombiner {
    int combine(int first, int second, Reducer reducer);
}
