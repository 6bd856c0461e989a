// Stand-in for Firebase In-App Messaging (com.google.firebase.inappmessaging), not served by the
// registries here: one instance that remembers whether messages are suppressed; it shows none.
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private boolean messagesSuppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = suppressed;
    }
}
