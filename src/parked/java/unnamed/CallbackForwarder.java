/*
 * Passes each value given to p_2 on to target.a after casting it to zi4.
 */
package unnamed;

public final class CallbackForwarder implements uq4 {
	public final sq4 target;

	public CallbackForwarder(sq4 target) {
		this.target = target;
	}

	public void p_2(Object o) {
		target.a((zi4)o);
	}
}
