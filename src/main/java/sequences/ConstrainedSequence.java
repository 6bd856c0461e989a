/*
 * A sequence whose iterator depends on its type: type 0 wraps a SequenceAdapter and starts a new
 * FilteringIterator on every call, while other types hand back the stored Iterator itself.
 */
package sequences;

import java.util.Iterator;

public final class ConstrainedSequence implements Sequence {
   public final int type;
   public final Object value;

   public ConstrainedSequence(int kind, Object value) {
      this.type = kind;
      this.value = value;
   }

   @Override
   public final Iterator iterator() {
      switch (this.type) {
         case 0:
            return new FilteringIterator(this);
         default:
            // The same object is returned each time, so such a sequence can be walked only once.
            return (Iterator)this.value;
      }
   }
}
