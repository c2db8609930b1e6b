/*
 * A message class with one default instance registered at class load. dispatchMethod and dispatch
 * each map a one-based code to a result: 1 returns the byte 1, 3 returns field schema info, 4 a
 * new empty message, 5 a builder or source wrapping the default, and 6 the default itself. Code 2
 * and any unknown code throw.
 */
package unnamed;

public final class SettingsMessage extends ProtoBase {
   private static final SettingsMessage DEFAULT_INSTANCE;
   private int bitField0;
   private int bitField1;
   private int bitField2;
   private int bitField3;
   private int flagCode;
   private int levelCode;
   private String titleText = "";
   private String bodyText = "";
   private int sizeCode;
   private int bitField;
   private int count = 0;
   private Object name;
   private int version;
   private int flags;
   private int state;
   private ItemInfo firstItem;
   private ItemInfo secondItem;

   static {
      SettingsMessage instance = new SettingsMessage();
      DEFAULT_INSTANCE = instance;
      ProtoBase.registerDefaultInstance(SettingsMessage.class, instance);
   }

   @Override
   public final Object dispatchMethod(int method) {
      // Subtracting 1 makes code 1 map to case 0; code 2 has no case here and reaches the default.
      switch(method - 1) {
      case 0:
         byte initialized = 1;
         return initialized;
      case 2:
         Object[] objects = new Object[]{"", "", SchemaUtil.KIND_VERIFIER, "", "", "", "", SchemaUtil.STATUS_VERIFIER, "", "", SchemaUtil.SOURCE_VERIFIER, "", SchemaUtil.REASON_VERIFIER};
         return new MessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new SettingsMessage();
      case 4:
         return new WrappedSource(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         // throw null raises a NullPointerException for unsupported codes.
         throw null;
      }
   }

   /**
    * Uses the same code mapping as dispatchMethod, but returns RawMessageInfo and a MessageBuilder
    * for codes 3 and 5.
    */
   public Object dispatch(int tag) {
      switch (tag - 1) {
         case 0:
            return (byte) 1;
         case 1:
         // Case 1 is grouped with the default, so code 2 throws here as well.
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
