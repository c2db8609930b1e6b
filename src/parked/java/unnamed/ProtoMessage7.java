/*
 * Message class with two string fields that start empty, an int bit field, and a shared default
 * instance registered through xo6.t when the class loads. For each kind that HashUtil.typeOf
 * computes from its argument, v returns one of: the byte 1, an eq6 built from the default
 * instance, a new instance, a LazyMessageBuilder, the default instance, or a parser created on
 * first use.
 */
package unnamed;

public final class ProtoMessage7 extends xo6 {
    private int bitField;
    private String name_ = "";
    private String description_ = "";
    private static final ProtoMessage7 DEFAULT_INSTANCE = new ProtoMessage7();
    private static volatile ProtoParser PARSER;

    // Protobuf-lite dispatch: the decoded index selects which object is returned.
    @Override
    public final Object v(int i, xo6 message) {
        int i2 = HashUtil.typeOf(i);
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    if (i2 != 6) {
                        throw null;
                    }
                    // Double-checked locking. Because PARSER is volatile, a parser built inside
                    // the lock is fully visible to other threads, and only one is ever stored.
                    ProtoParser parser = PARSER;
                    if (parser == null) {
                        synchronized (ProtoMessage7.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new wo6(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                return new LazyMessageBuilder(DEFAULT_INSTANCE);
            }
            return new ProtoMessage7();
        }
        return new eq6(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }

    static {
        xo6.t(ProtoMessage7.class, DEFAULT_INSTANCE);
    }
}
