package unnamed;

public final class SingleValueIterator extends BaseIterator {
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
    * Yields value exactly once, even when it is null. Every later call throws through
    * ErrorReporter.
    */
   @Override
   public final Object next() {
      if (!this.consumed) {
         this.consumed = true;
         return this.value;
      } else {
         ErrorReporter.throwNoSuchElement();
         return null;
      }
   }
}
