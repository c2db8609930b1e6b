package unnamed;

public final class DevicePairingLambda implements lr0 {
	public final int mode;
	public final boolean paired;
	public final wq0 state;
	public final boolean refresh;

	public final Object k(Object o, Object o1) {
		boolean refresh = this.refresh;
		kb3 unit = kb3.a;
		gt0 composer = (gt0)o;
		switch(mode) {
			case 0:
				int i = (Integer)o1;
				if(composer.R(i & 1, (i & 3) != 2)) {
					String s = refresh ? li1.q("paired_list") : bi5.C("active_devices");
					String s2 = refresh ? li1.q("refresh") : bi5.C("refresh");
					PlayerUi.sectionHeader(0, 0, state, composer, s, s2, paired);
				}
				else composer.U();
				return unit;
			default:
				((Integer)o1).getClass();
				int changed = gx5.N(3079);
				HostScreenKt.ModeToggle(paired, state, refresh, composer, changed);
				return unit;
		}
	}

	public DevicePairingLambda(wq0 state, boolean paired, boolean refresh) {
		mode = 0;
		this.paired = paired;
		this.state = state;
		this.refresh = refresh;
	}

	public DevicePairingLambda(boolean paired, wq0 state, boolean refresh, int i) {
		mode = 1;
		this.paired = paired;
		this.state = state;
		this.refresh = refresh;
	}
}
