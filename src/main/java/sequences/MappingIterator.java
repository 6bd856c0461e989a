/*
 * Iterator with two modes chosen by the constructor. Type 0 pulls from the adapter's source
 * sequence and applies the adapter's function to each element. Type 1 walks a tree in pre-order:
 * each element is returned before its children, whose iterator comes from IteratorFunction. The
 * parent iterators still in progress are kept on a stack.
 */
package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

import traversal.IteratorFunction;

import collections.ArrayUtils;
import collections.ListsKt;

import functions.Consumer;

import internal.IteratorBase;

public final class MappingIterator implements Iterator, KMappedMarker {
   public final int type;
   public final Object data;
   /**
    * In type 1 this is the iterator currently being drained, and it changes as the walk moves down
    * and up the tree.
    */
   public Iterator iterator;

   public MappingIterator(SequenceAdapter adapter) {
      this.type = 0;
      this.data = adapter;
      Object upstream = adapter.getSource();
      // The source iterator is created once here, so each MappingIterator walks its source a
      // single time.
      this.iterator = ((Sequence)upstream).iterator();
   }

   public MappingIterator(IteratorBase root) {
      this.type = 1;
      // In type 1, data is the stack of parent iterators that still have elements to return.
      this.data = new ArrayList();
      this.iterator = root;
   }

   @Override
   public final boolean hasNext() {
      switch (this.type) {
         case 0:
            return this.iterator.hasNext();
         default:
            return this.iterator.hasNext();
      }
   }

   @Override
   public final Object next() {
      switch (this.type) {
         case 0:
            // The function is applied lazily, one element per next call.
            return ((Consumer)((SequenceAdapter)this.data).getFunction()).invoke(this.iterator.next());
         default:
            Object next = this.iterator.next();
            // A null or empty result marks a leaf.
            Iterator nested = (Iterator)IteratorFunction.INSTANCE.invoke(next);
            ArrayList stack = (ArrayList)this.data;
            // Descend into non-empty children; otherwise climb back to unfinished parents
            if (nested != null && nested.hasNext()) {
               // The current iterator is saved before descending so that its remaining siblings
               // are visited after the children.
               stack.add(this.iterator);
               this.iterator = nested;
            } else {
               // For example, if a leaf is the last child of the last child, this loop pops two
               // levels until it finds a parent with elements left or the stack is empty.
               while (!this.iterator.hasNext() && !stack.isEmpty()) {
                  this.iterator = (Iterator)ListsKt.last(stack);
                  if (stack.isEmpty()) {
                     throw new NoSuchElementException("List is empty.");
                  }

                  stack.remove(ArrayUtils.lastIndex(stack));
               }
            }

            return next;
      }
   }

   @Override
   public final void remove() {
      switch (this.type) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }
}
