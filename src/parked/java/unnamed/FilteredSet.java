/*
 * Presents a live view of a backing set that shows only the elements the predicate accepts. Reads
 * consult the backing set on every call and filter it. Writes test the predicate, then change the
 * backing set directly, and the removal methods touch only matching elements. Nothing is cached,
 * so size and isEmpty walk the backing set, and changes made through the backing set appear in the
 * view at once.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {

   public final Set set;

   public final ItemFilter predicate;

   public FilteredSet(Set set, ItemFilter predicate) {
      this.set = set;
      this.predicate = predicate;
   }

   @Override
   public final boolean add(Object element) {
      // An element is tested against the predicate before the backing set is changed, so
      // checkArgument sees the failure first.
      LayoutUtils.checkArgument(this.predicate.matches(element));
      return this.set.add(element);
   }

   @Override
   public final boolean addAll(Collection elements) {
      // Every element is tested before any is added, so one non-matching element means the backing
      // set is never changed by this call.
      Iterator iterator = elements.iterator();

      while (iterator.hasNext()) {
         Object element = iterator.next();
         LayoutUtils.checkArgument(this.predicate.matches(element));
      }

      return this.set.addAll(elements);
   }

   @Override
   public final void clear() {
      Iterable source = this.set;
      // Taken only when the backing object is also a random-access List.
      if (source instanceof RandomAccess && source instanceof List) {
         List list = (List)this.set;
         ItemFilter filter = this.predicate;
         int size = list.size();
         int kept = 0;

         // moves the elements that stay to the front, then cuts off the rest
         for (int index = 0; index < size; index++) {
            Object value = list.get(index);
            boolean matches = filter.matches(value);
            // Trace for [a, b, c] where only b matches: a stays with kept 1, and b is skipped. c
            // moves to index 1 with kept 2, then the tail from index 2 is cleared, leaving [a, c].
            if (!matches) {
               if (index > kept) {
                  try {
                     list.set(kept, value);
                  } catch (UnsupportedOperationException e) {
                     ResultKt.removeIfInRange(list, filter, kept, index);
                     return;
                  } catch (IllegalArgumentException e) {
                     ResultKt.removeIfInRange(list, filter, kept, index);
                     return;
                  }
               }

               kept++;
            }
         }

         List tail = list.subList(kept, list.size());
         tail.clear();
      } else {
         source = this.set;
         ItemFilter filter = this.predicate;

         Iterator iterator = source.iterator();
         // getClass here only forces a NullPointerException when the predicate is null.
         filter.getClass();

         while (iterator.hasNext()) {
            Object element = iterator.next();
            if (filter.matches(element)) {
               // Removes the element from the backing set; non-matching elements stay.
               iterator.remove();
            }
         }
      }

   }

   @Override
   public final boolean contains(Object element) {
      boolean contained = false;
      try {
         contained = this.set.contains(element);
      } catch (ClassCastException | NullPointerException e) {
         // a set that rejects the element's type or null does not contain it
      }
      // An element counts only if the backing set holds it and the predicate accepts it. The
      // predicate is not called when the backing set lacks the element.
      return contained ? this.predicate.matches(element) : false;
   }

   @Override
   public final boolean containsAll(Collection elements) {
      Iterator iterator = elements.iterator();

      Object element;
      while (iterator.hasNext()) {
         element = iterator.next();
         if (!this.contains(element)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean equals(Object other) {
      return FloatUtils.equalsImpl(this, other);
   }

   @Override
   public final int hashCode() {
      return FloatUtils.hashCodeImpl(this);
   }

   @Override
   public final boolean isEmpty() {
      // Walks only until the first match, so a match near the front returns quickly.
      Iterator iterator = this.set.iterator();
      ItemFilter filter = this.predicate;
      LayoutUtils.checkNotNull(filter, "predicate");
      int index = 0;

      // looks for the index of the first matching element
      while (iterator.hasNext()) {
         if (filter.matches(iterator.next())) {
            // index starts at 0 and only grows, so this test always passes and the first match
            // returns false. Only a set with no matching element returns true.
            if (index != -1) {
               return false;
            }
            break;
         } else {
            ++index;
         }
      }

      return true;
   }

   @Override
   public final Iterator iterator() {
      Iterator iterator = this.set.iterator();
      iterator.getClass();
      ItemFilter filter = this.predicate;
      filter.getClass();
      // Iteration follows the backing set's order and yields only accepted elements.
      return (Iterator)(new FilteringIterator(iterator, filter));
   }

   @Override
   public final boolean remove(Object element) {
      boolean removed = false;
      // An element that exists in the backing set but fails the predicate is not removed, and
      // remove returns false.
      if (this.contains(element)) {
         Set source = this.set;
         return source.remove(element);
      } else {
         return removed;
      }
   }

   @Override
   public final boolean removeAll(Collection elements) {
      boolean changed = false;
      Iterator iterator = this.set.iterator();
      ItemFilter filter = this.predicate;

      boolean flag;
      while (true) {
         boolean hasNext = iterator.hasNext();
         flag = true;
         if (!hasNext) {
            break;
         }

         Object element = iterator.next();
         boolean matches = filter.matches(element);
         if (matches) {
            // Only elements that match the predicate and are in the argument are removed. changed
            // becomes true after the first removal.
            matches = elements.contains(element);
            if (matches) {
               iterator.remove();
               changed = flag;
            }
         }
      }

      return changed;
   }

   @Override
   public final boolean retainAll(Collection elements) {
      boolean changed = false;
      Iterator iterator = this.set.iterator();
      ItemFilter filter = this.predicate;

      boolean flag;
      while (true) {
         boolean hasNext = iterator.hasNext();
         flag = true;
         if (!hasNext) {
            break;
         }

         Object element = iterator.next();
         boolean matches = filter.matches(element);
         if (matches) {
            // Matching elements absent from the argument are removed. Non-matching elements are
            // kept whatever the argument holds.
            matches = elements.contains(element);
            if (!matches) {
               iterator.remove();
               changed = flag;
            }
         }
      }

      return changed;
   }

   @Override
   public final int size() {
      // Counts with a full walk on every call. For example, a backing set {1, 2, 3, 4} with an
      // even-number predicate gives 2.
      Iterator iterator = this.set.iterator();
      int count = 0;

      int result;
      while (true) {
         boolean hasNext = iterator.hasNext();
         result = count;
         if (!hasNext) {
            break;
         }

         Object item = iterator.next();
         boolean matches = this.predicate.matches(item);
         if (matches) {
            ++count;
         }
      }

      return result;
   }

   @Override
   public final Object[] toArray() {
      // Copies the current view into a new array, so later changes to the set do not affect it.
      return LayoutNodes.toArrayList((ReadOnlyIterator)this.iterator()).toArray();
   }

   @Override
   public final Object[] toArray(Object[] target) {
      return LayoutNodes.toArrayList((ReadOnlyIterator)this.iterator()).toArray(target);
   }
}
