/*
 * Lets a MatchSequence be used in for-each loops. Each iterator() call starts a new
 * MatchRangeIterator over the same sequence.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

import text.MatchRangeIterator;
import text.MatchSequence;

public final class SequenceAsIterable implements Iterable, KMappedMarker {
   public final MatchSequence sequence;

   public SequenceAsIterable(MatchSequence sequence) {
      this.sequence = sequence;
   }

   @Override
   public final Iterator iterator() {
      return new MatchRangeIterator(this.sequence);
   }
}
