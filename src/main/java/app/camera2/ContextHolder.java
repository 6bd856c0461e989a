package app.camera2;

import android.content.ContextWrapper;

/**
 * Pairs a context wrapper with an arbitrary payload; both are fixed at construction.
 */
public final class ContextHolder {
   public final ContextWrapper context;
   public final Object payload;

   public ContextHolder(ContextWrapper contextWrapper, Object obj) {
      this.context = contextWrapper;
      this.payload = obj;
   }
}
