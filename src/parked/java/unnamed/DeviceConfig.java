/*
 * Message type holding a version number and an optional DeviceMeta sub-message, built on
 * GeneratedMessage. One default instance is created and registered when the class loads. Builders,
 * fresh instances and the shared parser are all obtained through dynamicMethod, which answers an
 * operation code. Presence of meta is tracked in bit 0 of bitField, while version has no presence
 * bit.
 */
package unnamed;

public final class DeviceConfig extends GeneratedMessage {
    private static final DeviceConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private DeviceMeta meta;
    private int version;

    static {
        final DeviceConfig instance = new DeviceConfig();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(DeviceConfig.class, instance);
    }

    public static DeviceConfigBuilder newBuilder() {
        return (DeviceConfigBuilder) DeviceConfig.DEFAULT_INSTANCE.createBuilder();
    }

    public static DeviceConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * Sets bit 0 so meta counts as present.
     */
    public final void setMeta(final DeviceMeta value) {
        this.meta = value;
        this.bitField |= 1;
    }

    public final void setVersion(final int value) {
        this.version = value;
    }

    /**
     * Maps n through Strings.classify and answers the matching operation; codes outside the
     * handled cases reach throw null, which raises a NullPointerException.
     */
    @Override
    public final Object dynamicMethod(final int n, final GeneratedMessage generatedMessage) {
        switch (Strings.classify(n)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = new Object[]{"", "", ""};
                final DeviceConfig defaultInstance = DeviceConfig.DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            }
            case 3: {
                return new DeviceConfig();
            }
            case 4: {
                return new DeviceConfigBuilder(DeviceConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return DeviceConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked lazy creation: PARSER is volatile, so a parser stored inside the
                // class lock is seen fully built by threads reading it outside the lock, and at
                // most one DefaultParser is created.
                final MessageParser parser = DeviceConfig.PARSER;
                if (parser == null) {
                    synchronized (DeviceConfig.class) {
                        final MessageParser parser2 = DeviceConfig.PARSER;
                        if (parser2 == null) {
                            final DefaultParser defaultParser = new DefaultParser(DeviceConfig.DEFAULT_INSTANCE);
                            DeviceConfig.PARSER = defaultParser;
                            return defaultParser;
                        }
                        return parser2;
                    }
                }
                return parser;
            }
        }
        throw null;
    }

    /**
     * Returns DeviceMeta's default instance while meta is null, so callers get that object instead
     * of null.
     */
    public final DeviceMeta getMeta() {
        DeviceMeta default_INSTANCE;
        if (this.meta == null) {
            default_INSTANCE = DeviceMeta.getDefaultInstance();
        } else {
            default_INSTANCE = this.meta;
        }
        return default_INSTANCE;
    }
}
