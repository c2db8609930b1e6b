/*
 * Message type that answers the GeneratedMessage dispatch protocol with one shared
 * DEFAULT_INSTANCE, registered in the static block.
 */
package unnamed;

public final class ProtoMessage4 extends GeneratedMessage {
    public static final int TAG_ONE = 1;
    public static final int TAG_TWO = 2;

    private static final ProtoMessage4 DEFAULT_INSTANCE = new ProtoMessage4();

    private ProtoList emptyList = ProtoEmptyList.EMPTY;

    private int bitField0;
    private int intValue;

    static {
        GeneratedMessage.registerDefault(ProtoMessage4.class, DEFAULT_INSTANCE);
    }

    private static volatile MessageParser PARSER;

    @Override
    public final Object dispatch(int op, GeneratedMessage other) {
        // The op is mapped to an ordinal: 0 reports initialized with byte 1, 2 returns field info,
        // 3 a new message, 4 a builder on the default, 5 the default itself and 6 the parser;
        // ordinal 1 and any other value throw a NullPointerException through throw null.
        switch (Strings.methodOrdinal(op)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] fields = {"", "", FieldInfo2.INSTANCE, ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
            }
            case 3:
                return new ProtoMessage4();
            case 4:
                return new OuterWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile PARSER creates at most one parser, shared
                // by all threads.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage4.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultProtoParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }
}
