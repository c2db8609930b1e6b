/*
 * Message type on GeneratedMessage holding a list of Event values and a timestamp. One default
 * instance is created and registered when the class loads; newBuilder builds from it, and
 * dynamicMethod answers operation indexes with new instances, builders, that default or a shared
 * parser.
 */
package unnamed;

public final class EventBatch extends GeneratedMessage {
    private static final EventBatch DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private ProtoList events;
    private long timestamp;

    static {
        EventBatch m = new EventBatch();
        DEFAULT_INSTANCE = m;
        GeneratedMessage.registerDefaultInstance(EventBatch.class, m);
    }

    public EventBatch() {
        this.events = ProtoLists.EMPTY_LIST;
    }

    public static EventBatchBuilder newBuilder() {
        return (EventBatchBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * An immutable current list is swapped for arr.grow(size + size) before appending, so a list
     * of 3 events is grown with argument 6; the cast assumes the list is a MutableProtoList.
     */
    public final void addEvent(Event value) {
        ProtoList arr = this.events;
        if (!((MutableProtoList) arr).mutable) {
            int size = arr.size();
            this.events = arr.grow(size + size);
        }

        this.events.add(value);
    }

    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg1) {
        // Index 0 answers with the byte 1; any index without a case, such as 1, reaches throw null
        // and so raises a NullPointerException.
        switch (StringBuilderUtil.methodIndex(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArray = new Object[]{"", Event.class, ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArray);
            case 3:
                return new EventBatch();
            case 4:
                return new EventBatchBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field builds the parser once under the
                // class lock; later calls return it without locking.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (EventBatch.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            default:
                throw null;
        }
    }
}
