/*
 * Message type with two private int fields, whose single default instance is created and
 * registered with y27 when the class loads.
 */
package unnamed;

public final class LiteMessage extends y27 {
   private static final LiteMessage defaultInstance;
   private int zzd;
   private int zze;

   static {
      LiteMessage instance = new LiteMessage();
      defaultInstance = instance;
      y27.k(LiteMessage.class, instance);
   }

   @Override
   public final Object f(int method) {
      // Dispatches on method minus one; for example, method 4 yields a fresh instance and method 6
      // yields the shared default.
      switch(method - 1) {
      case 0:
         return (byte) 1;
      case 1:
      default:
         throw null;
      case 2:
         return new p47(defaultInstance, "", new Object[]{"", "", nh5.w});
      case 3:
         return new LiteMessage();
      case 4:
         return new if6(defaultInstance);
      case 5:
         return defaultInstance;
      }
   }
}
