/*
 * Protobuf-lite style message whose newMessage switch answers framework requests after subtracting
 * one from i. Case 0 returns the byte 1, 2 a MessageInfoTable, 3 a new instance, 4 an
 * InstanceBuilder and 5 the shared default; any other value throws.
 */
package unnamed;

public final class LiteMessageFactory extends ProtoBase {
    private static final LiteMessageFactory DEFAULT_INSTANCE;
    private int field1;
    private int field2;

    static {
        // The default is created and registered with ProtoBase in the static initializer, before
        // newMessage can return it.
        LiteMessageFactory blazeMessageLite = new LiteMessageFactory();
        DEFAULT_INSTANCE = blazeMessageLite;
        ProtoBase.registerDefault(LiteMessageFactory.class, blazeMessageLite);
    }

    @Override
    public final Object newMessage(int i) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new InstanceBuilder(DEFAULT_INSTANCE);
                }
                return new LiteMessageFactory();
            }
            return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifier.DEFAULT});
        }
        return Byte.valueOf((byte) 1);
    }
}
