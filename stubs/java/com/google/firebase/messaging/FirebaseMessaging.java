/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging, Google's push service, which cannot
 * start here (it needs a Firebase project's configuration and Google's servers). Only the members
 * the app calls; with no push service, subscribing to a topic does nothing.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
