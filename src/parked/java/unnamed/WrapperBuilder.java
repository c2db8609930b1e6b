/*
 * Passes the given xo6 message straight to the vo6 superclass constructor and adds nothing else.
 */
package unnamed;

public final class WrapperBuilder extends vo6 {
	public WrapperBuilder(xo6 message) {
		super(message);
	}
}
