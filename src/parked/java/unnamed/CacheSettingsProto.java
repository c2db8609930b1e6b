/*
 * Message type with a version, an optional ConfigSettings and a payload byte string, following the
 * same GeneratedMessage pattern as CacheEntryProto. It has a default instance registered at class
 * load, a static parseFrom that parses against that instance, and a dynamicMethod that returns
 * per-type objects by index.
 */
package unnamed;

public final class CacheSettingsProto extends GeneratedMessage {
    private static volatile MessageParser PARSER;
    private static final CacheSettingsProto DEFAULT_INSTANCE;
    private int bitField;
    private int version_;
    private ConfigSettings config_;
    private ByteString payload_;

    static {
        CacheSettingsProto cacheSettingsProto = new CacheSettingsProto();
        DEFAULT_INSTANCE = cacheSettingsProto;
        GeneratedMessage.registerDefaultInstance(CacheSettingsProto.class, cacheSettingsProto);
    }

    public static CacheSettingsProto parseFrom(ByteString data, ExtensionRegistry registry) {
        return (CacheSettingsProto) GeneratedMessage.parseWith(DEFAULT_INSTANCE, data, registry);
    }

    public CacheSettingsProto() {
        // Payload starts as the empty byte string, while config stays null until it is set;
        // getConfig covers the null case.
        this.payload_ = ByteString.EMPTY;
    }

    public int getVersion() {
        return version_;
    }

    public ConfigSettings getConfig() {
        ConfigSettings config = config_;
        // A null config reads as ConfigSettings' default instance.
        return config == null ? ConfigSettings.getDefaultInstance() : config;
    }

    public ByteString getPayload() {
        return payload_;
    }

    public void setConfig(ConfigSettings config) {
        this.config_ = config;
        // setConfig accepts null without a check and still sets bit 0; getConfig then returns the
        // default instance.
        bitField |= 1;
    }

    public void setPayload(ByteString payload) {
        payload.getClass();
        this.payload_ = payload;
    }

    @Override
    public Object dynamicMethod(int method, GeneratedMessage arg) {
        // Same index layout as CacheEntryProto.dynamicMethod; only the builder, instance and
        // schema entries differ, and the schema table here has four entries instead of five.
        int methodIndex = Strings.getMethodIndex(method);
        if (methodIndex != 0) {
            if (methodIndex != 2) {
                if (methodIndex != 3) {
                    if (methodIndex != 4) {
                        if (methodIndex == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        if (methodIndex != 6) {
                            throw null;
                        }
                        // The parser is created lazily, once per class, under the class lock; the
                        // volatile field lets threads that skip the lock still see it.
                        MessageParser defaultParser = PARSER;
                        if (defaultParser == null) {
                            synchronized (CacheSettingsProto.class) {
                                defaultParser = PARSER;
                                if (defaultParser == null) {
                                    defaultParser = new DefaultParser(DEFAULT_INSTANCE);
                                    PARSER = defaultParser;
                                }
                            }
                        }
                        return defaultParser;
                    }
                    return new CacheSettingsBuilder(DEFAULT_INSTANCE);
                }
                return new CacheSettingsProto();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        return (byte) 1;
    }

    public static CacheSettingsBuilder newBuilder() {
        return (CacheSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
