/*
 * Protobuf-lite style message class whose dynamicMethod answers runtime requests by the index that
 * Strings.toMethodIndex returns. Index 0 gives 1 as a byte, 2 the raw message info with its enum
 * verifiers, 3 a new empty message, 4 a builder, 5 the shared default instance and 6 a lazily
 * created parser. The static initializer creates the default instance and registers it.
 */
package unnamed;

public final class ProtoMessage9 extends GeneratedMessage {
    private static volatile Parser PARSER;
    private static final ProtoMessage9 DEFAULT_INSTANCE;
    private int bitField0;
    private String name;
    private String value;
    private int number;
    private int label;
    private String pattern;
    private ExtensionMessage extension;
    private boolean deprecated;
    private boolean packed;
    private String jsonName;
    private int index;
    private OptionMessage option;
    private int order;

    /**
     * The string fields start empty and label starts at 1. The other numeric and boolean fields
     * keep Java's defaults of 0 and false.
     */
    public ProtoMessage9() {
        this.name = "";
        this.value = "";
        this.label = 1;
        this.pattern = "";
        this.jsonName = "";
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg) {
        switch (Strings.toMethodIndex(method)) {
            case 0 -> {
                return (byte) 1;
            }
            case 2 -> {
                Object[] objects = new Object[]{"", "", "", "", EnumVerifiers.NUMBER_VERIFIER, "", EnumVerifiers.LABEL_VERIFIER, "", "", "", "", "", EnumVerifiers.ORDER_VERIFIER, "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            }
            case 3 -> {
                return new ProtoMessage9();
            }
            case 4 -> {
                return new LazyMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            case 6 -> {
                // Double-checked locking: the volatile PARSER is read without the lock and read
                // again under the class lock, so racing threads create and publish only one
                // DefaultParser.
                var parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage9.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }

                    return parser;
                }

                return parser;
            }
            // Any other index throws, because throw null raises a NullPointerException.
            default -> throw null;
        }
    }

    static {
        ProtoMessage9 instance = new ProtoMessage9();
        DEFAULT_INSTANCE = instance;
        // DEFAULT_INSTANCE is assigned before registration, and both happen in class
        // initialization, so cases 2, 4, 5 and 6 see a non-null default.
        GeneratedMessage.registerDefaultInstance(ProtoMessage9.class, instance);
    }
}
