/*
 * Generated-message class whose setters store a field and mark it present in bitField0. newBuilder
 * starts from the shared default instance. buildMessage answers the runtime's requests by ordinal
 * with schema info, new instances, builders, the default instance or a lazily created parser. The
 * static block creates and registers the default instance when the class loads.
 */
package unnamed;

public final class SettingsProto2 extends GeneratedMessage {
    /**
     * Presence bits set by the setters: 1 for name, 2 for durationMillis, 4 for enabled; nothing
     * here clears them.
     */
    private int bitField0;
    private String name = "";
    private long durationMillis;
    private boolean enabled;
    private String label = "";
    private String hint = "";
    private int mode;
    private boolean visible;
    private boolean locked;
    private static final SettingsProto2 defaultInstance;
    private volatile static MessageParser parser;

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) defaultInstance.createBuilder();
    }

    public final void setName(String name) {
        bitField0 |= 1;
        this.name = name;
    }

    public final void setDurationMillis(long durationMillis) {
        bitField0 |= 2;
        this.durationMillis = durationMillis;
    }

    public final void setEnabled(boolean enabled) {
        bitField0 |= 4;
        this.enabled = enabled;
    }

    @Override
    public final Object buildMessage(int method, GeneratedMessage other) {
        switch (Strings.ordinalOf(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
            default:
                throw null;
            case 2:
                Object[] fieldInfo = new Object[]{"", "", "", "", "", FieldTypes.DEFAULT_TYPE, "", "", "", ""};
                SettingsProto2 instance = defaultInstance;
                return new RawMessageInfo(instance, "", fieldInfo);
            case 3:
                return new SettingsProto2();
            case 4:
                return new SettingsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking on the volatile field: the unlocked read skips the lock
                // once the parser is set, and the re-read under the lock keeps a second parser
                // from replacing the first.
                MessageParser parserRef = parser;
                if (parserRef == null) {
                    synchronized (SettingsProto2.class) {
                        parserRef = parser;
                        if (parserRef == null) {
                            parserRef = new DefaultParser(defaultInstance);
                            parser = parserRef;
                        }
                    }
                }

                return parserRef;
        }
    }

    static {
        // Runs at class load, so newBuilder and every buildMessage case that reads defaultInstance
        // see it set.
        SettingsProto2 instance = new SettingsProto2();
        defaultInstance = instance;
        GeneratedMessage.registerDefaultInstance(SettingsProto2.class, defaultInstance);
    }
}
