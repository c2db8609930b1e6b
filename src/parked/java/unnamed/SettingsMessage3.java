/*
 * Message type with three long fields and a presence bit field, registered as its class's default
 * instance when the class loads. newMessage answers the message runtime's requests by code,
 * returning a flag byte, message info, a fresh instance, a ProtoInstanceParser, the shared default
 * instance, or a lazily created shared parser.
 */
package unnamed;

public final class SettingsMessage3 extends GeneratedMessage {
    private static volatile MessageParser PARSER;
    private int bitField0_;
    /**
     * Initialized before the static block runs, so the registered instance is already non-null.
     */
    private static final SettingsMessage3 DEFAULT_INSTANCE = new SettingsMessage3();
    /**
     * Every instance, DEFAULT_INSTANCE included, starts these three fields at -1 rather than 0.
     */
    private long startTime_ = -1L;
    private long endTime_ = -1L;
    private long lastSeen_ = -1L;

    static {
        GeneratedMessage.registerDefaultInstance(SettingsMessage3.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object newMessage(int method, GeneratedMessage sample) {
        // The mapped code selects the result: 0 gives byte 1, 2 message info, 3 a fresh instance,
        // 4 a ProtoInstanceParser, 5 the default instance, and 6 the shared parser; any other
        // code, 1 included, reaches throw null and ends in NullPointerException.
        int mode = Strings.ordinalOf(method);
        if (mode != 0) {
            if (mode != 2) {
                if (mode != 3) {
                    if (mode != 4) {
                        if (mode != 5) {
                            if (mode == 6) {
                                // Lazily create the shared parser with double-checked locking
                                MessageParser result = PARSER;
                                if (result == null) {
                                    synchronized(SettingsMessage3.class) {
                                        // Rechecked inside the class lock because another thread
                                        // may have set PARSER after the first read; volatile makes
                                        // the stored parser visible to other threads.
                                        result = PARSER;
                                        if (result == null) {
                                            result = new DefaultParser(DEFAULT_INSTANCE);
                                            PARSER = result;
                                        }
                                    }
                                }

                                return result;
                            } else {
                                throw null;
                            }
                        } else {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new ProtoInstanceParser(DEFAULT_INSTANCE);
                    }
                } else {
                    return new SettingsMessage3();
                }
            } else {
                Object[] infoObjects = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", infoObjects);
            }
        } else {
            return (byte)1;
        }
    }
}
