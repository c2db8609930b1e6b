/*
 * Message type with a name string and a list of BinaryItem entries. Its single default instance is
 * created and registered with xo6.t when the class loads. v dispatches on the ordinal of its first
 * argument. Ordinal 0 returns byte 1, 2 returns an eq6 built from the default instance, 3 returns
 * a new instance, 4 returns a MessageCopy of the default, 5 returns the default, and 6 returns a
 * lazily created parser. Any other ordinal throws NullPointerException through throw null.
 */
package unnamed;

public final class BinaryMessage extends xo6 {
    private static final BinaryMessage DEFAULT_INSTANCE;
    private int bitField;
    private String name;
    private ProtoList2 items;

    static {
        // Registered during class loading, so the default instance exists before any call to v.
        BinaryMessage defaultInstance = new BinaryMessage();
        DEFAULT_INSTANCE = defaultInstance;
        xo6.t(BinaryMessage.class, defaultInstance);
    }

    /**
     * New instances start with an empty name and the shared empty list.
     */
    public BinaryMessage() {
        this.name = "";
        this.items = EmptyProtoList.INSTANCE;
    }

    /**
     * Volatile so the double-checked creation below publishes a fully built parser to other
     * threads.
     */
    private static volatile MessageParser PARSER;

    @Override
    public final Object v(int methodToInvoke, xo6 arg) {
        int kind = Strings.ordinalOf(methodToInvoke);
        if (kind == 0) {
            return (byte) 1;
        } else if (kind == 2) {
            Class elementType = BinaryItem.class;
            Object[] objects = new Object[]{"", "", "", elementType};
            String info = "";
            BinaryMessage instance = DEFAULT_INSTANCE;
            return new eq6(instance, info, objects);
        } else if (kind == 3) {
            return new BinaryMessage();
        } else if (kind != 4) {
            if (kind != 5) {
                if (kind != 6) {
                    throw null;
                }
                // Double-checked locking on the class object: at most one DefaultParser is
                // created, and later calls skip the lock.
                MessageParser currentParser = PARSER;
                if (currentParser == null) {
                    synchronized (BinaryMessage.class) {
                        currentParser = PARSER;
                        if (currentParser == null) {
                            currentParser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = currentParser;
                        }
                    }
                }
                return currentParser;
            } else {
                return DEFAULT_INSTANCE;
            }
        } else {
            MessageCopy base = new MessageCopy(DEFAULT_INSTANCE);
            return base;
        }
    }
}
