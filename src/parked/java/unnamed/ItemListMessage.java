/*
 * Message type holding a list of TimingStats items, with one default instance registered when the
 * class loads. addItem makes the list mutable before adding to it. dynamicMethod answers the
 * runtime by method ordinal: initialization status, schema info, a new instance, a builder, the
 * default instance, or a parser created once on demand.
 */
package unnamed;

public final class ItemListMessage extends LiteMessage {
   private static final ItemListMessage defaultInstance = new ItemListMessage();
   private static volatile MessageParser parser;
   private MessageList items_ = ArrayMessageList.EMPTY;

   static {
      LiteMessage.registerDefaultInstance(ItemListMessage.class, defaultInstance);
   }

   public static ItemListBuilder newBuilder() {
      return (ItemListBuilder)defaultInstance.createBuilder();
   }

   public final void addItem(TimingStats item) {
      MessageList items = this.items_;
      // an immutable list is replaced by a mutable copy of twice its size
      if (!((BaseMessageList)items).mutable) {
         int size = items.size();
         this.items_ = items.copyWithCapacity(size + size);
      }

      this.items_.add(item);
   }

   @Override
   public final Object dynamicMethod(int method, LiteMessage message) {
      switch (StringBuilderUtil.methodOrdinal(method)) {
         case 0:
            // Ordinal 0 always reports the message as initialized.
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            return new MessageInfo(defaultInstance, "", new Object[]{"", TimingStats.class});
         case 3:
            return new ItemListMessage();
         case 4:
            return new ItemListBuilder(defaultInstance);
         case 5:
            return defaultInstance;
         case 6:
            // Double-checked locking on the volatile field builds the parser once, even when
            // several threads ask for it at the same time.
            MessageParser result = parser;
            if (result == null) {
               synchronized (ItemListMessage.class) {
                  result = parser;
                  if (result == null) {
                     result = new DefaultMessageParser(defaultInstance);
                     parser = result;
                  }
               }
            }

            return result;
      }
   }
}
