/*
 * Protobuf-lite style message with a bit field and two int fields. Its v method answers framework
 * requests by the index that Ordinals gives for operation. Index 0 returns the byte 1, 2 an eq6
 * whose info array includes FieldVerifier.DEFAULT twice, 3 a new instance, 4 a LazyMessageBuilder,
 * 5 the shared default and 6 the parser; any other index throws.
 */
package unnamed;

public final class ProtoMessageLiteV2 extends xo6 {
    private static final ProtoMessageLiteV2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int fieldB;
    private int fieldC;

    @Override
    public final Object v(int operation, xo6 generatedMessage) {
        int action = Ordinals.indexOf(operation);
        if (action != 0) {
            MessageParser parser;
            if (action == 2) {
                return new eq6(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifier.DEFAULT, "", FieldVerifier.DEFAULT});
            }
            if (action == 3) {
                return new ProtoMessageLiteV2();
            }
            if (action == 4) {
                return new LazyMessageBuilder(DEFAULT_INSTANCE);
            }
            if (action != 5) {
                if (action != 6) {
                    throw null;
                }
                // Double-checked locking on the volatile PARSER: only the first caller takes the
                // class lock and creates the DefaultParser, and later callers reuse it.
                parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessageLiteV2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(ProtoMessageLiteV2.DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            return DEFAULT_INSTANCE;
        }
        // The byte is boxed to Byte because the method returns Object.
        return
                (byte) 1;
    }

    static {
        // Creating and registering the default in the static initializer guarantees it exists
        // before v can return it.
        ProtoMessageLiteV2 defaultInstance = new ProtoMessageLiteV2();
        DEFAULT_INSTANCE = defaultInstance;
        t(ProtoMessageLiteV2.class, defaultInstance);
    }
}
