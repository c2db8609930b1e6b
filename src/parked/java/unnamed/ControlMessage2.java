/*
 * Message type whose single dispatch method answers the base class by method index. It returns its
 * layout, a new instance, a builder, the shared default instance or a lazily built parser. The
 * default instance is created and registered when the class initializes.
 */
package unnamed;

public final class ControlMessage2 extends GeneratedMessageBase {
    private static volatile ProtoParser parser;
    private static final ControlMessage2 defaultInstance = new ControlMessage2();
    private int zza;
    private int zzb;
    private FieldInfo zzc = FieldInfo.EMPTY;
    private FieldInfo zzd = zzc;

    static {
        // Registration sees a non-null defaultInstance because static initializers run in textual
        // order.
        GeneratedMessageBase.registerDefaultInstance(ControlMessage2.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int schemaType, GeneratedMessageBase instance) {
        switch (ProtoMethods.index(schemaType)) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] fields = {"", "", "", ""};
                return new MessageLayout(defaultInstance, "", fields);
            }
            case 3:
                return new ControlMessage2();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                // Double-checked locking reads the volatile field without the lock, then again
                // under the class lock, so only one parser is built and shared.
                ProtoParser localParser = parser;
                if (localParser == null) {
                    synchronized (ControlMessage2.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new DefaultProtoParser(defaultInstance);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            }
            // Any other index, including 1, throws NullPointerException through throw null.
            default:
                throw null;
        }
    }
}
