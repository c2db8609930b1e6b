/*
 * Message type whose single default instance is created in the static block and registered with
 * y27.k. f switches on i - 1: i=1 returns byte 1, i=3 a p47 over the default instance, i=4 a new
 * instance, i=5 an id5 around the default, and i=6 the default itself.
 */
package unnamed;

public final class ConfigMessage3 extends y27 {
	private static final ConfigMessage3 DEFAULT_INSTANCE;
	private int zzd;
	private ai5 zze;
	private vi5 zzf;

	public final Object f(int i) {
		switch(i - 1) {
			case 0: return (byte)1;
			case 2:
				Object[] o = {"", "", ""};
				ConfigMessage3 defaultInstance = ConfigMessage3.DEFAULT_INSTANCE;
				return new p47(defaultInstance, "", o);
			case 3: return new ConfigMessage3();
			case 4: return new id5(ConfigMessage3.DEFAULT_INSTANCE);
			case 5: return ConfigMessage3.DEFAULT_INSTANCE;
			case 6:
			default: throw null;
		}
	}

	static {
		DEFAULT_INSTANCE = new ConfigMessage3();
		Class messageClass = ConfigMessage3.class;
		y27.k(messageClass, DEFAULT_INSTANCE);
	}
}
