// Stand-in for Firebase In-App Messaging's com.google.firebase.inappmessaging.FirebaseInAppMessaging:
// triggered events are only recorded (triggeredEvents, newest last); no message is ever shown.
// Suppression (set for premium users) is only remembered.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    /** Names of the events triggered so far, in order. */
    public final List<String> triggeredEvents = new ArrayList<>();

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public boolean messagesSuppressed;

    public void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = suppressed;
    }

    /** Click listeners registered so far. */
    public final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();

    /**
     * Listeners are stored but never invoked here.
     */
    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.remove(listener);
    }

    /**
     * Only records the name; Firebase would display any campaign message the event triggers.
     */
    public void triggerEvent(String eventName) {
        triggeredEvents.add(eventName);
    }
}
