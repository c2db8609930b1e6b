/*
 * A lite protobuf message with one default instance, registered in the static block. dynamicMethod
 * answers operation kinds from CommonUtils.kindOf with a marker byte, schema info, a new instance,
 * a builder, the default instance or the shared parser.
 */
package unnamed;

public final class ProtoMessage extends LiteMessageBase {
    // Fields are read and written through the message schema.
    private int fieldFlags;
    private String description = "";
    private ProtoList params = ProtoDefaults.EMPTY_LIST;
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser parser;

    @Override
    public final Object dynamicMethod(int i, LiteMessageBase message) {
        switch (CommonUtils.kindOf(i)) {
            case 0:
                // Kind 0 answers with the byte 1.
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new LazyMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ProtoParser protoParser = parser;
                // The parser is created lazily with double-checked locking on the class. The
                // volatile field makes a parser set by one thread visible to the others, so all
                // callers share one parser.
                if (protoParser == null) {
                    synchronized (ProtoMessage.class) {
                        protoParser = parser;
                        if (protoParser == null) {
                            protoParser = new DefaultProtoParser(DEFAULT_INSTANCE);
                            parser = protoParser;
                        }
                    }
                }
                return protoParser;
            default:
                // Kind 1 and any unknown kind land here and throw NullPointerException.
                throw null;
        }
    }

    static {
        // The default instance must exist before registration, and kinds 2, 4, 5 and 6 return or
        // wrap it.
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        LiteMessageBase.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }
}
