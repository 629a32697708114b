/*
 * Checks three home-screen jobs: the login button switching between logout and login, the My
 * Inspection list with its per-row buttons, and the database backup. The list test stores one open
 * and one uploaded inspection, then checks each row's text and which buttons act. The backup test
 * puts a copy of the app's database where the backup reads it and compares the exported file byte
 * for byte.
 */
package in.nic.mp.shaladarpan;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import in.nic.mp.shaladarpan.activity.InspectionPartAActivity;
import in.nic.mp.shaladarpan.activity.InspectionPartBActivity;
import in.nic.mp.shaladarpan.activity.LoginActivity;
import in.nic.mp.shaladarpan.activity.MainActivity;
import in.nic.mp.shaladarpan.activity.MyInspection;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.helper.AppConstants;

import static in.nic.mp.shaladarpan.TestSupport.dialogMessage;
import static in.nic.mp.shaladarpan.TestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs that start on the home screen and run through the app's own code alone.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
    }

    @Test
    public void logoutThenLoginOpensTheLoginScreen() {
        // Logging in before the activity starts makes the button show its logged-in label.
        TestSupport.logIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Button button = main.findViewById(R.id.btnLogin);
        assertEquals("लॉगआउट", button.getText().toString());

        button.performClick();
        // The default of true means this passes only if isLoggedIn was written as false, not if
        // the key is missing.
        assertFalse(main.getSharedPreferences("LoginPreference", Context.MODE_PRIVATE).getBoolean("isLoggedIn", true));
        assertEquals("लॉग-इन", button.getText().toString());
        button.performClick();
        // Once logged out, the same button opens LoginActivity instead.
        nextStarted(main, LoginActivity.class);
    }

    @Test
    public void myInspectionsListsTheInspectorsInspections() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestSupport.downloadMasters(main);
        main.findViewById(R.id.llMyInspection).performClick();
        // With no inspections stored, the tile only shows a dialog.
        assertEquals("इंस्पेक्शन नही मिला", dialogMessage());

        int open = TestSupport.storeInspection("23320100101", 0);
        int uploaded = TestSupport.storeInspection("23320100202", 1);
        // The second inspection is marked uploaded, so its row must behave differently from the
        // open one.
        new Database(main).updateUploadStatus(uploaded);
        main.findViewById(R.id.llMyInspection).performClick();
        MyInspection activity = Robolectric.buildActivity(MyInspection.class, nextStarted(main, MyInspection.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvMyInspection);
        assertEquals(2, list.getAdapter().getItemCount());

        View first = list.getChildAt(0);
        // The row lists dise code, school name and today's date from getSystemDate, each line
        // ending in a newline.
        assertEquals("DISE Code :23320100101\nSchool :Government Primary School Phanda\nInspection Date :"
                + new Database(main).getSystemDate() + "\n", ((TextView) first.findViewById(R.id.tvDetails)).getText().toString());
        first.findViewById(R.id.tvInspectB).performClick();
        assertEquals(open, nextStarted(activity, InspectionPartBActivity.class).getIntExtra(AppConstants.INSPECTION_ID, 0));

        View second = list.getChildAt(1);
        // An uploaded row hides its upload button, and its part A button starts nothing.
        assertEquals(View.GONE, second.findViewById(R.id.btUpload).getVisibility());
        second.findViewById(R.id.tvInspectA).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A row's view, reused for another row, shows that row's buttons.
        RecyclerView.Adapter adapter = list.getAdapter();
        // Order matters here: binding row 1 first hides the buttons. Row 0 then passes only if the
        // adapter sets visibility on every bind rather than only hiding buttons.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(reused, 1);
        adapter.bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.tvInspectB).getVisibility());
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.btUpload).getVisibility());
    }

    @Test
    public void databaseBackupCopiesTheDatabase() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestSupport.storeInspection("23320100101", 0);
        // The device's part: the app's database where a device keeps it.
        File deviceDb = new File(Environment.getDataDirectory(), "data/" + main.getPackageName() + "/databases/ShalaDarpan");
        deviceDb.getParentFile().mkdirs();
        // REPLACE_EXISTING lets the copy overwrite a file left by an earlier run.
        Files.copy(main.getDatabasePath("ShalaDarpan").toPath(), deviceDb.toPath(), StandardCopyOption.REPLACE_EXISTING);

        main.findViewById(R.id.llDBBackup).performClick();
        File backup = new File(Environment.getExternalStorageDirectory(), "SHALA_DB/shala_db_backup.sqlite");
        assertTrue(backup.exists());
        // The export must be an exact byte copy of that file.
        assertArrayEquals(Files.readAllBytes(deviceDb.toPath()), Files.readAllBytes(backup.toPath()));
        // The toast text ends with a space, and the comparison is exact.
        assertEquals("Exported Successfully ", ShadowToast.getTextOfLatestToast());
    }
}
