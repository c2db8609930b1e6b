/*
 * Iterates over the bytes of one of two source types, reading indices from 0 up to a size taken at
 * construction. The mode set by the chosen constructor decides which source accessor next uses.
 * Removal is not supported in either mode.
 */
package unnamed;

import java.util.Iterator;

public final class ByteIterator implements Iterator {
   public int index = 0;
   public final Object source;
   public final int size;
   public final int mode;

   public ByteIterator(c27 source) {
      this.mode = 1;
      this.source = source;
      // The size is read once, so the iteration length stays fixed even if the source later
      // changes.
      this.size = source.e();
   }

   public ByteIterator(vo5 source) {
      this.mode = 0;
      this.source = source;
      this.size = source.e();
   }

   @Override
   public final boolean hasNext() {
      boolean result;
      switch (this.mode) {
         case 0:
            result = this.index < this.size;
            break;
         default:
            result = this.index < this.size;
      }

      return result;
   }

   @Override
   public final void remove() {
      switch (this.mode) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            throw new UnsupportedOperationException();
      }
   }

   @Override
   public final Object next() {
      Byte value = null;
      int current;
      switch (this.mode) {
         case 0:
              current = this.index;
              // Advances the index only while an element remains; past the end it calls the error
              // reporter and leaves the index unchanged.
              if (current < this.size) {
                  this.index = current + 1;
                  value = ((vo5)this.source).c(current);
              } else {
                  ErrorReporter.k();
              }
            break;
         default:
              current = this.index;
              if (current < this.size) {
                  this.index = current + 1;
                  value = ((c27)this.source).d(current);
              } else {
                  ErrorReporter.k();
              }
      }

      return value;
   }
}
