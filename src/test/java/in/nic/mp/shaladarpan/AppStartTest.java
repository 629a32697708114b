/*
 * Two Robolectric tests run here. start() calls StandInServer.start() first, resolves the launcher
 * activity through the package manager and sets it up. It then waits for the first dialog, prints
 * and asserts the toolbar title, the labels of the visible tiles and every text inside that
 * dialog. anUpdateKeepsTheDatabaseWorking stamps version 1 onto the database, then stores and
 * reads back an inspection.
 */
package in.nic.mp.shaladarpan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import in.nic.mp.shaladarpan.database.Database;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as Android does, from its launcher entry, and prints what the screen shows: the
 * home screen with the welcome messages. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity is asked of the package manager rather than named, so the test follows
        // whatever the manifest marks as the launcher entry.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(activityClass, launch).setup().get();
        // The dialog appears some time after setup. Waiting here keeps the later getLatestDialog
        // call from returning null.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        String title = ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
        System.out.println("Title: " + title);
        List<String> tiles = new ArrayList<>();
        for (int id : new int[]{R.id.llStateDB, R.id.llDistrictDB, R.id.llInspectionPartA, R.id.llInspectionPartB,
                R.id.llDownloadMaster, R.id.llMyInspection, R.id.llDBBackup, R.id.llMoreServices}) {
            LinearLayout tile = home.findViewById(id);
            // Hidden tiles are skipped, so the later assertion of eight means all eight listed
            // tiles are visible.
            if (tile.getVisibility() == View.VISIBLE) {
                // The label is read from the tile's first child, which must be a TextView or the
                // cast throws.
                tiles.add(((TextView) tile.getChildAt(0)).getText().toString());
            }
        }
        System.out.println("Tiles: " + tiles);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> messages = texts(dialog.findViewById(R.id.svDialog));
        System.out.println("Dialog: " + messages);

        assertEquals("School Inspection 1.0", title);
        assertEquals(8, tiles.size());
        // The welcome messages are the server's for this application only.
        assertTrue(messages.contains("Inspections this month") && messages.contains("Photos with each inspection"));
        assertFalse(messages.contains("Gram sabha dates"));
    }

    @Test
    public void anUpdateKeepsTheDatabaseWorking() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        // Writing version 1 and closing means the next Database opened sees an older stored
        // version. SQLiteOpenHelper then runs the upgrade if the current version is higher, and
        // the store and read that follow must still work.
        database.getWritableDatabase().setVersion(1);
        database.close();
        TestSupport.storeInspection("23320100101", 0);
        assertEquals(1, new Database(RuntimeEnvironment.getApplication()).getSchoolInspection("101").size());
    }

    /**
     * Collects text depth first. A TextView (Buttons and EditTexts included) gives its own text, a
     * ViewGroup gives its children's texts in child order, and any other view gives nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
