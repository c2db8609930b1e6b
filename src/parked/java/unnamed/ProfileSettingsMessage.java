/*
 * Lite protobuf-style message with index, timestamp and duration fields and one default instance
 * registered at class load. dynamicMethod answers the runtime's requests by kind: an initialized
 * flag, message info, a new instance, a builder, the default instance, or a shared parser.
 * newBuilder asks the default instance for a mutable instance.
 */
package unnamed;

public final class ProfileSettingsMessage extends GeneratedMessageBase {
    private static final ProfileSettingsMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private long duration;
    private int index;
    private long timestamp;

    static {
        ProfileSettingsMessage profileSettingsMessage = new ProfileSettingsMessage();
        DEFAULT_INSTANCE = profileSettingsMessage;
        GeneratedMessageBase.registerDefaultInstance(ProfileSettingsMessage.class, profileSettingsMessage);
    }

    public static ProfileSettingsBuilder newBuilder() {
        return (ProfileSettingsBuilder) DEFAULT_INSTANCE.newMutableInstance();
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    public final void setDuration(long j) {
        this.duration = j;
    }

    @Override
    public final Object dynamicMethod(int mode, GeneratedMessageBase arg2) {
        switch (HashUtil.kindOf(mode)) {
            case 0:
                // Always reports the message as initialized (1).
                return Byte.valueOf((byte) 1);
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProfileSettingsMessage();
            case 4:
                return new ProfileSettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER creates one parser per class, even
                // when first calls run concurrently.
                ProtoParser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (ProfileSettingsMessage.class) {
                        protoParser = PARSER;
                        if (protoParser == null) {
                            protoParser = new DefaultProtoParser(DEFAULT_INSTANCE);
                            PARSER = protoParser;
                        }
                    }
                }
                return protoParser;
            default:
                // Any other kind, including 1, ends in a NullPointerException.
                throw null;
        }
    }
}
