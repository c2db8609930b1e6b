package unnamed;

public final class ProtoRecord extends MessageLiteBase {
    private static final ProtoRecord DEFAULT_INSTANCE;

    private int bitField0;
    private PrimaryPart primaryPart;
    private SecondaryPart secondaryPart;

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        MessageLiteBase.registerDefaultInstance(ProtoRecord.class, protoRecord);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectArr = {"", "", ""};
                ProtoRecord defaultInstance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", objectArr);
            case 3:
                return new ProtoRecord();
            case 4:
                return new DefaultInstanceProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
