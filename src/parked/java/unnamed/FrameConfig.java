/*
 * Message class whose dispatch answers requests by method ordinal: 0 returns 1, 2 returns a
 * RawMessageInfo over the default instance, 3 a new instance, 4 a LazyMessageBuilder, 5 the shared
 * default instance and 6 a parser created on first use.
 */
package unnamed;

public final class FrameConfig extends GeneratedMessageBase
{
    private int zza;
    private int zzb;
    private int zzc;
    private long zzd;
    private long zze;
    /**
     * Created and registered in the static initializer, so it exists before any dispatch call.
     */
    private static final FrameConfig defaultInstance;
    private static volatile MessageParser parser;

    static {
        registerDefault(FrameConfig.class, defaultInstance = new FrameConfig());
    }

    @Override
    public final Object dispatch(final int method, final GeneratedMessageBase base) {
        switch (Strings.ordinalOf(method)) {
            default: {
                // throw null raises a NullPointerException for ordinal 1 and for any ordinal not
                // listed.
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new RawMessageInfo(FrameConfig.defaultInstance, "", new Object[] { "", "", ValueVerifier.DEFAULT, "", "", "" });
            }
            case 3: {
                return new FrameConfig();
            }
            case 4: {
                return new LazyMessageBuilder(FrameConfig.defaultInstance);
            }
            case 5: {
                return FrameConfig.defaultInstance;
            }
            case 6: {
                final MessageParser parser = FrameConfig.parser;
                // Double-checked locking on the volatile field. The value is read once without the
                // lock and checked again inside it, so at most one DefaultParser is ever stored,
                // even when threads race.
                if (parser == null) {
                    synchronized (FrameConfig.class) {
                        final MessageParser parser2 = FrameConfig.parser;
                        MessageParser defaultParser = parser2;
                        if (parser2 == null) {
                            defaultParser = new DefaultParser(FrameConfig.defaultInstance);
                            FrameConfig.parser = defaultParser;
                        }
                        return defaultParser;
                    }
                }
                return parser;
            }
        }
    }
}
