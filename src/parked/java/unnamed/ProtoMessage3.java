/*
 * Lite protocol buffer message whose v() answers the runtime's per-operation requests. Depending
 * on the code it returns the memoized initialization state, message info, a new instance, a
 * ProtoInstanceParser, the shared default instance or a parser. The default instance is registered
 * with the runtime when the class loads.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessageLite {
    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
    public static final int CURRENT_VERSION = 1;
    private int bitField;
    private int value;

    private static volatile ProtoParser PARSER;

    @Override
    public final Object v(int methodToInvoke,
                          GeneratedMessageLite other) {
        byte memoized;
        // The operation code picks the reply. Any code not handled here, 1 included, ends in throw
        // null, which raises NullPointerException.
        int operation = Strings.toOperation(methodToInvoke);

        if (operation != 0) {
            if (operation != 2) {
                if (operation != 3) {
                    if (operation != 4) {
                        if (operation != 5) {
                            if (operation != 6) {
                                throw null;
                            }

                            // Double-checked locking. The volatile field lets the unlocked read
                            // see a fully built parser, and the second read inside the lock keeps
                            // two threads from each creating one.
                            ProtoParser parser = PARSER;
                            if (parser == null) {
                                synchronized (ProtoMessage3.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new DefaultParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }

                            return parser;
                        }

                        return DEFAULT_INSTANCE;
                    }

                    return new ProtoInstanceParser(DEFAULT_INSTANCE);
                }

                return new ProtoMessage3();
            }

            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldInfo2.MESSAGE3_FIELD});
        }

        // Always reports 1, meaning initialized.
        memoized = 1;


        return Byte.valueOf(memoized);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage3.class,
                ProtoMessage3.DEFAULT_INSTANCE);
    }
}
