/*
 * Static helpers that build and consume sequences. map returns a type-0 ConstrainedSequence, so
 * iterating its result goes through FilteringIterator, which both transforms elements and drops
 * those matching SequencePredicates.skipElement. firstOrNull reads such a sequence, and toList
 * drains any sequence into a list.
 */
package sequences;

import kotlin.jvm.functions.Function0;

import kotlin.collections.CollectionsKt;

import functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public abstract class SequencesKt extends SequenceBase {

   /**
    * The mapping and the skip predicate run only until the first kept element is found.
    */
   public static Object firstOrNull(ConstrainedSequence sequence) {
      FilteringIterator iterator = new FilteringIterator(sequence);

      Object result;
      if (!iterator.hasNext()) {
         result = null;
      } else {
         Object first = iterator.next();
         result = first;
      }

      return result;
   }

   public static Sequence generateSequence(Consumer nextFunction, Object seed) {
      Intrinsics.checkNotNullParameter(nextFunction, "nextFunction");
      // A null seed yields the shared empty sequence. Otherwise the seed is captured in a lambda
      // that returns it.
      return (Sequence)(seed == null ? (Sequence)EmptySequence.INSTANCE : new SequenceAdapter((Function0) () -> seed, nextFunction));
   }

   public static ConstrainedSequence map(Sequence sequence, Consumer transform) {
      Intrinsics.checkNotNullParameter(transform, "transform");
      return new ConstrainedSequence(0, new SequenceAdapter(sequence, transform));
   }

   /**
    * Returns the shared EmptyList for no elements, a single-element listOf for one, and a new
    * ArrayList otherwise. For example, three elements produce an ArrayList of size 3.
    */
   public static List toList(Sequence sequence) {
      Iterator iterator = sequence.iterator();
      if (!iterator.hasNext()) {
         return EmptyList.INSTANCE;
      } else {
         Object first = iterator.next();
         if (!iterator.hasNext()) {
            return CollectionsKt.listOf(first);
         } else {
            ArrayList destination = new ArrayList();
            destination.add(first);

            while (iterator.hasNext()) {
               destination.add(iterator.next());
            }

            return destination;
         }
      }
   }
}
