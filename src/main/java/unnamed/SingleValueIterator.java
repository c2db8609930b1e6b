package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SingleValueIterator implements Iterator {
   public final Object value;
   public boolean consumed;

   public SingleValueIterator(Object value) {
      this.value = value;
   }

   @Override
   public final boolean hasNext() {
      return !this.consumed;
   }

   /**
    * Yields value exactly once, even when it is null. Every later call throws
    * NoSuchElementException.
    */
   @Override
   public final Object next() {
      if (!this.consumed) {
         this.consumed = true;
         return this.value;
      } else {
         throw new NoSuchElementException();
      }
   }
}
