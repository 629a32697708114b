/*
 * Receives Firebase Cloud Messaging events and passes them on within the app as local broadcasts.
 * A new token is saved under regId in the ah_firebase preferences before registrationComplete is
 * broadcast, so receivers can read it. The data value message of each push goes out on the
 * pushNotification broadcast, and it is lost if no receiver is registered.
 */
package in.nic.mp.shaladarpan.firebaseNotification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Keeps the push token that MainActivity logs and hands pushed messages to the open screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE).edit();
        editor.putString("regId", token);
        // apply writes to disk in the background but updates the preferences in memory at once, so
        // a receiver of the broadcast already sees the new token.
        editor.apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent pushNotification = new Intent("pushNotification");
        // Only the message key of the data payload is read; if that key is missing, the extra is
        // null.
        pushNotification.putExtra("message", remoteMessage.getData().get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
