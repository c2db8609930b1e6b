/*
 * A lite message with a flags int, a header message and a repeated list of ItemEntry values. Its
 * shared default instance is registered when the class loads. dynamicMethod answers the runtime's
 * requests by ordinal, returning the initialization flag, message layout, new instances, a
 * builder, the default or a lazily built parser.
 */
package unnamed;

public final class RepeatedItemMessage extends LiteMessageBase {
    private static final RepeatedItemMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int flags;
    private NestedMessage header;
    private ProtoList2 items = EmptyProtoList.INSTANCE;
    private ByteBlock unknownFields = ByteBlock.EMPTY;
    private ByteBlock unknownFieldsCopy = unknownFields;
    /**
     * Starts at 2, a value ordinal 1 never writes, since it stores only 0 or 1.
     */
    private byte memoizedInitialized = 2;

    static {
        RepeatedItemMessage repeatedItemMessage = new RepeatedItemMessage();
        DEFAULT_INSTANCE = repeatedItemMessage;
        // Registering at class load lets the runtime look up the default instance by class.
        LiteMessageBase.registerDefaultInstance(RepeatedItemMessage.class, repeatedItemMessage);
    }

    public static ContextWrapperImpl newBuilder() {
        return (ContextWrapperImpl) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addItem(ItemEntry itemEntry) {
        ProtoList2 list = this.items;
        if (!((MutableProtoList) list).isMutable) {
            int size = list.size();
            // A frozen list is replaced by a mutable copy with double its size as capacity before
            // adding: 3 items give room for 6, while an empty list gets capacity 0.
            this.items = list.withCapacity(size + size);
        }
        this.items.add(itemEntry);
    }

    @Override // unnamed.LiteMessageBase
    public final Object dynamicMethod(int i, LiteMessageBase message) {
        byte b = 1;
        switch (MethodOrdinals.ordinalOf(i)) {
            case 0:
                return Byte.valueOf(this.memoizedInitialized);
            case 1:
                if (message == null) {
                    // The flag becomes 1 when a message argument is passed and 0 when it is null.
                    b = 0;
                }
                this.memoizedInitialized = b;
                return null;
            case 2:
                return new RawMessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ItemEntry.class, "", "", ""});
            case 3:
                return new RepeatedItemMessage();
            case 4:
                return new ContextWrapperImpl(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                // Double-checked locking on the class builds at most one parser; PARSER is
                // volatile so other threads see the finished object.
                if (messageParser == null) {
                    synchronized (RepeatedItemMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Any ordinal outside 0 to 6 throws a NullPointerException.
                throw null;
        }
    }
}
