/*
 * Saved state for a suspended call to owner.h. q stores the resumed result, sets the sign bit of
 * label, and re-enters owner.h with this object.
 */
package unnamed;

public final class ContinuationImpl2 extends r40 {
	public CoroutineOwner capturedOwner;
	public Object firstSpill;
	public Object secondSpill;
	public Object result;
	public int label;
	public final CoroutineOwner owner;

	public ContinuationImpl2(CoroutineOwner owner, r40 completion) {
		super(completion);
		this.owner = owner;
	}

	public final Object q(Object object) {
		result = object;
		label |= Integer.MIN_VALUE;
		return owner.h(null, null, this);
	}
}
