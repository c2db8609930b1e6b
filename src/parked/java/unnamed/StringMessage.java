/*
 * Message type whose dispatch supplies, by method index, its layout, a new instance, a builder,
 * the registered default instance or a parser. It holds one string field that starts empty.
 */
package unnamed;

public final class StringMessage extends GeneratedMessageBase {
    private static volatile ProtoParser parser;
    private static final StringMessage defaultInstance = new StringMessage();
    private int zza;
    private int zzc;
    private String zzb = "";

    static {
        // Runs after defaultInstance is assigned, because static initializers run in textual
        // order.
        GeneratedMessageBase.registerDefaultInstance(StringMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int schemaType, GeneratedMessageBase instance) {
        switch (ProtoMethods.index(schemaType)) {
            case 0:
                return (byte) 1;
            case 2: {
                // The last layout entry is FieldVerifier.DEFAULT rather than a string.
                Object[] fields = {"", "", "", FieldVerifier.DEFAULT};
                return new MessageLayout(defaultInstance, "", fields);
            }
            case 3:
                return new StringMessage();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6: {
                // Double-checked locking on the volatile field builds a single parser, even when
                // several threads ask at once.
                ProtoParser localParser = parser;
                if (localParser == null) {
                    synchronized (StringMessage.class) {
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
