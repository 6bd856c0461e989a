/*
 * Implements the Firebase In-App Messaging click listener while keeping a ContextWrapper and an
 * opaque payload in final fields set only by the constructor.
 */
package app.camera2;

import android.content.ContextWrapper;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

public final class ContextHolder implements FirebaseInAppMessagingClickListener {
   public final ContextWrapper context;
   public final Object payload;

   public ContextHolder(ContextWrapper contextWrapper, Object payload) {
      this.context = contextWrapper;
      this.payload = payload;
   }

   /** A clicked message's own action opens its link; nothing more is done here. */
   @Override
   public void messageClicked(InAppMessage inAppMessage, Action action) {
   }
}
