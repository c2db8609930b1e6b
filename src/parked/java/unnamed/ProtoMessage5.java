/*
 * A message type with seven private scalar fields. Its single default instance is created and
 * registered with ProtoBase in the static initializer, before any dispatchMethod call can return
 * it. dispatchMethod is the per-type entry point that ProtoBase calls with an operation number.
 */
package unnamed;

public final class ProtoMessage5 extends ProtoBase {
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    private int field1;
    private int field2;
    private boolean field3;
    private boolean field4;
    private int field5;
    private int field6;
    private int field7;

    static {
        ProtoMessage5 defaultInstance = new ProtoMessage5();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoBase.registerDefaultInstance(ProtoMessage5.class, defaultInstance);
    }

    public ProtoMessage5() {
    }

    @Override // unnamed.ProtoBase
    public final Object dispatchMethod(int i) {
        Object newInstance;
        // Operation numbers are shifted by one: 1 returns byte 1, 3 returns the schema info, 4 a
        // new empty message, 5 a WrappedSource built over the default instance, and 6 the default
        // instance. Operation 2 and any unknown number throw a NullPointerException from throw
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SchemaUtil.TYPE_VERIFIER, "", "", "", SchemaUtil.STATE_VERIFIER, "", SchemaUtil.LEVEL_VERIFIER, "", SchemaUtil.MODE_VERIFIER});
            case 3:
                newInstance = new ProtoMessage5();
                break;
            case 4:
                newInstance = new WrappedSource(DEFAULT_INSTANCE);
                break;
            case 5:
                return DEFAULT_INSTANCE;
        }
        return newInstance;
    }
}
