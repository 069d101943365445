/*
 * Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not
 * served here). Only the members the app calls. Campaigns come from Firebase's servers, which
 * cannot be reached: FirebaseInAppMessaging.deliver() stands for them.
 */
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplayCallbacks {

    enum InAppMessagingDismissType {
        UNKNOWN_DISMISS_TYPE,
        AUTO,
        CLICK,
        SWIPE
    }

    void impressionDetected();

    void messageDismissed(InAppMessagingDismissType dismissType);
}
