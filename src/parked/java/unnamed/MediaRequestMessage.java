/*
 * Lite protobuf-style message with two byte fields, a source and a payload, whose shared default
 * instance is registered in the static block. Builders come from the default instance.
 * dispatchMethod answers the framework's operation codes with the schema, new instances, builders,
 * the default instance and a lazily built parser.
 */
package unnamed;

public final class MediaRequestMessage
extends LiteMessage {
    /**
     * Presence bits: 1 marks source as set and 2 marks payload as set.
     */
    private int bitField0;
    private ByteBlock source_;
    private ByteBlock payload_;
    /**
     * The value 2 means not yet computed; dispatch case 1 stores 1 or 0.
     */
    private byte memoizedIsInitialized = 2;
    private static final MediaRequestMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    public MediaRequestMessage() {
        this.payload_ = ByteBlock.EMPTY;
        this.source_ = ByteBlock.EMPTY;
    }

    static {
        DEFAULT_INSTANCE = new MediaRequestMessage();
        LiteMessage.registerDefault(MediaRequestMessage.class, DEFAULT_INSTANCE);
    }

    public static MediaRequestMessageBuilder newBuilder() {
        return (MediaRequestMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public final void setSource(LiteralByteBlock value) {
        // Throws NullPointerException on null before any state changes.
        value.getClass();
        this.bitField0 |= 1;
        this.source_ = value;
    }

    public final void setPayload(ByteBlock value) {
        value.getClass();
        this.bitField0 |= 2;
        this.payload_ = value;
    }

    @Override
    public final Object dispatchMethod(int opCode, LiteMessage arg) {
        // ProtoMethodKinds.ordinalOf maps the opcode to the case numbers below.
        switch (ProtoMethodKinds.ordinalOf(opCode)) {
            default: {
                throw null;
            }
            case 0: {
                return (byte)this.memoizedIsInitialized;
            }
            case 1: {
                this.memoizedIsInitialized = arg != null ? (byte)1 : 0;
                return null;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", ""};
                return new MessageSchema(DEFAULT_INSTANCE, "", objectArray);
            }
            case 3: {
                return new MediaRequestMessage();
            }
            case 4: {
                return new MediaRequestMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking on the class: PARSER is volatile, and the re-check inside
                // the lock means only one parser is ever assigned. Later calls skip the lock.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (MediaRequestMessage.class) {
                        parser = MediaRequestMessage.PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
