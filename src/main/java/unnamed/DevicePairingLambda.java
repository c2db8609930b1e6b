/*
 * Composes one of two pieces chosen by mode. Mode 0 is a section header whose title depends on
 * refresh. Mode 1 is a mode toggle button. Both modes pass state, paired and refresh through
 * unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DevicePairingLambda implements Function2 {
	public final int mode;
	public final boolean paired;
	public final Function0 state;
	public final boolean refresh;

	public final Object invoke(Object o, Object o1) {
		boolean refresh = this.refresh;
		Unit unit = Unit.INSTANCE;
		Composer composer = (Composer)o;
		switch(mode) {
			case 0:
				int i = (Integer)o1;
				if((i & 3) != 2 || !composer.getSkipping()) {
					// When refresh is true the title is the localized paired_list string;
					// otherwise it is the active_devices string. The action label is the refresh
					// string in both cases.
					String s = refresh ? ShellStringsKt.localized("paired_list") : ShellStringsKt.localized("active_devices");
					String s2 = refresh ? ShellStringsKt.localized("refresh") : ShellStringsKt.localized("refresh");
					PlayerUi.sectionHeader(0, 0, state, composer, s, s2, paired);
				}
				else composer.skipToGroupEnd();
				return unit;
			default:
				((Integer)o1).getClass();
				// The incoming changed flags are only cast here. The button instead gets the fixed
				// value 3079 after it passes through updateChangedFlags.
				int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3079);
				HostScreenKt.ModeToggleButton(paired, state, refresh, composer, changed);
				return unit;
		}
	}

	public DevicePairingLambda(Function0 state, boolean paired, boolean refresh) {
		mode = 0;
		this.paired = paired;
		this.state = state;
		this.refresh = refresh;
	}

	public DevicePairingLambda(boolean paired, Function0 state, boolean refresh, int i) {
		mode = 1;
		this.paired = paired;
		this.state = state;
		this.refresh = refresh;
	}
}
