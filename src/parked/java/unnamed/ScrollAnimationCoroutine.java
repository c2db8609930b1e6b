/*
 * Three-argument coroutine body that turns a packed position into an offset along the scroll axis.
 * d makes a fresh copy holding the position taken from at1.a and runs q on it at once.
 */
package unnamed;

public final class ScrollAnimationCoroutine extends ox2 implements mr0 {
	public long position;
	public final ol2 offset;

	public ScrollAnimationCoroutine(ol2 offset, p40 continuation) {
		super(3, continuation);
		this.offset = offset;
	}

	public final Object d(Object o, Object o1, Object o2) {
		long packed = ((at1)o1).a;
		ScrollAnimationCoroutine coroutine = new ScrollAnimationCoroutine(offset, (p40)o2);
		coroutine.position = packed;
		kb3 unit = kb3.a;
		coroutine.q(unit);
		return unit;
	}

	public final Object q(Object object) {
		g80.w(object);
		long position = this.position;
		ol2 state = offset;
		float f;
		// Pick the packed coordinate along the scroll axis, mirrored when reversed
		if(state.l == xv1.Vertical) {
			// Vertical uses the low 32 bits as a float. Otherwise the high 32 bits are used, so x
			// = 120 with extent 500 and state.i set gives 380.
			f = Float.intBitsToFloat((int)(position & 4294967295L));
		}
		else if(state.i) {
			float extent = state.g.g();
			float x = Float.intBitsToFloat((int)(position >> 32));
			f = extent - x;
		}
		else {
			f = Float.intBitsToFloat((int)(position >> 32));
		}
		// The value from state.o.g() is subtracted before the result goes to state.p.h. For
		// example, 120 minus 20 passes 100.
		f -= state.o.g();
		state.p.h(f);
		return kb3.a;
	}
}
