/*
 * Message type holding a version, an optional config, a payload and an extra byte string, built on
 * GeneratedMessage. One default instance is created and registered when the class loads, and
 * parsing, builders and the parser all start from it. dynamicMethod hands out the per-type
 * objects, chosen by method index.
 */
package unnamed;

public final class CacheEntryProto extends GeneratedMessage {
    private static volatile MessageParser PARSER;
    private static final CacheEntryProto DEFAULT_INSTANCE;
    /**
     * setConfig sets bit 0 to mark the config as present.
     */
    private int bitField;
    private int version_;
    private EntryConfig config_;
    private ByteString payload_;
    private ByteString extra_;

    static {
        CacheEntryProto cacheEntryProto = new CacheEntryProto();
        DEFAULT_INSTANCE = cacheEntryProto;
        GeneratedMessage.registerDefaultInstance(CacheEntryProto.class, cacheEntryProto);
    }

    public static CacheEntryProto parseFrom(ByteString data, ExtensionRegistry registry) {
        return (CacheEntryProto) GeneratedMessage.parseWith(DEFAULT_INSTANCE, data, registry);
    }

    public CacheEntryProto() {
        // Payload and extra start as the empty byte string rather than null, so their getters
        // return a value before any setter runs.
        ByteString empty = ByteString.EMPTY;
        this.payload_ = empty;
        this.extra_ = empty;
    }

    public static CacheEntryProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getVersion() {
        return version_;
    }

    public EntryConfig getConfig() {
        EntryConfig config = config_;
        // An unset config reads as the EntryConfig default instance, so callers get an object even
        // when none was set.
        return config == null ? EntryConfig.getDefaultInstance() : config;
    }

    public ByteString getPayload() {
        return payload_;
    }

    public ByteString getExtra() {
        return extra_;
    }

    public void setConfig(EntryConfig config) {
        this.config_ = config;
        bitField |= 1;
    }

    public void setPayload(ByteString payload) {
        // getClass throws NullPointerException on null, so this setter cannot store a null
        // payload.
        payload.getClass();
        this.payload_ = payload;
    }

    public void setExtra(ArrayByteString extra) {
        extra.getClass();
        this.extra_ = extra;
    }

    @Override
    public Object dynamicMethod(int method, GeneratedMessage arg) {
        // Index mapping, as the branches show: 0 gives a constant byte 1, 2 the message-info
        // schema, 3 a fresh instance, 4 a builder, 5 the default instance and 6 the shared parser.
        // Every other index ends in throw null, which raises NullPointerException.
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
                        // Double-checked locking: PARSER is volatile, so a parser built under the
                        // lock is visible to other threads, and the second read inside the lock
                        // stops two threads from each creating one.
                        MessageParser defaultParser = PARSER;
                        if (defaultParser == null) {
                            synchronized (CacheEntryProto.class) {
                                defaultParser = PARSER;
                                if (defaultParser == null) {
                                    defaultParser = new DefaultParser(DEFAULT_INSTANCE);
                                    PARSER = defaultParser;
                                }
                            }
                        }
                        return defaultParser;
                    }
                    return new CacheEntryBuilder(DEFAULT_INSTANCE);
                }
                return new CacheEntryProto();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        return (byte) 1;
    }

    public static CacheEntryBuilder newBuilder() {
        return (CacheEntryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
