/*
 * Read-only ListIterator over an ImmutableList, with a cursor that sits between elements. The size
 * is captured once at construction and the starting cursor is checked against it. next reads at
 * the cursor and then advances, while previous steps back and then reads. add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ImmutableListIterator extends ReadOnlyIterator implements ListIterator {
   public final int size;
   /**
    * Index of the next element, which nextIndex returns directly. hasNext and hasPrevious compare
    * it with size and 0.
    */
   public int cursor;
   public final ImmutableList source;

   public ImmutableListIterator(ImmutableList source, int initialCursor) {
      super(1);
      int size = source.size();
      ModifierFactory.checkPositionIndex(initialCursor, size);
      this.size = size;
      this.cursor = initialCursor;
      this.source = source;
   }

   public final Object elementAt(int position) {
      return this.source.get(position);
   }

   @Override
   public final void add(Object e) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean hasNext() {
      return this.cursor < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.cursor > 0;
   }

   @Override
   public final Object next() {
      // For example, on a three-element list with cursor 2, next returns element 2 and leaves the
      // cursor at 3. There hasNext is false, and previous would return element 2 again.
      if(this.hasNext()) {
         int position = this.cursor++;
         return this.elementAt(position);
      } else {
         ErrorReporter.throwNoSuchElement();
         return null;
      }
   }

   @Override
   public final int nextIndex() {
      return this.cursor;
   }

   @Override
   public final Object previous() {
      if(this.hasPrevious()) {
         int position = this.cursor - 1;
         this.cursor = position;
         return this.elementAt(position);
      } else {
         ErrorReporter.throwNoSuchElement();
         return null;
      }
   }

   @Override
   public final int previousIndex() {
      // At cursor 0 this gives -1, marking that there is no earlier element.
      return this.cursor - 1;
   }

   @Override
   public final void set(Object e) {
      throw new UnsupportedOperationException();
   }
}
