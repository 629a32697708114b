/*
 * Checks the app's push handling under Robolectric: a message delivered to
 * MyFirebaseMessagingService must appear as a toast over the running home screen, and a new token
 * must be kept in the ah_firebase preferences under regId.
 */
package in.nic.mp.shaladarpan;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.nic.mp.shaladarpan.activity.MainActivity;
import in.nic.mp.shaladarpan.firebaseNotification.MyFirebaseMessagingService;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushedMessageShowsOnTheHomeScreenAndTheTokenIsKept() {
        TestSupport.grantPermissions();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage.Builder("app").addData("message", "Inspections due by Friday").build());
        // waitFor runs the main looper until a toast exists, so the test passes whether the toast
        // is posted at once or later.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Push notification: Inspections due by Friday", ShadowToast.getTextOfLatestToast());

        service.onNewToken("token-1");
        assertEquals("token-1", main.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
    }
}
