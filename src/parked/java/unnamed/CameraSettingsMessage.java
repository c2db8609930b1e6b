/*
 * Message type built on GeneratedMessage that holds a name, title, description and a list of ints,
 * with one shared default instance registered when the class loads. dispatch answers the base
 * class by ordinal with new instances, builders, the default instance, message info or a lazily
 * created parser.
 */
package unnamed;

public final class CameraSettingsMessage extends GeneratedMessage {
    private static final CameraSettingsMessage defaultInstance;
    private int bitField0;
    private String description = "";
    private ProtoList items = ProtoEmptyList.EMPTY;
    private String name = "";
    private String title = "";

    public static CameraSettingsBuilder newBuilder() {
        return (CameraSettingsBuilder) defaultInstance.createBuilder();
    }

    /**
     * name.getClass() throws NullPointerException on null before any field changes; after that,
     * bit 0 of bitField0 is set alongside the value.
     */
    public final void setName(String name) {
        name.getClass();
        this.bitField0 |= 1;
        this.name = name;
    }

    static {
        // newBuilder and dispatch both use the default instance, so it is created and registered
        // in the static initializer.
        CameraSettingsMessage cameraSettingsMessage = new CameraSettingsMessage();
        defaultInstance = cameraSettingsMessage;
        GeneratedMessage.registerDefault(CameraSettingsMessage.class, cameraSettingsMessage);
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
                // Ordinals not handled above throw a NullPointerException through throw null.
                throw null;
            case 2:
                Object[] objArr = {"", "", FieldInfo2.VERIFIER, "", "", ""};
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new CameraSettingsMessage();
            case 4:
                return new CameraSettingsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking: the volatile field lets later callers skip the lock, and
                // the second read inside the lock stops two threads from both creating a parser.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (CameraSettingsMessage.class) {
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

    public final void addItem(int i) {
        ProtoList list = this.items;
        // an immutable list is replaced by a mutable copy of twice its size before adding
        if (!((AbstractProtoList) list).isMutable) {
            ProtoEmptyList intList = (ProtoEmptyList) list;
            int size = intList.size;
            // The copy is stored back into items before the add, so the int always goes into the
            // mutable list.
            this.items = intList.withCapacity(size + size);
        }
        ((ProtoEmptyList) this.items).addInt(i);
    }

    private static volatile MessageParser parser;
}
