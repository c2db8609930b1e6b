package unnamed;

import com.sun.stream.R;

public final class ComposeLambda3 implements mr0 {
	public final int mode;
	public final Object primary;
	public final boolean locked;
	public final boolean active;
	public final Object secondary;

	public final Object d(Object o, Object o1, Object o2) {
		int i = (Integer)o2;
		switch(mode) {
			case 0: {
				int changed;
				vm1 modifier = (vm1)o;
				gt0 composer = (gt0)o1;
				int flags = i;
				StreamingSettings settings = (StreamingSettings)primary;
				hr0 onChange = (hr0)secondary;
				if ((flags & 6) == 0) changed = (composer.f(modifier) ? 4 : 2) | flags;
				else changed = flags;
				if(composer.R(changed & 1, (changed & 19) != 18)) {
					Object remembered = composer.O();
					th empty = z00.a;
					lo1 interactionSource = (lo1)(remembered == empty ? l50.k(composer) : remembered);
					jo2 interactionState = sm3.r(interactionSource, composer, 6);
					sb2 measurePolicy = rb2.a(ej.b, r5.w, composer, 6);
					int compositeKeyHash = Long.hashCode(composer.T);
					a02 localMap = composer.l();
					vm1 materialized = v41.Q(composer, modifier);
					t00.c.getClass();
					composer.d0();
					if(composer.S) composer.k(r91.b0);
					else composer.n0();
					li1.M(r5.N, composer, measurePolicy);
					li1.M(r5.M, composer, localMap);
					li1.M(r5.O, composer, Integer.valueOf(compositeKeyHash));
					li1.B(composer);
					li1.M(r5.L, composer, materialized);
					boolean checked = locked || settings.playAudioOnPc;
					boolean enabled = !locked;
					vm1 tagged = t7.Y(sm1.a, "play-audio-on-pc");
					vx2 colors = StreamSettingsKt.r(active && ((Boolean)interactionState.getValue()).booleanValue(), false, composer, 2);
					boolean invalid = composer.f(onChange) | composer.h(settings);
					Object callback = composer.O();
					if(invalid || callback == empty) {
						callback = new dk(onChange, settings, 2);
						composer.k0(callback);
					}
					yx2.a(checked, (hr0)callback, tagged, enabled, colors, interactionSource, composer, 1573248, 8);
					composer.p(true);
				}
				else composer.U();
				return kb3.a;
			}
			default: {
				String key = (String)primary;
				String label = (String)secondary;
				gt0 composer = (gt0)o1;
				if(composer.R(i & 1, (i & 17) != 16)) {
					if(((Boolean)composer.j(StreamSettingsKt.b)).booleanValue() && fq2.W(key, "camera-lens-", false)) {
						composer.a0(108153978);
						int icon = key.equals("camera-lens-0") ? R.drawable.lucide_smartphone : R.drawable.lucide_camera;
						long tint = locked ? ed0.b : active ? xx.b : xx.e;
						StreamSettingsKt.o(icon, null, tint, composer, 0, 2);
						t7.h(composer, tk2.p(sm1.a, 10.0f));
						composer.p(false);
					}
					else {
						composer.a0(108450927);
						composer.p(false);
					}
					s23.b(label, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
				}
				else composer.U();
				return kb3.a;
			}
		}
	}

	public ComposeLambda3(String primary, boolean locked, boolean active, String secondary) {
		mode = 1;
		this.primary = primary;
		this.locked = locked;
		this.active = active;
		this.secondary = secondary;
	}

	public ComposeLambda3(boolean locked, StreamingSettings primary, boolean active, hr0 secondary) {
		mode = 0;
		this.locked = locked;
		this.primary = primary;
		this.active = active;
		this.secondary = secondary;
	}
}
