package in.nic.mp.shaladarpan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import in.nic.mp.shaladarpan.activity.MainActivity;
import stubserver.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: running the main looper while the app waits on the stand-in server, a
 * logged-in inspector, and the masters downloaded through the app.
 */
public class TestSupport {

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public static void logIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoggedIn", true).putString("CrudBy", "101").putString("DID", "9")
                .putString("BlockId", "902").commit();
    }

    /** Logs in and downloads the masters of the inspector's block through the home screen. */
    public static void downloadMasters(MainActivity main) throws Exception {
        StandInServer.start();
        logIn();
        main.getAllMaster();
        waitFor(() -> main.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE)
                .getBoolean("IsMasterDownloaded", false));
    }

    /** The activity that the given one started last, checked to be of the expected class. */
    public static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && expected.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
