/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging, Google's push service, which cannot
 * start here (it needs a Firebase project's configuration and Google's servers). Only the member
 * the app calls: it keeps the topics the app subscribes to.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
