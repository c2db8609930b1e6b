package unnamed;

public final class SettingsMessage extends ProtoBase {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    private int bitField;
    private int count = 0;
    private Object name;
    private int version;
    private int flags;
    private int state;
    private ItemInfo firstItem;
    private ItemInfo secondItem;

    static {
        registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object dispatch(int tag) {
        switch (tag - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] info = new Object[]{
                        "", "", "", "", FieldTags.FLAGS_FIELD, "", FieldTags.VERSION_FIELD, "", "", "", FieldTags.FIRST_ITEM_FIELD, ItemType.class
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", info);
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
