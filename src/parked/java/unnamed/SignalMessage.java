/*
 * Message type built on xo6 that holds a header, an int version and six io6 values. Static helpers
 * build, parse and fetch the parser through the shared default instance. v switches on l50.B of
 * its argument and returns a byte, a field description, a new instance, a new builder, the default
 * instance or the lazily created parser. Only the header has a presence bit in bitField0.
 */
package unnamed;

public final class SignalMessage extends xo6 {
    private static final SignalMessage DEFAULT_INSTANCE;
    private static volatile aq6 PARSER;
    private int bitField0;
    private SignalHeader header;
    private int version;
    private io6 extraSignals = io6.n;
    private io6 primarySignals = io6.n;
    private io6 secondarySignals = io6.n;
    private io6 tertiarySignals = io6.n;
    private io6 quaternarySignals = io6.n;
    private io6 fallbackSignals = io6.n;

    static {
        // The default instance is created and passed to xo6.t when the class initializes, before
        // any static helper can use it.
        SignalMessage instance = new SignalMessage();
        DEFAULT_INSTANCE = instance;
        xo6.t(SignalMessage.class, instance);
    }

    public static SignalMessageBuilder newBuilder() {
        return (SignalMessageBuilder) DEFAULT_INSTANCE.q();
    }

    @Override
    public final Object v(int i, xo6 xo) {
        // Results by the value of l50.B(i): 0 gives byte 1, 2 gives an eq6 built from the default
        // instance, 3 a fresh empty message, 4 a new builder, 5 the default instance and 6 the
        // parser. Any other value, such as 1, runs throw null and so throws NullPointerException.
        int method = l50.B(i);
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) {
                            if (method != 6) {
                                throw null;
                            }
                            // The parser is created at most once, using double-checked locking on
                            // the class. PARSER is volatile, so a thread that reads it as non-null
                            // sees the fully constructed wo6.
                            aq6 parser = PARSER;
                            if (parser == null) {
                                aq6 created;
                                synchronized (SignalMessage.class) {
                                    created = PARSER;
                                    if (created == null) {
                                        created = new wo6(DEFAULT_INSTANCE);
                                        PARSER = created;
                                    }
                                }
                                return created;
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new SignalMessageBuilder(DEFAULT_INSTANCE);
                }
                return new SignalMessage();
            }
            Object[] objects = {"", "", "", "", "", "", "", "", ""};
            SignalMessage defaultInstance = DEFAULT_INSTANCE;
            return new eq6(defaultInstance,
                    "",
                    objects);
        }
        return (byte) 1;
    }

    public final void clearVersion() {
        this.version = 0;
    }

    public static SignalMessage parseFrom(io6 data, po6 registry) {
        return (SignalMessage) xo6.m(DEFAULT_INSTANCE, data, registry);
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setHeader(SignalHeader value) {
        this.header = value;
        // Only the header records presence; the version and signals setters leave bitField0
        // unchanged.
        this.bitField0 |= 1;
    }

    public final SignalHeader getHeader() {
        SignalHeader value = this.header;
        // An unset header reads as SignalHeader's default instance instead of null.
        return value == null ? SignalHeader.getDefaultInstance() : value;
    }

    public final void setExtraSignals(go6 value) {
        // getClass() is called so that a null value throws NullPointerException before the field
        // is assigned; every signals setter has the same guard.
        value.getClass();
        this.extraSignals = value;
    }

    public final io6 getExtraSignals() {
        return this.extraSignals;
    }

    public final void setPrimarySignals(go6 value) {
        value.getClass();
        this.primarySignals = value;
    }

    public final io6 getPrimarySignals() {
        return this.primarySignals;
    }

    public final void setSecondarySignals(go6 value) {
        value.getClass();
        this.secondarySignals = value;
    }

    public final io6 getSecondarySignals() {
        return this.secondarySignals;
    }

    public final void setTertiarySignals(go6 value) {
        value.getClass();
        this.tertiarySignals = value;
    }

    public final io6 getTertiarySignals() {
        return this.tertiarySignals;
    }

    public final void setQuaternarySignals(go6 value) {
        value.getClass();
        this.quaternarySignals = value;
    }

    public final io6 getQuaternarySignals() {
        return this.quaternarySignals;
    }

    public final void setFallbackSignals(go6 value) {
        value.getClass();
        this.fallbackSignals = value;
    }

    public final io6 getFallbackSignals() {
        return this.fallbackSignals;
    }

    public static aq6 getParser() {
        return DEFAULT_INSTANCE.o();
    }
}
