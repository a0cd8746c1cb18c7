package com.google.firebase.inappmessaging;

/** Stand-in for Firebase In-App Messaging's click listener: told the action URL of a tapped message. */
public interface FirebaseInAppMessagingClickListener {
    /**
     * The SDK passes the message and its action instead.
     */
    void messageClicked(String actionUrl);
}
