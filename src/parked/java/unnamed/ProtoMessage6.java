/*
 * Protobuf-lite style message whose dispatch answers the runtime's method-index requests. A static
 * default instance is registered with GeneratedMessage when the class loads. dispatch returns an
 * initialization marker, message info, new instances, a builder-like parser, the default instance
 * or a shared parser, depending on the index. The parser is created lazily once and kept in a
 * volatile field.
 */
package unnamed;

public final class ProtoMessage6 extends GeneratedMessage {
    public static final int FIRST_KIND = 1;
    public static final int SECOND_KIND = 2;
    /**
     * Created on first request by dispatch and shared afterwards; volatile so other threads see
     * the fully built parser.
     */
    private static volatile MessageParser PARSER;
    private static final ProtoMessage6 DEFAULT_INSTANCE;
    private int count_;
    private int flags_;
    private Payload payload_;

    static {
        ProtoMessage6 protoMessage6 = new ProtoMessage6();
        DEFAULT_INSTANCE = protoMessage6;
        GeneratedMessage.registerDefaultInstance(ProtoMessage6.class, protoMessage6);
    }

    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessage) {
        int methodToInvoke = Strings.toMethodIndex(i);
        // Index 0 answers with byte 1.
        if (methodToInvoke == 0) {
            return (byte) 1;
        }
        if (methodToInvoke == 2) {
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldInfo2.INFO, ""});
        }
        if (methodToInvoke == 3) {
            return new ProtoMessage6();
        }
        // Indices other than 0, 2, 3, 4, 5 and 6 fall through to throw null, which throws a
        // NullPointerException.
        if (methodToInvoke != 4) {
            if (methodToInvoke != 5) {
                if (methodToInvoke != 6) {
                    throw null;
                }
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    // Double-checked locking: the field is read again under the class lock, so
                    // concurrent first calls build only one DefaultParser.
                    synchronized (ProtoMessage6.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            return DEFAULT_INSTANCE;
        }
        return new ProtoInstanceParser(DEFAULT_INSTANCE);
    }
}
