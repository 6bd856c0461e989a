/*
 * Iterates a type-0 ConstrainedSequence by mapping its adapter's source through a MappingIterator
 * and dropping each element for which SequencePredicates.skipElement returns true. It looks one
 * element ahead: hasNext and next both call calcNext only while the state is unknown, so calling
 * hasNext repeatedly does not advance the source.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator implements Iterator, KMappedMarker {
   public final ConstrainedSequence sequence;
   public final Iterator iterator;
   /**
    * -1 means not yet computed, 0 means the source is exhausted, 1 means current holds the next
    * element.
    */
   public int state = -1;
   public Object current;

   public FilteringIterator(ConstrainedSequence sequence) {
      this.sequence = sequence;
      this.iterator = new MappingIterator((SequenceAdapter)sequence.value);
   }

   /**
    * Pulls from the mapped source until an element survives the predicate, or marks the end when
    * the source runs out.
    */
   public final void calcNext() {
      Iterator iterator = this.iterator;

      while (true) {
         if (iterator.hasNext()) {
            Object next = iterator.next();
            // Elements accepted by the predicate are skipped
            if ((Boolean)SequencePredicates.skipElement.invoke(next)) {
               continue;
            }

            this.current = next;
            this.state = 1;
            return;
         }

         this.state = 0;
         return;
      }
   }

   @Override
   public final boolean hasNext() {
      if (this.state == -1) {
         this.calcNext();
      }

      return this.state == 1;
   }

   @Override
   public final Object next() {
      if (this.state == -1) {
         this.calcNext();
      }

      // After exhaustion every further next call throws, because the state stays 0.
      if (this.state == 0) {
         throw new NoSuchElementException();
      } else {
         Object result = this.current;
         this.current = null;
         // Resetting to -1 makes the following hasNext or next fetch a fresh element.
         this.state = -1;
         return result;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
