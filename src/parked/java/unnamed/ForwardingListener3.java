package unnamed;

/**
 * Adapter that relays nine of its callbacks to listener, each with a fresh ts1 wrapping source,
 * and leaves the other thirteen empty. listener is final, so when it is null at construction every
 * relay does nothing.
 */
public final class ForwardingListener3 extends wj4 {
	public final w4 source;
	public final jo4 listener;

	public ForwardingListener3(w4 source, jo4 listener) {
		this.source = source;
		this.listener = listener;
	}

	public final void B2(mo4 mo4) {
		jo4 current = listener;
		// The mo4 argument is rebuilt as a ko4 from its b() and d() values before it is forwarded.
		if(current != null) current.A3(new ts1(source), new ko4(mo4.b(), mo4.d()));
	}

	public final void F() {
		jo4 current = listener;
		if(current != null) current.k2(new ts1(source));
	}

	public final void J1(ko4 ko4) {

	}

	public final void J3(int i, String s) {

	}

	public final void L2(ka5 ka5) {

	}

	public final void R(int i) {

	}

	public final void S(String s) {

	}

	public final void b() {
		jo4 current = listener;
		if(current != null) current.Q1(new ts1(source));
	}

	public final void d() {
		jo4 current = listener;
		if(current != null) current.F2(new ts1(source));
	}

	public final void e() {

	}

	public final void h() {
		jo4 current = listener;
		if(current != null) current.M3(new ts1(source));
	}

	public final void i() {
		jo4 current = listener;
		if(current != null) current.b0(new ts1(source));
	}

	public final void j3(String s, String s2) {

	}

	public final void k() {

	}

	public final void k0(int i) {
		jo4 current = listener;
		// The only relay that also passes an argument through unchanged, the int i.
		if(current != null) current.Z1(new ts1(source), i);
	}

	public final void l() {

	}

	public final void o() {

	}

	public final void p2() {
		jo4 current = listener;
		if(current != null) current.e3(new ts1(source));
	}

	public final void r2(ka5 ka5) {

	}

	public final void u() {
		jo4 current = listener;
		if(current != null) current.x3(new ts1(source));
	}

	public final void y() {

	}

	public final void z1(uf4 uf4, String s) {

	}
}
