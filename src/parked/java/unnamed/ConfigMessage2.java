/*
 * Protocol-buffer style message with two ints, two booleans and two strings, whose generic
 * operations run through dispatch. The static block builds the default instance and registers it
 * with ProtoMessageBase before dispatch can return it.
 */
package unnamed;

public final class ConfigMessage2 extends ProtoMessageBase {
    private static volatile MessageParser PARSER;
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    // Field names are resolved reflectively through the message schema.
    private int zzb;
    private int zzc;
    private boolean zzd;
    private boolean zzf;
    private String zza = "";
    private String zze = "";

    static {
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessageBase.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i, ProtoMessageBase message) {
        switch (Strings.methodKind(i)) {
            case 0:
                return (byte) 1;
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigMessage2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking. PARSER is volatile, so
                // a thread that skips the lock still sees a fully built parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 2:
                return new RawMessageData(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
            default:
                throw null;
        }
    }
}
