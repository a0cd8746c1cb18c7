package com.google.firebase.inappmessaging;

/**
 * Stand-in for Firebase In-App Messaging, which needs Google's servers: there are no campaigns here,
 * so no message is ever shown and the click listeners are only kept.
 */
public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private boolean messagesSuppressed;
    private final java.util.List<FirebaseInAppMessagingClickListener> clickListeners = new java.util.ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored here; the SDK uses it to hold back messages.
     */
    public void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = suppressed;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }
}
