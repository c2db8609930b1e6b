/*
 * Value object wrapping a non-null encoding name. Two instances are equal exactly when their names
 * are equal. hashCode is the name's hash XORed with a fixed constant, so equal names always hash
 * alike.
 */
package unnamed;

public final class Encoding {
   public final String name;

   public final boolean equals(Object that) {
      if (this == that) {
         return true;
      } else if (!(that instanceof Encoding)) {
         return false;
      } else {
         String otherName = ((Encoding) that).name;
         String ownName = this.name;
         return ownName.equals(otherName);
      }
   }

   public final int hashCode() {
      return name.hashCode() ^ 0xF4243;
   }

   public final String toString() {
      return "Encoding{name=\"" + name + "\"}";
   }

   public Encoding(String name) {
      if (name != null) {
         this.name = name;
      } else {
         throw new NullPointerException("name is null");
      }
   }
}
