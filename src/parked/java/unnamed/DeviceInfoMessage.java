/*
 * Message type built on GeneratedMessage with three int values and an item list; its single
 * default instance is registered when the class loads. dispatch maps each handled ordinal to a
 * fresh instance, a copy builder, the default instance, message info or a shared parser, and
 * throws for the rest.
 */
package unnamed;

public final class DeviceInfoMessage extends GeneratedMessage {
    private static final DeviceInfoMessage defaultInstance;
    private int bitField0;
    private int firstValue;
    private ProtoList2 itemList = EmptyProtoList.EMPTY;
    private int secondValue;
    private int thirdValue;

    static {
        DeviceInfoMessage deviceInfoMessage = new DeviceInfoMessage();
        defaultInstance = deviceInfoMessage;
        GeneratedMessage.registerDefault(DeviceInfoMessage.class, deviceInfoMessage);
    }

    @Override // unnamed.GeneratedMessage
    public final Object dispatch(int method, GeneratedMessage other) {
        switch (Strings.ordinalOf(method)) {
            case 0:
                return (byte) 1;
            case 1:
            case 8:
            case 9:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new DeviceInfoMessage();
            case 4:
                // The builder here is a MessageCopy seeded from the default instance.
                return new MessageCopy(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Parser creation is checked twice around the class lock, so only one
                // DefaultParser is stored even when threads race.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (DeviceInfoMessage.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new DefaultParser(defaultInstance);
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }

    private static volatile MessageParser parser;
}
