/*
 * Protobuf-lite style message with one string field that defaults to empty. dynamicMethod answers
 * by index: 1 for case 0, schema info for 2, a new instance for 3, a wrapper for 4, the shared
 * default instance for 5 and a lazily built parser for 6. Any other index throws
 * NullPointerException through throw null.
 */
package unnamed;

public final class FeedbackProto extends ProtoMessageBase {
    private static volatile MessageParser PARSER;
    private static final FeedbackProto DEFAULT_INSTANCE;
    private String value = "";

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase arg1) {
        switch (Strings.toMethodIndex(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] arrObj = {""};
                FeedbackProto feedbackProto = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(feedbackProto, "", arrObj);
            }
            case 3:
                return new FeedbackProto();
            case 4:
                return new OuterWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile field means concurrent callers end up
                // sharing a single parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (FeedbackProto.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            default:
                throw null;
        }
    }

    static {
        // Registers the default instance with the base class once, when the class is initialized.
        FeedbackProto instance = new FeedbackProto();
        DEFAULT_INSTANCE = instance;
        ProtoMessageBase.registerDefaultInstance(FeedbackProto.class, instance);
    }
}
