/*
 * A message type with three int fields. Its single default instance is created and registered with
 * ProtoBase when the class loads.
 */
package unnamed;

public final class GassRequestProto extends ProtoBase {
    private static final GassRequestProto DEFAULT_INSTANCE;

    private int payloadKind;
    private int sizeBytes;

    private int flags;

    static {
        GassRequestProto instance = new GassRequestProto();
        DEFAULT_INSTANCE = instance;
        ProtoBase.registerDefaultInstance(GassRequestProto.class, instance);
    }

    @Override
    public final Object newMessage(int i) {
        // Dispatches on a method code: 1 returns byte 1, 3 the ProtoInfo schema, 4 a new empty
        // message, 5 a WrappedSource over the default instance, and 6 the default instance itself.
        // Code 2 and any other code throw NullPointerException.
        int v = i - 1;
        if (v != 0) {
            if (v != 2) {
                if (v != 3) {
                    if (v != 4) {
                        if (v != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new WrappedSource(DEFAULT_INSTANCE);
                }
                return new GassRequestProto();
            }
            GassRequestProto instance = DEFAULT_INSTANCE;
            Object[] objArr = new Object[]{"", "", FieldVerifiers.PRIMARY, "", FieldVerifiers.SECONDARY};
            return new ProtoInfo(instance, "", objArr);
        }
        return (byte) 1;
    }
}
