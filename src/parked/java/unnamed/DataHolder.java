/*
 * Plain mutable holder for a count, flags, a timestamp and a payload, starting at zero or null.
 */
package unnamed;

public final class DataHolder {
   public int count = 0;
   public int flags = 0;
   public long timestamp = 0L;
   public Object payload;

   public DataHolder(po6 registry) {
      // Rejects a null registry.
      registry.getClass();
   }

   public DataHolder() {
   }
}
