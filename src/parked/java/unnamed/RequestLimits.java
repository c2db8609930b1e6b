/*
 * Defines a generated message with four int fields that each start at 1000, plus a bit field,
 * registered with its base class through a shared default instance. dynamicMethod answers requests
 * selected by an ordinal: the default instance, new instances, a builder, the parser or a
 * message-info schema.
 */
package unnamed;

public final class RequestLimits extends GeneratedMessageBase {
    private static final RequestLimits DEFAULT_INSTANCE = new RequestLimits();
    private static volatile ProtoParser PARSER;
    private int bitField0$;
    private int maxDelayMs_ = 1000;
    private int minDelayMs_ = 1000;
    private int retryLimitMs_ = 1000;
    private int timeoutMs_ = 1000;

    static {
        GeneratedMessageBase.registerDefaultInstance(RequestLimits.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase arg) {
        // Ordinal 0 answers (byte) 1, 2 the schema, 3 a fresh instance, 4 a builder, 5 the default
        // instance and 6 the parser. Any other ordinal, including 1, reaches throw null, which
        // raises NullPointerException.
        int index = Strings.ordinalOf(method);
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index != 6) {
                                throw null;
                            }
                            // parser is created lazily, once
                            ProtoParser parser = PARSER;
                            if (parser == null) {
                                ProtoParser created;
                                synchronized (RequestLimits.class) {
                                    created = PARSER;
                                    if (created == null) {
                                        created = new DefaultProtoParser(DEFAULT_INSTANCE);
                                        PARSER = created;
                                    }
                                }
                                return created;
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new RequestLimitsBuilder(DEFAULT_INSTANCE);
                }
                return new RequestLimits();
            }
            // The shared verifier fills every even slot from 2 to 8.
            Object[] objArr = new Object[9];
            objArr[0] = "";
            objArr[1] = "";
            FieldInfo2 verifier = FieldInfo2.VERIFIER;
            objArr[2] = verifier;
            objArr[3] = "";
            objArr[4] = verifier;
            objArr[5] = "";
            objArr[6] = verifier;
            objArr[7] = "";
            objArr[8] = verifier;
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}
