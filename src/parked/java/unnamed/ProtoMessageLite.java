/*
 * Protobuf-lite style message with a bit field and three boolean fields. Its v method answers
 * framework requests by the index that Ordinals gives for operation. Index 0 returns the byte 1, 2
 * an eq6 over the default, 3 a new instance, 4 an OuterWrapper, 5 the shared default and 6 the
 * parser; any other index throws.
 */
package unnamed;

public final class ProtoMessageLite extends xo6 {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private boolean flagC;
    private boolean flagD;
    private boolean flagB;

    @Override
    public final Object v(int operation, xo6 generatedMessage) {
        int action = Ordinals.indexOf(operation);
        if (action != 0) {
            MessageParser parser;
            if (action == 2) {
                return new eq6(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            }
            if (action == 3) {
                return new ProtoMessageLite();
            }
            if (action == 4) {
                return new OuterWrapper(DEFAULT_INSTANCE);
            }
            if (action != 5) {
                if (action != 6) {
                    throw null;
                }
                // Double-checked locking on a volatile field: the first caller creates a single
                // DefaultParser under the class lock, and later callers read it without locking.
                parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessageLite.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            return DEFAULT_INSTANCE;
        }
        return Byte.valueOf((byte) 1);
    }

    static {
        // The default is created and registered through t in the static initializer, so it exists
        // before v can return it.
        ProtoMessageLite defaultInstance = new ProtoMessageLite();
        DEFAULT_INSTANCE = defaultInstance;
        t(ProtoMessageLite.class, defaultInstance);
    }
}
