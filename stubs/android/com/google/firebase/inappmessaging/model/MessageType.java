/*
 * Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not
 * served here). Only the members the app calls. Campaigns come from Firebase's servers, which
 * cannot be reached: FirebaseInAppMessaging.deliver() stands for them.
 */
package com.google.firebase.inappmessaging.model;

public enum MessageType {
    UNSUPPORTED,
    MODAL,
    IMAGE_ONLY,
    BANNER,
    CARD
}
