/*
 * Protocol-buffer-style message holding a timestamp and a list of BatchItem entries. One default
 * instance, created in the static block, backs newBuilder, the schema info and the parser. v
 * returns the matching object for each method index.
 */
package unnamed;

public final class SampleBatch extends xo6 {
    private static volatile MessageParser PARSER;
    private static final SampleBatch DEFAULT_INSTANCE;
    private long timestamp_;
    private ProtoList2 items_ = EmptyProtoList.EMPTY;

    static {
        SampleBatch instance = new SampleBatch();
        DEFAULT_INSTANCE = instance;
        xo6.t(SampleBatch.class, instance);
    }

    public static ProtoWrapperLite newBuilder() {
        return (ProtoWrapperLite) DEFAULT_INSTANCE.q();
    }

    public final void addItem(BatchItem value) {
        ProtoList2 protoList2 = this.items_;
        // A list that is not mutable, such as the shared empty one, is replaced before the add;
        // the requested capacity is twice the current size, e.g. 3 items request 6.
        if (!((MutableProtoList) protoList2).isMutable) {
            int size = protoList2.size();
            this.items_ = protoList2.withCapacity(size + size);
        }
        this.items_.add(value);
    }

    public final void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    @Override
    public final Object v(int i, xo6 message) {
        switch (Strings.methodIndex(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", BatchItem.class, ""};
                SampleBatch sampleBatch = DEFAULT_INSTANCE;
                return new SchemaInfo(sampleBatch, "", objArr);
            case 3:
                return new SampleBatch();
            case 4:
                return new ProtoWrapperLite(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    // Double-checked locking on a volatile field: the parser is created at most
                    // once, and other threads see it fully built.
                    synchronized (SampleBatch.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // throw null raises NullPointerException for any index not handled above.
                throw null;
        }
    }
}
