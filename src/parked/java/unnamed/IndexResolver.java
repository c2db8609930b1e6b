/*
 * One-method contract turning a LayoutResult, long position and mode into an int.
 */
package unnamed;

public interface IndexResolver {
    int resolve(LayoutResult layout, long position, int mode);
}
