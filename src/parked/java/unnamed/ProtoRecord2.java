package unnamed;

public final class ProtoRecord2 extends ProtoBase {
    private static final ProtoRecord2 DEFAULT_INSTANCE;

    static {
        ProtoRecord2 instance = new ProtoRecord2();
        DEFAULT_INSTANCE = instance;
        ProtoBase.registerDefaultInstance(ProtoRecord2.class, instance);
    }

    @Override
    public final Object buildMessage(int method) {
        Object result;
        ProtoRecord2 defaultInstance;
        switch(method - 1) {
        case 0:
            result = Byte.valueOf((byte)1);
            break;
        case 2:
            defaultInstance = DEFAULT_INSTANCE;
            result = new RawMessageInfo(defaultInstance, "\u0004\0", null);
            break;
        case 3:
            result = new ProtoRecord2();
            break;
        case 4:
            result = new ProtoRecord2Builder(DEFAULT_INSTANCE);
            break;
        case 5:
            result = DEFAULT_INSTANCE;
            break;
        default:
            throw null;
        }

        return result;
    }
}
