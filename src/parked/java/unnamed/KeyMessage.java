/*
 * Lite protocol-buffer message class that registers a shared default instance when the class
 * loads, then answers the runtime's per-operation requests through dynamicMethod.
 */
package unnamed;

public final class KeyMessage extends LiteMessage {
    public static final int ENUM_ONE = 1;
    public static final int ENUM_TWO = 2;
    public static final int ENUM_THREE = 3;

    private static final KeyMessage DEFAULT_INSTANCE;
    private ProtoList2 entries = EmptyProtoList.EMPTY;
    private String version = "";
    private int bitField;
    private static volatile MessageParser PARSER;
    private int flags;

    static {
        DEFAULT_INSTANCE = new KeyMessage();
        LiteMessage.registerDefaultInstance(KeyMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage other) {
        // dispatchCase maps the request to a case index. Index 0 returns 1, 2 the schema, 3 a
        // fresh message, 4 a wrapper around the default, 5 the default itself and 6 the shared
        // parser.
        int caseIndex = Strings.dispatchCase(i);
        if (caseIndex != 0) {
            if (caseIndex != 2) {
                if (caseIndex == 3) {
                    return new KeyMessage();
                }
                if (caseIndex == 4) {
                    return new OuterWrapper(DEFAULT_INSTANCE);
                }
                if (caseIndex == 5) {
                    return DEFAULT_INSTANCE;
                }
                if (caseIndex != 6) {
                    // Any other index throws a NullPointerException.
                    throw null;
                }
                // The parser is created lazily with double-checked locking. PARSER is volatile and
                // is read again under the class lock, so concurrent first callers end up sharing
                // one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    MessageParser parser1;
                    synchronized (KeyMessage.class) {
                        parser1 = PARSER;
                        if (parser1 == null) {
                            parser1 = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser1;
                        }
                    }
                    return parser1;
                }
                return parser;
            }
            Object[] objects = new Object[]{"", "", "", ValueType.class, "", FieldInfo2.FIELD_INFO};
            KeyMessage defaultInstance = DEFAULT_INSTANCE;
            return new SchemaInfo(defaultInstance, "", objects);
        }

        return (byte) 1;
    }
}
