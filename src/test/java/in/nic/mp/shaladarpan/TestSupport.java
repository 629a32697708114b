package in.nic.mp.shaladarpan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import in.nic.mp.shaladarpan.activity.MainActivity;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;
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

    /** Grants what the app asks for at its start, as the inspector would. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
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

    /** Stores an inspection of the logged-in inspector made today, as part A does; answers its id. */
    public static int storeInspection(String diseCode, int schoolOpen) {
        Database database = new Database(RuntimeEnvironment.getApplication());
        SchoolInspectionModel model = new SchoolInspectionModel();
        model.setDiseCode(Long.parseLong(diseCode));
        model.setUserId(101);
        model.setDate(database.getSystemDate());
        model.setSchoolOpen(schoolOpen);
        model.setEmpCode("HM2001");
        model.setEmpMobileNo(9000000009L);
        model.setRegularTech(4);
        model.setPresentRegularTech(3);
        model.setUnAuthoAbsentTech(1);
        model.setUnAuthoAbsentTechIds("T1");
        model.setLatitude(23.2599);
        model.setLongitude(77.4126);
        database.insertInspection(model);
        return database.getInspectionIdFrom();
    }

    /** The message of the alert shown last that is still showing, or "" where there is none. */
    public static String dialogMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).findViewById(android.R.id.message);
            if (message != null && shown.get(i).isShowing()) {
                return message.getText().toString();
            }
        }
        return "";
    }
}
