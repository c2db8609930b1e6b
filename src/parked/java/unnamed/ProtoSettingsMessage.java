/*
 * A generated-style protobuf message holding one optional settings field. A static default
 * instance is registered with GeneratedMessageBase when the class loads; it backs newBuilder, the
 * builder factory and the parser. dynamicMethod dispatches the runtime's generic requests by the
 * index that HashUtil.methodIndex derives.
 */
package unnamed;

public final class ProtoSettingsMessage extends GeneratedMessageBase {
    private static final ProtoSettingsMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser parser;
    private int bitField;
    private ProtoSettings settings;

    static {
        ProtoSettingsMessage protoSettingsMessage = new ProtoSettingsMessage();
        DEFAULT_INSTANCE = protoSettingsMessage;
        GeneratedMessageBase.registerDefaultInstance(ProtoSettingsMessage.class, protoSettingsMessage);
    }

    public static ProtoBuilder2 newBuilder() {
        return (ProtoBuilder2) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setSettings(ProtoSettings proto) {
        this.settings = proto;
        // Bit 0 of bitField records that settings has been set, separately from the reference
        // itself.
        this.bitField |= 1;
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageBase arg1) {
        switch (HashUtil.methodIndex(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", ""};
                ProtoSettingsMessage protoSettingsMessage = DEFAULT_INSTANCE;
                return new RawMessageInfo(protoSettingsMessage, "", objArr);
            case 3:
                return new ProtoSettingsMessage();
            case 4:
                return new ProtoBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily with double-checked locking. The volatile field
                // makes a parser published by one thread fully visible to others. The second read
                // inside the lock stops two threads from each building a parser.
                ProtoParser protoParser = parser;
                if (protoParser == null) {
                    synchronized (ProtoSettingsMessage.class) {
                        protoParser = parser;
                        if (protoParser == null) {
                            protoParser = new DefaultProtoParser(DEFAULT_INSTANCE);
                            parser = protoParser;
                        }
                    }
                }
                return protoParser;
            default:
                throw null;
        }
    }
}
