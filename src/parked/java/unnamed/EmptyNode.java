/*
 * Fixed comparison result: every compare method ignores its arguments and returns this same
 * instance, so chaining further comparisons never changes it, and signum returns the stored size.
 */
package unnamed;

import java.util.Comparator;

public final class EmptyNode extends CompareResult {
    public final int size;

   public EmptyNode(int size) {
      this.size = size;
   }

   @Override
   public final CompareResult compareKeys(Object k1, Object k2, Comparator cmp) {
      return this;
   }

   @Override
   public final int signum() {
      return this.size;
   }

   @Override
   public final CompareResult compareInts(int k1, int k2) {
      return this;
   }

   @Override
   public final CompareResult compareBooleans(boolean k1, boolean k2) {
      return this;
   }

   @Override
   public final CompareResult compareBooleansReversed(boolean k1, boolean k2) {
      return this;
   }
}
