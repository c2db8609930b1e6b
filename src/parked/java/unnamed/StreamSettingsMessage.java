/*
 * Message type with a presence bit field, a number and two string fields, and one default instance
 * registered when the class loads. dynamicMethod answers the runtime by method ordinal:
 * initialization status, schema info, a new instance, a builder, the default instance, or a parser
 * that is built only on first request.
 */
package unnamed;

public final class StreamSettingsMessage extends LiteMessage {
   private static final StreamSettingsMessage defaultInstance = new StreamSettingsMessage();
   private static volatile MessageParser parser;
   private int bitField0_;
   private int number_;
   /**
    * String fields start empty rather than null, so a fresh instance matches the default one.
    */
   private String name_ = "";
   private String version_ = "";

   static {
      LiteMessage.registerDefaultInstance(StreamSettingsMessage.class, defaultInstance);
   }

   @Override
   public final Object dynamicMethod(int method, LiteMessage message) {
      switch (StringBuilderUtil.methodOrdinal(method)) {
         case 0:
            return (byte)1;
         case 1:
         default:
            throw null;
         case 2:
            return new MessageInfo(defaultInstance, "", new Object[]{"", "", "", ""});
         case 3:
            return new StreamSettingsMessage();
         case 4:
            return new StreamSettingsBuilder(defaultInstance);
         case 5:
            return defaultInstance;
         case 6:
            // Double-checked locking on the volatile field creates the parser once, even when
            // several threads ask for it at the same time.
            MessageParser result = parser;
            if (result == null) {
               synchronized (StreamSettingsMessage.class) {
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
