/*
 * Message type on GeneratedMessage holding a type code with start and end times in microseconds.
 * One default instance is created and registered when the class loads; newBuilder builds from it,
 * and dynamicMethod answers GeneratedMessage's operation indexes with new instances, builders,
 * that default or a lazily created parser.
 */
package unnamed;

public final class TimingStats extends GeneratedMessage {
    private static final TimingStats DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private long endMicros;
    private long startMicros;
    private int type;

    static {
        TimingStats instance = new TimingStats();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(TimingStats.class, instance);
    }

    public static TimingStatsBuilder newBuilder() {
        return (TimingStatsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setType(int value) {
        this.type = value;
    }

    public final void setStartMicros(long value) {
        this.startMicros = value;
    }

    public final void setEndMicros(long value) {
        this.endMicros = value;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage arg1) {
        // Index 0 answers with the byte 1, 3 with a new message, 4 with a builder, 5 with the
        // default; any other index reaches throw null, a NullPointerException.
        switch (StringBuilderUtil.methodIndex(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArray = new Object[]{"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArray);
            case 3:
                return new TimingStats();
            case 4:
                return new TimingStatsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field ensures one parser is built under
                // the class lock and then reused.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TimingStats.class) {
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
