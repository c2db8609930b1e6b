/*
 * Lite protocol buffer message holding an int, a nested ConfigMessage and two strings. It answers
 * the runtime through v(), where each operation code returns message info, a new instance, an
 * OuterWrapper around the default, the default itself, or a lazily built parser. The default
 * instance is registered with the runtime when the class loads.
 */
package unnamed;

public final class ProtoMessageWithStrings extends GeneratedMessageLite {
    private static final ProtoMessageWithStrings DEFAULT_INSTANCE =
            new ProtoMessageWithStrings();

    public static final int KIND_A = 5;

    public static final int KIND_B = 6;

    public static final int KIND_C = 7;

    public static final int KIND_D = 8;

    private int bitField;
    private int version;
    private ConfigMessage config;

    /**
     * The strings start empty rather than null, so the default instance reads as two empty
     * strings.
     */
    private String name = "";
    private String label = "";

    private static volatile ProtoParser PARSER;

    @Override
    public final Object v(int methodToInvoke, GeneratedMessageLite other) {
        byte memoized;
        int operation = Strings.toOperation(methodToInvoke);
        // Code 6 breaks out of the switch to the parser code below. Code 1 and any unknown code
        // reach default and throw NullPointerException.
        switch (operation) {
            case 2: {
                Object[] objects = {
                    "", "", FieldInfo2.STRINGS_MESSAGE_FIELD, "", "", ""
                };
                RawMessageInfo info = new RawMessageInfo
                (
                    DEFAULT_INSTANCE, "", objects
                );
                    return info;
            }
            case 3:
                return new ProtoMessageWithStrings();
            case 4:
                return new OuterWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                break;
            default: {
                throw null;
            }
            case 0:
                memoized = 1;
                return Byte.valueOf(memoized);
        }

        // Double-checked locking on the volatile PARSER field, so only one parser is published
        // even when threads race on the first request.
        ProtoParser parser = PARSER;
        if (parser == null) {
            synchronized (ProtoMessageWithStrings.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new DefaultParser(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }

        }

        return parser;


    }

    static {
        GeneratedMessageLite.registerDefaultInstance
                (ProtoMessageWithStrings.class,
                    DEFAULT_INSTANCE);
    }
}
