/*
 * Cancels every notification this app has posted through the system NotificationManager, and does
 * nothing when there are none.
 */
package in.nic.mp.shaladarpan.firebaseNotification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /**
     * Clears the app's notifications from the notification area.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
