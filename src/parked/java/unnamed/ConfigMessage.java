/*
 * Protocol-buffer-style message with three int fields whose framework operations are answered by
 * dispatch. Its single DEFAULT instance is built and registered when the class loads, and setters
 * record presence in bitField0_ beside each value.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageBase {
    public static final int KIND_FIRST = 1;
    public static final int KIND_SECOND = 2;
    public static final int KIND_THIRD = 3;
    private static volatile ProtoParser parserCache;
    private static final ConfigMessage DEFAULT;
    /**
     * Presence bits: 1 for firstValue_, 2 for secondValue_, 4 for thirdValue_; a bit stays set
     * even when the value is set back to 0.
     */
    private int bitField0_;
    private int firstValue_;
    private int secondValue_;
    private int thirdValue_;
    public static StateWrapper newBuilder() {
        return (StateWrapper) DEFAULT.builder();
    }

    public final void setFirstValue(int value) { bitField0_ |= 1; firstValue_ = value; }
    public final void setSecondValue(int value) { bitField0_ |= 2; secondValue_ = value; }
    public final void setThirdValue(int value) { bitField0_ |= 4; thirdValue_ = value; }

    @Override
    public final Object dispatch(int mode, GeneratedMessageBase param1) {
        switch (HashUtil.methodOrdinal(mode)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] schema = {"", "", "", ""};
                return new eq6(DEFAULT, "", schema);
            case 3:
                return new ConfigMessage();
            case 4:
                return new StateWrapper(DEFAULT);
            case 5:
                return DEFAULT;
            case 6:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the second read under the lock keeps two threads from each creating one.
                ProtoParser parser = parserCache;
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = parserCache;
                        if (parser == null) {
                            parser = new DefaultProtoParser(DEFAULT);
                            parserCache = parser;
                        }
                    }
                }
                return parser;
        }
        throw null;
    }

    static {
        DEFAULT = new ConfigMessage();
        GeneratedMessageBase.registerDefault(ConfigMessage.class, DEFAULT);
    }
}
